/*
 * Runs an order checkout screen. It reads a PayReq from saved state or the launching intent,
 * copies session and order values into LocalConfig, and queries the payment types for the order.
 * The response decides whether the ShouFu credit option appears, whether graded (split) payment is
 * offered, and which cashier layout of pay-type views is inflated. Ticking ShouFu, picking a term
 * or entering a graded amount changes the shown price, and updatePayInfo writes the chosen price,
 * order type and flags to LocalConfig. The caller gets its outcome through setFinalResult, which
 * sets RESULT_OK with a RESULT string and finishes the activity.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.TrackAction;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.model.PayReq;
import com.veltezo.paysdk.model.SdkMode;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.req.OrderPayTypeQuery;
import com.veltezo.paysdk.net.http.entity.res.OrderInstalmentRes;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;
import com.veltezo.paysdk.net.http.entity.res.ShouFuTerm;
import com.veltezo.paysdk.net.http.request.OrderPayTypeListProcessor;
import com.veltezo.paysdk.net.http.request.OrderPayTypeListProcessor.OrderPayTypesLoadCallback;
import com.veltezo.paysdk.thirdparty.pay.PayCallback;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.view.DownPaymentDialog;
import com.veltezo.paysdk.view.HomePageViewHelper.AddBankViewHelper;
import com.veltezo.paysdk.view.HomePageViewHelper.LargePayDesViewHelper;
import com.veltezo.paysdk.view.HomePageViewHelper.PayTypesViewHelper;
import com.veltezo.paysdk.view.HomePageViewHelper.PromotionBanksViewHelper;
import com.veltezo.paysdk.view.HomePageViewHelper.SmallPayDesViewHelper;
import com.veltezo.paysdk.view.KeyboardDialog;

import java.math.BigDecimal;
import java.util.List;

public class PaymentActivity extends BaseActivity implements OrderPayTypesLoadCallback, CompoundButton.OnCheckedChangeListener, PayCallback {
    /**
     * 请求码 打开首付开通或修改协议界面
     */
    private static final int REQUEST_CODE_OPEN_ACCOUNT_OR_CHANGE_AGREEMENT = 101;

    /**
     * 请求参数 支付请求对象
     */
    public static final String PAY_REQ = "payReq";

    /**
     * 回传结果
     */
    public static final String RESULT = "pay_result";
    /**
     * Extra holding the error text; setFinalResult always puts it, even when it is null.
     */
    public static final String ERROR_MSG = "error_msg";
    /**
     * Extra holding a callback URL; setFinalResult adds it only when it is non-empty.
     */
    public static final String R_CALLBACK_URL = "promotion_url";
    /**
     * Pay result values; onActivityResult compares the R_SUCCESS, R_FAIL and R_CANCEL values
     * ignoring case.
     */
    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";
    public static final String R_PAYING = "paying";
    public static final String R_GRADE_SUCCESS = "grade_success";

    private int mProductType;
    private String mUserId;
    private String mBizOrderId;
    private String mSessionId;
    private String mFingerPrint;
    private String mTotalAmount;
    /**
     * ShouFu amount for the current term, set from the response or from a term picked in the
     * dialog; null until ShouFu data arrives, and a zero value means no extra step is needed
     * before verification.
     */
    BigDecimal mNeedPayAmount;
    private String mDesc;
    private PayReq mPayReq;

    private String mGradeDiscountLimit;
    /**
     * Amount chosen for a graded payment; updatePayInfo stops while the graded view is showing and
     * this is still null.
     */
    BigDecimal mGradedOrderPrice;
    /**
     * Amount still owed on the order, taken from the response; it is the default pay price and the
     * upper limit for a graded amount.
     */
    private BigDecimal mOrderRestPrice;
    /**
     * Smallest amount allowed for one graded payment; while it is null, useGrade does nothing and
     * isPayStateOk fails whenever the graded view is showing.
     */
    private BigDecimal mGradeMinSinglePrice;
    private LinearLayout mRootView;
    private LinearLayout mViewContent;

    /**
     * Set when the user opens the term dialog from the term row, so that ticking the box does not
     * open the dialog a second time; dismissShouFuTermDialog clears it.
     */
    boolean mIsDefaultTermClicked = false;
    /**
     * Set only by handlerOrderFirstPayment once the response offers usable ShouFu data; the grade
     * toggling uses it to decide whether the ShouFu section may be shown again.
     */
    private boolean mIsOrderSupportShouFu = false;

    private LinearLayout mLlShouFuView;
    private NetworkImageView mImgShouFuIcon;
    private TextView mTvShouFuName;
    private ImageView mImgShouFuDiscount;
    private TextView mTvAvailableCredit;
    CheckBox mCheckBox;
    private Button mFirstPayButton;
    private LinearLayout mLlShouFuDefaultTermInfo;
    private TextView mTvDefaultTerm;
    private TextView mTvDefaultTermInfo;
    private TextView mTvShouFuChangeAgreement;
    private TextView mTvShouFuDiscountLimit;
    private String mHavePaid;
    private String mAvailableCredit;
    private List<ShouFuTerm> mShouFuTerms;
    private int mDefaultTermId;
    private String mShouFuDiscountLimit;
    private String mShouFuBizType;
    private String mShouFuUrl;
    private Integer mShouFuPayMethod;
    private Integer mShouFuPayChannel;

    private View mLlGradePay;
    EditText mEdtGradePrice;
    private TextView mTvGradeDiscountLimit;

    private LayoutInflater mLayoutInflater;
    private OrderPayTypeListProcessor mOrderPayTypeListProcessor;
    private TextView mTvGrade;
    private boolean mIsSupportGrade = false;
    private EditText mOrderPricePayInput;
    /**
     * True when the response asks the user to open ShouFu first (status 2 or 3); it picks the web
     * page title and turns on the click tracking for the open button.
     */
    private boolean mIsNeedOpen;
    /**
     * True while the graded amount entry is on screen; it switches the checks in isPayStateOk and
     * updatePayInfo over to the graded amount.
     */
    private boolean mIsGradeViewShowing;
    private KeyboardDialog mKeyboardDialog;

    private Context mContext;

    private DownPaymentDialog mDownPaymentDialog;

    private static final String TAG = "sdk--" + PaymentActivity.class.getSimpleName();
    private static final String SDK_STRING_EMPTY = "";
    private static final String SDK_DEFAULT_DESC = "-";
    private static final String SDK_STRING_BLANK = " ";

    /**
     * Runs with the saved state bundle, which takes priority over the launching intent when the
     * activity is recreated.
     */
    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);

        //关联数据
        Intent intent = getIntent();

        // 恢复数据 / 获取初始数据
        if (bundle != null) {
            mPayReq = (PayReq) bundle.getSerializable(PAY_REQ);
        } else {
            mPayReq = (PayReq) intent.getSerializableExtra(PAY_REQ);
        }

        // 注意！某些情况下也会为null，需另行判断
        if (mPayReq != null) {
            mProductType = mPayReq.bizId;
            mUserId = mPayReq.userId;
            mBizOrderId = mPayReq.bizOrderId;
            mTotalAmount = mPayReq.totalAmount;
            mDesc = mPayReq.desc;
            mSessionId = mPayReq.sessionId;
            mFingerPrint = mPayReq.fingerPrint;
        }

        // LocalConfig is reset for each launch: plain order type 1, no ShouFu flag and an empty
        // grade result, so values from an earlier checkout do not carry over.
        LocalConfig.putString("sessionId", mSessionId);
        SdkMode.setFingerPrint(mFingerPrint);
        LocalConfig.putString("userId", mUserId);

        LocalConfig.putInt("orderType", 1);
        LocalConfig.putInt("downPaymentFlag", AppConfig.NOT_INIT_DOWN_PAYMENT_FLAG);
        LocalConfig.putInt("prod_type", mProductType);
        LocalConfig.putString("biz_Order_Id", mBizOrderId);
        LocalConfig.putString("grade_result", "");

        // An intent that already carries a pay result ends the screen at once with that result.
        processorPayResultData(intent);
    }

    /**
     * 处理支付结果回传数据
     *
     * @param intent Intent
     */
    private void processorPayResultData(Intent intent) {
        // 支付结果
        String result = intent.getStringExtra(RESULT);
        // Only a non-empty RESULT counts; any other intent is treated as a normal launch.
        if (!TextUtils.isEmpty(result)) {
            String callbackUrl = intent.getStringExtra(R_CALLBACK_URL);
            String errorMsg = intent.getStringExtra(ERROR_MSG);
            setFinalResult(result, errorMsg, callbackUrl);
        }
    }

    @Override
    protected void initContentView() {
        // Finds every view the page uses and wires the click, check and touch listeners;
        // setContentLayout must have run first, or the lookups return null.
        mContext = this;
        mRootView = (LinearLayout) findViewById(R.id.sdk_ll_root);
        mOrderPricePayInput = (EditText) findViewById(R.id.sdk_tv_order_pay_price);
        mTvGradeDiscountLimit = (TextView) findViewById(R.id.sdk_tv_grade_discount_limit);
        mLayoutInflater = LayoutInflater.from(this);
        mViewContent = (LinearLayout) findViewById(R.id.sdk_ll_pay_show);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);

        mLlShouFuView = (LinearLayout) findViewById(R.id.sdk_ll_first_pay);
        mImgShouFuIcon = (NetworkImageView) findViewById(R.id.sdk_iv_first_pay_info_desc);
        mTvShouFuName = (TextView) findViewById(R.id.sdk_tv_pay_type_name);
        mImgShouFuDiscount = (ImageView) findViewById(R.id.sdk_img_shou_fu_discount);
        mTvAvailableCredit = (TextView) findViewById(R.id.sdk_tv_shou_fu_available_credit);
        mCheckBox = (CheckBox) findViewById(R.id.sdk_cb_check_box);
        mCheckBox.setOnCheckedChangeListener(this);
        mFirstPayButton = (Button) findViewById(R.id.sdk_bt_open_first_pay);
        mFirstPayButton.setOnClickListener(this);
        mLlShouFuDefaultTermInfo = (LinearLayout) findViewById(R.id.sdk_ll_shou_fu_default_term_info);
        mLlShouFuDefaultTermInfo.setOnClickListener(this);
        mTvDefaultTerm = (TextView) findViewById(R.id.sdk_tv_shou_fu_default_term);
        mTvDefaultTermInfo = (TextView) findViewById(R.id.sdk_tv_shou_fu_default_term_info);
        mTvShouFuChangeAgreement = (TextView) findViewById(R.id.sdk_tv_shou_fu_change_agreement);
        mTvShouFuDiscountLimit = (TextView) findViewById(R.id.sdk_tv_first_pay_discount_limit);

        mLlGradePay = findViewById(R.id.sdk_ll_grade_pay);
        mEdtGradePrice = (EditText) findViewById(R.id.sdk_edt_grade_price);
        mEdtGradePrice.setOnTouchListener(new GradeTouchListener(this));
        // The keyboard dialog is bound to the graded price field, so the amount is typed through
        // this dialog rather than the system keyboard.
        mKeyboardDialog = new KeyboardDialog(mContext, mEdtGradePrice);
        mKeyboardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mKeyboardDialog.setOnCancelListener(new KeyboardCancelListener(this));
        findViewById(R.id.sdk_tv_cancel_grade).setOnClickListener(PaymentActivity.this);
    }

    @Override
    protected void initData() {
        // The processor is tagged with TAG, the same tag onDestroy uses to cancel pending
        // requests.
        mOrderPayTypeListProcessor = new OrderPayTypeListProcessor(this, TAG);
        loadPriceData();
    }

    @Override
    protected void initHeaderView() {
        TextView title = (TextView) findViewById(R.id.sdk_tv_header_title);
        title.setText(R.string.sdk_order_pay);

        mTvGrade = (TextView) findViewById(R.id.sdk_tv_right_function);
        mTvGrade.setText(getString(R.string.sdk_order_graded_pay));
        Drawable drawable = getResources().getDrawable(R.drawable.sdk_payment_icon_grade);
        if (drawable != null) {
            /// 此为必须代码，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvGrade.setCompoundDrawables(drawable, null, null, null);
        }
        mTvGrade.setOnClickListener(this);
        // The grade button stays hidden until the response reports that the order may be split.
        mTvGrade.setVisibility(View.GONE);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_payment);
    }

    /**
     * 加载支付数据
     */
    final void loadPriceData() {
        loadPayTypeData();
    }

    /**
     * 加载可用支付类型数据
     */
    private void loadPayTypeData() {
        OrderPayTypeQuery query = new OrderPayTypeQuery();
        query.bizOrderId = mBizOrderId;
        query.bizId = mProductType;
        query.encodeTotalAmount = CommonUtils.encode(mTotalAmount);
        if (TextUtils.isEmpty(mDesc) || TextUtils.isEmpty(mDesc.replace(SDK_STRING_BLANK, SDK_STRING_EMPTY)) || mDesc.equals(SDK_DEFAULT_DESC)) {
            // 描述为空或为默认占位符时不传
        } else {
            query.desc = mDesc;
        }
        query.userId = mUserId;

        // 保证所有参数话有值
        if (TextUtils.isEmpty(query.encodeTotalAmount) || TextUtils.isEmpty(query.bizOrderId) || TextUtils.isEmpty(query.userId)) {
            LogUtils.e(TAG, getString(R.string.sdk_get_order_pay_types_error));
            setFinalResult(R_FAIL, getString(R.string.sdk_get_order_pay_types_error), null);
        } else {
            mOrderPayTypeListProcessor.getValidPayTypes(query);
        }

        // After a failure above, setFinalResult has already called finish, so this check keeps the
        // progress dialog from being shown.
        if (!isFinishing()) {
            showProgressDialog(R.string.sdk_loading, false);
        }
    }

    @Override
    public void onBackPressed() {
        String gradeResult = LocalConfig.getString("grade_result");
        if (TextUtils.isEmpty(gradeResult)) {
            gradeResult = R_CANCEL;
        }
        setFinalResult(gradeResult, null, null);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the PayReq so that getIntentData can rebuild the screen from the bundle after
        // recreation.
        outState.putSerializable(PAY_REQ, mPayReq);
        super.onSaveInstanceState(outState);
    }

    /**
     * 支付结果回传
     */
    private void setFinalResult(String result, String error, String callbackUrl) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT, result);
        if (!TextUtils.isEmpty(callbackUrl)) {
            resultIntent.putExtra(R_CALLBACK_URL, callbackUrl);
        }
        resultIntent.putExtra(ERROR_MSG, error);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.sdk_tv_back) {
            onBackPressed();
        } else if (id == R.id.sdk_bt_open_first_pay) {
            // The open or agreement button does nothing without a link from the response. The page
            // opens for a result so that a RESULT_OK can trigger a reload.
            if (!TextUtils.isEmpty(mShouFuUrl)) {
                if (mIsNeedOpen) {
                    EventTracker.onEvent(mContext, TrackAction.CLICK, mContext.getString(R.string.sdk_ta_event_first_payment), SDK_STRING_EMPTY, SDK_STRING_EMPTY, SDK_STRING_EMPTY, mContext.getString(R.string.sdk_ta_event_first_payment_open));
                }
                Intent openIntent = new Intent(mContext, WebViewActivity.class);
                openIntent.putExtra("load_url", mShouFuUrl);
                openIntent.putExtra("load_title", mIsNeedOpen ? getString(R.string.sdk_first_payment) : getString(R.string.sdk_first_payment_agreement));
                startActivityForResult(openIntent, REQUEST_CODE_OPEN_ACCOUNT_OR_CHANGE_AGREEMENT);
            }
        } else if (id == R.id.sdk_ll_shou_fu_default_term_info) {
            // The flag is set before the dialog opens, so the check change caused by a term choice
            // does not reopen it.
            mIsDefaultTermClicked = true;
            showShouFuTermDialog();
        } else if (id == R.id.sdk_tv_right_function) {
            EventTracker.onEvent(mContext, TrackAction.CLICK, mContext.getString(R.string.sdk_ta_event_grade), SDK_STRING_EMPTY, SDK_STRING_EMPTY, SDK_STRING_EMPTY, mContext.getString(R.string.sdk_ta_event_first_payment_choose));
            useGrade();
        } else if (id == R.id.sdk_tv_cancel_grade) {
            cancelGrade(false);
        }
    }

    /**
     * Opens the custom keyboard dialog with the current text of the graded price field.
     */
    final void showKeyBoard(String price) {
        mKeyboardDialog.showDialog(price);
    }

    /**
     * Validates the graded amount only while the graded view is showing; otherwise it always
     * passes. Each failing case shows a toast, except a missing minimum, which fails silently.
     */
    public boolean isPayStateOk() {
        boolean isOk = true;
        if (mIsGradeViewShowing) {
            if (mGradeMinSinglePrice == null) {
                isOk = false;
                return false;
            }
            String graded = mEdtGradePrice.getText().toString();
            if (TextUtils.isEmpty(graded)) {
                isOk = false;
                Toast.makeText(mContext, getString(R.string.sdk_order_graded_pay_prompt_zero), Toast.LENGTH_SHORT).show();
            } else {
                // For example, with 500 owed and a minimum of 100: 600 fails as too much, 0 fails
                // as zero, 50 fails as too little, and 200 passes.
                BigDecimal bigGraded = new BigDecimal(graded);
                if (bigGraded.compareTo(mOrderRestPrice) == 1 && bigGraded.compareTo(new BigDecimal(0)) == 1) {
                    isOk = false;
                    Toast.makeText(mContext, getString(R.string.sdk_order_graded_pay_prompt_more, CommonUtils.formatPrice(mOrderRestPrice)), Toast.LENGTH_SHORT).show();
                } else if (bigGraded.compareTo(new BigDecimal(0)) == 0) {
                    isOk = false;
                    Toast.makeText(mContext, getString(R.string.sdk_order_graded_pay_prompt_zero), Toast.LENGTH_SHORT).show();
                } else if (mOrderRestPrice.compareTo(mGradeMinSinglePrice) == 1 && bigGraded.compareTo(mGradeMinSinglePrice) == -1) {
                    isOk = false;
                    Toast.makeText(mContext, getString(R.string.sdk_order_graded_pay_prompt_less, String.format("%.0f", mGradeMinSinglePrice)), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return isOk;
    }

    /**
     * Works out the pay price, order type and ShouFu flag, then stores them in LocalConfig. It
     * returns early, writing nothing, when validation fails or a needed amount is still null.
     */
    public void updatePayInfo() {
        if (!isPayStateOk()) {
            return;
        }
        if (mIsGradeViewShowing && mGradedOrderPrice == null) {
            return;
        }
        if (mIsGradeViewShowing && mCheckBox.isChecked() && mNeedPayAmount == null) {
            return;
        }
        String price = mOrderRestPrice.toString();
        int orderType = 1;
        int flag = AppConfig.NOT_INIT_DOWN_PAYMENT_FLAG;
        String shouFuBiz = SDK_STRING_EMPTY;
        String shouFuTerm = SDK_STRING_EMPTY;
        // A graded amount that differs from the rest becomes a split order of type 2 at that
        // amount. For example, 200 of 500 stores "200" with orderType 2, while 500 of 500 falls
        // through to the branches below.
        if (mIsGradeViewShowing && mGradedOrderPrice.compareTo(mOrderRestPrice) != 0) {
            // 分单支付
            orderType = 2;
            price = mGradedOrderPrice.toString();
        } else if (isShouFuShowing() && mCheckBox.isChecked()) {
            orderType = 1;
            flag = AppConfig.DOWN_PAYMENT_FLAG;
            // A zero ShouFu amount keeps the full rest price; the flag, biz type and term id are
            // still stored.
            if (mNeedPayAmount.compareTo(new BigDecimal(0)) != 0) {
                price = mNeedPayAmount.toString();
            }
            shouFuBiz = mShouFuBizType;
            shouFuTerm = String.valueOf(mDefaultTermId);
        }
        LocalConfig.putString("pay_price", price);
        LocalConfig.putInt("orderType", orderType);
        LocalConfig.putInt("downPaymentFlag", flag);
        LocalConfig.putString("shou_fu_biz_type", shouFuBiz);
        LocalConfig.putString("shou_fu_term", shouFuTerm);
    }

    /**
     * Switches to graded entry: the ShouFu section and grade button are hidden, and the keyboard
     * opens on the current text. Without a minimum amount nothing happens.
     */
    private void useGrade() {
        if (mGradeMinSinglePrice == null) {
            return;
        }
        mIsGradeViewShowing = true;
        if (mIsOrderSupportShouFu && isShouFuShowing()) {
            mLlShouFuView.setVisibility(View.GONE);
        }
        mTvGrade.setVisibility(View.GONE);
        mLlGradePay.setVisibility(View.VISIBLE);

        mTvGradeDiscountLimit.setVisibility(TextUtils.isEmpty(mGradeDiscountLimit) ? View.GONE : View.VISIBLE);
        mTvGradeDiscountLimit.setText(mGradeDiscountLimit);
        mEdtGradePrice.requestFocus();
        mEdtGradePrice.setHint(getString(R.string.sdk_order_graded_pay_single_point, mGradeMinSinglePrice));
        showKeyBoard(mEdtGradePrice.getText().toString());
    }

    /**
     * Leaves graded entry and clears the typed amount. With isPay true, the grade button stays
     * hidden, as when ShouFu is chosen or the page refreshes; with false, it comes back.
     */
    private void cancelGrade(boolean isPay) {
        mIsGradeViewShowing = false;
        if (mIsOrderSupportShouFu && !isShouFuShowing()) {
            mLlShouFuView.setVisibility(View.VISIBLE);
        }
        mTvGrade.setVisibility(isPay ? View.GONE : View.VISIBLE);
        mLlGradePay.setVisibility(View.GONE);
        if (mKeyboardDialog.isShowing()) {
            mKeyboardDialog.cancel();
        }
        mEdtGradePrice.setText(SDK_STRING_EMPTY);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !mIsDefaultTermClicked) {
            showShouFuTermDialog();
        }
        if (isChecked) {
            checkedShouFu();
        } else {
            unCheckedShouFu();
        }
    }

    /**
     * Shows the ShouFu amount as the price and closes graded entry. A null or negative amount
     * changes nothing.
     */
    private void checkedShouFu() {
        if (mNeedPayAmount == null) {
            return;
        }
        if (mNeedPayAmount.compareTo(new BigDecimal(0)) == -1) {
            return;
        }
        mOrderPricePayInput.setText(CommonUtils.formatPrice(mNeedPayAmount));
        mTvShouFuDiscountLimit.setVisibility(TextUtils.isEmpty(mShouFuDiscountLimit) ? View.GONE : View.VISIBLE);
        mTvShouFuDiscountLimit.setText(mShouFuDiscountLimit);
        cancelGrade(true);
        EventTracker.onEvent(mContext, TrackAction.CLICK, mContext.getString(R.string.sdk_ta_event_first_payment), SDK_STRING_EMPTY, SDK_STRING_EMPTY, SDK_STRING_EMPTY, mContext.getString(R.string.sdk_ta_event_first_payment_choose));
    }

    private boolean isShouFuShowing() {
        return mLlShouFuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the full rest price again, and brings back the grade button only when the order
     * supports splitting.
     */
    private void unCheckedShouFu() {
        mOrderPricePayInput.setText(CommonUtils.formatPrice(mOrderRestPrice));
        mTvGrade.setVisibility(mIsSupportGrade ? View.VISIBLE : View.GONE);
        mTvShouFuDiscountLimit.setVisibility(View.GONE);
    }

    /**
     * Fills the dialog with the current check state, credit texts, term id and term list before
     * showing it. Before ShouFu data has arrived the dialog is null and nothing happens.
     */
    private void showShouFuTermDialog() {
        if (mDownPaymentDialog != null) {
            mDownPaymentDialog.setData(mCheckBox.isChecked(), mAvailableCredit, mHavePaid, mDefaultTermId, mShouFuTerms);
            mDownPaymentDialog.show();
        }
    }

    final void dismissShouFuTermDialog() {
        mIsDefaultTermClicked = false;
        if (mDownPaymentDialog != null) {
            mDownPaymentDialog.dismiss();
        }
    }

    /**
     * 处理获取order支付类型接口数据
     * @param orderPayTypeRes OrderPayTypeRes
     * @param error Throwable
     */
    @Override
    public void onOrderPayTypesLoadCallback(OrderPayTypeRes orderPayTypeRes, Throwable error) {
        if (!isFinishing()) {
            dismissProgressDialog();
        }

        if (null == orderPayTypeRes) {
            // On failure, a stored orderType of 2 (set by updatePayInfo for a graded payment)
            // keeps the screen open with the error view and reload button; any other order type
            // ends the screen with R_FAIL.
            if (LocalConfig.getInt("orderType", -1) == 2) {
                mRootView.setVisibility(View.VISIBLE);
                setEmptyView(true, VolleyErrorHelper.getMessage(error, mContext));
            } else {
                setFinalResult(PaymentActivity.R_FAIL, VolleyErrorHelper.getMessage(error, mContext), null);
            }
        } else {
            mRootView.setVisibility(View.VISIBLE);

            setEmptyView(false, null);
            // 分单优惠
            mGradeDiscountLimit = orderPayTypeRes.paySplitDesc;
            // 首付优惠
            mShouFuDiscountLimit = orderPayTypeRes.payLoanDesc;
            // 单前单订单信息
            mOrderRestPrice = orderPayTypeRes.remainAmount;
            mOrderPricePayInput.setText(CommonUtils.formatPrice(mOrderRestPrice));
            // 最小分单单笔金额
            mGradeMinSinglePrice = orderPayTypeRes.splitMinSingleAmount;
            mIsSupportGrade = orderPayTypeRes.isSplitOrder;
            // The grade button depends on the isSplitOrder flag.
            mTvGrade.setVisibility(mIsSupportGrade ? View.VISIBLE : View.GONE);
            LocalConfig.putInt("orderId", orderPayTypeRes.orderId);

            //handler order 首付
            handlerOrderFirstPayment(orderPayTypeRes.creditInfo);
            //处理收银台
            dispatchCashierType(orderPayTypeRes);
        }
    }

    /**
     * 设置“空”（加载订单列表数据错误界面）视图
     * @param isError boolean
     * @param message String
     */
    private void setEmptyView(boolean isError, String message) {
        View emptyView = findViewById(R.id.sdk_ll_empty);
        if (null != emptyView) {
            emptyView.setVisibility(isError ? View.VISIBLE : View.GONE);
            TextView tv = (TextView) emptyView.findViewById(R.id.sdk_tv_error);
            tv.setText(message);
            View button = emptyView.findViewById(R.id.sdk_bt_reload);
            if (null != button) {
                button.setOnClickListener(new ReloadClickListener2(this));
            }
        }
    }

    /**
     * 处理首付数据
     * @param shouFuInfo 首单数据
     */
    private void handlerOrderFirstPayment(OrderInstalmentRes shouFuInfo) {
        // ShouFu is skipped when the info is missing or unsupported, or when it is already open
        // (status 1) but has no term plans; the ShouFu section is only made visible by
        // initShouFuView.
        if (null == shouFuInfo ||
                !shouFuInfo.supportInstalment ||
                (shouFuInfo.openStatus == 1 && (shouFuInfo.plans == null || shouFuInfo.plans.isEmpty()))) {
            return;
        }

        mIsOrderSupportShouFu = true;
        // 首付协议
        mShouFuUrl = shouFuInfo.linkUrl;
        // 已支付
        mHavePaid = shouFuInfo.paidDesc;
        // 可用额度
        mAvailableCredit = shouFuInfo.avaiQuotaDesc;
        // 首付期数列表
        mShouFuTerms = shouFuInfo.plans;
        // 默认期数
        mDefaultTermId = shouFuInfo.currTerm;
        // 首付支付BIZ类型
        mShouFuBizType = shouFuInfo.currBizType;
        // 当前需付首付
        mNeedPayAmount = shouFuInfo.currNeedDownpayment;
        // 首付支付方式
        mShouFuPayMethod = shouFuInfo.payMethod;
        // 首付支付渠道
        mShouFuPayChannel = shouFuInfo.payChannel;

        //处理首付数据
        initShouFuTermDialog();
        initShouFuView(shouFuInfo);
    }

    /**
     * 处理收银台
     * @param orderPayTypeRes OrderPayTypeRes
     */
    private void dispatchCashierType(OrderPayTypeRes orderPayTypeRes) {
        if (null == orderPayTypeRes) {
            return;
        }

        // Views are only ever appended here, so every reload path first clears mViewContent with
        // removeAllViews.
        switch (orderPayTypeRes.cashierType) {
            case 1:
                View payTypes = mLayoutInflater.inflate(R.layout.sdk_view_normal_pay_type, null);
                mViewContent.addView(payTypes);
                new PayTypesViewHelper(this, orderPayTypeRes, 1, mProductType, TAG);
                break;
            case 2:
                View promotionBanks = mLayoutInflater.inflate(R.layout.sdk_view_promotion_banks, null);
                mViewContent.addView(promotionBanks);
                new PromotionBanksViewHelper(this, orderPayTypeRes);

                if (null != orderPayTypeRes.pmfAddCard &&
                        orderPayTypeRes.pmfAddCard.enableAdd) {
                    View addBank = mLayoutInflater.inflate(R.layout.sdk_view_add_card, null);
                    mViewContent.addView(addBank);
                    new AddBankViewHelper(this, orderPayTypeRes.pmfAddCard);
                }
                break;
            case 3:
                // 大额支付说明
                View largePayDes = mLayoutInflater.inflate(R.layout.sdk_view_large_pay_des, null);
                mViewContent.addView(largePayDes);
                new LargePayDesViewHelper(this, orderPayTypeRes.largePayInfo);

                // 大额支付方式
                View largePayTypes = mLayoutInflater.inflate(R.layout.sdk_view_large_pay_type, null);
                mViewContent.addView(largePayTypes);
                new PayTypesViewHelper(this, orderPayTypeRes, 2, mProductType, TAG);

                // 空格
                View blank = mLayoutInflater.inflate(R.layout.sdk_view_blank, null);
                mViewContent.addView(blank);

                // 小额支付说明
                View smallPayDes = mLayoutInflater.inflate(R.layout.sdk_view_small_pay_des, null);
                mViewContent.addView(smallPayDes);
                new SmallPayDesViewHelper(this, orderPayTypeRes.smallPayInfo);

                // 小额支付支付方式
                View smallPayTypes = mLayoutInflater.inflate(R.layout.sdk_view_small_pay_type, null);
                mViewContent.addView(smallPayTypes);
                new PayTypesViewHelper(this, orderPayTypeRes, 3, mProductType, TAG);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化首付词条对话框
     */
    private void initShouFuTermDialog() {
        // An existing dialog is dismissed before it is replaced, so a reload never leaves the old
        // one on screen.
        if (mDownPaymentDialog != null) {
            mDownPaymentDialog.dismiss();
        }
        mDownPaymentDialog = new DownPaymentDialog(this);
        mDownPaymentDialog.setOnCompleteListener(new DownPaymentCompleteListener(this));
    }

    /**
     * 初始化首付详情显示数据
     */
    private void initShouFuView(OrderInstalmentRes shouFuInfo) {
        mLlShouFuView.setVisibility(View.VISIBLE);

        mImgShouFuIcon.setImageUrl(shouFuInfo.iconUrl, HttpContext.getInstance().getImageLoader());
        mTvShouFuName.setText(shouFuInfo.creditName);
        mImgShouFuDiscount.setVisibility(shouFuInfo.activityFlag == 2 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mAvailableCredit) && !TextUtils.isEmpty(mAvailableCredit.trim())) {
            mTvAvailableCredit.setVisibility(View.VISIBLE);
            mTvAvailableCredit.setText(mAvailableCredit);
        } else {
            mTvAvailableCredit.setVisibility(View.GONE);
        }
        updateShouFuTernInfo(shouFuInfo.currTermDesc, shouFuInfo.currPeriodDesc);
        if (!TextUtils.isEmpty(shouFuInfo.buttonDesc) && !TextUtils.isEmpty(shouFuInfo.buttonDesc.trim())) {
            mTvShouFuChangeAgreement.setVisibility(View.VISIBLE);
            mTvShouFuChangeAgreement.setText(shouFuInfo.buttonDesc);
        } else {
            mTvShouFuChangeAgreement.setVisibility(View.GONE);
        }
        // Status 2 or 3 offers an open button in place of the checkbox and term row. Status 1
        // offers the checkbox and term row. Other statuses keep the current visibility of those
        // views.
        switch (shouFuInfo.openStatus) {
            case 2:
            case 3:
                mIsNeedOpen = true;
                mCheckBox.setVisibility(View.GONE);
                mFirstPayButton.setVisibility(View.VISIBLE);
                mFirstPayButton.setText(shouFuInfo.buttonContent);
                mLlShouFuDefaultTermInfo.setVisibility(View.GONE);
                break;
            case 1:
                mFirstPayButton.setVisibility(View.GONE);
                mCheckBox.setVisibility(View.VISIBLE);
                mLlShouFuDefaultTermInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 更新首付期数、费用说明信息
     * @param term term desc
     * @param period term info desc
     */
    private void updateShouFuTernInfo(String term, String period) {
        mTvDefaultTerm.setText(term);
        mTvDefaultTermInfo.setText(period);
    }

    /**
     * Applies a term picked in the dialog: it stores the term id and amount, updates the texts,
     * ticks the box and shows the new price. A null term is ignored.
     */
    public void setSelectedTermChanged(ShouFuTerm selectedTerm) {
        if (selectedTerm == null) {
            return;
        }
        mDefaultTermId = selectedTerm.term;
        mNeedPayAmount = selectedTerm.needDownpayment;
        updateShouFuTernInfo(selectedTerm.termDesc, selectedTerm.periodDesc);
        mCheckBox.setChecked(true);
        checkedShouFu();
        // A term with a zero amount goes straight to SMS verification without closing the dialog;
        // any other term closes the dialog and waits for the user.
        if (mNeedPayAmount != null && mNeedPayAmount.compareTo(new BigDecimal(0)) == 0) {
            useShouFuPay();
        } else {
            dismissShouFuTermDialog();
        }
    }

    private SmsTitleStyle getSmsTitle() {
        SmsTitleStyle smsTitleStyle = new SmsTitleStyle();
        smsTitleStyle.smsAmtStyle = 1;
        smsTitleStyle.title = getString(R.string.sdk_sms_title_shou_fu_pay);
        return smsTitleStyle;
    }

    /**
     * Calls updatePayInfo first so the ShouFu price, flag and term are in LocalConfig before the
     * verification screen starts with the ShouFu pay method and channel.
     */
    private void useShouFuPay() {
        updatePayInfo();
        Intent intent = new Intent();
        intent.setClass(mContext, VerityCodeActivity.class);
        intent.putExtra("sms_pay_type", SdkOrderPayType.SHOU_FU);
        intent.putExtra("pay_method", mShouFuPayMethod);
        intent.putExtra("payChannel", mShouFuPayChannel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sms_title_style", getSmsTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 银联支付结果
        if (requestCode == 10) {
            if (data == null) {
                return;
            }
            final Bundle bundle = data.getExtras();
            final String tnStatus = bundle.getString(RESULT);
            if (tnStatus != null) {
                if (tnStatus.equalsIgnoreCase(R_SUCCESS)) {
                    onSuccess(SdkOrderPayType.UNION);
                } else if (tnStatus.equalsIgnoreCase(R_FAIL)) {
                    onFailed(getString(R.string.sdk_pay_not_finish));
                } else if (tnStatus.equalsIgnoreCase(R_CANCEL)) {
                    onCanceled();
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_ACCOUNT_OR_CHANGE_AGREEMENT && resultCode == RESULT_OK) {
            mViewContent.removeAllViews();
            loadPriceData();
        }
    }

    @Override
    public void onSuccess(SdkOrderPayType orderPayType) {
        Intent intent = new Intent();
        intent.setClass(this, OrderPayStatusActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFailed(String message) {
        CommonUtils.showMessage(this, message);
    }

    @Override
    public void onCanceled() {
        Toast.makeText(this, R.string.sdk_pay_not_finish, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged TAG, so a late response cannot reach the destroyed
        // activity.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processorPayResultData(intent);

        boolean isNeedRefresh = intent.getBooleanExtra("is_need_refresh", false);
        if (isNeedRefresh) {
            mOrderPricePayInput.setText(SDK_STRING_EMPTY);
            mViewContent.removeAllViews();
            cancelGrade(true);
            mLlShouFuView.setVisibility(View.GONE);
            loadPriceData();
        }
    }
}
