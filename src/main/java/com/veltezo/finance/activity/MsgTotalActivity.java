/*
 * Lists the user's messages in a pull-to-refresh scroll view, loading pages of 13 through
 * MsgTotalRequest. Three triggers call requestMessages. initData loads the first page, scrolling
 * down to the bottom of the content loads further pages, and a pull-to-refresh restarts from page
 * 1 without the loading view. The paging fields currentPage, totalPages and isLoading are shared
 * with MsgCallback, which receives this activity and whether to replace the existing items.
 * Opening the screen also stores the current time under a per-user key.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.adapter.MsgAdapter;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqMsgTotalEntity;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalItemEntity;
import com.veltezo.finance.net.http.request.MsgTotalRequest;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.ActivityDescDialog;
import com.veltezo.finance.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MsgTotalActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollListener2, OnRefreshListener{

    PullToRefreshScrollView2 refreshView;

    private MyScrollView scrollView;
    NoScrollListView msgList;
    RelativeLayout emptyLayout;
    private Button backButton;
	MsgAdapter msgAdapter;
	List<ResMsgTotalItemEntity> msgItems = new ArrayList<ResMsgTotalItemEntity>();

	/**
	 * When set, tapping an item opens this page with the item's fields; when null or empty, the
	 * item's content is shown in a dialog instead.
	 */
	public String targetUrl = null;
    private View scrollContent;

    /**
     * totalPages of -1 means the page count is unknown, so any non-loading request is allowed.
     * After that, a request is sent only while currentPage does not exceed totalPages.
     */
    int currentPage = 1;
    int totalPages = -1;
    boolean isLoading = false;

	private void requestMessages(boolean clearPreviousData,boolean withProgress){
		LogUtils.d("", "getAllMsg");

        // isLoading is set just below, before sending, and blocks overlapping requests, including
        // a refresh, while a page is in flight.
        if(isLoading){
            return;
        }
		// Example: with totalPages 3, a scroll at currentPage 4 sends nothing, but a refresh
		// resets to page 1 and sends anyway.
		if (clearPreviousData||(totalPages<=0)||(currentPage<=totalPages)) {
            if(clearPreviousData){
                currentPage = 1;
                totalPages = -1;
            }
            if(withProgress){
                showLoading();
            }
			isLoading = true;
			ReqMsgTotalEntity msgTotalReqEntity = new ReqMsgTotalEntity();
            msgTotalReqEntity.setCurrentPage(currentPage);
            msgTotalReqEntity.setPageSize(13);
			new MsgTotalRequest(new MsgCallback(this,clearPreviousData)).send(msgTotalReqEntity);
		}

	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Fires only on downward movement (t greater than oldt), once scrollY plus the view height
        // reaches the content's measured height.
        if(t>oldt&&scrollContent!=null&&scrollContent.getMeasuredHeight()<=scrollView.getScrollY() + scrollView.getHeight()){
            requestMessages(false, true);
        }
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refresh);
		
		refreshView = (PullToRefreshScrollView2)findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);

		scrollView = (MyScrollView) refreshView.getRefreshableView();
		msgList = (NoScrollListView) findViewById(R.id.list_msgList);
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_view);
		backButton = (Button)findViewById(R.id.btn_back);

		msgList.setOnItemClickListener(this);
		scrollView.setOnScrollListener(this);

		// Saves this visit's time in milliseconds, as a string, under a key ending in the user id.
		ActivityCacheStore.saveValue(getPackageName(), "wallet_msg_key_"
						+ CommonUtils.getUserId(), "" + System.currentTimeMillis());

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The scroll view's first child is the content whose height onScrollChanged compares.
        scrollContent = scrollView.getChildAt(0);

		requestMessages(false, true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions beyond the loaded items, such as position 13 when only 13 items are
		// held.
		if (msgItems == null || (msgItems != null && position >= msgItems.size())) {
			return;
		}

		if (!TextUtils.isEmpty(targetUrl)) {
			String title = CommonUtils.urlEncode(msgItems.get(position).getTitle());
			String content = CommonUtils.urlEncode(msgItems.get(position).getContent());
			String date = CommonUtils.urlEncode(msgItems.get(position).getDate());
			StringBuffer params = new StringBuffer();
			// Title, content and date are URL-encoded and then joined into a query string passed
			// along with targetUrl.
			params.append("title=" + title).append("&content=" + content).append("&lineDate=" + date);
			CommonUtils.openWebPage(MsgTotalActivity.this, targetUrl, params.toString());
		} else if (!TextUtils.isEmpty(msgItems.get(position).getContent())) {
			ActivityDescDialog cDialog = new ActivityDescDialog(MsgTotalActivity.this);
			ArrayList<String> desList = new ArrayList<String>();
			desList.add(msgItems.get(position).getContent());
			cDialog.setDescriptions(desList, "消息详情");
			cDialog.show();
		}

	}

    @Override
    public void onRefresh(PullToRefreshBase refreshBase) {
        requestMessages(true, false);

    }

    @Override
    protected void onDestroy() {
        // Passes refreshView to CommonUtils.releaseView before handing over to the base class's
        // onDestroy.
        CommonUtils.releaseView(refreshView);
        super.onDestroy();
    }
}
