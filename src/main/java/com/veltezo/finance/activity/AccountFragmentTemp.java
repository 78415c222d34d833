/*
 * Drives the account tab: header views show login state, nickname, avatar and amounts, and the
 * body is rebuilt from a server layout response as a sequence of divider and grid floors.
 * handleFloorData turns floors into floorTypes plus per-position model lists in gridModelsByIndex,
 * refreshModels inflates them into contentLayout and records each grid adapter in adaptersByIndex,
 * and refreshAdapters later fills those models with amounts matched by bizType. refreshPage,
 * onResume, onPullRefresh and onActivityResult choose which requests to send from isLogin and
 * firstLoad, handing this fragment to callback objects. An avatar change goes from camera or
 * gallery to crop (request 2) to the bound UploadService.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.more.UserSettingActivity;
import com.veltezo.finance.adapter.AccountAdapter;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.AccountModel;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.config.ConfigStore;
import com.veltezo.finance.config.FeatureConfig;
import com.veltezo.finance.image.BitmapUtils;
import com.veltezo.finance.net.RequestManager;
import com.veltezo.finance.net.http.api.AccountAllAmountsApi;
import com.veltezo.finance.net.http.api.FirstPageContentApi;
import com.veltezo.finance.net.http.api.GetAccountInfoApi;
import com.veltezo.finance.net.http.api.MsgTotalApi;
import com.veltezo.finance.net.http.api.PreOrderCountApi;
import com.veltezo.finance.net.http.api.TotalAccountApi;
import com.veltezo.finance.net.http.entity.req.ReqAccountAllAmountsEntity;
import com.veltezo.finance.net.http.entity.req.ReqAccountEntity;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.req.ReqMsgTotalEntity;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;
import com.veltezo.finance.net.http.entity.req.ReqTotalAccountEntity;
import com.veltezo.finance.net.http.entity.res.ResAccountAllAmountsItemEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentFloorsObjectEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResUploadEntity;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.util.AppUtils;
import com.veltezo.finance.util.TrackerUtils;
import com.veltezo.finance.view.CircularNetworkImageView;
import com.veltezo.finance.view.CustomerGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account tab. The header shows login state, nickname, avatar and amounts, and the body is rebuilt
 * from server floors. Amount requests run only while logged in, using the veltezoId and token read
 * from the user manager and ConfigStore.
 */
public class AccountFragmentTemp extends BaseFragment implements View.OnClickListener, UploadCallback,
		OnRefreshListener<ScrollView> {

	private static final String TAG = "AccountFragmentTemp";

	/**
	 * Container that every floor view is added to; refreshModels empties it before each rebuild.
	 */
	private LinearLayout contentLayout;

	// 闲置资金
	String assetsText = "";

	// 昨日收益
	String profitText = "";

	/** 头像的缓存地址 */
	public static final File cacheDir = IApplication.getInstance()
			.getExternalCacheDir();

	private TextView loginButton;

	// 头像
	CircularNetworkImageView avatarView;

	// 昵称
	private TextView nickNameView;

	// 设置
	private ImageView settingsIcon;

	// 闲置资金
	TextView assetsView;

	// 昨日收益
	TextView profitView;

	// 待付款数量
	TextView orderCountView;

	// 待付款订单入口
	RelativeLayout orderLayout;

	// 下拉可刷新的布局
	PullToRefreshScrollView2 refreshLayout;

	// 头像对话框
	private AlertDialog.Builder photoDialogBuilder;

	private ImageView userSettingIcon;

	private ImageView messageIcon;

	ImageView newsDotView;

	/**
	 * Either eye view toggles hiding when tapped, but only blindEyeView's image is switched to
	 * show the state.
	 */
	private ImageView blindEyeIcon;

	private ImageView blindEyeView;

	/**
	 * Kept from onCreateView because refreshModels inflates floors later, after the layout
	 * response arrives.
	 */
	private LayoutInflater inflater;

	HomeActivity homeActivity;

	/**
	 * Re-read from the user manager whenever refreshPage, loadUserData or onResume sees a login;
	 * the shown code never clears it on logout.
	 */
	private String veltezoId;

	/**
	 * Read from ConfigStore under "token" with "" as default; amounts, order count and account
	 * info requests all send it.
	 */
	private String token;

	/**
	 * Checked before uploading a cropped avatar; when null the crop result path rebinds the
	 * service instead of uploading.
	 */
	UploadService uploadService;
	private UploadServiceConnection uploadConnection;

	/**
	 * Set by the settings click before a possible login (request 131), then passed to
	 * AppUtils.handleJumpFlag and marked cancelled in loadUserData.
	 */
	JumpFlag jumpFlag;

	/**
	 * While true, refreshPage sends the full set of initial requests; refreshPage clears it and
	 * onUpdateFragment sets it again.
	 */
	private boolean firstLoad = true;

	/**
	 * Only sent as a parameter of the order-entry tracking event in this class.
	 */
	int preOrderCount = 0;

	// 这个list不用了
	private List<AccountModel> accountModels = new ArrayList<AccountModel>();

	private final String sourceType = "15";

	/**
	 * Set by onResume and cleared by onPause.
	 */
	boolean visible = true;

	// 先定义个list，来保存布局类型
	private ArrayList<ModelType> floorTypes = new ArrayList<ModelType>();

	// 按楼层位置存放格子数据
	Map<Integer, List<AccountModel>> gridModelsByIndex = new HashMap<Integer, List<AccountModel>>();

	/**
	 * Keyed by floor position, like gridModelsByIndex; cleared in handleFloorData, so an empty map
	 * tells refreshPage that no grid has been built yet.
	 */
	private Map<Integer, AccountAdapter> adaptersByIndex = new HashMap<Integer, AccountAdapter>();

	/**
	 * Position of the last grid that was actually added; refreshPage checks the adapter at this
	 * key to decide whether to reload floors.
	 */
	private int currentGridIndex = 0;

	/**
	 * Applied to each new adapter in addGridView, so grids rebuilt while hidden stay hidden.
	 */
	boolean amountsHidden = false;

	/**
	 * Cleared when the message icon is tapped, together with hiding the red dot.
	 */
	boolean hasNewMessage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be HomeActivity; the service bound here is
		// unbound in onDestroy.
		homeActivity = (HomeActivity)getActivity();
		Intent intent = new Intent(homeActivity, UploadService.class);
		uploadConnection = new UploadServiceConnection(this);
		homeActivity.bindService(intent, uploadConnection, Context.BIND_AUTO_CREATE);
		jumpFlag = new JumpFlag(3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Finds views, wires click and pull-to-refresh listeners, shows the progress dialog and
		// starts loading through refreshPage.
		View view = super.inflateView(R.layout.fragment_account_temp, container);
		this.inflater = inflater;

		contentLayout = (LinearLayout)view.findViewById(R.id.ll_fragment_account_content);
		blindEyeIcon = (ImageView)view.findViewById(R.id.blind_icon);
		blindEyeView = (ImageView)view.findViewById(R.id.blind_view);
		loginButton = ((TextView)findView(R.id.login_tv));
		nickNameView = ((TextView)findView(R.id.nickname_tv));

		settingsIcon = ((ImageView)findView(R.id.my_account_setting_iv));
		newsDotView = ((ImageView)findView(R.id.news_dot_iv));
		messageIcon = ((ImageView)findView(R.id.news_iv));

		assetsView = ((TextView)findView(R.id.my_assets_tv));
		profitView = ((TextView)findView(R.id.my_account_revenue_tv));
		orderCountView = ((TextView)findView(R.id.my_order_count_tv));
		avatarView = ((CircularNetworkImageView)findView(R.id.my_account_logo));
		orderLayout = ((RelativeLayout)findView(R.id.order_rl));

		refreshLayout = ((PullToRefreshScrollView2)findView(R.id.sv_fragment_account_content));
		AppUtils.initRefreshView(refreshLayout, false);
		refreshLayout.setOnRefreshListener(this);

		settingsIcon.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		blindEyeIcon.setOnClickListener(this);
		blindEyeView.setOnClickListener(this);

		homeActivity.showProgressDialog();
		userSettingIcon = ((ImageView)findView(R.id.account_safe__setting_iv));

		// The user setting icon is shown and clickable only when the feature flag is on.
		if (FeatureConfig.isUserSettingEnabled()) {
			userSettingIcon.setVisibility(View.VISIBLE);
			userSettingIcon.setOnClickListener(this);
		} else {
			userSettingIcon.setVisibility(View.GONE);
		}
		// false so refreshPage does not call onResume itself; the normal lifecycle resume follows.
		refreshPage(false);
		return view;
	}

	/**
	 * 初始化bottom中的内容
	 * 
	 * @param isRefresh 是下拉刷新中的请求 还是登录刷新请求
	 */
	private void loadBottomLayout(boolean isRefresh) {
		// isRefresh is only forwarded to BottomLayoutCallback; the request sent is the same either
		// way.
		LogUtils.d(TAG, "getButtomLayout");
		ReqFirstPageContentEntity reqMdoel = new ReqFirstPageContentEntity();
		reqMdoel.setLayoutId("428");
		FirstPageContentApi api = new FirstPageContentApi(new BottomLayoutCallback(this, isRefresh));
		api.request(reqMdoel);
	}

	/**
	 * 按楼层类型解析首页内容并重建模块
	 * 
	 * @param floors
	 */
	synchronized void handleFloorData(List<ResFirstPageContentDataEntity> floors) {
		// gridModelsByIndex is not cleared here; each grid floor overwrites the entry at its own
		// position and only grid positions are ever read from it.
		floorTypes.clear();
		adaptersByIndex.clear();
		for (ResFirstPageContentDataEntity floor : floors) {

			ResFirstPageContentFloorsObjectEntity floorObject = floor.getFloorContext();
			String title = null;
			if (!TextUtils.isEmpty(floor.getFloorTitle())) {
				title = floor.getFloorTitle().toString();
			}

			// A floor with no context adds no type, so every later floor moves up one position.
			if (floorObject != null) {

				List<ResFirstPageContentModelItemEntity> datas = floorObject.getCompContext();
				// Odd floor numbers 1 to 9 become dividers, even numbers 2 to 10 become grids,
				// anything else is dropped; e.g. floors 1, 2, 3 give [Dividing, grid, Dividing]
				// with the grid's models under key 1.
				switch (floor.getFloorNum()) {
					case 1: // 分割线
					case 3:
					case 5:
					case 7:
					case 9:
						floorTypes.add(ModelType.Dividing_Model);
						break;
					case 2: // grid
					case 4:
					case 6:
					case 8:
					case 10:
						// An empty or null item list adds no type here, which also shifts later
						// positions.
						handleGridModel(datas);
						break;
					default:
						break;
				}

			}
		}

		// 根据enum model list 顺序 填充现有的控件
		refreshModels();

		// Amounts are requested only after refreshModels has created the adapters, so
		// refreshAdapters has models to fill.
		if (IApplication.getInstance().isLogin()) {
			loadAllAmounts();
		}

	}

	/**
	 * 按楼层类型顺序重建资产模块
	 */
	private synchronized void refreshModels() {
		LogUtils.d(TAG, "addModels isRefresh =");
		// 清除BottomLayout 所有的控件
		contentLayout.removeAllViews();

		// 添加顺序 采用模块对象的list和map
		for (int i = 0; i < floorTypes.size(); i++) {
			ModelType type = floorTypes.get(i);
			switch (type) {
				case GridType_One:
				case GridType_Two:
					addGridView(inflater, type, i);
					break;
				case Dividing_Model:
					addDividerView(inflater, i);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 添加分割线
	 * 
	 * @param inflater
	 * @param outposition
	 */
	private void addDividerView(LayoutInflater inflater, int outposition) {
		// Inflated without a parent, so contentLayout applies its own default layout params on
		// addView.
		View divider = inflater.inflate(R.layout.listview_item_divider, null, false);
		contentLayout.addView(divider);
	}

	/**
	 * 添加九宫格(One Or Two)
	 * 
	 * @param inflater
	 * @param type
	 * @param outposition
	 */
	private void addGridView(LayoutInflater inflater, ModelType type, int outposition) {
		// 根据outposition 获取对应的内层的数据list
		List<AccountModel> datas = gridModelsByIndex.get(outposition);
		// A grid without data adds no view and no adapter, leaving that position missing from
		// adaptersByIndex.
		if (datas == null || datas.size() == 0) {
			LogUtils.d(TAG, "addGridViewType indexCacheDataMap is null");
			return;
		}
		currentGridIndex = outposition;
		// Default layout; only GridType_One and GridType_Two reach this method from refreshModels.
		int resourceid = R.layout.listview_grid_view1_item;
		if (type == ModelType.GridType_One) {
			resourceid = R.layout.listview_grid_view1_item;
		} else if (type == ModelType.GridType_Two) {
			resourceid = R.layout.listview_grid_view2_item;
		}
		View content = inflater.inflate(resourceid, null, false);
		CustomerGridView mGridView = (CustomerGridView)content.findViewById(R.id.customer_grid_view);

		AccountAdapter adpater = new AccountAdapter(homeActivity, datas);
		// 按当前是否隐藏金额设置
		adpater.setHidden(amountsHidden);
		mGridView.setAdapter(adpater);
		// Registered so setAmountsHidden, resetAmountDisplay and refreshAdapters can reach this
		// grid later.
		adaptersByIndex.put(outposition, adpater);

		// The listener receives this floor's position.
		mGridView.setOnItemClickListener(new GridItemClickListener2(this, outposition));
		contentLayout.addView(content);
	}

	/**
	 * 解析格子楼层数据，按楼层位置保存
	 * 
	 * @param entities
	 */
	private void handleGridModel(List<ResFirstPageContentModelItemEntity> entities) {
		// The type is appended before the data is stored, so floorTypes.size() - 1 is this floor's
		// position; e.g. after [Dividing] the grid type lands at 1 and its list is stored under
		// key 1.
		if (entities != null && entities.size() != 0) {
			// 样式编号
			String cssNo = entities.get(0).getCssNo();
			// 添加九宫格1的model type
			if (!TextUtils.isEmpty(cssNo) && "1".equals(cssNo)) {
				// The first item's cssNo decides the layout of the whole floor: "1" gives
				// GridType_One, anything else, empty included, gives GridType_Two.
				floorTypes.add(ModelType.GridType_One);

			} else {
				floorTypes.add(ModelType.GridType_Two);
			}

			// 准备 model datas
			List<AccountModel> datas = new ArrayList<AccountModel>();
			for (ResFirstPageContentModelItemEntity model : entities) {
				AccountModel oneModel = new AccountModel();
				oneModel.setName(model.getBlockName());
				oneModel.setDesc(model.getBlockDesc());

				// bizType becomes the model id that refreshAdapters matches amount items against.
				String bizType = model.getBizType();

				String des = oneModel.getDesc();
				// bizType "33" always shows "0" even over a server description; otherwise an empty
				// description becomes "0.00". E.g. ("33","abc") gives "0", ("12","") gives "0.00",
				// ("12","x") keeps "x".
				if (!TextUtils.isEmpty(bizType) && "33".equals(bizType)) {
					oneModel.setDesc("0");
				}
				else if (TextUtils.isEmpty(des)) {
					oneModel.setDesc("0.00");
				}

				oneModel.setId(bizType);
				// 图片url
				oneModel.setIconUrl(model.getPhotoUrl());
				// 跳转链接
				oneModel.setDirectUrl(model.getDirectUrl());
				datas.add(oneModel);
			}
			// 按outposition 存放 内部数据list
			gridModelsByIndex.put(floorTypes.size() - 1, datas);
		} else {
			LogUtils.e(TAG, "handleGridModel return data is null!!");
		}
	}

	/**
	 * 改变显示数字或者**
	 * 
	 * @param isHidden
	 */
	private void setAmountsHidden(boolean isHidden) {
		// Hiding masks every grid adapter and both header amounts; unhiding restores assetsText
		// and profitText, so they must already hold the latest amounts or the header shows blank.
		this.amountsHidden = isHidden;
		for (Integer key : adaptersByIndex.keySet()) {
			AccountAdapter adapter = adaptersByIndex.get(key);
			if (adapter != null) {
				adapter.setHidden(isHidden);
			}
		}

		if (isHidden) {
			assetsView.setText("******");
			profitView.setText("******");
		} else {
			assetsView.setText(assetsText);
			profitView.setText(profitText);
		}
	}

	/**
	 * 空的数字变成0.00
	 * 
	 * @param amount
	 * @return
	 */
	String formatAmount(String amount) {
		// Null or "" becomes "0.00"; any other string, "0" included, is returned unchanged.
		if (TextUtils.isEmpty(amount)) {
			return "0.00";
		}
		return amount;
	}

	/**
	 * 获取账号和所有模块关联的字段显示数字
	 */
	private void loadAllAmounts() {
		LogUtils.d(TAG, "getAllAmounts");
		// The request carries only the token.
		ReqAccountAllAmountsEntity reqEntity = new ReqAccountAllAmountsEntity();
		reqEntity.setToken(token);
		AccountAllAmountsApi amountsApi = new AccountAllAmountsApi(new AllAmountsCallback(this));
		amountsApi.request(reqEntity);
	}

	/**
	 * 当数据返回后，更新全局model adapter中的数据
	 * 
	 * @param entities
	 */
	void refreshAdapters(List<ResAccountAllAmountsItemEntity> entities) {
		// A null or empty response leaves all models and adapters unchanged.
		if (entities == null || entities.size() == 0) {
			LogUtils.e(TAG, "reshreshAdapter list==null index =");
			return;
		}
		// For each built grid, each model takes the value of the first item whose non-empty
		// bizType equals its id; models with no match keep their old data.
		for (Integer key : adaptersByIndex.keySet()) {
			AccountAdapter adapter = adaptersByIndex.get(key);
			List<AccountModel> datas = gridModelsByIndex.get(key);
			if (adapter != null && datas != null) {
				for (AccountModel model : datas) {
					String id = model.getId();
					for (ResAccountAllAmountsItemEntity entitiy : entities) {
						if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(entitiy.getBizType())
								&& (id.equals(entitiy.getBizType()))) {
							// A null value is stored as "" rather than null.
							model.setData(entitiy.getValue() == null ? "" : entitiy.getValue());
							model.setIsNoEnCode(false);
							break;
						}
					}
				}
				// One refresh per adapter, after all of its models are updated.
				adapter.notifyDataSetChanged();
			} else {
				LogUtils.e(TAG, "reshreshAdapter datas==null index =" + key);
			}
		}

	}

	/**
	 * 登录后重新加载账户数据
	 * 
	 * @param isRefresh 是否显示进度对话框
	 */
	private void loadUserData(boolean isRefresh) {
		// Does nothing when not logged in; veltezoId and token are read first because the loads
		// below use these fields.
		if (IApplication.getInstance().isLogin()) {
			veltezoId = IApplication.getInstance().getUserManager().getUser().getVeltezoId();
			token = ConfigStore.getString(homeActivity.getPackageName(), "token", "");
			// Always false here, whatever isRefresh is; isRefresh only controls the account info
			// progress dialog.
			loadBottomLayout(false);

			loadTotalAccount(veltezoId);
			loadAccountInformation(token, veltezoId, isRefresh);
			AppUtils.handleJumpFlag(jumpFlag, homeActivity, null);
			// Marked cancelled right after handling, so the flag applies to this login only.
			jumpFlag.setIsCancle(true);
		}
	}

	/**
	 * 恢复金额显示
	 */
	private void resetAmountDisplay() {
		// Does not touch the header texts; onResume sets them to "0.00" before calling this.
		amountsHidden = false;
		blindEyeView.setImageResource(R.drawable.blind_icon_eye);
		for (Integer key : adaptersByIndex.keySet()) {
			AccountAdapter adapter = adaptersByIndex.get(key);
			if (adapter != null) {
				adapter.resetHidden();
			}
		}

	}

	/**
	 * 获取 总资产，闲置资产，昨日收益
	 * 
	 * @param veltezoId
	 */
	private void loadTotalAccount(String veltezoId) {

		// The veltezoId parameter is not put into the request; only the token is sent.
		ReqTotalAccountEntity entity = new ReqTotalAccountEntity();
		entity.setToken(token);
		TotalAccountApi api = new TotalAccountApi(new TotalAccountCallback(this));

		api.request(entity);
	}

	/**
	 * 更新本页面
	 */
	private void refreshPage(boolean needRefresh) {
		// 若登录则设置头布局数据
		if (IApplication.getInstance().isLogin()) {
			// Eye controls are visible only while logged in.
			veltezoId = IApplication.getInstance().getUserManager().getUser().getVeltezoId();
			token = ConfigStore.getString(homeActivity.getPackageName(), "token", "");
			blindEyeView.setVisibility(View.VISIBLE);
			blindEyeIcon.setVisibility(View.VISIBLE);
		} else {
			blindEyeView.setVisibility(View.GONE);
			blindEyeIcon.setVisibility(View.GONE);
		}

		// 隐藏待付款信息
		orderLayout.setVisibility(View.GONE);
		// 首次启动
		if (firstLoad) {
			// A logged-in first load also fetches amounts, account info and nickname; a logged-out
			// one fetches only the floors.
			if (IApplication.getInstance().isLogin()) {
				loadTotalAccount(veltezoId);

				// 获取用户信息
				loadAccountInformation(token, veltezoId, false);

				// 加载动态布局
				loadBottomLayout(false);

				updateNickName();
			}
			else {
				loadBottomLayout(false);
			}
			// Later calls only refill what is missing.
			firstLoad = false;
		}
		else if (IApplication.getInstance().isLogin()) {
			// 没有配置模块，就重新请求
			if (adaptersByIndex.size() == 0 || //
					adaptersByIndex.get(currentGridIndex) == null
					|| adaptersByIndex.get(currentGridIndex).needReload) {
				// Floors are reloaded when none were built, the last grid's adapter is missing, or
				// that adapter reports needReload.
				loadBottomLayout(false);
			}

			// 资产数字未初始化时再次请求
			if (assetsView.getText() != null) {
				String assestsData = assetsView.getText().toString();
				// Empty, "0.0" or "0.00" counts as not loaded, so a real zero balance shown as
				// "0.00" is refetched on every call.
				if (TextUtils.isEmpty(assestsData) || "0.0".equals(assestsData)
						|| "0.00".equals(assestsData)) {
					loadTotalAccount(veltezoId);
				}
			}

			updateNickName();

		}

		// Calls onResume directly so the header's login state, avatar and order count update
		// without waiting for a lifecycle resume.
		if (needRefresh) {
			onResume();
		}
	}

	private AlertDialog.Builder createPhotoDialogBuilder() {
		// Built once and reused; the two items are the camera and album choices handled by
		// PhotoDialogClickListener.
		if (photoDialogBuilder == null) {
			photoDialogBuilder = new AlertDialog.Builder(homeActivity).setItems(new String[] {
					"拍摄", "相册选取"
			}, new PhotoDialogClickListener(this));
		}
		return photoDialogBuilder;
	}

	/**
	 * 刷新昵称
	 */
	final void updateNickName() {
		UserInfo userInfo = AppUtils.getUserInfo();
		AccountInfo info = IApplication.getInstance().getUserManager().getAccountInfo();
		// Both user info and account info must exist, or the nickname stays as it was.
		if (userInfo != null && info != null) {
			String loginName = userInfo.getLoginName();
			if (!TextUtils.isEmpty(loginName) && AppUtils.isMobileNumber(loginName)) {
				loginName = AppUtils.maskMobileNumber(loginName);
			}
			// An empty nickname falls back to a fixed default name.
			if (StringUtil.isNullOrEmpty(info.getNickName())) {
				nickNameView.setText("牛小新");
			} else {
				nickNameView.setText(info.getNickName());
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "AccountFragmentTemp onActivityResult");
		// A cancelled result skips every case and the super call.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
				// MSG_LOGIN comes from the login button, and this path shows the progress dialog.
				case HandlerMsg.MSG_LOGIN:
					if (resultCode == Activity.RESULT_OK) {
						loadUserData(true);
					}
					break;
				// 登录页面的返回
				case 131:
				// 131 comes from the settings icon and 1002 from the order entry; both reload
				// without the progress dialog.
				case 1002:
					if (resultCode == Activity.RESULT_OK) {
						loadUserData(false);
					}
					break;
				case 0:
				case 1:
					// Request 1 with data crops the returned URI; otherwise the cached head_image
					// file is cropped. The crop is a 1:1 300x300 image written to head.jpg and
					// returned as request 2.
					File icon = new File(cacheDir, "head_image");
					Uri uri = Uri.fromFile(icon);
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					if (requestCode == 1 && data != null) {
						cropIntent.setData(data.getData());
					} else {
						cropIntent.setDataAndType(uri, "image/*");
					}
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("aspectX", 1);
					cropIntent.putExtra("aspectY", 1);
					cropIntent.putExtra("outputX", 300);
					cropIntent.putExtra("outputY", 300);
					cropIntent.putExtra("noFaceDetection", true);
					cropIntent.putExtra("output", Uri.fromFile(new File(homeActivity.getExternalCacheDir(), "head.jpg")));
					startActivityForResult(cropIntent, 2);
					break;
				case 2:
					LogUtils.d("onActivityResult", "MSG_CROP_IMAGE");
					// Without data nothing is saved or uploaded.
					if (data != null) {
						// 保存裁剪后的图片并上传
						String filePath = new File(cacheDir, "head.jpg").getPath();
						// The cropped file is decoded and written back through
						// BitmapUtils.saveBitmap with 100 before upload.
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						BitmapUtils.saveBitmap(filePath, bitmap, 100);

						homeActivity.showProgressDialog();

						// With no service held, the old connection is unbound and a new one bound;
						// no upload starts in this call.
						if (uploadService != null) {
							uploadService.uploadImage(filePath, "head.jpg");
							LogUtils.d(TAG,
									"onActivityResult  mVeltezoId =head.jpgfilePath =" + filePath);
						} else {
							LogUtils.d(TAG, "onActivityResult  reBinder");
							if (uploadConnection != null) {
								homeActivity.unbindService(uploadConnection);
							}
							uploadConnection = new UploadServiceConnection(this, true);
							Intent intent = new Intent(homeActivity, UploadService.class);
							homeActivity.bindService(intent, uploadConnection,
									Context.BIND_AUTO_CREATE);
						}
					}
					break;
				default:
					break;
			}
			// Reached only for results that were not cancelled.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
			case R.id.login_tv:
				TrackerUtils.getInstance().onEvent(homeActivity, "c_tnjr_app_myaccount_login",
						null);

				intent = new Intent(homeActivity, LoginActivity.class);
				// The result comes back to onActivityResult as MSG_LOGIN.
				startActivityForResult(intent, HandlerMsg.MSG_LOGIN);
				break;

			case R.id.account_safe__setting_iv:
				// Opened without a login check.
				startActivity(new Intent(homeActivity, UserSettingActivity.class));
				break;
			case R.id.order_rl:
				TrackerUtils.getInstance().onEventWithParam(homeActivity, "c_tnjr_app_myaccount_myorder",
						"number", preOrderCount + "");// TK埋点
				// Logged out, login runs with request 1002, which calls loadUserData(false) on
				// success.
				if (IApplication.getInstance().isLogin()) {// 已登录
					intent = new Intent(homeActivity, PreOrderingActivity.class);
					homeActivity.startActivity(intent);
				} else {// 未登录
					intent = new Intent(homeActivity, LoginActivity.class);
					startActivityForResult(intent, 1002);
				}
				break;

			case R.id.my_account_logo:// 我的资产logo
				createPhotoDialogBuilder().show();
				break;
			case R.id.news_iv:// 我的资产消息
				TrackerUtils.getInstance().onEvent(homeActivity, "c_tnjr_app_newsfile", null);
				// The dot is cleared locally; the next showMessageDot in onResume can show it
				// again.
				hasNewMessage = false;
				newsDotView.setVisibility(View.GONE);
				intent = new Intent(homeActivity, MsgTotalActivity.class);
				homeActivity.startActivity(intent);
				break;

			// 点击 安全管理的 设置按钮 前往安全中心
			case R.id.my_account_setting_iv:
				TrackerUtils.getInstance().onEvent(homeActivity, "c_tnjr_app_myaccount_set",
						null);
				// Set before the login branch so that, after a login with request 131,
				// loadUserData's handleJumpFlag sees it.
				jumpFlag.setIsLocal(true);
				jumpFlag.setType(1);
				if (IApplication.getInstance().isLogin()) {
					intent = new Intent(homeActivity, SecurityCenterActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(homeActivity, LoginActivity.class);
					startActivityForResult(intent, 131);
				}
				break;
			case R.id.blind_icon:
			case R.id.blind_view:
				TrackerUtils.getInstance().onEvent(homeActivity, "c_tnjr_app_blind",
						null);
				// Works only while logged in; the icon is chosen from the old state, then the flag
				// is inverted.
				if (IApplication.getInstance().isLogin()) {
					if (amountsHidden) {
						blindEyeView.setImageResource(R.drawable.blind_icon_eye);
					} else {
						blindEyeView.setImageResource(R.drawable.blind_icon_uneye);
					}
					setAmountsHidden(!amountsHidden);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取用户的账户信息
	 * 
	 * @param isRefresh 是否显示进度对话框
	 */
	private void loadAccountInformation(String token, String veltezoId, final boolean isRefresh) {
		LogUtils.d(TAG, "getAccountInformation uid =" + veltezoId);
		// The dialog opens before validation, so the early return must dismiss it. Both token and
		// veltezoId are required.
		if (isRefresh) {
			homeActivity.showProgressDialog();
		}
		// Without both values no request is sent.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(veltezoId)) {
			LogUtils.d("", "getAccountInformation token or uid is null");
			if (isRefresh) {
				homeActivity.dismissProgressDialog();
			}
			return;
		}

		ReqAccountEntity reqEntity = new ReqAccountEntity();
		reqEntity.setToken(token);
		reqEntity.setUid(veltezoId);

		GetAccountInfoApi api = new GetAccountInfoApi(new AccountInfoCallback(this, isRefresh));
		api.request(reqEntity);
	}

	@Override
	public void onUploadResult(final ResUploadEntity result) {
		LogUtils.d(TAG, "onUpload");
		// The dialog is dismissed on the calling thread; a null result only dismisses it, anything
		// else is applied on the UI thread.
		homeActivity.dismissProgressDialog();
		if (result != null) {
			getActivity().runOnUiThread(new UploadResultRunnable(this, result));
		}
	}

	/** 获取用户待付款订单数量 */
	private void loadPreOrderCount() {
		LogUtils.d(TAG, "getPreOrderCount");
		ReqOnlyTokenEntity reqEntity = new ReqOnlyTokenEntity();
		// Sends only the token.
		reqEntity.setToken(token);
		PreOrderCountApi api = new PreOrderCountApi(new PreOrderCountCallback(this));
		api.request(reqEntity);
	}

	/** 查询消息，用于显示新消息红点 */
	private void showMessageDot() {
		LogUtils.d("", "showMsgDot");
		ReqMsgTotalEntity reqEntity = new ReqMsgTotalEntity();
		// Page 1 of size 1: one message is enough to decide whether to show the dot.
		reqEntity.setCurrentPage(1);
		reqEntity.setPageSize(1);
		MsgTotalApi api = new MsgTotalApi(new MessageTotalCallback(this));
		api.request(reqEntity);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Order count, amounts and account info are fetched only when logged in; the floors are
		// always reloaded, with isRefresh true.
		if (IApplication.getInstance().isLogin()) {
			loadPreOrderCount();// 获取用户待付款订单

			loadTotalAccount(veltezoId);// 获取用户总资产 昨日收益 闲置资金
			loadAccountInformation(token, veltezoId, false);
		}
		TrackerUtils.getInstance().onEvent(homeActivity,
				"o_tnjr_app_myaccount_refresh", null);// TK埋点
		// 请求动态
		loadBottomLayout(true);
	}

	@Override
	public void onUpdateFragment() {
		LogUtils.d(TAG, "update fragment");
		super.onUpdateFragment();
		// Forces refreshPage down the first-load path, and true makes it run onResume too.
		firstLoad = true;
		refreshPage(true);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.d(TAG, "onHiddenChanged");
		// Showing the tab refreshes it; hiding it cancels a pending request tagged
		// "GetAccountInfoRequest".
		if (!hidden) {
			refreshPage(true);
		} else {
			RequestManager.getInstance().cancelRequest("GetAccountInfoRequest");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Unbinds whichever connection is current, from onCreate or from the crop rebind.
		if (uploadConnection != null) {
			homeActivity.unbindService(uploadConnection);
		}
		if (refreshLayout != null) {
			AppUtils.releaseRefreshView(refreshLayout);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d(TAG, "AccountFragmentTemp onResume");
		visible = true;
		// The message check runs whether or not the user is logged in.
		showMessageDot();

		// Placeholder image shown while no avatar is loaded.
		avatarView.setDefaultImageResId(R.drawable.account_tourist);
		// 只有登录的条件下，才会引用头像
		if (IApplication.getInstance().isLogin()) {
			avatarView.setImageUrl(ConfigStore.getAvatarUrl(getActivity().getPackageName()),
					RequestManager.getInstance().getImageLoader());

			// Refreshed here so loadPreOrderCount and later requests use the current login.
			veltezoId = IApplication.getInstance().getUserManager().getUser().getVeltezoId();
			token = ConfigStore.getString(homeActivity.getPackageName(), "token", "");

			loginButton.setVisibility(View.GONE);
			nickNameView.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			blindEyeView.setVisibility(View.VISIBLE);
			blindEyeIcon.setVisibility(View.VISIBLE);

			// 待付款更新
			loadPreOrderCount();

		} else {
			// Logged out: header returns to its logged-out state with "0.00" amounts, and hiding
			// is reset on the flag, eye icon and adapters.
			amountsHidden = false;
			avatarView.setImageUrl("", RequestManager.getInstance().getImageLoader());
			nickNameView.setText("");
			// 恢复未登录前的样式
			orderLayout.setVisibility(View.GONE);
			nickNameView.setVisibility(View.GONE);
			blindEyeView.setVisibility(View.GONE);
			blindEyeIcon.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);

			assetsView.setText("0.00");
			profitView.setText("0.00");
			resetAmountDisplay();
		}
		if (reportPageView) {
			// Cleared after sending, so the page view event with login status fires once until
			// reportPageView is set again.
			reportPageView = false;
			Map<String, String> event = new HashMap<String, String>();
			if (IApplication.getInstance().isLogin()) {
				event.put("status", "已登录");
			} else {
				event.put("status", "未登录");
			}
			TrackerUtils.getInstance().onEvent(homeActivity, "pv_tnjr_app_myaccount",
					event);
		}
	}

}
