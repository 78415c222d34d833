/*
 * Builds a scrolling page of titled sections from a layout description, each section holding a
 * four-column grid of tiles that open URLs. initView first draws any JSON copy of that description
 * held in ActivityCacheStore, or shows a progress dialog when none is cached. It then always sends
 * a LayoutRequest, whose reply goes to DiscoverLayoutCallback. renderSections clears contentLayout
 * on every call, so a later render replaces the cached one instead of stacking under it.
 * Pull-to-refresh hands the work to a DiscoverRefreshTask.
 */
package com.veltezo.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.request.LayoutRequest;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentItemEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverModelItemEntity;
import com.veltezo.finance.pulltorefresh.GrapeGridview;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;

import java.util.ArrayList;
import java.util.List;

public class OrderingActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener<ScrollView>{

    private final String logTag = "DiscoverActivity";

    private LayoutInflater inflater;

    private LinearLayout contentLayout;

    PullToRefreshScrollView2 refreshView;

    String layoutVersion;
    /**
     * Computed once when the activity object is created, so it holds the user key of that moment;
     * each user gets a separate cache entry.
     */
    final String cacheKey = "DiscoverContentActivity" + IApplication.getInstance().getUserKey();
    Gson gson = new Gson();
    
    /**
     * Package-private, so helper classes in this package can call it. A null or empty list leaves
     * the page blank with no footer. A section whose product list is null or empty still adds its
     * titled view, but no grid. getFloorContext() must not be null for any section. It uses
     * inflater, which initView sets before anything is drawn.
     */
    void renderSections(List<ResDiscoverContentItemEntity> sections) {
        contentLayout.removeAllViews();
        
        if( (sections==null) || (sections.size()==0)) { return; }

        for(ResDiscoverContentItemEntity item:sections) {
            
            View productView = inflater.inflate(R.layout.discover_content_list_item, null);
            TextView title = (TextView) productView.findViewById(R.id.tv_discover_item_title);
            title.setText(item.getFloorTitle());
            
            GrapeGridview productGrid = new GrapeGridview(this);
            productGrid.setNumColumns(4);
            productGrid.setHorizontalSpacing(2);
            productGrid.setVerticalSpacing(2);
            
            LinearLayout layout = (LinearLayout) productView.findViewById(R.id.content_list_layout);
            // Created without items; the padded list is handed over through setItems below, and
            // only when the section has products.
            DiscoverGridAdapter mAdapter = new DiscoverGridAdapter(this, null);

            List<DiscoverGridItem> productList = new ArrayList<DiscoverGridItem>();
            // Kept parallel to productList: grid cell i opens urlList entry i, so every tile added
            // to one list needs an entry in the other.
            final List<String> urlList = new ArrayList<String>();

            List<ResDiscoverModelItemEntity> productItems = item.getFloorContext().getCompContext();
            if ( (productItems != null) && (productItems.size() > 0) ) {
                for(ResDiscoverModelItemEntity model:productItems) {
                    DiscoverGridItem product = new DiscoverGridItem(this);
                    product.blockName = model.getBlockName();
                    product.photoUrl = model.getPhotoUrl();
                    productList.add(product);
                    urlList.add(model.getDirectUrl());
                }
                
                // 补齐空格子，使每行都是4个
                if ((productList.size() % 4) == 1 ){
                	// Example: 5 tiles leave remainder 1, so three blank tiles and three empty
                	// URLs are added, making 8 cells in two full rows; 6 tiles get two blanks, 7
                	// get one, and a multiple of 4 gets none.
                	productList.add(new DiscoverGridItem(OrderingActivity.this));
                    productList.add(new DiscoverGridItem(OrderingActivity.this));
                    productList.add(new DiscoverGridItem(OrderingActivity.this));
                    urlList.add("");
                    urlList.add("");
                    urlList.add("");
                } else if ((productList.size() % 4) == 2 ){
                	productList.add(new DiscoverGridItem(OrderingActivity.this));
                	productList.add(new DiscoverGridItem(OrderingActivity.this));
                    urlList.add("");
                    urlList.add("");
                } else if ((productList.size() % 4) == 3 ){
                	productList.add(new DiscoverGridItem(OrderingActivity.this));
                    urlList.add("");
                }

                
                productGrid.setAdapter(mAdapter);
                mAdapter.setItems(productList);
                mAdapter.notifyDataSetChanged();
                
                // The listener receives urlList including the empty strings for blank cells, so
                // positions still line up after padding.
                productGrid.setOnItemClickListener(new DiscoverItemClickListener(this, urlList));
                layout.addView(productGrid);
            }
            contentLayout.addView(productView);
        }
        // Added once after all sections, and only when at least one section was given.
        View footerView = inflater.inflate(R.layout.discover_content_list_footer, null);
        contentLayout.addView(footerView);
    }
    
    /**
     * Sends the fixed layout id; the reply is handled by a DiscoverLayoutCallback built around
     * this activity.
     */
    final void requestLayout() {

        // 向服务器请求layout信息
        ReqFirstPageContentEntity req = new ReqFirstPageContentEntity();
        req.setLayoutId("15");

        LayoutRequest request = new LayoutRequest(new DiscoverLayoutCallback(this));

        request.execute(req);
    }


    /**
     * Gson turns the cached JSON into the response entity; its version is kept in layoutVersion
     * and its sections are drawn when there are any. With nothing cached, the progress dialog
     * covers the wait for the network reply.
     */
    private void loadLocalLayout ()
    {
        String layoutString = ActivityCacheStore.getString(OrderingActivity.this.getPackageName(), cacheKey);
        if (!TextUtils.isEmpty(layoutString))
        {
            ResDiscoverContentEntity content = gson.fromJson(layoutString, ResDiscoverContentEntity.class);
            layoutVersion = content.getLayoutVersion();
            List<ResDiscoverContentItemEntity> sections = content.getLayoutList();

            if ((sections != null) && (sections.size() > 0)) {
                renderSections(sections);
            }
        }
        else
        {
            showProgressDialog();
        }
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_discover_page);
        Button back = (Button) findViewById(R.id.btn_content_list_top_back);
        back.setOnClickListener(this);

        refreshView = (PullToRefreshScrollView2) findViewById(R.id.discover_detail_refresh_scrollview);
        refreshView.setOnRefreshListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        inflater = LayoutInflater.from(this);

        // Malformed cached JSON makes Gson throw here; removing the entry stops the same failure
        // on the next start, and the network request below still runs.
        try {
            loadLocalLayout();
        } catch (Exception e) {
            // 如果这里发生异常，打日志并删除发现缓存
            LogUtils.e(logTag, "local layout write error!");
            ActivityCacheStore.remove(OrderingActivity.this.getPackageName(),cacheKey);
        }
        
        
        requestLayout();

    }
    
    
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        
        // this.refreshView is needed because the parameter hides the field; the task runs on the
        // UI thread 10 ms after the pull.
        this.refreshView.postDelayed(new DiscoverRefreshTask(this), 10);
        
        
    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        case R.id.btn_content_list_top_back:
            onBackPressed();
            break;

        default:
            break;
        }
        
    }

    
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
    }
    
}
