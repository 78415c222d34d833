/*
 * Shows the user's order categories in a grid backed by the items list, the same list instance
 * given to PreOrderAdapter. initView stops at once when no user is logged in. Otherwise it reads
 * the token, wires the grid and sends the layout request while a progress dialog shows. addItem
 * and updateCounts change that list in place, and loadPreOrderCount asks the server for per-type
 * counts using the saved token. Tapping an item opens its direct URL and marks the page for a
 * quiet layout reload when the user comes back; pull-to-refresh does the same reload.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.net.http.request.PreOrderCountRequest;
import com.veltezo.finance.net.http.request.WalletLayoutRequest;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;
import com.veltezo.finance.net.http.entity.res.PreOrderItemEntity;
import com.veltezo.finance.net.http.entity.res.ResPreOrderCountItemEntity;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.view.CustomerGridView;

import java.util.ArrayList;
import java.util.List;

public class PreOrderingActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener<ScrollView>{

    private CustomerGridView gridView;

    PullToRefreshScrollView2 refreshView;

    /**
     * Set to this in initView, so initView must run before loadPreOrderCount(true) is called.
     */
    BaseActivity activity;

    private String veltezoId = "";

    private String token = "";

    com.veltezo.finance.adapter.PreOrderAdapter adapter;

    private String logTag = "";

    /**
     * Set when a tap opens a URL; onResume reads it to trigger one reload, then clears it.
     */
    private boolean needRefresh = false;

    private boolean isFromAccount = false;

    /**
     * The adapter keeps this instance, so fill or clear it in place rather than assigning a new
     * list.
     */
    ArrayList<PreOrderItemEntity> items = new ArrayList<PreOrderItemEntity>();


    /**
     * Appends without checking for duplicates; the order of calls is the order of the grid cells.
     */
    final void addItem(String titleT, String titleB, String bizType, String url, String directUrl, String cssNo)
    {
        PreOrderItemEntity item = new PreOrderItemEntity();
        item.setTitleB(titleB);
        item.setTitleT(titleT);
        item.setUrl(url);
        item.setDirectUrl(directUrl);
        item.setBizType(bizType);
        item.setCssNo(cssNo);
        items.add(item);
    }

    /**
     * For each count with a non-empty type, the first item of the same type takes the count as
     * text; for example, type "A" with count 3 sets "3". The break means later items of that type
     * are skipped. Counts of zero or below leave the old value. orderCounts must not be null, and
     * the adapter is not notified here.
     */
    void updateCounts(List<ResPreOrderCountItemEntity> orderCounts) {
        for (ResPreOrderCountItemEntity orderCount : orderCounts) {
            String bizType = orderCount.getBizType();
            if (!TextUtils.isEmpty(bizType)) {
                for (PreOrderItemEntity item : items) {
                    String itemBizType = item.getBizType();
                    if (!TextUtils.isEmpty(itemBizType) && bizType.equals(itemBizType) ) {
                        if (orderCount.getCount() > 0) {
                            item.setCount("" + orderCount.getCount());
                        }
                        break;
                    }
                }
            }
        }

    }
    
    /**
     * showLoading goes to PreOrderLayoutCallback together with this activity; the fixed layout id
     * selects what the server returns.
     */
    private void loadLayout(boolean showLoading) {
        LogUtils.d(logTag, "getLayout");

        ReqFirstPageContentEntity reqEntity= new ReqFirstPageContentEntity();
        reqEntity.setLayoutId("40");
        
        WalletLayoutRequest layoutRequest = new WalletLayoutRequest(new PreOrderLayoutCallback(this, showLoading));

        layoutRequest.execute(reqEntity);
    }

    
    /**
     * Shows a dialog only when asked, then sends the saved token; the reply goes to
     * PreOrderCountCallback.
     */
    void loadPreOrderCount(boolean showLoadingDialog) {
        if ( showLoadingDialog ) {
        	activity.showProgressDialog();
        }
        LogUtils.d(logTag, "getPreOrderCount");
        ReqOnlyTokenEntity reqOnlyTokenEntity = new ReqOnlyTokenEntity();
        reqOnlyTokenEntity.setToken(token);
        PreOrderCountRequest preOrderCountRequest = new PreOrderCountRequest(new PreOrderCountCallback(this));

        preOrderCountRequest.execute(reqOnlyTokenEntity);
    }


    @Override
    public void initView(Bundle paramBundle) {
        setContentView(R.layout.activity_pre_ordering);
        gridView = (CustomerGridView) findViewById(R.id.gv_order);
        refreshView = (PullToRefreshScrollView2) findViewById(R.id.common_prder_refresh_scrollview);
        // Returns before the token, adapter and listeners are set, so nothing else in initView
        // runs for a logged-out user.
        if (IApplication.getInstance().getUserManager().getUserInfo() == null) {
            Toast.makeText(this, "查询信息为空,请重新登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent() != null) {
            // A missing is_from extra counts as false.
            isFromAccount = getIntent().getBooleanExtra("is_from", false);
        }

        veltezoId = IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId();
        token = IApplication.getInstance().getUserManager().getUserInfo().getToken();

        findViewById(R.id.btn_common_top_back).setOnClickListener(new PreOrderBackClickListener(this));
        refreshView.setOnRefreshListener(this);
        activity = this;
        adapter = new com.veltezo.finance.adapter.PreOrderAdapter(this, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The dialog is shown here, and loadLayout also receives true.
        activity.showProgressDialog();
        //加载布局
        loadLayout(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadLayout(false);
    }

    @Override
    protected void onDestroy() {
        CommonUtils.releaseRefreshView(refreshView);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position past the end of items.
        if (items != null && position < items.size()) {
            PreOrderItemEntity item = items.get(position);
            if(item !=  null && !TextUtils.isEmpty(item.getDirectUrl()))
            {
                // Set before the URL opens, so onResume reloads the layout when the user returns.
                needRefresh = true;

            	// Items of this one type open through openWebUrl; all other types use openUrl.
            	if (item.getBizType() != null && item.getBizType().equals("28"))
                {
            		CommonUtils.openWebUrl((Context) PreOrderingActivity.this,item.getDirectUrl());
            	} else {
            		CommonUtils.openUrl((Context) PreOrderingActivity.this, item.getDirectUrl());
            	}
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
         loadLayout(false);
        }
        // Cleared on every resume, so a single tap causes at most one reload.
        needRefresh = false;


        // firstResume is cleared here, so this method sends the page-view event at most once. The
        // source is the home-page label, or the account-page label when is_from was true.
        if (firstResume)
        {
            firstResume = false;
            String pageSource = "首页";
            if (isFromAccount)
            {
                pageSource = "账户页";
            }
            // 给订单页添加一个PV。
            StatisticsManager.getInstance().onEvent(this, "pv_tnjr_app_myorder", "source", pageSource);
        }
    }
}
