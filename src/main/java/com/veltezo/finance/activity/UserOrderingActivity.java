/*
 * Shows server-defined floors, each a titled grid of four columns, and lets the user pick at most
 * 7 business ids to return to the caller. initData loads the saved ids from CommonUtils and
 * renders any layout cached under cacheKey. It then requests layout 15 from the server through
 * LayoutRequest and FirstPageCallback. renderFloors rebuilds every view and pre-checks items whose
 * biz type is already in checkedIds. toggleItem keeps checkedIds and the bottom bar in step, and
 * the confirm button returns the list as "checked_ids" with RESULT_OK.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.veltezo.finance.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserOrderingActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener<ScrollView> {
    
    private final String tag = "UserOrderingActivity";
    
    final String cacheKey;
    
    com.google.gson.Gson gson;
    
    private LinearLayout layoutContainer;
    
    private LayoutInflater inflater;
    
    private TextView confirmButton;
    
    private RelativeLayout bottomBar;
    
    private TextView bottomText;
    
    /**
     * Shared by renderFloors, for pre-checking, by toggleItem and by the confirm handler. It is
     * loaded once in initData, so it must not be used before initData runs.
     */
    private ArrayList<String> checkedIds;
    
    PullToRefreshScrollView2 scrollView;
    
    private List<FloorGridAdapter> adapters;
    
    /**
     * Set from the cached page content. It stays null when nothing is cached.
     */
    String layoutVersion;
    
    public UserOrderingActivity() {
        // Adds the application's key suffix to the tag, so each suffix reads and writes its own
        // cached layout.
        cacheKey = tag + IApplication.getInstance().getKeySuffix();
        gson = new com.google.gson.Gson();
        adapters = new ArrayList<FloorGridAdapter>();
    }
    
    void renderFloors(List<ResDiscoverContentItemEntity> layoutDatas) {
        // The container is emptied even when the new list is null or empty, so such input leaves
        // the page blank.
        layoutContainer.removeAllViews();
        
        if (layoutDatas != null && layoutDatas.size() != 0) {
            // Old adapters are dropped only when new floors arrive. The list then holds one
            // adapter per floor that has items.
            adapters.clear();
            for (ResDiscoverContentItemEntity modelData : layoutDatas) {
                View modelView = inflater.inflate(R.layout.sdk_layout_discover_item, null);
                
                TextView floorTitle = (TextView) modelView.findViewById(R.id.tv_title_floor);
                
                floorTitle.setText(modelData.getFloorTitle());
                
                GrapeGridview gridview = new GrapeGridview(this);
                gridview.setNumColumns(4);
                
                LinearLayout contain = (LinearLayout) modelView.findViewById(R.id.layout_content);
                
                List<FloorItemModel> dataList = new ArrayList<FloorItemModel>();
                
                // getFloorContext() must be non-null for every floor, since it is dereferenced
                // without a check.
                List<ResDiscoverModelItemEntity> items = modelData.getFloorContext().getCompContext();
                // A floor with no items still adds its title view, but no grid is attached to it.
                if (items != null && items.size() > 0) {
                    for (ResDiscoverModelItemEntity item : items) {
                        FloorItemModel floorItemModel = new FloorItemModel(this);
                        floorItemModel.blockName = item.getBlockName();
                        floorItemModel.photoUrl = item.getPhotoUrl();
                        floorItemModel.bizId = item.getBizType();
                        System.out.println("xxxxxxxxxxx item.bizId =" + floorItemModel.bizId);
                        // An item starts checked only when its biz type is already among the saved
                        // ids, so selections survive a rebuild.
                        if (item.getBizType() != null && checkedIds != null) {
                            if (checkedIds.contains(floorItemModel.bizId)) {
                                floorItemModel.checked = true;
                            }
                        }
                        dataList.add(floorItemModel);
                    }
                    
                    // 用空白项补齐每行4个
                    if (dataList.size() % 4 == 1) {
                        // Pads with empty placeholder items so the count becomes a multiple of 4.
                        // For example, 5 items (5 % 4 = 1) get 3 blanks and total 8, while 6 items
                        // get 2. A count already divisible by 4 gets none.
                        dataList.add(new FloorItemModel(this, true));
                        dataList.add(new FloorItemModel(this, true));
                        dataList.add(new FloorItemModel(this, true));
                    } else if (dataList.size() % 4 == 2) {
                        dataList.add(new FloorItemModel(this, true));
                        dataList.add(new FloorItemModel(this, true));
                    } else if (dataList.size() % 4 == 3) {
                        dataList.add(new FloorItemModel(this, true));
                    }
                    
                    FloorGridAdapter floorAdapter = new FloorGridAdapter(this, dataList);
                    
                    adapters.add(floorAdapter);
                    
                    gridview.setAdapter(floorAdapter);
                    
                    floorAdapter.notifyDataSetChanged();
                    
                    // The listener gets this floor's list and adapter, so a tap toggles the
                    // matching model and refreshes only this grid.
                    gridview.setOnItemClickListener(new GridItemClickListener(this, dataList, floorAdapter));
                    
                    contain.addView(gridview);
                }
                
                layoutContainer.addView(modelView);
            }
            
            // The footer view is appended after all floors, and only when at least one floor was
            // rendered.
            View more = inflater.inflate(R.layout.sdk_layout_drop_more, null);
            
            layoutContainer.addView(more);
        }
    }
    
    private void updateBottomBar(boolean isLeft) {
        if (!isLeft) {
            bottomText.setText(getString(R.string.veltezo_discover_selects_tips));
            bottomBar.setBackgroundColor(getResources().getColor(R.color.tn_discover_selector_unable_color));
        } else {
            bottomText.setText(getString(R.string.veltezo_discover_selector_over));
            bottomBar.setBackgroundColor(getResources().getColor(R.color.tn_discover_selector_bottom_color));
        }
    }
    
    /**
     * Returns true only when the selection actually changed. Placeholders and items without a biz
     * id return false at once and leave the bottom bar untouched. Unchecking always succeeds.
     * Checking fails when 7 ids are already held, and the bar then shows the limit message. With 7
     * selected, tapping an eighth returns false. The next successful toggle restores the normal
     * tip.
     */
    boolean toggleItem(FloorItemModel item) {
        boolean ret = true;
        boolean isOver = false;
        
        if (item.empty) {
            return false;
        }
        
        if (TextUtils.isEmpty(item.getBizId())) {
            return false;
        }
        
        if (item.isChecked()) {
            item.setChecked(false);
            checkedIds.remove(item.getBizId());
        } else {
            
            // Caps the selection at 7 ids.
            if (checkedIds.size() >= 7) {
                isOver = true;
                ret = false;
            } else {
                if (!checkedIds.contains(item.getBizId())) {
                    item.setChecked(true);
                    checkedIds.add(item.getBizId());
                } else {
                    // Another item with the same biz id is already selected, so this one stays
                    // unchecked.
                    ret = false;
                }
            }
        }
        
        updateBottomBar(isOver);
        
        return ret;
    }
    
    /**
     * 请求发现首页楼层
     */
    final void requestFirstPage() {
        ReqFirstPageContentEntity requestEntity = new ReqFirstPageContentEntity();
        requestEntity.setLayoutId(15 + "");
        // 15 发现页
        new LayoutRequest(new FirstPageCallback(this)).send(requestEntity);
    }
    
    /**
     * 展示本地缓存的第一页模版内容
     * */
    private void loadLocalLayout() {
        // Gson parse errors, or a null result, raise exceptions here. initData catches them and
        // deletes the cached entry.
        String jsonString = ActivityCacheStore.getString(getPackageName(), cacheKey);
        if (!TextUtils.isEmpty(jsonString)) {
            ResDiscoverContentEntity pageContent = gson.fromJson(jsonString, ResDiscoverContentEntity.class);
            layoutVersion = pageContent.getLayoutVersion();
            List<ResDiscoverContentItemEntity> pageLayoutData = pageContent.getLayoutList();
            if (pageLayoutData != null && pageLayoutData.size() > 0) {
                renderFloors(pageLayoutData);
            }
        } else {
            // With no cached layout, the page starts empty until a server response arrives.
            requestFirstPage();
        }
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.sdk_activity_user_ordering);
        
        ((TextView) findViewById(R.id.img_home)).setOnClickListener(this);
        checkedIds = CommonUtils.getCheckedIds(this);
        
        scrollView = (PullToRefreshScrollView2) findViewById(R.id.sv_floor_layout);
        
        scrollView.setOnRefreshListener(this);
        
        confirmButton = (TextView) findViewById(R.id.tv_ordering_confirm);
        bottomText = (TextView) findViewById(R.id.tv_layout_tips);
        
        confirmButton.setOnClickListener(this);
        
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container_g);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_tip_layout);
        inflater = LayoutInflater.from(this);
        
        // Any failure while parsing or rendering the cache removes the entry, so a corrupt layout
        // is not tried again on the next launch.
        try {
            loadLocalLayout();
        } catch (Exception e) {
            LogUtils.e(tag, "local layout write error!");
            ActivityCacheStore.remove(getPackageName(), cacheKey);
        }
        // Runs whether or not cached data was shown, so the server's layout replaces the cached
        // one through FirstPageCallback.
        requestFirstPage();
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The refresh work is posted to the view's queue with a 10 ms delay rather than run inside
        // the pull callback.
        scrollView.postDelayed(new RefreshTask(this), 10);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_home:
                onBackPressed();
                break;
            case R.id.tv_ordering_confirm:
                Intent intent = new Intent();
                // Returns the same list that toggleItem edited, including ids that were pre-loaded
                // but not shown on this page.
                intent.putStringArrayListExtra("checked_ids", checkedIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        if (adapters != null) {
            for (FloorGridAdapter ada : adapters) {
            }
            adapters = null;
        }
        super.onDestroy();
    }
    
}
