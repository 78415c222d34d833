/*
 * Shows a pull-to-refresh list of entries from a server layout, fetched through
 * WalletLayoutRequest on start and on each pull. Tapping a row opens that entry's URL. For four
 * known titles it also records a statistics event tagged with this page as the source. items is
 * package-visible state read by the tap handler; nothing in this class adds to it.
 */
package com.veltezo.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.adapter.MsgListAdapter;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalItemEntity;
import com.veltezo.finance.net.http.request.WalletLayoutRequest;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出境金融页
 */

public class ChuJingJRActivity extends BaseActivity implements AdapterView.OnItemClickListener , OnRefreshListener{
    PullToRefreshScrollView2 refreshView;
    
    NoScrollListView listView;
    
    private Button backButton;
    
    MsgListAdapter adapter;
    
    List<ResMsgTotalItemEntity> items = new ArrayList<ResMsgTotalItemEntity>();
    
    @Override
    public void onInitView(Bundle savedInstanceState) {
	setContentView(R.layout.activity_chujinjr_layout);
	refreshView = (PullToRefreshScrollView2) findViewById(R.id.sv_chujin);
	refreshView.setOnRefreshListener(this);
	listView = (NoScrollListView) findViewById(R.id.lv_msg_list);
	backButton = (Button) findViewById(R.id.btn_back);
	
	// Row taps go to onItemClick, which looks the entry up in items by position.
	listView.setOnItemClickListener(this);
	
	backButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	
	loadLayout();
    }
    
    private void loadLayout() {
	LogUtils.d("ChuJingJRActivity", "getLayout");
	ReqFirstPageContentEntity reqEntity = new ReqFirstPageContentEntity();
	// Requests layout 426. The reply goes to ChuJingLayoutResponseListener, which is given this
	// activity.
	reqEntity.setLayoutId("426");

	WalletLayoutRequest request = new WalletLayoutRequest(new ChuJingLayoutResponseListener(this));
	request.execute(reqEntity);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
	// A pull sends the same layout request again.
	loadLayout();
    }
    
    @Override
    protected void onDestroy() {
        // 释放刷新控件
        CommonUtils.releaseRefreshView(refreshView);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of items are ignored, as are entries with an empty URL.
        if (items != null && position < items.size()) {
            String url = items.get(position).getUrl();
            if (!TextUtils.isEmpty(url)) {
                CommonUtils.openUrl(this, url);
                // 统计
                String title = items.get(position).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // Only the four titles below map to an event; any other title still opens its
                    // URL but records nothing. For example, 外币兑换 sends pv_tnjr_app_wbdh with
                    // source 出境金融页.
                    String event = null;
                    if ("购物退税".equals(title)) {
                        event = "pv_tnjr_app_gwts";
                    } else if ("外币兑换".equals(title)) {
                        event = "pv_tnjr_app_wbdh";
                    } else if ("牛担保".equals(title)) {
                        event = "pv_tnjr_app_ndb";
                    } else if ("存款证明".equals(title)) {
                        event = "pv_tnjr_app_ckzm";
                    }
                    if (!TextUtils.isEmpty(event)) {
                        final HashMap<String, String> map = new HashMap<String, String>();
                        map.put("source", "出境金融页");
                        StatisticsManager.getInstance().onEvent(this, event, map);
                    }
                }
            }
        }
    }
}
