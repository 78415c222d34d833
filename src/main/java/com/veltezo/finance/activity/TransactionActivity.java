/*
 * Shows a paged, pull-to-refresh list of the user's trades, fetched through VFPaySdk and filtered
 * by a query type chosen from a top popup. queryTradeList builds each request from the stored user
 * id and token, currentPage, pageSize and a query type. Its callback replaces the rows on page 1,
 * appends them on later pages, and turns pull-up loading on or off. Pull-down resets currentPage
 * to 1, pull-up raises it by one, and a popup choice resets it and saves the new type in shared
 * preferences. Tapping a row opens TransactionDetailsActivity with that TradeInfo.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.transfer.TransactionDetailsActivity;
import com.veltezo.finance.app.BaseActivity;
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

public class TransactionActivity extends BaseActivity {

	private TextView tvTitle;
    private TransActionsAdapter transAdapter;
	private PullToRefreshListView lvTrans;
	private TextView mEmptyView;
	/**
	 * Query type sent with every request. It is restored from the "position" preference in
	 * onCreate and replaced when a popup entry is picked.
	 */
	private int mPosition;
	/**
	 * 1-based page number. It is raised before a load-more request and stepped back when that page
	 * comes back empty or without JSON, so it keeps pointing at the last page actually shown.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private String label = "";
	private String [] strArray;

	private TopPopupWindow mTopPopupWindow;
	/**
	 * Icons for the popup entries, passed to TopPopupWindow alongside the strings from
	 * R.array.transaction_array.
	 */
	private int []iconResIds={R.drawable.poly_total_money_icon, R.drawable.poly_turn_into_icon,
			R.drawable.poly_turn_out_icon, R.drawable.poly_income_icon };

	/**
	 * 列表集合
	 */
	private List<TradeInfo> listTradeInfo = new ArrayList<TradeInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup happens here; init below is left empty.
        setContentView(R.layout.fragment_transactions);
		// 初始化控件
		initWidget();
		//查询交易列表
		mPosition = SharedPreferenceUtil.getIntValueFromSP(getPackageName(), "position", 0);
		// The first query uses the type saved under "position", while the title and the popup's
		// selected entry in initWidget come from "pop_position".
		queryTradeList(mPosition);
    }

	/**
	 * 初始化控件和数据
	 */
	private void initWidget() {
		lvTrans= (PullToRefreshListView) findViewById(R.id.list_transactions);
		transAdapter=new TransActionsAdapter();
		lvTrans.setAdapter(transAdapter);
		// Starts with both pull directions enabled. Each reply then narrows this to
		// PULL_FROM_START once a page comes back short or empty.
		lvTrans.setMode(PullToRefreshBase.Mode.BOTH);
		lvTrans.setScrollingWhileRefreshingEnabled(false);
		lvTrans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the time the pull began, formatted by the platform with both
				// date and time abbreviated.
				label = DateUtils.formatDateTime(TransactionActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				label = DateUtils.formatDateTime(TransactionActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
				onLoadMore();
			}
		});
		strArray = getResources().getStringArray(R.array.transaction_array);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		mEmptyView = (TextView) findViewById(R.id.tv_emptyview);
		int position =SharedPreferenceUtil.getIntValueFromSP(getPackageName(), "pop_position", 0);
		// setxTitle covers positions 0 to 3; any other stored value leaves the title text null.
		tvTitle.setText(setxTitle(position));
		mTopPopupWindow = new TopPopupWindow(this,strArray,iconResIds,position);

		tvTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				mTopPopupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
			}
		});

		lvTrans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent intent =new Intent(TransactionActivity.this,TransactionDetailsActivity.class);
					// The click position is shifted down by one before indexing the adapter, so a
					// click at position 1 opens row 0.
					intent.putExtra("tradeInfo", transAdapter.getItem(position-1));
					startActivity(intent);

			}
		});

		mTopPopupWindow.setOnListItemClickListener(new TopPopupWindow.OnListItemClickListener() {
			@Override
			public void onItemClickListener(int position) {
				// A new filter always restarts from the first page, so the reply replaces the rows
				// instead of appending to them.
				currentPage = 1;
				mPosition = position;
				SharedPreferenceUtil.setIntDataIntoSP(getPackageName(),"position",mPosition);
				tvTitle.setText(strArray[mPosition]);
				queryTradeList(mPosition);

			}
		});
	}

	/**
	 * 查询交易列表
	 */
	private void queryTradeList(int queryType){

		// The dialog is dismissed in the SDK callback, so it stays up until a reply arrives.
		showLoadingDialog();

		UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
		VFPayParam param = new VFPayParam();
		VFQueryInfo queryInfo = new VFQueryInfo();
		// With no logged-in user, the request is still sent, just without user id and token.
		if(userInfo!=null){
			param.setUserId(userInfo.getUid());
			param.setToken(userInfo.getToken());
		}
		param.setQueryType(VFQueryTypeEnum.QUERY_TRADE_LIST.getQueryType());
		// The SDK takes the query type, page and page size as strings, so the ints are converted
		// here.
		queryInfo.setQueryType(String.valueOf(queryType));
		queryInfo.setCurrentPage(String.valueOf(currentPage));
		queryInfo.setPageSize(String.valueOf(pageSize));
		param.setQueryInfo(queryInfo);
		VFPaySdk.VFTransactionList(this,param, null, new VFPayListener() {
			@Override
			public void onFinished(VFSDKResultModel resultModel) {
				dismissLoadingDialog();
				// Ends the pull animation for both refresh and load-more, whatever the reply
				// holds.
				onStopRefresh();
				if (resultModel.getJsonResult()!=null) {

					// The JSON result is turned back into a string and mapped onto TradeListInfo.
					TradeListInfo tradeListInfo = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(),TradeListInfo.class);

                    // An empty result on page 1 clears the list and shows the empty view. On a
                    // later page it steps the page back, switches off pull-up and shows a toast,
                    // and the already loaded rows stay.
                    if(tradeListInfo == null || tradeListInfo.getList() == null || tradeListInfo.getList().toString().equals("[]")){

						// Integer.valueOf(1) is unboxed for the comparison, so this checks whether
						// currentPage equals 1.
						if(currentPage == Integer.valueOf(1)){
							if(listTradeInfo != null){
								listTradeInfo.clear();
								transAdapter.notifyDataSetChanged();
							}
							lvTrans.setEmptyView(mEmptyView);
						}else{
							currentPage = currentPage - 1;
							lvTrans.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							onStopRefresh();
							showShortToast("已经没有更多数据了!");
						}
					}else{

						// With pageSize 10, a page of 7 rows marks the end and disables pull-up,
						// while a full page of 10 re-enables it.
						if(tradeListInfo.getList().size()<pageSize){
							lvTrans.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}else{
							lvTrans.setMode(PullToRefreshBase.Mode.BOTH);
						}

						if(currentPage== Integer.valueOf(1)){
							listTradeInfo.clear();
						}
						// Later pages are appended after the rows already loaded. Page 1 was
						// cleared just above, so its rows replace the old ones.
						listTradeInfo.addAll(tradeListInfo.getList());
						transAdapter.notifyDataSetChanged();
					}
				} else {
					// A reply with no JSON on page 1 clears the rows and falls back to the empty
					// view. On a later page it only steps the page back.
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


	/**
	 * Left empty because setup runs in onCreate.
	 */
	@Override
	public void init(Bundle bundle) {
		
	}
	
    /**
     * Reads listTradeInfo directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the query callback does.
     */
    class TransActionsAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listTradeInfo.size();
		}

		@Override
		public TradeInfo getItem(int position) {
			return listTradeInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row is inflated only when no view is available to reuse. A reused row gets its
			// ViewHolder back from the tag instead of calling findViewById again.
			if (convertView == null) {
				convertView = LinearLayout.inflate(TransactionActivity.this,R.layout.list_transactions_item, null);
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
			// Shows the paid time when gmtPaid is positive. Otherwise, as for a trade that was
			// never paid, it shows the submit time.
			if(tradeInfo.getGmtPaid()>0)
				holder.tvTime.setText(Utils.formatTime(tradeInfo.getGmtPaid()));
			else
				holder.tvTime.setText(Utils.formatTime(tradeInfo.getGmtSubmit()));

			holder.tvState.setText(Utils.getTradeStatus(tradeInfo.getStatus()));
			// Trades that Utils reports as successful are shown in grey, and all others in orange.
			if(Utils.getSuccessStatus(tradeInfo.getStatus()))
			holder.tvState.setTextColor(Color.parseColor("#808080"));
			else
			holder.tvState.setTextColor(Color.parseColor("#ff8c18"));

			// The display text is built by Utils from the trade type, the amount and whether the
			// trade is a payment.
			holder.tvAmount.setText(Utils.getPayAmount(tradeInfo.getTradeType(),tradeInfo.getPayAmount().getAmount(),tradeInfo.isPay()));

			return convertView;
		}

    }

	/**
	 * Caches the four text views of one row so that getView can refill a reused row.
	 */
	class ViewHolder {
		TextView  tvTradeType;    //交易类型
		TextView  tvTime;   //支付完成时间  交易失败，显示创建时间
		TextView  tvAmount; //充值或者提现金额
		TextView  tvState;  //交易状态
	}

	private void onStopRefresh() {
		lvTrans.onRefreshComplete();
	}
	
	public void onRefresh() {
		// Waits 100 ms before the request. The Handler is bound to the thread that runs the
		// refresh callback.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				currentPage = 1;
				queryTradeList(mPosition);
			}
		}, 100L);
	}

	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raises the page before querying; an empty or JSON-less reply on that page lowers
				// it back.
				currentPage++;
				queryTradeList(mPosition);
			}
		}, 100L);
	}
	/**
	 * Title text for popup positions 0 to 3; any other value returns null.
	 */
	private String setxTitle(int position){
		String tmp = null;
		switch (position){
			case 0:tmp="全部";break;
			case 1:tmp="充值";break;
			case 2:tmp="提现";break;
			case 3:tmp="转账";break;
		}
		return tmp;

	}


}
