/*
 * Shows a grid of fixed discover entries and routes each tap by the entry's action string:
 * logged-out users are sent to login, entries flagged for real-name verification are gated behind
 * a dialog that starts the pay SDK's real-name flow, http/https actions open WebViewActivity, and
 * "app:" actions start pay SDK withdraw, recharge or transfer flows. The fields hasRealName and
 * param are filled by initData from the application's data manager, which runs on view creation
 * and on each update(). Every SDK call shares the one param object and sets its trade type just
 * before the call. onCreate must run before onCreateView, because initData reads mActivity.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.utils.AlertMsgDialog;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Holds the fragment through a WeakReference so queued messages do not keep a destroyed
	 * fragment alive.
	 */
	private MyHandler mHandler;
	/**
	 * Cast in onCreate, so this fragment must be hosted by HomeActivity or the cast throws
	 * ClassCastException.
	 */
	private HomeActivity mActivity;

	private GridView mGridView;
	private FileAdapter mFileAdapter;
	/**
	 * Read from account info in initData and set to true locally after a successful SDK real-name
	 * flow; it stays false while logged out.
	 */
	private boolean hasRealName;
	private AlertMsgDialog alertDialog;
	/**
	 * Shared by every SDK call; created only when logged in, and its trade type is overwritten
	 * before each call.
	 */
	private VFPayParam param;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new MyHandler(this);
		mActivity = (HomeActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before the grid exists so that param and hasRealName are ready before the first
		// tap.
		initData();
		View view = super.obtainContentView(R.layout.fragment_discover, container);
		mGridView = (GridView) view.findViewById(R.id.grid_view);
		mFileAdapter = new FileAdapter();
		mGridView.setAdapter(mFileAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Login is started from the activity with request code MSG_LOGIN, so the result goes to
				// HomeActivity and not to this fragment.
				if(!mActivity.isLogin()) {
					mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), HandlerMsg.MSG_LOGIN);
				}else {
					ItemEntity entity = (ItemEntity)mFileAdapter.getItem(position);
					String action = entity.getAction();
					// The real-name gate is checked before any action dispatch, so a gated entry
					// never reaches the web view or the SDK until hasRealName is true.
					if (entity.isNeedsRealName() && !hasRealName) {
						showRealName();
					} else if (action.startsWith("http:") || action.startsWith("https:")) {
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("url", entity.getAction());
						startActivity(intent);
					} else if (action.startsWith("app:tixian")) {
						// The trade type must be set on the shared param before each call, because
						// the previous call left its own type there.
						param.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
						VFPaySdk.VFWithdraw(getActivity(), param, null, new VFPayListener() {

							@Override
							public void onFinished(VFSDKResultModel resultModel) {
								if (resultModel.getResultCode()==VFPayCodeEnum.OK.getPayCode()) {
									showShortToast(resultModel.getMessage());
								}else {
									showShortToast(resultModel.getMessage());
								}
							}
						});
					} else if (action.startsWith("app:chongzhi")) {
						param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
						VFPaySdk.VFRecharge(getActivity(), param, null, new VFPayListener() {

							@Override
							public void onFinished(VFSDKResultModel resultModel) {
								if (resultModel.getResultCode()==VFPayCodeEnum.OK.getPayCode()) {
									showShortToast(resultModel.getMessage());
								}else {
									showShortToast(resultModel.getMessage());
								}
							}
						});
					} else if (action.startsWith("app:zhuanzhang")) {
						param.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
						VFPaySdk.VFTransfer(getActivity(), param, null, new VFPayListener() {

							@Override
							public void onFinished(VFSDKResultModel resultModel) {
								if (resultModel.getResultCode()==VFPayCodeEnum.OK.getPayCode()) {
									showShortToast(resultModel.getMessage());
								}else {
									showShortToast(resultModel.getMessage());
								}
							}
						});
					}
				}
			}
		});
		// Must follow adapter creation, because refreshListView writes into mFileAdapter.
		refreshListView();
		return view;
	}

	@Override
	public void update() {
		super.update();
		// Re-reads login-dependent state so a login that finished after view creation fills param
		// and hasRealName.
		initData();
	}

	/**
	 * While logged out this does nothing, so param and hasRealName keep whatever values they had
	 * before.
	 */
	private void initData()
	{
		if(!mActivity.isLogin())
		{
		} else
		{
			UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
			hasRealName = IApplication.getInstance().getDataManager().getAccountInfo().isRealName();
			param = new VFPayParam();
			// With no user info, param is still created but carries no user id or token.
			if (userInfo!=null) {
				param.setUserId(userInfo.getUid());
				param.setToken(userInfo.getToken());
			}
		}
	}

	/**
	 * On confirm, the dialog is dismissed and the SDK real-name flow starts with the AUTHENALNAME
	 * trade type; on success hasRealName becomes true, so the next tap on a gated entry passes
	 * without reloading account info.
	 */
	private void showRealName() {
		alertDialog=AlertMsgDialog.getInstance(getActivity(), "您还未实名认证!", "实名认证", new AlertMsgDialog.OnCompleteListener() {
			
			@Override
			public void onComplete() {
				alertDialog.dismiss();
				param.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
				VFPaySdk.VFRealName(getActivity(), param, null, new VFPayListener() {
					
					@Override
					public void onFinished(VFSDKResultModel resultModel) {
						if (resultModel.getResultCode()==VFPayCodeEnum.OK.getPayCode()) {
							showShortToast(resultModel.getMessage());
							hasRealName = true;
						}else {
							showShortToast(resultModel.getMessage());
						}
					}
				});
			}
			
			@Override
			public void onCancel() {
				alertDialog.dismiss();
			}
		});
		alertDialog.showDialog();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWidget();
	}
	
	private void initWidget() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	static class MyHandler extends Handler {
		WeakReference<DiscoverFragment> mFragment;

		MyHandler(DiscoverFragment fragment) {
			mFragment = new WeakReference<DiscoverFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// May be null once the fragment has been collected, since only a weak reference is
			// held.
			DiscoverFragment theFragment = mFragment.get();
			switch (msg.what) {

			default:
				break;
			}
		}
	}

	/**
	 * Builds seven entries in a fixed order: six with http actions and a last one with action
	 * "app:tixian" that needs real-name verification. It then replaces the adapter's list and
	 * redraws.
	 */
	private void refreshListView() {
		List<ItemEntity> list = new ArrayList<DiscoverFragment.ItemEntity>();
		ItemEntity tuniubao = new ItemEntity();
		tuniubao.setImageRes(R.drawable.ic_discover_tuniubao);
		tuniubao.setTitle("旅财宝");
		tuniubao.setSummary("安心买入 超高收入");
		tuniubao.setAction("http://8.m.lvcai.example/msite/fp/nkb");
		list.add(tuniubao);
		
		ItemEntity selfBuy = new ItemEntity();
		selfBuy.setImageRes(R.drawable.ic_discover_feibiao);
		selfBuy.setTitle("定期理财");
		selfBuy.setSummary("保本保息 高收益");
		selfBuy.setAction("http://8.m.lvcai.example/msite/selfFinancial/selfProductIndex");
		list.add(selfBuy);
		
		ItemEntity licai = new ItemEntity();
		licai.setImageRes(R.drawable.ic_discover_licai);
		licai.setTitle("预约理财");
		licai.setSummary("专业投资 你我首选");
		licai.setAction("http://8.m.lvcai.example/msite/financial");
		list.add(licai);
		
		ItemEntity xINdai = new ItemEntity();
		xINdai.setImageRes(R.drawable.ic_discover_xindai);
		xINdai.setTitle("信贷");
		xINdai.setSummary("旅游分期 资金无优");
		xINdai.setAction("http://m.lvcai.example/event/cms/index/name/fenxiang");
		list.add(xINdai);

		ItemEntity tuishui = new ItemEntity();
		tuishui.setImageRes(R.drawable.ic_discover_tuishui);
		tuishui.setTitle("退税");
		tuishui.setSummary("境外购物 退税便捷");
		tuishui.setAction("http://m.lvcai.example/taxrefund/");
		list.add(tuishui);

		ItemEntity lipin = new ItemEntity();
		lipin.setImageRes(R.drawable.ic_discover_lipin);
		lipin.setTitle("礼品卡");
		lipin.setSummary("员工福利 送礼佳品");
		lipin.setAction("http://m.lvcai.example/giftCard/");
		list.add(lipin);

		ItemEntity tixian = new ItemEntity();
		tixian.setImageRes(R.drawable.ic_discover_tixian);
		tixian.setTitle("提现");
		tixian.setSummary("随时随地 无拘无束");
		tixian.setAction("app:tixian");
		// Of the seven entries built here, this is the one that sets the real-name flag; the
		// others keep the default false.
		tixian.setNeedsRealName(true);
		list.add(tixian);

		// setData swaps the list reference without copying, so notifyDataSetChanged is needed for
		// the grid to redraw.
		mFileAdapter.setData(list);
		mFileAdapter.notifyDataSetChanged();

	}

	/**
	 * Backs the grid with a list of ItemEntity; positions map straight to list indexes.
	 */
	public class FileAdapter extends BaseAdapter{

		class ViewHolder {
			private TextView title;
			private TextView summary;
			private ImageView image;
		}

		/**
		 * Starts empty, so getCount is 0 until setData is called.
		 */
		private List<ItemEntity> list = new ArrayList<DiscoverFragment.ItemEntity>();

		public void setData(List<ItemEntity> list) {
			this.list = list;
		}

		public FileAdapter() { }

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, since entries have no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			ItemEntity item = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_grid, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(item.getTitle());
			viewHolder.summary.setText(item.getSummary());
			viewHolder.image.setImageResource(item.getImageRes());
			return convertView;
		}
	}

	/**
	 * A non-static inner class, so each instance is tied to a DiscoverFragment instance. Its
	 * action string selects the tap branch in onItemClick.
	 */
	public class ItemEntity{
		private String title;
		private String summary;
		private int imageRes;
		/**
		 * Matched by prefix: "http:" or "https:" opens a web page, and "app:tixian",
		 * "app:chongzhi" or "app:zhuanzhang" starts an SDK flow; any other value does nothing on
		 * tap.
		 */
		private String action;
		private boolean needsRealName;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public int getImageRes() {
			return imageRes;
		}

		public void setImageRes(int imageRes) {
			this.imageRes = imageRes;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public boolean isNeedsRealName() {
			return needsRealName;
		}

		public void setNeedsRealName(boolean needsRealName) {
			this.needsRealName = needsRealName;
		}
	}

}
