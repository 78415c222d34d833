/*
 * Shows a paged list of transfer-in or transfer-out bills, chosen by the "selected_type" extra
 * ("1" titles the screen 转入, any other value 转出). If the user is logged in, page 1 loads at once;
 * otherwise login starts for a result, and success loads page 1 while any other result closes the
 * screen. loadBills sends a request for 10 items, records the page, and on page 1 clears the list
 * (unless isLoadingMore) and shows the empty view's loading state. A full-screen filter popup
 * opens from the title when typeItems has entries.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.http.entity.req.ReqNiuBillEntity;
import com.veltezo.finance.net.http.request.NiuBillRequest;
import com.veltezo.finance.pulltorefresh.PullToRefreshListView;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.BillEmptyView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 牛宝账单 转入/转出 明细
 */
public class VeltezoBillActivity extends BaseActivity implements OnClickListener {

    /**
     * 账单类型
     */
    String assetType = "1";

    /**
     * data,显示的 list
     */
    ArrayList<Map<String, String>>  typeItems = new ArrayList<>();
    /**
     * Holds the rows behind billAdapter. loadBills clears it for a fresh page 1, and its size
     * decides whether the footer is attached.
     */
    ArrayList<Map<String, String>> billItems = new ArrayList<>();
    int currentPage = 1;
    int pageIndex;


    PullToRefreshListView refreshLayout;
    /**
     * 列表控件
     */
    ListView billListView;
    /**
     * 列表适配器
     */
    BillListAdapter billAdapter;
    /**
     * 底部更多提示布局
     */
    View footerView;
    /**
     * 标题
     */
    TextView titleText;
    /**
     * 筛选弹窗
     */
    PopupWindow dropdownPopup;
    /**
     * 筛选列表
     */
    private ListView dropdownList;
    private Point screenSize;
    /**
     * 定位筛选列表
     */
    private View titleAnchor;
    /**
     * 空界面展示
     */
    private BillEmptyView emptyView;

    /**
     * The class name is passed to each NiuBillRequest as its tag.
     */
    private final String logTag = this.getClass().getName();
    /**
     * 标记筛选列表是否已经弹出
     */
    boolean dropdownShown = false;
    /**
     * 为 true 时加载第一页不清空列表
     */
    boolean isLoadingMore = false;


    /**
     * 请求加载新的条目
     */
    void loadBills(int currentPage) {
        // The request is sent before the list is cleared and currentPage updated, so both changes
        // happen while the response is still pending.
        ReqNiuBillEntity niuBillEntity = new ReqNiuBillEntity();
        niuBillEntity.setToken(IApplication.getInstance().getAccountManager().getUserInfo().getToken());
        niuBillEntity.setUid(IApplication.getInstance().getAccountManager().getUserInfo().getUid());
        niuBillEntity.setPageSize(10);
        niuBillEntity.setAssertType(assetType);
        niuBillEntity.setCurrentPage(currentPage);

        NiuBillRequest niuBillHttpRequest = new NiuBillRequest(new BillRequestCallback(this),logTag);
        niuBillHttpRequest.execute(niuBillEntity);

        this.currentPage = currentPage;
        if (currentPage == 1) {
            if (!isLoadingMore) {
                // 刷新时清空列表
                billItems.clear();
            }
            ((BillEmptyView) billListView.getEmptyView()).showLoading();
            // Invalidating after clearing makes the list redraw with no rows, so the empty view's
            // loading state shows.
            billAdapter.notifyDataSetInvalidated();
        }
        // 底部加载样式
        if (billItems.size() != 0 && billListView.getFooterViewsCount() == 0) {
            billListView.addFooterView(footerView, null, false);
        }
    }

    /**
     * 弹出转入/转出筛选列表
     */
    final void showTypeDropdown() {
        // The popup opens only when it isn't already showing and filter types exist.
        if (!dropdownShown && typeItems.size() != 0) {
            dropdownList.setAdapter(new FilterAdapter(this));
            dropdownPopup.setBackgroundDrawable(new ColorDrawable(0x99000000));
            dropdownPopup.setHeight(screenSize.y);
            dropdownPopup.setContentView(dropdownList);
            dropdownPopup.showAsDropDown(titleAnchor);
            dropdownPopup.setOnDismissListener(new FilterDismissListener(this));
            dropdownList.setOnItemClickListener(new FilterItemClickListener(this));
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill);
        titleText = (TextView) findViewById(R.id.tv_title);
        String assetType = getIntent().getStringExtra("selected_type");
        if (!TextUtils.isEmpty(assetType)) {
            this.assetType = assetType;
            titleText.setText(assetType.equals("1") ? "转入" : "转出");
        }
        refreshLayout = (PullToRefreshListView) findViewById(R.id.lv_bill);
        refreshLayout.setOnRefreshListener(new BillRefreshListener(this));
        billListView = refreshLayout.getRefreshableView();
        titleAnchor = findViewById(R.id.ll_title_container);
        footerView = getLayoutInflater().inflate(R.layout.view_tuniubao_tab_foot,null);
        billAdapter = new BillListAdapter(this);
        // The footer is added before setAdapter, which older platform versions require.
        billListView.addFooterView(footerView,null,false);
        emptyView = (BillEmptyView) findViewById(R.id.ev_bill_empty);
        emptyView.setRetryAction(new BillRetryAction(this));
        billListView.setEmptyView(emptyView);
        billListView.setAdapter(billAdapter);

        dropdownPopup = new PopupWindow(new View(this));
        dropdownPopup.setFocusable(true);


        // listview 相关
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        dropdownPopup.setWidth(screenSize.x);
        dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownList = new ListView(this);
        // 选中样式
        dropdownList.setSelector(R.drawable.tz_bg_black_press);
        dropdownList.setDivider(new ColorDrawable(0xFFCDCDCD));
        dropdownList.setDrawSelectorOnTop(true);
        dropdownList.setDividerHeight(1);
        // 标题点击
        titleText.setOnClickListener(new TitleClickListener(this));
        findViewById(R.id.iv_menu_selector).setOnClickListener(new SelectorClickListener(this));
        findViewById(R.id.iv_return).setOnClickListener(new BackClickListener2(this));
        // 列表滚动事件
        billListView.setOnScrollListener(new BillScrollListener(this));

        // Logged-in users load at once; otherwise the login result in onActivityResult decides
        // between loading and finishing.
        if (IApplication.getInstance().isLogin()) {
            // 已登录
            String uid = IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId();
            this.uid = uid;
            loadBills(1);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // MSG_LOGIN 为登录请求码
            startActivityForResult(intent, HandlerMsg.MSG_LOGIN);
        }
    }
    private String uid;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case HandlerMsg.MSG_LOGIN:
                // Only RESULT_OK reloads with the fresh user id; a cancelled login closes the
                // screen.
                if (resultCode == RESULT_OK) {
                    // 获取 uid
                    uid = IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId();
                    loadBills(1);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    protected void onDestroy() {
        // The refresh list is released before the base class tears down the activity.
        CommonUtils.release(refreshLayout);
        super.onDestroy();
    }
}
