/*
 * Shows the logged-in user's trade records in an expandable list, grouped by year and month, and
 * loads them in pages of PAGE_SIZE rows through UserProcessor. loadMore sends each request, and
 * the reply comes back as a Message to MyHandler. MyHandler forwards it to onHandleMessage, which
 * parses the JSON into ChildEntity rows, appends them to ListAdapter's month groups and rebuilds
 * the product-type filter list. Scrolling to the bottom asks for the next page, and picking a type
 * in the popup restarts from page 1 with that type. The scroll listener, the popup and the reply
 * handler share mIsLoading, mCurrentPage and mTotalPage.
 */
package com.veltezo.finance.activity;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.finance.view.EmptyView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天牛明细列表页面
 *
 */
public class VeltezoTransActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Footer shown while more pages may follow. init and loadMore add it; it is removed on the
     * last page, on an empty first page and on any failed load.
     */
    private View mLoadMoreLayout;
    /**
     * Title text opens the product-type popup when tapped and shows the chosen type's name after a
     * pick.
     */
    private TextView mTitleView;
    /** 天牛交易明细列表 */
    private ExpandableListView mListView;
    /** ListView的分割线View */
    private View mDividerView;
    /** 天牛交易明细列表Adapter */
    private ListAdapter mListAdapter;
    /** 用户登录后的Id */
    private String userId;
    /**
     * Receives UserProcessor replies and passes them to onHandleMessage, holding the activity only
     * weakly.
     */
    private Handler mHandler = new MyHandler(this);
    private UserProcessor processor;
    /**
     * 是否正在更新
     */
    private boolean mIsLoading = false;
    /**
     * 当前页
     */
    private int mCurrentPage;
    /**
     * 总页数
     */
    private int mTotalPage;
    /**
     * 每页数据量
     */
    public final static int PAGE_SIZE = 10;

    /** 产品类型 */
    private int mSelectedBusyType = 0;

    /**
     * Popup entries, each a map with "name" for display and "value" for the product code as text.
     * It is empty until the first successful reply, and while empty the popup will not open.
     */
    private ArrayList<Map<String, String>> mBusyMaps = new ArrayList();

    /**
     * Built once and reused; showPopupWindow gives it a fresh adapter each time the popup opens.
     */
    private ListView popListView;
    
    /** 下拉框 */
    private PopupWindow mPopupWindow;
    /** 屏幕尺寸 */
    private Point screenPoint;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_veltezo_trans);

        userId = IApplication.getInstance().getDataManager().getUserInfo().getVeltezoId();

        mListView = (ExpandableListView) findViewById(R.id.list);
        mTitleView = (TextView) findViewById(R.id.txt_title);
        mDividerView = findViewById(R.id.divider);
        mCurrentPage = 1;

        mLoadMoreLayout = getLayoutInflater().inflate(R.layout.view_footer, null);

        mListAdapter = new ListAdapter();
        mListView.addFooterView(mLoadMoreLayout, null, false);
        //如果加载失败 展现点击重新加载的提示泡泡
        EmptyView emptyView = (EmptyView) findViewById(R.id.emptyView);
        // Retry starts over from page 1, which also clears the rows already shown.
        emptyView.setRetryAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore(1);
            }
        });
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mListAdapter);

        processor = new UserProcessor(mHandler);

        // Starts with a placeholder view; showPopupWindow sets the real content and replaces the
        // height with the full screen height.
        mPopupWindow = new PopupWindow(new View(this));
        mPopupWindow.setFocusable(true);
        screenPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenPoint);
        mPopupWindow.setWidth(screenPoint.x);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popListView = new ListView(this);
        popListView.setSelector(R.drawable.widget_selector);
        popListView.setDivider(new ColorDrawable(0xFFCDCDCD));
        popListView.setDrawSelectorOnTop(true);
        popListView.setDividerHeight(1);

        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });

        View btnLeft = findViewById(R.id.btn_show_more);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        View mBtnLeft = findViewById(R.id.btn_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips the callback that fires before any row exists, when all three counts are
                // zero.
                if (firstVisibleItem == 0 && visibleItemCount == 0 && totalItemCount == 0) {
                    return;
                }

                // onScroll keeps firing while the bottom stays visible, and this flag stops a
                // second request from going out while one is still pending.
                if (!mIsLoading) {
                    // 计算滚动列表的最后一行是否已显示
                    boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
                    // Counts include group headers, child rows and the footer. For example, 13
                    // rows with the first visible at 5 and 8 visible gives 5 + 8 = 13, so the end
                    // has been reached.
                    if (loadMore) {
                        // With page 2 of 3 this requests page 3; once the reply sets both values
                        // to 3, the next bottom hit drops the footer instead. mTotalPage stays 0
                        // until the first reply arrives.
                        if (mCurrentPage != mTotalPage) {
                            loadMore(mCurrentPage + 1);
                            mIsLoading = true;
                        } else {
                            mListView.removeFooterView(mLoadMoreLayout);
                            mIsLoading = false;
                        }
                    }
                }

            }
        });

        // Returning true consumes group clicks, so month headers cannot be collapsed; every group
        // is expanded after each load.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Returning false leaves child clicks unhandled.
                return false;
            }
        });

        //初始化完成后立即加载第一页数据
        loadMore(1);

    }

    /**
     * 加载页面数据
     */
    private void loadMore(int pageNumber) {
        // The request goes out first and its reply arrives later through mHandler, so the clearing
        // below always runs before the new rows land. mCurrentPage is set here ahead of time, and
        // the reply overwrites it with the server's currentPage.
        processor.getTradeList(userId, pageNumber, PAGE_SIZE, mSelectedBusyType);
        mCurrentPage = pageNumber;
        // Page 1 means a fresh list (first load, retry or new filter), so old groups are dropped;
        // otherwise rows for the new filter would merge into the old months.
        if (pageNumber == 1) {
            //如果加载第一页显示列表的加载提示
            ((EmptyView) mListView.getEmptyView()).startLoading();
            mListAdapter.list.clear();
            mListAdapter.notifyDataSetInvalidated();
        }
        // Puts the footer back if it was removed earlier and rows remain. On page 1 the list was
        // just cleared, so its size is 0 and the footer is not re-added here.
        if (0 != mListAdapter.list.size() && 0 == mListView.getFooterViewsCount()) {
            //如果该 ListView 中没有加载更多按钮，加加载更多按钮加载至列表中
            mListView.addFooterView(mLoadMoreLayout, null, false);
        }
    }


    /**
     * 显示下拉列表
     */
    private void showPopupWindow() {

        // Opens only when no request is pending and at least one reply has filled the type list.
        if (mIsLoading || mBusyMaps.size() == 0) {
            return;
        }

        // Binds each map's "name" entry to the category_name text view of a row.
        popListView.setAdapter(new SimpleAdapter(VeltezoTransActivity.this, mBusyMaps, R.layout.item_tuniutrans_category, new String[]{"name"}, new int[]{R.id.category_name}));

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Full screen height, so the translucent background covers everything below the divider.
        mPopupWindow.setHeight(screenPoint.y);
        mPopupWindow.setContentView(popListView);
        mPopupWindow.showAsDropDown(mDividerView);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Index i lines up with mBusyMaps because the adapter shown was built from that
                // same list.
                mTitleView.setText(mBusyMaps.get(i).get("name"));

                mPopupWindow.dismiss();

                // The code is sent to the server as an int, and a value that is not a decimal
                // integer makes parseInt throw here.
                mSelectedBusyType = Integer.parseInt(mBusyMaps.get(i).get("value"));

                // Reloads from page 1; the new type is the last argument of getTradeList.
                loadMore(1);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only MSG_GET_VELTEZO_TRANS is handled, and other messages pass through untouched. The
     * handler is created on the activity's thread, so this runs where the views may be touched.
     */
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case HandlerMsg.MSG_GET_VELTEZO_TRANS:
                if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
                    try {
                        JSONObject response = (JSONObject) msg.obj;

                        JSONObject obj = response.getJSONObject("data");
                        // The server's page numbers replace the ones set in loadMore, so paging
                        // follows the server.
                        mCurrentPage = obj.getInt("currentPage");
                        mTotalPage = obj.getInt("totalPage");

                        JSONArray productTypeJson = obj.getJSONArray("productSort");

                        // The type list is rebuilt from every reply, always with the fixed "all"
                        // entry of value "0" first and then one entry per productSort element, in
                        // order.
                        mBusyMaps.clear();
                        mBusyMaps = new ArrayList();

                        Map map = new HashMap();
                        map.put("name", "全部交易明细");
                        map.put("value", "0");
                        mBusyMaps.add(map);

                        for (int i = 0; i < productTypeJson.length(); i++) {
                            JSONObject o = (JSONObject) productTypeJson.get(i);

                            Map productTypeMap = new HashMap();
                            productTypeMap.put("name", o.getString("productName"));
                            productTypeMap.put("value", o.getString("productCode"));
                            mBusyMaps.add(productTypeMap);
                        }

                        JSONArray array = obj.getJSONArray("rows");

                        // An empty first page shows the empty message and leaves through break,
                        // which skips the reset at the end of the case, so mIsLoading is cleared
                        // here. An empty later page just adds nothing.
                        if (0 == array.length() && 1 == mCurrentPage) {
                            //显示列表为空提示
                            ((EmptyView) mListView.getEmptyView()).showErrMsg("暂无交易明细");
                            mIsLoading = false;
                            //取消查看更多
                            mListView.removeFooterView(mLoadMoreLayout);
                            break;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject arryObject = (JSONObject) array.get(i);
                            ChildEntity entity = new ChildEntity();

                            // tradeTime must match "yyyy-MM-dd HH:mm:ss". A parse failure jumps to
                            // the catch block, and rows already added from this page stay in the
                            // list.
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(arryObject.getString("tradeTime"));

                            // The row text leaves out the year because the group header already
                            // shows it.
                            entity.setTradeTime(DateFormat.format("MM-dd HH:mm:ss", date).toString());

                            entity.setOrderId(arryObject.getString("orderId"));
                            entity.setOrdName(arryObject.getString("ordName"));
                            entity.setStatus(arryObject.getInt("status"));
                            entity.setStatusName(arryObject.getString("statusName"));
                            entity.setTradeMoney(arryObject.getString("tradeMoney"));
                            entity.setTradeType(arryObject.getInt("tradeType"));
                            entity.setTradeTypeName(arryObject.getString("tradeTypeName"));
                            entity.setTradeTypeName(arryObject.getString("tradeTypeName"));
                            entity.setProductType(arryObject.getString("productType"));


                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // 按年月分组
                            int month = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
                            boolean isExist = false;
                            // Linear search over the groups already held. A month's rows that
                            // arrive on a later page join the group created earlier, and groups
                            // keep the order in which their first row arrived.
                            for (GroupEntity tmpGroupEntity : mListAdapter.list) {
                                if (tmpGroupEntity.getValue() == month) {
                                    isExist = true;
                                    tmpGroupEntity.getChildEntitys().add(entity);
                                    break;
                                }
                            }
                            if (!isExist) {
                                GroupEntity groupEntity = new GroupEntity();
                                // Header label built from the trade date; value holds the numeric
                                // key used for matching.
                                groupEntity.setName(new SimpleDateFormat("yyyy年MM月").format(date));
                                groupEntity.setValue(month);

                                List<ChildEntity> childEntityList = new ArrayList<ChildEntity>();
                                childEntityList.add(entity);
                                groupEntity.setChildEntitys(childEntityList);

                                mListAdapter.list.add(groupEntity);
                            }

                        }
                        // Runs only after the whole page is parsed, so the list redraws once per
                        // reply.
                        mListAdapter.notifyDataSetChanged();
                        ((EmptyView) mListView.getEmptyView()).stopLoading();

                        // Expands every group, including ones just added; with group clicks
                        // consumed above, the list always stays fully expanded.
                        for (int i = 0; i < mListAdapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }

                    } catch (Exception e) {
                        // Any JSON, cast or date failure ends up here and is handled like a failed
                        // request.
                        e.printStackTrace();
                        ((EmptyView) mListView.getEmptyView()).showErrMsg("网络错误请稍后再试");
                        mListView.removeFooterView(mLoadMoreLayout);
                        // A failed later page is asked for again on the next scroll to the bottom.
                        if (mCurrentPage != 1) {
                            mCurrentPage = mCurrentPage - 1;
                        }
                    }
                } else {
                    ((EmptyView) mListView.getEmptyView()).showErrMsg("网络错误请稍后再试");
                    mListView.removeFooterView(mLoadMoreLayout);
                    if (mCurrentPage != 1) {
                        mCurrentPage = mCurrentPage - 1;
                    }
                }
                // Reached after success, a parse failure and a server failure alike, so the next
                // bottom scroll or popup open can go ahead.
                mIsLoading = false; // 加载结束
                break;
        }
    }

    /**
     * One month of rows. value is the year*12+month key built in onHandleMessage, and name is its
     * display label. equals and hashCode use only value, so two groups for the same month are
     * equal whatever their names or rows.
     */
    public class GroupEntity implements Comparable {
        private List<ChildEntity> childEntitys;
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public List<ChildEntity> getChildEntitys() {
            return childEntitys;
        }

        public void setChildEntitys(List<ChildEntity> childEntity) {
            this.childEntitys = childEntity;
        }

        public int compareTo(Object another) {
            // Takes its argument as an Integer month key and returns that key minus this group's
            // value, which is positive when the argument is the later month.
            return (Integer) another - this.value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupEntity that = (GroupEntity) o;

            if (value != that.value) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }

    /**
     * One trade row built from a "rows" element. tradeTime holds display text that is already
     * formatted, tradeMoney holds the amount as received, and productType picks the badge colour
     * in getChildView.
     */
    public class ChildEntity {
        private String orderId;
        private String ordName;
        private int tradeType;
        private String tradeTypeName;
        private String tradeTime;

        private String tradeMoney;

        private int status;
        private String statusName;
        private String productType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrdName() {
            return ordName;
        }

        public void setOrdName(String ordName) {
            this.ordName = ordName;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public void setTradeTypeName(String tradeTypeName) {
            this.tradeTypeName = tradeTypeName;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public void setTradeMoney(String tradeMoney) {
            this.tradeMoney = tradeMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

    }

    /**
     * Holds the month groups; onHandleMessage and loadMore change list directly and then notify,
     * and setData replaces the list reference itself.
     */
    public class ListAdapter extends BaseExpandableListAdapter {

        private List<GroupEntity> list = new ArrayList<GroupEntity>();

        public void setData(List<GroupEntity> list) {
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getChildEntitys().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getChildEntitys().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false, because rows
            // shift when groups are cleared or added.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a header only when there is no recycled view; the month label is set again
            // on every call.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(VeltezoTransActivity.this);
                convertView = mInflater.inflate(R.layout.item_veltezo_trans_group, null);

            }
            TextView txt_month = (TextView) convertView.findViewById(R.id.text_month);
            txt_month.setText(((GroupEntity) getGroup(groupPosition)).getName());
            return convertView;
        }

        class ViewHolderUserInfo {
            private TextView ordType;
            private TextView ordStatus;
            private TextView ordDate;
            private TextView ordName;
            private TextView ordMoney;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The holder is stored as the view's tag so recycled rows skip the findViewById
            // lookups.
            ViewHolderUserInfo viewHolder;
            ChildEntity entity = (ChildEntity) getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(VeltezoTransActivity.this);
                convertView = mInflater.inflate(R.layout.item_veltezo_trans_child, null);

                viewHolder = new ViewHolderUserInfo();
                viewHolder.ordStatus = (TextView) convertView.findViewById(R.id.ord_status);
                viewHolder.ordType = (TextView) convertView.findViewById(R.id.ord_type);
                viewHolder.ordDate = (TextView) convertView.findViewById(R.id.ord_date);
                viewHolder.ordName = (TextView) convertView.findViewById(R.id.ord_name);
                viewHolder.ordMoney = (TextView) convertView.findViewById(R.id.ord_money);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolderUserInfo) convertView.getTag();

            }
            viewHolder.ordStatus.setText(entity.getStatusName());
            viewHolder.ordType.setText(entity.getTradeTypeName());

            // Product type "1", "2" and "3" select orange, blue and red badges, and any other
            // value gets grey. Every branch sets a background, so a recycled view never keeps the
            // previous row's colour.
            if (entity.getProductType().equals("1")){
                viewHolder.ordType.setBackgroundResource(R.drawable.shape_circle_orange);
            }else if (entity.getProductType().equals("2")){
                viewHolder.ordType.setBackgroundResource(R.drawable.shape_circle_blue);
            }else if (entity.getProductType().equals("3")){
                viewHolder.ordType.setBackgroundResource(R.drawable.shape_circle_red);
            }else {
                viewHolder.ordType.setBackgroundResource(R.drawable.shape_circle_grey);
            }

            viewHolder.ordDate.setText(entity.getTradeTime());
            viewHolder.ordName.setText(entity.getOrdName());
            // Adds the currency unit to the amount text exactly as the server sent it.
            viewHolder.ordMoney.setText(entity.getTradeMoney() + "元");

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity. Through the weak reference the
     * activity can be freed while a request is pending, and a reply that arrives after that is
     * dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<VeltezoTransActivity> mActivity;

        MyHandler(VeltezoTransActivity activity) {
            mActivity = new WeakReference<VeltezoTransActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VeltezoTransActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.onHandleMessage(msg);
            }
        }
    }
}
