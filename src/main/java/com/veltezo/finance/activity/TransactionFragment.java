/*
 * Shows the signed-in user's trade records as a paged list, fetched through the pay SDK and
 * filtered by a query type picked from a top popup. onActivityCreated builds the widgets, then
 * queries with the saved filter. Pull-down resets currentPage to 1 and pull-up advances it; both
 * call queryTradeList after a short delay. The SDK callback replaces or extends listTradeInfo,
 * which the adapter reads. currentPage, mPosition and listTradeInfo are shared by the refresh
 * handlers, the popup listener and the callback.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.transfer.TransactionDetailsActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.TradeInfo;
import com.veltezo.finance.bean.TradeListInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshListView;
import com.veltezo.finance.utils.Utils;
import com.veltezo.finance.view.TopPopupWindow;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryInfo;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionFragment extends BaseFragment {

    /**交易记录列表*/
    private PullToRefreshListView lvTrans;

    private TransActionsAdapter transAdapter;

    /**popupWindow*/
    private TopPopupWindow mTopPopupWindow;

    /**数据为空显示*/
    private TextView mEmptyView;

    /**标题*/
    private TextView tvTitle;

    /**list类型name*/
    private String[] strArray;

    /**
     * Popup icons, matched by index to the strings in strArray, so both need the same order and
     * length.
     */
    private int[] iconResIds = { R.drawable.poly_total_money_icon, R.drawable.poly_turn_into_icon,
            R.drawable.poly_turn_out_icon, R.drawable.poly_income_icon };

    /**当前页面*/
    private int currentPage = 1;

    /**页面大小*/
    private int pageSize = 10;

    /**上次刷新时间*/
    private String label = "";

    /**存放Tradeinfo的list*/
    private List<TradeInfo> listTradeInfo = new ArrayList<TradeInfo>();

    /**
     * Current query type: the index picked in the popup, sent to the SDK as the query type string
     * and saved under the "position" key.
     */
    private int mPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.obtainContentView(R.layout.fragment_transactions, container);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWidget has to run before queryTradeList, because the query callback uses lvTrans,
        // transAdapter and mEmptyView, which are set up there.
        initWidget();
        mPosition = SharedPreferenceUtil.getIntValueFromSP(getActivity().getPackageName(),
                "position", 0);
        queryTradeList(mPosition);
    }

    /**
     * @description 初始化控件
     */
    private void initWidget() {

        lvTrans = (PullToRefreshListView) findViewById(R.id.list_transactions);
        transAdapter = new TransActionsAdapter();
        lvTrans.setAdapter(transAdapter);
        // Starts with both pull directions on; the query callback drops to pull-from-start only
        // when a page comes back short or empty.
        lvTrans.setMode(PullToRefreshBase.Mode.BOTH);
        // The list can't scroll while a refresh runs, so the rows can't be touched while
        // listTradeInfo is being replaced.
        lvTrans.setScrollingWhileRefreshingEnabled(false);
        lvTrans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);

                // Pull-down only updates the label here; the page reset and the query happen in
                // onRefresh.
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                onLoadMore();
            }
        });

        // Titles shown when the user picks a popup entry, indexed by the same position as
        // iconResIds.
        strArray = getActivity().getResources().getStringArray(R.array.transaction_array);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mEmptyView = (TextView) findViewById(R.id.tv_emptyview);

        int position = SharedPreferenceUtil.getIntValueFromSP(getActivity().getPackageName(),
                "pop_position", 0);
        // The first title comes from setTitle and the "pop_position" key, while the query uses
        // mPosition, which is read from the "position" key.
        tvTitle.setText(setTitle(position));

        mTopPopupWindow = new TopPopupWindow(getActivity(), strArray, iconResIds, position);
        // 标题点击事件
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTopPopupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
            }
        });

        // listview item监听器
        lvTrans.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransactionDetailsActivity.class);
                // Treats the clicked position as one ahead of the index in listTradeInfo, so the
                // first row maps to index 0.
                intent.putExtra("tradeInfo", transAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });

        // 弹出框监听器
        mTopPopupWindow.setOnListItemClickListener(new TopPopupWindow.OnListItemClickListener() {

            @Override
            public void onItemClickListener(int position) {
                // Resets to page 1 before the new query, so the callback replaces the rows instead
                // of adding the new filter's results to them.
                currentPage = 1;
                mPosition = position;
                SharedPreferenceUtil.setIntDataIntoSP(getActivity().getPackageName(),
                        "position", mPosition);
                tvTitle.setText(strArray[mPosition]);
                queryTradeList(mPosition);
            }
        });
    }

    /**
     * @description 获取交易记录集合
     */
    private void queryTradeList(int queryType) {
        // The callback closes this dialog on every result, with or without data.
        showLoadingDialog();

        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        VFPayParam param = new VFPayParam();
        VFQueryInfo queryInfo = new VFQueryInfo();
        // With no user info, the request goes out without uid and token.
        if (userInfo != null) {
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_TRADE_LIST.getQueryType());

        // The SDK takes all paging values as strings, for example "1" and "10".
        queryInfo.setQueryType(String.valueOf(queryType));
        queryInfo.setCurrentPage(String.valueOf(currentPage));
        queryInfo.setPageSize(String.valueOf(pageSize));

        param.setQueryInfo(queryInfo);

        // SDK的调用入口
        VFPaySdk.VFTransactionList(getActivity(), param, null, new VFPayListener() {

            @Override
            public void onFinished(VFSDKResultModel resultModel) {

                // Closes the dialog and ends the pull animation before the result is read, so the
                // UI is released on both the success and the failure branches.
                dismissLoadingDialog();
                onStopRefresh();

                //返回json
                if (resultModel.getJsonResult() != null) {
                    TradeListInfo tradeListInfo = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(),
                            TradeListInfo.class);
                    // A list that prints as "[]" is treated as empty, just like a missing list.
                    if (tradeListInfo != null && tradeListInfo.getList() != null
                            && !tradeListInfo.getList().toString().equals("[]")) {
                        // A short page means no more pages remain. With pageSize 10, a page of 7
                        // rows turns off pull-up, while 10 rows keeps both directions on.
                        if (tradeListInfo.getList().size() < pageSize) {
                            lvTrans.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lvTrans.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Integer.valueOf(1) is unboxed, so this is a plain comparison with 1.
                        // Page 1 replaces the rows and later pages add to them.
                        if (currentPage == Integer.valueOf(1)) {
                            listTradeInfo.clear();
                        }
                        listTradeInfo.addAll(tradeListInfo.getList());
                        transAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page clears old rows and shows the empty view; an empty
                        // later page steps the page back, switches off pull-up and shows a toast.
                        if (currentPage == Integer.valueOf(1)) {
                            if (listTradeInfo != null) {
                                listTradeInfo.clear();
                                transAdapter.notifyDataSetChanged();
                            }
                            lvTrans.setEmptyView(mEmptyView);
                        } else {
                            currentPage = currentPage - 1;
                            lvTrans.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            onStopRefresh();
                            showShortToast("已经没有更多数据了!");
                        }
                    }

                } else {
                    // When there is no JSON at all, a later page is rolled back so the next
                    // pull-up asks for the same page again. A failed first page clears the rows
                    // and shows the empty view.
                    if (currentPage != 1) {
                        currentPage = currentPage - 1;
                    } else {
                        if (listTradeInfo != null) {
                            listTradeInfo.clear();
                            transAdapter.notifyDataSetChanged();
                        }
                        lvTrans.setEmptyView(mEmptyView);
                    }
                }
            }
        });

    }

    /**list刷新完毕**/
    private void onStopRefresh() {
        lvTrans.onRefreshComplete();
    }

    /**下拉刷新*/
    public void onRefresh() {
        // Runs on the looper of the thread that creates the Handler, 100 ms later. The page reset
        // happens inside the delayed task, just before the query.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage = 1;
                queryTradeList(mPosition);
            }
        }, 100L);

    }

    /**上拉加载*/
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The page is raised before the query; the callback lowers it again when that page
                // comes back empty or without JSON. For example, page 3 empty goes back to 2.
                currentPage = currentPage + 1;
                queryTradeList(mPosition);
            }
        }, 100L);
    }

    /**交易记录适配器*/
    class TransActionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count always follows listTradeInfo, which is why every change to that list is
            // followed by notifyDataSetChanged.
            return listTradeInfo.size();
        }

        @Override
        public TradeInfo getItem(int position) {
            return listTradeInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each item gets id 0, so row ids can't tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a ViewHolder only when there is no recycled view. A recycled view
            // reuses the holder it was tagged with, so its four TextViews are found only once.
            if (convertView == null) {
                convertView = LinearLayout.inflate(getActivity(), R.layout.list_transactions_item, null);
                holder = new ViewHolder();

                holder.tvTradeType = (TextView) convertView.findViewById(R.id.tv_tradetype);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TradeInfo tradeInfo = getItem(position);
            holder.tvTradeType.setText(Utils.getTradeType(tradeInfo.getTradeType()));
            // Shows the paid time when it is positive; otherwise it falls back to the submit time.
            if (tradeInfo.getGmtPaid() > 0) {
                holder.tvTime.setText(Utils.formatTime(tradeInfo.getGmtPaid()));
            } else {
                holder.tvTime.setText(Utils.formatTime(tradeInfo.getGmtSubmit()));
            }
            holder.tvState.setText(Utils.getTradeStatus(tradeInfo.getStatus()));
            // Successful states are shown in grey, and every other state in orange.
            if (Utils.getSuccessStatus(tradeInfo.getStatus())) {
                holder.tvState.setTextColor(Color.parseColor("#808080"));
            } else {
                holder.tvState.setTextColor(Color.parseColor("#ff8c18"));
            }
            // The amount text depends on the trade type, the raw amount and whether the trade is a
            // payment, so the same amount can be shown differently.
            holder.tvAmount.setText(Utils.getPayAmount(tradeInfo.getTradeType(), tradeInfo.getPayAmount().getAmount(),
                    tradeInfo.isPay()));
            return convertView;
        }

    }

    /**
     * Holds the four row TextViews so getView can refill a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        /**交易类型*/
        TextView tvTradeType;

        /**交易时间*/
        TextView tvTime;

        /**交易金额*/
        TextView tvAmount;

        /**交易状态*/
        TextView tvState;
    }

    /**
     * Maps the popup positions 0 to 3 to fixed title labels and returns null for any other
     * position.
     */
    private String setTitle(int position) {

        String title = null;
        switch (position) {
            case 0:
                title = "全部";
                break;
            case 1:
                title = "充值";
                break;
            case 2:
                title = "提现";

                break;
            case 3:
                title = "转账";
                break;
            default:
                break;
        }

        return title;
    }
}
