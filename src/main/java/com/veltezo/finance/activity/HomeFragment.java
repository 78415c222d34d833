/*
 * Shows the home screen as a ListView with one summary row and several banner rows; once the user
 * is logged in, tapping a row opens its web page. initData copies the login state from the
 * application's data manager into fields, builds the pay parameters and decodes the cached avatar.
 * Summary amounts are requested through UserProcessor, and the replies come back to MyHandler.
 * MyHandler animates the tagged CountViews and stores the strings in the first list item so later
 * binds can show them. Rows are reached by view tags set during binding, so updates only touch
 * rows that are currently attached.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.pullrefresh.PullToRefreshView;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.finance.utils.AlertMsgDialog;
import com.veltezo.finance.view.CountView;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These constants are the values getItemViewType returns, so they must stay within 0 to
     * TYPE_COUNT - 1. refreshListView only creates TYPE_SUMMARY and TYPE_BANNER items.
     */
    private final int TYPE_USER_INFO = 0;
    private final int TYPE_SUMMARY = 1;
    private final int TYPE_BANNER = 2;

    // "顶部下拉刷新"延迟时间
    public static final int REFRESH_DELAY = 1500;

    /**
     * This is read once when the class loads, through the application singleton. Avatar files are
     * stored here, named by the account's mobile number.
     */
    public static final File cacheDir = IApplication.getInstance().getExternalCacheDir();

    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private ListAdapter mListAdapter;
    private MyHandler mHandler;
    /**
     * Holds the position last passed to getView; getView compares the next position against it to
     * tell the scroll direction.
     */
    private int mLastPosition;
    private UserProcessor mUserProcessor;

    /**
     * A new instance is built on each logged-in initData; showRealName reads it, so it stays null
     * until initData has run while logged in.
     */
    private VFPayParam param;

    private AlertMsgDialog alertDialog;

    private AccountInfo mAccountInfo;

    private UserInfo userInfo;

    /**
     * Copied from the account info in initData and set to true after a successful real-name flow;
     * it gates items whose needsRealName is set.
     */
    private boolean hasRealName;

    private String mVeltezoId;

    private Bitmap mUserImage;

    private HomeActivity mActivity;

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is created before UserProcessor because the processor is given it to deliver
        // its replies.
        mHandler = new MyHandler(this);
        mUserProcessor = new UserProcessor(mHandler);
        // The cast means this fragment can only be hosted by HomeActivity.
        mActivity = (HomeActivity) getActivity();
    }

    public void initData() {
        // When logged out nothing is reset, so the fields keep whatever an earlier logged-in call
        // left in them.
        if (mActivity.isLogin()) {
            userInfo = IApplication.getInstance().getDataManager().getUserInfo();
            mAccountInfo = IApplication.getInstance().getDataManager().getAccountInfo();
            // mAccountInfo is dereferenced without a check, so the data manager must hold an
            // account whenever isLogin is true.
            hasRealName = mAccountInfo.isRealName();
            // A null userInfo leaves mVeltezoId null, and the pay parameters are then left without
            // a user id, token or ticket.
            mVeltezoId = userInfo != null ? userInfo.getVeltezoId() : null;

            param = new VFPayParam();

            if (userInfo != null) {
                param.setUserId(userInfo.getUid());
                param.setToken(userInfo.getToken());
                param.setEncryptTicket(IApplication.getInstance().getDataManager().getEncryptTicket());
            }

            // decodeFile gives null when the file is missing or cannot be decoded;
            // buildUserInfoView then falls back to the default icon.
            mUserImage = BitmapFactory.decodeFile(new File(cacheDir, mAccountInfo.getMobile()).getPath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Runs before the adapter is built, so mUserImage and mVeltezoId are ready for the first
        // bind.
        initData();

        View rootView = super.obtainContentView(R.layout.fragment_home, container);

        mListView = (ListView) rootView.findViewById(R.id.list);

        mListAdapter = new ListAdapter();

        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out users get the login screen for any row instead of the row's action.
                if (!mActivity.isLogin()) {
                    // Started from the activity, so the result for MSG_LOGIN goes to the activity, not
                    // to this fragment's onActivityResult.
                    mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), HandlerMsg.MSG_LOGIN);
                } else {
                    // The list has no header views, so the click position indexes the adapter list
                    // directly.
                    ItemEntity entity = (ItemEntity) mListAdapter.getItem(position);
                    String action = entity.getAction();

                    // The real-name check comes before the URL check, so a gated item shows the
                    // dialog instead of opening its page. Actions that start with neither scheme
                    // do nothing.
                    if (entity.isNeedsRealName() && !hasRealName) {
                        showRealName();
                    }else if (action.startsWith("http:") || action.startsWith("https:")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The entity's action is passed to WebViewActivity under the "url" extra.
                        intent.putExtra("url", entity.getAction());
                        startActivity(intent);
                    }
                }
            }
        });

        mPullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent only after REFRESH_DELAY (1500 ms), so the spinner stays
                // visible at least that long. MyHandler stops it on both success and failure.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isLogin()) {
                            mUserProcessor.getNiubaoSummary(mVeltezoId);
                        }else {
                            // No request is sent while logged out, so no reply will reach
                            // MyHandler; the spinner has to be stopped here.
                            mPullToRefreshView.setRefreshing(false);
                        }
                    }
                }, REFRESH_DELAY);
            }
        });

        // This must run after setAdapter, because it fills mListAdapter and notifies it.
        refreshListView();

        return rootView;
    }

    @Override
    public void update() {
        super.update();
        // initData re-reads the login state first, so the request below uses the current
        // mVeltezoId.
        initData();
        // Re-reads login data first, so the request uses the current mVeltezoId.
        mUserProcessor.getNiubaoSummary(mVeltezoId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HandlerMsg.MSG_CHANGE_HEAD_IMG:
                if (data != null) {
                    // The avatar is reloaded only when the returned intent sets hasMod to true; a
                    // missing extra counts as false.
                    boolean hasMod = data.getBooleanExtra("hasMod", false);
                    if (hasMod) {
                        // findViewWithTag searches only the ListView's current children, using the
                        // tag that buildUserInfoView sets.
                        ImageView headImg = (ImageView) mListView.findViewWithTag("headImg");
                        mUserImage = BitmapFactory.decodeFile(new File(cacheDir, mAccountInfo.getMobile()).getPath());
                        // The user info row may not be in the list
                        if (headImg != null) {
                            headImg.setImageBitmap(mUserImage);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The handler is static and holds only a weak reference, so pending messages do not keep the
     * fragment alive. A reply that arrives after the fragment has been collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<HomeFragment> mFragment;

        MyHandler(HomeFragment fragment) {
            mFragment = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case HandlerMsg.MSG_GET_NIUBAO_SUMMARY:
                    if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
                        try {
                            // The amounts are read from the "data" object of the reply JSON in
                            // msg.obj.
                            JSONObject json = ((JSONObject) msg.obj).getJSONObject("data");

                            // A null field becomes "0.00". For the total profit, a value that
                            // parses to zero is also shown as "0.00" rather than the server's "0".
                            // Yesterday's profit is an object, and its tradeMoney is read.
                            String total = json.isNull("productTotalAssert") ? "0.00" : json.getString("productTotalAssert"); // 总金额
                            String income = json.isNull("productTotalProfit") || json.getDouble("productTotalProfit") == 0 ? "0.00" : json.getString("productTotalProfit"); // 总收益
                            String lastIncome = json.isNull("productYesterdayProfit") ? "0.00" : json.getJSONObject("productYesterdayProfit").getString("tradeMoney"); // 昨日收益

                            // Each lookup returns null when the summary row is not attached, in
                            // which case that view is skipped.
                            CountView totalView = (CountView) fragment.mListView.findViewWithTag("total");
                            if (totalView != null) {
                                // Float.parseFloat throws on non-numeric text; the catch below
                                // then skips the remaining views and the item update.
                                totalView.showNumberWithAnimation(Float.parseFloat(total));
                            }
                            CountView incomeView = (CountView) fragment.mListView.findViewWithTag("income");
                            if (incomeView != null) {
                                incomeView.showNumberWithAnimation(Float.parseFloat(income));
                            }
                            CountView lastIncomeView = (CountView) fragment.mListView.findViewWithTag("last_income");
                            if (lastIncomeView != null) {
                                lastIncomeView.showNumberWithAnimation(Float.parseFloat(lastIncome));
                            }

                            // Index 0 is the summary item, because refreshListView adds it first.
                            // Storing the strings here lets buildSummaryView show them on later
                            // binds instead of sending a new request.
                            ItemEntity entity = (ItemEntity) fragment.mListAdapter.getItem(0);
                            entity.setTxt1(total);
                            entity.setTxt2(income);
                            entity.setTxt3(lastIncome);

                        } catch (Exception e) {
                            // A JSON or number failure is only logged, and the spinner is still
                            // stopped just below.
                            e.printStackTrace();
                        }

                        fragment.mPullToRefreshView.setRefreshing(false);
                    } else {
                        fragment.mPullToRefreshView.setRefreshing(false);
                        // A failed request stops the spinner and shows a long network-error toast.
                        Toast.makeText(fragment.getActivity(), "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Shows a confirm dialog; confirming starts the SDK's real-name flow with param. Only the
     * itemClick path calls this, and only when logged in, which is when initData has built param.
     */
    private void showRealName() {
        alertDialog = AlertMsgDialog.getInstance(getActivity(), "您还未实名认证!", "实名认证", new AlertMsgDialog.OnCompleteListener() {
            @Override
            public void onComplete() {
                // The listener refers to the alertDialog field rather than a local. The field is
                // assigned before showDialog runs, so it is set by the time a button callback
                // fires.
                alertDialog.dismiss();
                // The trade type is set on the shared param just before the flow starts, so each
                // confirm sends AUTHENALNAME.
                param.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
                VFPaySdk.VFRealName(getActivity(), param, null, new VFPayListener() {
                    @Override
                    public void onFinished(VFSDKResultModel resultModel) {
                        if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                            showShortToast(resultModel.getMessage());
                            // Only an OK result code sets the flag. It stays true until the next
                            // initData re-reads it from the account info, and the SDK message is
                            // shown on both paths.
                            hasRealName = true;
                        } else {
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

    /**
     * Builds a fixed list of seven items: the summary at index 0 and then six banners, each with a
     * drawable and a URL action. Every call rebuilds the list, which clears any amounts stored in
     * the summary item.
     */
    private void refreshListView() {
        List<ItemEntity> listItems = new ArrayList<ItemEntity>();
        ItemEntity ie1;

        // Summary
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_SUMMARY);
        ie1.setAction("http://8.m.portal.example/msite/fp/nkb");
        listItems.add(ie1);

        // 新人礼
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setAction("http://8.m.portal.example/msite/newer/main");
        ie1.setImageRes(R.drawable.banner_xinren);
        listItems.add(ie1);

        // 自营飞标
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setImageRes(R.drawable.banner_feibiao);
        ie1.setAction("http://8.m.portal.example/msite/selfFinancial/selfProductIndex");
        listItems.add(ie1);

        // 活期理财
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setImageRes(R.drawable.banner_licai);
        ie1.setAction("http://8.m.portal.example/msite/financial");
        listItems.add(ie1);

        // 信贷通
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setImageRes(R.drawable.banner_xindai);
        ie1.setAction("http://m.portal.example/event/cms/index/name/fenxiang");
        listItems.add(ie1);

        // 礼品卡
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setImageRes(R.drawable.banner_lipin);
        ie1.setAction("http://m.portal.example/giftCard/");
        listItems.add(ie1);

        // 退税宝
        ie1 = new ItemEntity();
        ie1.setItemType(TYPE_BANNER);
        ie1.setImageRes(R.drawable.banner_tuishui);
        ie1.setAction("http://m.portal.example/taxrefund/");
        listItems.add(ie1);

        // Set List Data
        mListAdapter.setData(listItems);
        mListAdapter.notifyDataSetChanged();
    }

    public class ListAdapter extends BaseAdapter {
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
        LocalImageLoader localImageLoader = new LocalImageLoader();

        private List<ItemEntity> list = new ArrayList<ItemEntity>();
        /**
         * Must cover every item type value (0 to 2), since the ListView recycles views by type
         * index.
         */
        private int TYPE_COUNT = 3;
        /**
         * A counter that makes banner tags unique within the same millisecond.
         */
        private int mBannerTagSeq;

        public void setData(List<ItemEntity> list) {
            // The caller's list is stored directly, not copied.
            this.list = list;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            ItemEntity entity = (ItemEntity) getItem(position);
            // The item type chooses both the recycling bucket and the builder in getView.
            return entity.getItemType();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Scrolling direction
            int direction = position - mLastPosition;
            mLastPosition = position;

            int currentType = getItemViewType(position);

            ItemEntity entity = (ItemEntity) getItem(position);

            switch (currentType) {
                case TYPE_USER_INFO:
                    view = buildUserInfoView(view, entity);
                    break;

                case TYPE_SUMMARY:
                    view = buildSummaryView(view, entity);
                    break;

                case TYPE_BANNER:
                    view = buildBannerView(view, entity);
                    break;

                default:
                    // Any unknown type falls back to the banner layout.
                    view = buildBannerView(view, entity);
                    break;
            }

            // Scroll-up effect
            if (direction > 0) {
                // The list_anim animation is applied only when moving down the list.
                view.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.list_anim));
            }

            return view;
        }

        /**
         * Uses the holder pattern; a new view gets its holder stored in the tag, and a recycled
         * one reuses it.
         */
        private View buildUserInfoView(View convertView, ItemEntity entity) {
            View view = convertView;

            ViewHolderUserInfo viewHolder;

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_list_user, null);
                viewHolder = new ViewHolderUserInfo();

                viewHolder.txt1 = (TextView) view.findViewById(R.id.user_name);
                viewHolder.image1 = (ImageView) view.findViewById(R.id.picture);

                view.setTag(viewHolder);
            } else {
                // The ListView passes back only views of the same type, so this tag is a holder
                // built by this method.
                viewHolder = (ViewHolderUserInfo) convertView.getTag();
            }

            viewHolder.txt1.setText(entity.getTxt1());

            // onActivityResult uses the "headImg" tag to find this image after the avatar changes.
            viewHolder.image1.setTag("headImg");
            if (mUserImage != null) {
                viewHolder.image1.setImageBitmap(mUserImage);
            } else {
                viewHolder.image1.setImageResource(R.drawable.ic_home_user);
            }

            return view;
        }

        /**
         * All three amounts being null means no reply has been stored yet. Each such bind while
         * logged in sends another summary request, and "0.00" is shown until the reply arrives.
         */
        private View buildSummaryView(View convertView, ItemEntity entity) {
            View view = convertView;
            ViewHolderUserInfo viewHolder;

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_list_summary, null);
                viewHolder = new ViewHolderUserInfo();

                viewHolder.txt1 = (TextView) view.findViewById(R.id.total);
                viewHolder.txt2 = (TextView) view.findViewById(R.id.total_income);
                viewHolder.txt3 = (TextView) view.findViewById(R.id.last_income);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderUserInfo) convertView.getTag();
            }

            // Tag
            viewHolder.txt1.setTag("total");
            viewHolder.txt2.setTag("income");
            viewHolder.txt3.setTag("last_income");

            if (entity.getTxt1() == null && entity.getTxt2() == null && entity.getTxt3() == null) {
                if (mActivity.isLogin()) {
                    mUserProcessor.getNiubaoSummary(mVeltezoId);
                }

                viewHolder.txt1.setText("0.00");
                viewHolder.txt2.setText("0.00");
                viewHolder.txt3.setText("0.00");

            }else {
                // 赋值
                viewHolder.txt1.setText(entity.getTxt1());
                viewHolder.txt2.setText(entity.getTxt2());
                viewHolder.txt3.setText(entity.getTxt3());
            }

            return view;
        }

        /**
         * A nonzero imageRes selects a local drawable; otherwise imageUrl is loaded.
         */
        private View buildBannerView(View convertView, ItemEntity entity) {
            View view = convertView;
            ViewHolderUserInfo viewHolder;

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_list_banner, null);
                viewHolder = new ViewHolderUserInfo();

                viewHolder.image1 = (ImageView) view.findViewById(R.id.image);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderUserInfo) convertView.getTag();
            }

            // Local Image
            if (entity.getImageRes() != 0) {
                // Produces a tag like "<millis>-3". Because each bind gets a fresh tag, a late
                // callback for a recycled view finds nothing and cannot overwrite the newer image.
                String tag = "" + System.currentTimeMillis() + "-" + (mBannerTagSeq++);
                viewHolder.image1.setTag(tag);

                // A non-null return is shown at once. Otherwise a placeholder is shown, and the
                // callback sets the image only if a view still carries this tag.
                Bitmap bmp = localImageLoader.loadImageBitmap(entity.getImageRes(), tag, new LocalImageLoader.ImageCallback() {
                    public void imageLoaded(Bitmap imageBitmap, String tag) {
                        ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(tag);
                        if (imageViewByTag != null && imageBitmap != null) {
                            imageViewByTag.setImageBitmap(imageBitmap);
                            imageViewByTag.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.list_anim2));
                        }
                    }
                });

                if (bmp != null) {
                    viewHolder.image1.setImageBitmap(bmp);
                }else {
                    viewHolder.image1.setImageResource(R.drawable.bg_image_null);
                }

                // Network Image
            } else {
                // The URL is both the tag and the callback key, so the callback finds the view
                // only if it has not since been rebound to another URL.
                viewHolder.image1.setTag(entity.getImageUrl());

                Bitmap bmp = asyncImageLoader.loadImageBitmap(entity.getImageUrl(), new AsyncImageLoader.ImageCallback() {
                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                        ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageUrl);
                        if (imageViewByTag != null && imageBitmap != null) {
                            imageViewByTag.setImageBitmap(imageBitmap);
                            imageViewByTag.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.list_anim2));
                        }
                    }
                });

                if (bmp != null) {
                    viewHolder.image1.setImageBitmap(bmp);
                } else {
                    viewHolder.image1.setImageResource(R.drawable.bg_image_null);
                }
            }

            return view;
        }

        /**
         * One holder class serves all three row types; each builder fills only the fields its
         * layout has.
         */
        class ViewHolderUserInfo {
            private TextView txt1, txt2, txt3;
            private ImageView image1;
        }
    }

    /**
     * Holds the data for a row. For the summary row, txt1 to txt3 hold the total, income and
     * yesterday's income as display strings, while action is the URL opened on tap.
     */
    public class ItemEntity {
        private String imageUrl;
        private String txt1, txt2, txt3;
        private int imageRes;
        private int itemType;
        private String action;
        /**
         * When true and the user has no real name, a tap shows the real-name dialog instead of
         * opening the action.
         */
        private boolean needsRealName;

        public String getTxt1() {
            return txt1;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public String getTxt2() {
            return txt2;
        }

        public void setTxt2(String txt2) {
            this.txt2 = txt2;
        }

        public String getTxt3() {
            return txt3;
        }

        public void setTxt3(String txt3) {
            this.txt3 = txt3;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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
