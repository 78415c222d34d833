/*
 * Shows the outcome of an order payment and sends the user back to the payment area. initData
 * starts a promotion query, creates a status processor behind a blocking progress dialog, and
 * reads whether the order is a special one (orderType 2 in LocalConfig). Results arrive in
 * onOrderPromotionQuery, which adds ad images to promotionLayout, and in onOrderStatusQuery, which
 * records the amounts and shows the success or failure layout. The paySuccess and errorMsg values
 * it sets are read later by openPaymentResult and openPaymentPage, when the user taps the order
 * button, the pay-again button or the floating ad, or presses back.
 */
package com.veltezo.paysdk;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.TrackingEvent;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.OrderStatusQueryRes;
import com.veltezo.paysdk.net.http.entity.res.PromotionItemEntity;
import com.veltezo.paysdk.net.http.entity.res.PromotionQueryRes;
import com.veltezo.paysdk.net.http.request.OrderPromotionProcessor;
import com.veltezo.paysdk.net.http.request.OrderStatusQueryProcessor;
import com.veltezo.paysdk.view.FloatingAdListener;
import com.veltezo.paysdk.view.SdkFloatingAdView;

import java.math.BigDecimal;
import java.util.List;

public class OrderPayStatusActivity extends BaseActivity implements OrderPromotionProcessor.OrderPromotionCallback, OrderStatusQueryProcessor.OrderStatusQueryCallback,
    FloatingAdListener {

    private final String TAG = OrderPayStatusActivity.class.getSimpleName();

    private TextView headerTitleView;
    private ImageView hookImageView;
    private View warnView;
    private TextView goOrderButton;
    private TextView payAgainButton;

    private TextView totalPriceView;
    private TextView havePayedView;
    private TextView remainAmountView;

    private TextView payStateExplainView;
    private TextView promotionExplainView;

    private View payStateOkLayout;
    private LinearLayout promotionLayout;

    private SdkFloatingAdView floatingAdView;

    /**
     * Set only in onOrderStatusQuery. It stays false until a status with payStatus "1" arrives, so
     * leaving before then reports "paying".
     */
    private boolean paySuccess = false;

    /**
     * Amount strings copied from the status response; they are shown only after
     * CommonUtils.formatAmount, and only on the special-order success layout.
     */
    private String orderAmount;
    private String remainAmount;
    private String orderPayedAmount;

    /**
     * 订单最终支付金额
     */
    private String payAmount;

    /**
     * 优惠金额
     */
    private String discountAmount;

    /**
     * When non-empty, openPaymentPage forwards it as promotion_url. In this class it is assigned
     * only from bonusLinkUrl, on a floating-ad click.
     */
    String promotionUrl;
    private String bonusLinkUrl;

    /**
     * Decides which buttons appear and which navigation the order button and back key use:
     * openPaymentResult for special orders, openPaymentPage otherwise.
     */
    private boolean isSpecialOrder = false;

    /**
     * Cleared on success; on failure it holds the message from VolleyErrorHelper and is passed on
     * as the error_msg extra.
     */
    private String errorMsg;

    private OrderPromotionProcessor promotionProcessor;
    OrderStatusQueryProcessor statusProcessor;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_order_pay_state);
    }

    @Override
    protected void initContentView() {
        hookImageView = (ImageView) findViewById(R.id.sdk_iv_hook);
        // The hook starts on the failure drawable; only showPaySuccess swaps it to the success
        // drawable.
        hookImageView.setBackgroundResource(R.drawable.sdk_result_fail);
        warnView = findViewById(R.id.sdk_tv_warn);
        goOrderButton = (TextView) findViewById(R.id.sdk_bt_to_my_order);
        goOrderButton.setOnClickListener(this);

        payStateExplainView = (TextView) findViewById(R.id.sdk_tv_pay_state_explain);
        promotionExplainView = (TextView) findViewById(R.id.sdk_tv_pay_promotion_explain);

        payStateOkLayout = findViewById(R.id.sdk_ll_pay_state_ok);
        totalPriceView = (TextView) findViewById(R.id.sdk_tv_pay_state_total_price);
        havePayedView = (TextView) findViewById(R.id.sdk_tv_pay_state_have_payed);
        remainAmountView = (TextView) findViewById(R.id.sdk_tv_pay_state_remain_amount);
        payAgainButton = (TextView) findViewById(R.id.sdk_bt_pay_state_again);
        payAgainButton.setOnClickListener(this);
        promotionLayout = (LinearLayout) findViewById(R.id.sdk_ll_promotion);

        floatingAdView = (SdkFloatingAdView) findViewById(R.id.sdk_floating_ad_view);
        // Hidden until a successful status response decides visibility from showBonus. Closing is
        // disabled, so it goes away only through that response or onFloatingAdClose.
        floatingAdView.setVisibility(View.GONE);
        // Passes the header title view that initHeaderView assigns.
        floatingAdView.setMargin(headerTitleView, null);
        floatingAdView.setClosedEnable(false);
        floatingAdView.setOnImageClickListener(this);
    }

    @Override
    protected void initData() {
        // The promotion query runs on its own and does not wait for the payment status; its result
        // only adds views to promotionLayout.
        promotionProcessor = new OrderPromotionProcessor(this, TAG);
        promotionProcessor.getOrderPromotion();

        statusProcessor = new OrderStatusQueryProcessor(this, TAG);
        // The dialog cannot be cancelled. onOrderStatusQuery dismisses it whatever the outcome.
        showProgressDialog(R.string.sdk_pay_doing, false);
        // The timer receives this activity, with 10-second values for both of its durations.
        new StatusPollingTimer(this, 1000 * 10, 1000 * 10).start();
        isSpecialOrder = LocalConfig.getInt("orderType", -1) == 2;
    }

    @Override
    public void onOrderPromotionQuery(PromotionQueryRes result, Throwable error) {
        if (result != null) {
            showPromotionAds(result);
        }
    }

    @Override
    public void onOrderStatusQuery(OrderStatusQueryRes result, Throwable error) {

        dismissProgressDialog();

        // Success needs a non-null result and payStatus exactly "1". A null result, or any other
        // status such as "0", takes the failure branch.
        if (result != null && "1".equals(result.payStatus)) {
            paySuccess = true;
            errorMsg = "";
            orderAmount = result.orderAmount;
            remainAmount = result.remainAmount;
            orderPayedAmount = result.orderPayedAmount;
            payAmount = result.payAmount;
            discountAmount = result.discountAmount;
            bonusLinkUrl = result.bonusLinkUrl;
            floatingAdView.setVisibility(result.showBonus ? View.VISIBLE : View.GONE);
            floatingAdView.setImageView(result.bonusPicUrl);
            showPaySuccess();
        } else {
            paySuccess = false;
            // When a result arrived but its status was not "1", error may be null; the message
            // then depends on how VolleyErrorHelper treats null.
            errorMsg = VolleyErrorHelper.getMessage(error, this);
            showPayFail();
        }
    }

    /**
     * 展示更多广告
     */
    private void showPromotionAds(PromotionQueryRes result) {
        List<PromotionItemEntity> ads = result.ads;

        // A null or empty ad list adds no images, but the "more" button below can still be added.
        if (ads != null && ads.size() > 0) {
            for (PromotionItemEntity entity : ads) {
                String imageUrl = entity.imageUrl;
                final String contentUrl = entity.contentUrl;

                NetworkImageView image = new NetworkImageView(this);
                // Each ad is full width and 80dp high, converted to pixels. The 20 in setMargins
                // is raw pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this, 80.0F));
                params.setMargins(0, 20, 0, 0);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(imageUrl, HttpContext.getInstance().getImageLoader());
                image.setOnClickListener(new ContentAdClickListener(this, contentUrl));
                promotionLayout.addView(image);
            }
        }

        // The "more" button is appended after all the ad images, and only when the flag is set and
        // the URL is non-empty.
        if (result.hasMoreAds && !TextUtils.isEmpty(result.moreAdsUrl)) {
            final String moreAdsUrl = result.moreAdsUrl;

            Button button = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 0);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.color.sdk_white);
            button.setText(getResources().getString(R.string.sdk_pay_promotion_more));
            button.setTextSize(18);
            button.setTextColor(getResources().getColor(R.color.sdk_gray_7));
            button.setOnClickListener(new MoreAdClickListener(this, moreAdsUrl));
            promotionLayout.addView(button);
        }
    }

    /**
     * 跳转到支付结果页
     */
    private void openPaymentResult(boolean isGoOrder) {
        // The stored grade_result mirrors paySuccess, using the same two values as the pay_result
        // extra below.
        LocalConfig.putString("grade_result", paySuccess ? "grade_success" : "paying");

        Intent intent = new Intent();
        // CLEAR_TOP together with SINGLE_TOP reuses an existing PaymentActivity on the back stack
        // and delivers this intent to it, finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // true comes from the order button or the back key, and carries the result; false comes
        // from pay-again, and asks the payment page to refresh.
        if (isGoOrder) {
            if (paySuccess) {
                intent.putExtra("pay_result", "grade_success");
            } else {
                intent.putExtra("pay_result", "paying");
                intent.putExtra("error_msg", errorMsg);
            }
        } else {
            intent.putExtra("is_need_refresh", true);
        }
        intent.setClass(this, PaymentActivity.class);
        startActivity(intent);
    }

    /**
     * @param isSpecialOrder 是否特殊订单
     * @param hasPromotion 是否在支付成功文案中展示优惠
     */
    private void showPayStateText(boolean isSpecialOrder, boolean hasPromotion) {
        // A promotion takes precedence over the special-order text. With discountAmount "5" on a
        // special order, the black template with payAmount is used, not the red one.
        if (hasPromotion) {
            payStateExplainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            payStateExplainView.setText(Html.fromHtml(getString(R.string.sdk_pay_statue_ok_black, CommonUtils.formatAmount(
                payAmount))));
        } else if (isSpecialOrder) {
            payStateExplainView.setText(Html.fromHtml(getString(R.string.sdk_pay_statue_ok_red, CommonUtils.formatAmount(
                payAmount))));
        } else {
            payStateExplainView.setText(getResources().getString(R.string.sdk_pay_order_ok));
        }
    }

    /**
     * 展示支付成功
     */
    private void showPaySuccess() {

        // Special orders get the amount breakdown and a pay-again button; other orders get a
        // red-outlined order button and the promotion list.
        if (isSpecialOrder) {
            payStateOkLayout.setVisibility(View.VISIBLE);
            String yuanUnit = getString(R.string.sdk_chinese_yuan);
            totalPriceView.setText(String.format("%s%s", CommonUtils.formatAmount(orderAmount), yuanUnit));
            havePayedView.setText(String.format("%s%s", CommonUtils.formatAmount(orderPayedAmount), yuanUnit));
            remainAmountView.setText(Html
                .fromHtml(getString(R.string.sdk_chinese_yuan_format, CommonUtils.formatAmount(remainAmount))));
            payAgainButton.setVisibility(View.VISIBLE);
        } else {
            goOrderButton.setTextColor(getResources().getColor(R.color.sdk_red));
            goOrderButton.setBackgroundResource(R.drawable.sdk_bg_red_line_corner_1dp);
            promotionLayout.setVisibility(View.VISIBLE);
        }

        boolean hasPromotion = false;
        // Only a discount strictly greater than zero counts: "3.50" gives hasPromotion true, "0"
        // or "0.00" gives false. A non-numeric string makes new BigDecimal throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(discountAmount)
            && (new BigDecimal(discountAmount)).compareTo(BigDecimal.ZERO) == 1) {
            hasPromotion = true;
            promotionExplainView.setText(getString(R.string.sdk_pay_promotion_ok, CommonUtils.formatAmount(discountAmount)));
            promotionExplainView.setVisibility(View.VISIBLE);
        }

        showPayStateText(isSpecialOrder, hasPromotion);

        goOrderButton.setVisibility(View.VISIBLE);
        hookImageView.setBackgroundResource(R.drawable.sdk_result_success);
    }

    /**
     * 展示支付失败
     */
    private void showPayFail() {
        // Mirrors the split in showPaySuccess, but without amounts or a promotion message, and the
        // warning view is shown.
        if (isSpecialOrder) {
            payAgainButton.setVisibility(View.VISIBLE);
        } else {
            goOrderButton.setTextColor(getResources().getColor(R.color.sdk_red));
            goOrderButton.setBackgroundResource(R.drawable.sdk_bg_red_line_corner_1dp);
            promotionLayout.setVisibility(View.VISIBLE);
        }

        goOrderButton.setVisibility(View.VISIBLE);
        warnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();
        // Both buttons finish this screen after starting PaymentActivity. The order button's
        // target depends on isSpecialOrder.
        if (viewId == R.id.sdk_bt_to_my_order) {
            EventTracker.trackEvent(this, TrackingEvent.TrackAction.CLICK, getString(R.string.sdk_ta_event_back_order), "", "", "",
                getString(R.string.sdk_ta_event_back_order_show));
            if (isSpecialOrder) {
                openPaymentResult(true);
            } else {
                openPaymentPage();
            }
            finish();
        } else if (viewId == R.id.sdk_bt_pay_state_again) {
            EventTracker.trackEvent(this, TrackingEvent.TrackAction.CLICK, getString(R.string.sdk_ta_event_pay_again), "", "", "",
                getString(R.string.sdk_ta_event_pay_again_show));
            openPaymentResult(false);
            finish();
        }
    }

    /**
     * 跳转到付款专区
     */
    final void openPaymentPage() {
        Intent intent = new Intent();
        intent.setClass(this, PaymentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Writes "success" here, whereas openPaymentResult writes "grade_success" for the same
        // outcome.
        if (paySuccess) {
            intent.putExtra("pay_result", "success");
        } else {
            intent.putExtra("pay_result", "paying");
            intent.putExtra("error_msg", errorMsg);
        }

        if (!TextUtils.isEmpty(promotionUrl)) {
            intent.putExtra("promotion_url", promotionUrl);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the Volley requests tagged with TAG, which both processors were given, so their
        // responses are not delivered after destroy.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onFloatingAdClick() {
        // The ad's bonus link becomes promotionUrl, which openPaymentPage attaches as
        // promotion_url.
        promotionUrl = bonusLinkUrl;
        openPaymentPage();
        finish();
    }

    @Override
    public void onFloatingAdClose() {
        floatingAdView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same route as the order button, but skips the tracking event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSpecialOrder) {
                openPaymentResult(true);
            } else {
                openPaymentPage();
            }
            finish();
            // Returning false after finish means the default back handling of super is not run.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initHeaderView() {
        headerTitleView = (TextView) findViewById(R.id.sdk_tv_header_title);
        headerTitleView.setText(R.string.sdk_pay_result);

        View backText = findViewById(R.id.sdk_tv_back);
        // The back text is hidden, leaving the back key and the buttons as the only ways to leave.
        backText.setVisibility(View.GONE);
    }
}
