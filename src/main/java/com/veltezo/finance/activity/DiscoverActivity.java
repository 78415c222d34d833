/*
 * Builds the discover page from a layout of floors, each a titled four-column icon grid whose taps
 * open that icon's URL. On start it renders the layout cached under cacheKey, and clears that
 * cache entry if reading or parsing it throws. It then always requests layout 15 from the server,
 * and pull-to-refresh repeats that request. The reply goes to DiscoverLayoutResponseListener, and
 * renderLayout replaces everything in contentLayout each time it runs.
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

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentItemEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverModelItemEntity;
import com.veltezo.finance.net.http.request.LayoutRequest;
import com.veltezo.finance.pulltorefresh.GrapeGridview;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页
 */

public class DiscoverActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener<ScrollView> {
    private final String tag = "DiscoverActivity";

    private LayoutInflater inflater;

    // 下拉刷新控件
    PullToRefreshScrollView2 refreshView;

    // 布局内容容器
    private LinearLayout contentLayout;

    // 布局版本号
    String layoutVersion;

    // 缓存对应的key
    final String cacheKey = "DiscoverContentActivity" + IApplication.getInstance().getCacheKeySuffix();

    // JSON反序列化器
    com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_discover_layout);
        // 返回按钮
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        refreshView = (PullToRefreshScrollView2) findViewById(R.id.sv_discover);
        refreshView.setOnRefreshListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_disc_bottom);

        // 初始化inflater
        inflater = LayoutInflater.from(this);

        // 初始化显示本地布局
        try {
            // Cached content is drawn before the network reply arrives. A Gson parse failure lands
            // in the catch below.
            loadLocalLayout();
        } catch (Exception e) {
            LogUtils.e(tag, "local layout write error!");
            // 遇到错误的话，直接清除历史并重新加载布局
            ActivityCacheStore.remove(getPackageName(), cacheKey);
        }

        // 加载远程布局内容
        loadLayout();

    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The reload runs 10 ms later on the refresh view's message queue rather than inside the
        // callback.
        this.refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadLayout();
            }
        }, 10);
    }

    final void loadLayout() {
        ReqFirstPageContentEntity reqEntity = new ReqFirstPageContentEntity();
        reqEntity.setLayoutId("15");

        LayoutRequest request = new LayoutRequest(new DiscoverLayoutResponseListener(this));
        request.execute(reqEntity);
    }

    /**
     * With cached JSON, records its layoutVersion and renders any non-empty floor list. With none,
     * shows the loading indicator, since nothing can be drawn until the server replies.
     */
    private void loadLocalLayout() {
        String content = ActivityCacheStore.getContent(getPackageName(), cacheKey);
        if (!TextUtils.isEmpty(content)) {
            ResDiscoverContentEntity entity = gson.fromJson(content,
                    ResDiscoverContentEntity.class);
            layoutVersion = entity.getLayoutVersion();
            List<ResDiscoverContentItemEntity> entities = entity.getLayoutList();
            if (entities != null && entities.size() > 0) {
                renderLayout(entities);
            }
        } else {
            // 替代loading
            showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    void renderLayout(List<ResDiscoverContentItemEntity> layoutList) {
        // Old views are removed before the empty check, so a null or empty list leaves the
        // container blank.
        contentLayout.removeAllViews();
        if (layoutList == null || layoutList.size() == 0)
            return;

        // 遍历布局
        for (ResDiscoverContentItemEntity floorEntity : layoutList) {
            View layout = inflater.inflate(R.layout.activity_discover_item_layout, null);
            TextView tvFloor = (TextView) layout.findViewById(R.id.tv_disc_item_label);
            tvFloor.setText(floorEntity.getFloorTitle());
            GrapeGridview grapeView = new GrapeGridview(this);
            // Four columns match the padding below, which fills each row to four cells.
            grapeView.setNumColumns(4);
            grapeView.setHorizontalSpacing(2);
            grapeView.setVerticalSpacing(2);

            // 显示内容
            LinearLayout itemContainer = (LinearLayout) layout.findViewById(R.id.gr_content_item);

            // 动态元素的构建
            DiscoverGridAdapter gridAdapter = new DiscoverGridAdapter(DiscoverActivity.this, null);

            List<DiscoverIconItem> webIcons = new ArrayList<DiscoverIconItem>();

            List<String> clickListeners = new ArrayList<String>();

            List<ResDiscoverModelItemEntity> itemEntityList = floorEntity.getFloorContext()
                    .getCompContext();
            // A floor with no items still gets its title view, but no grid is added to it.
            if (itemEntityList != null && itemEntityList.size() > 0) {
                // Icons and URLs are appended in step, so grid position i matches URL i in
                // clickListeners.
                for (ResDiscoverModelItemEntity item : itemEntityList) {
                    DiscoverIconItem iconData = new DiscoverIconItem(DiscoverActivity.this);
                    iconData.name = item.getBlockName();
                    iconData.photoUrl = item.getPhotoUrl();
                    webIcons.add(iconData);
                    clickListeners.add(item.getDirectUrl());
                }

                // 补齐空位，使每行满4个
                if (webIcons.size() % 4 == 1) {
                    // Blank icons and empty URLs fill the last row to four cells. With 5 icons, 5
                    // % 4 is 1, so three blanks are added for 8 cells, and the URL list grows by
                    // the same three so the indexes stay aligned.
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    clickListeners.add("");
                    clickListeners.add("");
                    clickListeners.add("");
                } else if (webIcons.size() % 4 == 2) {
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    clickListeners.add("");
                    clickListeners.add("");
                } else if (webIcons.size() % 4 == 3) {
                    webIcons.add(new DiscoverIconItem(DiscoverActivity.this));
                    clickListeners.add("");
                }
                

                grapeView.setAdapter(gridAdapter);
                // The adapter was created with null items, so the list is supplied here and the
                // grid is notified.
                gridAdapter.setItems(webIcons);
                gridAdapter.notifyDataSetChanged();
                // The listener receives the padded URL list; blank cells carry an empty string.
                grapeView.setOnItemClickListener(new DiscoverItemClickListener(this, clickListeners));
                itemContainer.addView(grapeView);
            }
            // 放入主布局
            contentLayout.addView(layout);
        }

        // 添加占位View
        View divider = inflater.inflate(R.layout.activity_discover_divider_layout,
                null);
        // Appended after every non-empty render; the early return for an empty list skips it.
        contentLayout.addView(divider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
