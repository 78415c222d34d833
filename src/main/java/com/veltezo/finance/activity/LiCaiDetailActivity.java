/*
 * Shows one finance product's detail screen: it requests the product by the intent's "id", fills
 * rate, amount, sale-progress and tab views, and sets the buy button from the returned status
 * code. The buy button's action depends on buyState: open the purchase page, refresh the data, or
 * do nothing. Buying first needs a login (request 2003) and then an assessment (request 2002)
 * until cePingPending is cleared by a 2002 result or a "ceping_success" extra in onNewIntent. The
 * detail and notice tabs share one WebView and reload the stored HTML for the chosen tab. A single
 * CountdownTimer drives the pre-sale countdown and calls back onTimeFinished to make the button
 * buyable.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqLiCaiMainEntity;
import com.veltezo.finance.net.http.entity.req.ReqOneTokenParamEntity;
import com.veltezo.finance.net.http.entity.res.ResLiCaiMainDetailEntity;
import com.veltezo.finance.net.http.entity.res.ResLiCaiMainEntity;
import com.veltezo.finance.net.http.request.CePingRequest;
import com.veltezo.finance.net.http.request.LiCaiMainRequest;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.CountdownTimer;
import com.veltezo.finance.utils.OnCountdownFinishedListener;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.LicaiDatesProgressView;

import java.util.HashMap;
import java.util.Map;

public class LiCaiDetailActivity extends BaseActivity implements View.OnClickListener, OnCountdownFinishedListener, OnRefreshListener<ScrollView>{
    
    private final String TAG = "LiCaiDetailActivity";

    private Button backButton, buyButton; // 返回
    private TextView yearRateText, timeLimitText, purchaseAmountText, limitAmountText, increasingAmountText, saleAmountText, restInvText, prdNameText, riskNameText; // 产品内容
    private TextView contractView; // 产品合同
    private WebView webView;
    private TextView progressText; // 进度条
    private ProgressBar progressBar;
    private LicaiDatesProgressView datesProgressView;
    private RelativeLayout  noticeTab, detailTab;
    private View detailIndicator, noticeIndicator;
    private LinearLayout saleInfoLayout;
    PullToRefreshScrollView2 refreshLayout;
    /**
     * Kept after binding so switchTab can reload the detail or notice HTML on every tab change.
     */
    private String prdDesc; // 详情页的网页内容
    private String riskDesc; // 投资须知页的网页内容
    private String productId;
    private String productName;
    private String contractUrl;
    /**
     * The product id is appended directly to this prefix when the user buys.
     */
    private String buyUrl;
    
    /**
     * Both are set once in initView from dimensions and screen width, and updateProgress maps
     * 0–100 percent onto this span.
     */
    private float progressRange = 0;
    private float progressOffset = 0;    
    
    /**
     * Only onClick reads it; it is written by bindData from the status code and set to 1 by
     * onTimeFinished.
     */
    private int buyState = 0;   //0：无意义， 1：购买  2：刷新
    // 答题是否挂起
    boolean cePingPending = true;
    /**
     * Read only in initView to decide whether to start the assessment request right away.
     */
    boolean loginPending = true;
    
    /**
     * 倒计时
     */
    private CountdownTimer countdownTimer;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(2130968617);
        progressText = (TextView)findViewById(R.id.tv_progress_text);
        yearRateText = (TextView)findViewById(R.id.tv_year_rate_text);
        timeLimitText = (TextView)findViewById(R.id.tv_time_limit_text);
        purchaseAmountText = (TextView)findViewById(R.id.tv_purchase_amount_text);
        limitAmountText = (TextView)findViewById(R.id.tv_limit_amount_text);
        increasingAmountText = (TextView)findViewById(R.id.tv_increasing_amount_text);
        saleAmountText = (TextView)findViewById(R.id.tv_sale_amount_text);
        restInvText = (TextView)findViewById(R.id.tv_rest_inv_text);
        prdNameText = (TextView)findViewById(R.id.tv_prd_name_tab);
        riskNameText = (TextView)findViewById(R.id.tv_risk_name_tab);
        contractView = (TextView) findViewById(R.id.tv_contract);
        webView = (WebView) findViewById(R.id.lc_wv);
        
        // 解决安全风险
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        // This branch covers API levels 11 to 16 only, the levels strictly between GINGERBREAD_MR1
        // and JELLY_BEAN_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        saleInfoLayout = (LinearLayout) findViewById(R.id.rl_sale_progress);
        detailTab = (RelativeLayout) findViewById(R.id.rl_details_tab);
        noticeTab = (RelativeLayout) findViewById(R.id.rl_notice_tab);
        detailIndicator = findViewById(R.id.view_tab_indicator1);
        noticeIndicator = findViewById(R.id.view_tab_indicator2);
        backButton = (Button) findViewById(R.id.btn_back);
        buyButton = (Button) findViewById(R.id.btn_buy);
        
        buyButton.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);
        contractView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        
        refreshLayout = (PullToRefreshScrollView2) findViewById(R.id.in_refresh_layout);
        datesProgressView = (LicaiDatesProgressView)findViewById(R.id.lc_dates_view);
        refreshLayout.setOnRefreshListener(this);
        // 获取进度条的范围
        float progressTextWidth = getResources().getDimension(R.dimen.licai_detail_progress_text_width);
        progressOffset = progressTextWidth-getResources().getDimension(R.dimen.licai_detail_progress_offset);
        progressRange = IApplication.getInstance().getScreenWidth() - progressTextWidth*2.0f;
        
        // If the extra is absent, productId stays null; that null goes into the request and onto
        // the end of buyUrl.
        productId = getIntent().getStringExtra("id");
        buyUrl = ActivityCacheStore.getValue(getPackageName(), "licai_buy_key");
        if (TextUtils.isEmpty(buyUrl)) {
            buyUrl = "http://m.travel.example/msite/selfFinancial/selfProductPay/";
        }
        // No HTML is loaded yet at this point, so this only sets the tab colours; the product
        // request below shows a progress dialog.
        switchTab(true);
        loadMainInfo(true);
        // A user who is already logged in starts the assessment request with the cached token; an
        // empty token makes startCePing return without a request.
        if (loginPending && IApplication.getInstance().isLogin()) {
            startCePing(ActivityCacheStore.getString(getPackageName(),
                    "token", ""));
        }
    }

    /**
     * 更新进度条
     * @param progress
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)progressText.getLayoutParams();
        // With offset 40 and range 600, progress 50 gives 40+300 = 340; it is then kept between
        // progressOffset and the right bound below.
        float left = progressOffset+progressRange*progress/100f;
        if (left<progressOffset) {
            left = progressOffset;
        }
        // The right bound stops the label from passing the screen width minus the right-margin
        // dimension.
        float right = IApplication.getInstance().getScreenWidth() - getResources().getDimension(R.dimen.licai_detail_progress_right_margin);
        left = (left>right ? right : left);
        layoutParam.leftMargin = (int)left;
        progressText.setText(progress+"%");
        progressText.setLayoutParams(layoutParam);
    }
    
    /**
     * 处理倒计时
     * @param remain
     */
    private void showCountdown(long remain, Button btn) {
        LogUtils.d("getTimeStr", "handleProgressTime secondes ="+remain);
        // Zero or negative time left shows the buy label at once and starts no timer.
        if (remain <= 0) {
            btn.setText("立即抢购");
            buyButton.setTextColor(getResources().getColor(R.color.licai_detail_red));
        }
        else {
            // remain is split as seconds: 90061 gives 1 day (86400), then 3661 gives 1 hour, 1
            // minute and 1 second.
            long day = remain / (3600L * 24);
            long hour = remain % (3600L * 24) / 3600L;
            long min = remain % (3600L * 24) % 3600L / 60;
            long second = remain % (3600L * 24) % 3600L % 60;
            btn.setText(CommonUtils.formatTimeUnit(day) + "天" + CommonUtils.formatTimeUnit(hour) + "时"
                    + CommonUtils.formatTimeUnit(min) + "分" + CommonUtils.formatTimeUnit(second) + "秒 开售");
            
            // Cancelling first keeps a second refresh from leaving two timers writing to the same
            // button.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            
            countdownTimer = new CountdownTimer(remain, 1L, btn, this, CountdownTimer.STYLE_SALE_START);
            countdownTimer.start();
        }
    }
    
    /**
     * Fills every view from the product response. Null detail, time array, sell percentage or
     * status code each skip only their own part, so the old values stay on screen. It ends on the
     * detail tab.
     */
    void bindData(ResLiCaiMainEntity entity) {
        productName = entity.getProductName();
        yearRateText.setText(entity.getPredictYearRate());
        timeLimitText.setText(""+entity.getTimeLimit());
        purchaseAmountText.setText(entity.getPurchaseAmount());
        limitAmountText.setText(entity.getLimitAmount());
        increasingAmountText.setText(entity.getIncreasingAmount());
        if (entity.getDetail() != null) {
            ResLiCaiMainDetailEntity detailEntity = entity.getDetail();
            prdNameText.setText(detailEntity.getPrdName());
            riskNameText.setText(detailEntity.getRiskName());
            if (detailEntity.getFileName() != null) {
                contractView.setText(detailEntity.getFileName());
            }
            prdDesc = detailEntity.getPrdDesc();
            riskDesc = detailEntity.getRiskDesc();
            if (prdDesc != null) {
                // A null base URL loads the HTML as data; switchTab(true) at the end loads it
                // again if it is non-empty.
                webView.loadDataWithBaseURL(null, prdDesc, "text/html", "utf-8", null);
            }
            contractUrl = detailEntity.getFileUrl();
        }
        else {
            LogUtils.d(TAG, "detail is null!!");
        }
        if (entity.getTimeArray() != null) {
            datesProgressView.setDates(entity.getTimeArray());
            datesProgressView.setProgress(entity.getStep());
        }
        
        // Sale amount and remaining investment are shown only for product type 1 and hidden for
        // every other type.
        if (entity.getProductType() == 1) {
            saleInfoLayout.setVisibility(View.VISIBLE);
            saleAmountText.setText(""+entity.getSaleAmount());
            restInvText.setText(""+entity.getRestInv());
        }
        else {
            saleInfoLayout.setVisibility(View.GONE);
        }
        
        if (entity.getSellPer()!=null) {
            // A sell percentage of "0.456" gives 45.6, which the int cast truncates to 45; a
            // non-numeric string makes parseDouble throw.
            double prg = Double.parseDouble(entity.getSellPer())*100;
            updateProgress((int)prg);
        }
        
        // 按钮
        if (entity.getStatusDescCode() != null) {
            // Codes are trimmed and compared ignoring case: "DFS" means a countdown, "QG" buyable,
            // "JH" refresh, and any other code gives the disabled state 4.
            int status = 0;
            long time = 0;
            if ("DFS".equalsIgnoreCase(entity.getStatusDescCode().trim())) {
                status = 1;
                if (entity.getCountSecond() != null) {
                    // A non-numeric count throws here. If the count is null, time stays 0, so
                    // showCountdown shows the buy label and buyState becomes 1.
                    time = Long.parseLong(entity.getCountSecond().trim());
                }
                else {
                    LogUtils.e(TAG, "time is null!!");
                }
            }
            else if ("QG".equalsIgnoreCase(entity.getStatusDescCode().trim())) {
                status = 2;
            }
            else if ("JH".equalsIgnoreCase(entity.getStatusDescCode().trim())) {
                status = 3;
            }
            else {
                status = 4;
            }
            
            String desc = entity.getStatusDesc() == null ? "" : entity.getStatusDesc();
            
            // The button is re-enabled on each bind because an earlier response may have disabled
            // it in state 4.
            buyButton.setEnabled(true);
            if (status == 1) { // 倒计时开售
                buyButton.setBackgroundResource(2130837774);
                showCountdown(time, buyButton);
                // While counting down, buyState 0 makes taps do nothing until onTimeFinished sets
                // it to 1.
                buyState = time > 0 ? 0 : 1;
            }
            else if (status == 2) { // 可以购买
                buyButton.setBackgroundResource(2130837776);
                buyButton.setText(desc);
                buyState = 1;
            }
            else if (status == 3) { // 点击刷新
                buyButton.setBackgroundResource(2130837776);
                buyButton.setText(desc);
                buyState = 2;
            }
            else { // 其他状态
                buyButton.setBackgroundColor(getResources().getColor(R.color.licai_detail_buy_disabled));
                buyButton.setText(desc);
                buyButton.setEnabled(false);
                buyState = 0;
            }
        }
        else {
            LogUtils.e(TAG, "buttomType is null!!");
        }
        switchTab(true);
    }
    
    /**
     * 开始答题
     */
    private void startCePing(String token) {
        // Returns before any dialog or request when the token is empty.
        LogUtils.d(TAG, "cePingStart");
        if (TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "cePingStart token is null");
            return;
        }
        ReqOneTokenParamEntity tokenParm = new ReqOneTokenParamEntity();
        tokenParm.setToken(token);
        showProgressDialog();
        // The request's callback gets this activity.
        CePingRequest cePingRequest = new CePingRequest(new CePingCallback(LiCaiDetailActivity.this));
        cePingRequest.execute(tokenParm);
    }
    
    /**
     * 获取理财主信息
     * @param bShowProgressDialog
     */
    private void loadMainInfo(boolean bShowProgressDialog) {
        LogUtils.d(TAG, "getLiCaiMainInfo");
        ReqLiCaiMainEntity entity = new ReqLiCaiMainEntity();
        entity.setProductId(productId);
        if (bShowProgressDialog) {
            showProgressDialog();
        }
        // TAG goes to the request alongside the callback that gets this activity.
        LiCaiMainRequest licaiRequest = new LiCaiMainRequest(new LiCaiMainCallback(LiCaiDetailActivity.this), TAG);
        licaiRequest.execute(entity);
    }
    

    
    /**
     * true selects the detail tab and false the notice tab; the HTML is reloaded only when the
     * stored text for that tab is non-empty.
     */
    private void switchTab(boolean selected) {
        // 根据选中情况设置UI
        int gray = getResources().getColor(R.color.licai_detail_gray);
        int red = getResources().getColor(R.color.licai_detail_red);
        if (selected) {
            prdNameText.setTextColor(red);
            riskNameText.setTextColor(gray);
            detailIndicator.setBackgroundResource(R.color.licai_detail_red);
            noticeIndicator.setBackgroundResource(R.color.licai_detail_gray);
            if (!TextUtils.isEmpty(prdDesc)) {
                webView.loadDataWithBaseURL(null, prdDesc, "text/html", "utf-8", null);
            }
        }
        else {
            prdNameText.setTextColor(gray);
            riskNameText.setTextColor(red);
            detailIndicator.setBackgroundResource(R.color.licai_detail_gray);
            noticeIndicator.setBackgroundResource(R.color.licai_detail_red);
            if (!TextUtils.isEmpty(riskDesc)) {
                webView.loadDataWithBaseURL(null, riskDesc, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onPullRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull refresh reloads without the progress dialog, since the pull view already shows
        // progress.
        loadMainInfo(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "AccountFragmentTemp onActivityResult");
        // A result code of 0 returns before the super call.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // Coming back from login with a logged-in session starts the assessment request with
            // the cached token.
            case 2003:
                if (IApplication.getInstance().isLogin()) {
                    startCePing(ActivityCacheStore.getString(getPackageName(),
                            "token", ""));
                }
                break;

            // Only RESULT_OK from the assessment screen clears both flags, so later buys go
            // straight to the purchase page.
            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    cePingPending = false;
                    loginPending = false;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            
            case R.id.btn_buy:
                StatisticsManager.getInstance().trackEvent(LiCaiDetailActivity.this, "c_tnjr_app_dqlc_product_buy", null);
                // Buy path: not logged in opens login (2003); logged in with the assessment
                // pending opens the assessment (2002); otherwise it records the order event and
                // opens buyUrl plus productId.
                if (buyState == 1) { // 购买
                    if (!IApplication.getInstance().isLogin()) {
                        startActivityForResult(new Intent(LiCaiDetailActivity.this,
                                LoginActivity.class),
                                2003);
                    }
                    else {
                        if (cePingPending) {
                            startActivityForResult(
                                    new Intent(LiCaiDetailActivity.this, CePingStartActivity.class),
                                    2002);
                        }
                        else {
                            Map<String,String> params = new HashMap<String, String>();
                            params.put("name", productName);
                            params.put("source", "理财详情页");
                            StatisticsManager.getInstance().trackEvent(LiCaiDetailActivity.this, "pv_tnjr_app_dqlc_product_fillorder", params);
                            
                            CommonUtils.openUrl(LiCaiDetailActivity.this, buyUrl+productId);
                        }
                    }
                }
                else if (buyState == 2) { // 刷新
                    loadMainInfo(true);
                }
                break;
            
            case R.id.rl_details_tab:
                switchTab(true);
                break;
            
            case R.id.rl_notice_tab:
                StatisticsManager.getInstance().trackEvent(LiCaiDetailActivity.this, "c_tnjr_app_dqlc_product_notice", null);
                switchTab(false);
                break;
            
            case R.id.tv_contract:
                StatisticsManager.getInstance().trackEvent(LiCaiDetailActivity.this, "c_tnjr_app_dqlc_product_contract", null);
                // An empty or missing contract URL makes the contract link do nothing.
                if (!TextUtils.isEmpty(contractUrl)) {
                    CommonUtils.openWebPage(this, contractUrl, "产品合同", true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh view is released and the timer cancelled before the super call.
        CommonUtils.releaseRefreshView(refreshLayout);
        
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onTimeFinished(View view) {
        // The timer reports the view it was counting on, which showCountdown set to buyButton.
        if (view instanceof Button) {
            ((Button) view).setText("立即抢购");
        }
        buyButton.setTextColor(getResources().getColor(R.color.licai_detail_red));
        
        // From here a tap on the buy button follows the buy path.
        buyState = 1;
    }
    
    /**
     * 测评成功后不再要求测评
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            boolean needLogin = bundle.getBoolean("ceping_success", false);
            if (needLogin) {
                cePingPending = false;
                loginPending = false;
            }
        }
    }

}
