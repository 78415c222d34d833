/*
 * Runs the screen that opens a wallet by binding a bank card: it pre-fills fields from a passed
 * RealNameInfo and from the user-info request, and loads the agreement text through the protocol
 * request. On submit, validateFields checks the inputs first. An unmasked card number then goes
 * through BankCheckProcessor, and onBankCheckCallback opens WalletVerityCodeActivity only if the
 * check passes. A masked card number (one containing "*") skips the check and goes straight to
 * that screen. The OCR icon starts a card scan whose result comes back in onActivityResult and
 * fills the card-number field. Each network processor is created with TAG, and onDestroy cancels
 * requests under that tag.
 */
package com.veltezo.paysdk.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.intsig.ccrengine.CCREngine.ResultData;
import com.intsig.ccrengine.ISCardScanActivity;
import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.WalletVerityCodeActivity;
import com.veltezo.paysdk.WebViewActivity;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.TrackingEvent;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;
import com.veltezo.paysdk.net.http.entity.res.ProtocolInfoEntity;
import com.veltezo.paysdk.net.http.entity.res.ProtocolInfoRes;
import com.veltezo.paysdk.net.http.entity.res.RealNameInfo;
import com.veltezo.paysdk.net.http.entity.res.UserInfoRes;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor.BankCheckCallback;
import com.veltezo.paysdk.net.http.request.GetProtocolInfoProcessor;
import com.veltezo.paysdk.net.http.request.GetProtocolInfoProcessor.GetProtocolInfoCallback;
import com.veltezo.paysdk.net.http.request.GetUserInfoProcessor;
import com.veltezo.paysdk.net.http.request.GetUserInfoProcessor.GetUserInfoCallback;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.view.SdkFastDeleteEditTextView;
import com.veltezo.paysdk.view.XieYiDialog;

import java.util.List;

/**
 * 开通钱包(添加银行卡)
 */
public class WalletOpenAccountActivity extends BaseActivity implements OnClickListener, BankCheckCallback,
        GetProtocolInfoCallback, GetUserInfoCallback {

    /**
     * Tag given to every processor created here and used again in onDestroy to cancel the requests
     * queued under it.
     */
    private final static String TAG = WalletOpenAccountActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise a return from the card-scan screen.
     */
    private final static Integer scanRequestCode = 100;

    private Context context;
    private TextView bankNameView;
    private EditText nameEdit;
    private SdkFastDeleteEditTextView bankNoEdit;
    private EditText idCodeEdit;
    private SdkFastDeleteEditTextView phoneEdit;
    private Button okButton;
    private TextView errorView;
    private TextView agreeView;
    private TextView headerNoteView;
    private TextView bottomNoteView;
    private TextView promotionView;
    private View bottomNoteLayout;
    ImageView ocrImage;

    private String bankName;
    /**
     * When non-null, fields are pre-filled and locked in initData, and openVerityCode sends its
     * cardBinId instead of the typed holder name.
     */
    private RealNameInfo accountInfo;
    /**
     * Set to true in initContentView; when false, tapping the OCR icon clears the card-number
     * field instead of scanning.
     */
    boolean ocrEnabled;
    private String bankCode;
    /**
     * Set only by onProtocolInfoBack; while it is null, showAgreement does nothing.
     */
    private List<ProtocolInfoEntity> protocolList;
    private GetUserInfoProcessor userInfoProcessor;
    private GetProtocolInfoProcessor protocolProcessor;

    /**
     * 验证输入框的值
     */
    private String validateFields(View... views) {
        // Checks the views in the order given and returns the message for the first one that
        // fails, or null if all pass. Values containing "*" are masked pre-filled data and skip
        // the format checks but still count as non-empty. For example, "6222 0200 0000 0" becomes
        // 13 digits after the spaces are removed, which is under 15, so it gets the format error.
        String errorMsg = null;
        String fieldName = null;
        for (View view : views) {
            int resId = view.getId();
            // The holder name and bank name are checked only for emptiness; only the ID, card and
            // phone fields have format rules.
            String value = view instanceof EditText ? ((EditText) view).getText().toString() : ((TextView) view)
                    .getText().toString();
            if (resId == R.id.sdk_ed_name) {
                fieldName = getString(R.string.sdk_bank_owner);
            } else if (resId == R.id.sdk_ed_bank) {
                fieldName = getString(R.string.sdk_bank);
            } else if (resId == R.id.sdk_ed_owner_id) {
                fieldName = getString(R.string.sdk_bank_owner_id);
                // Accepts 18 characters: 17 digits, then a digit or x/X. For example,
                // "12345678901234567X" passes and "1234567890123456" fails.
                if (!value.contains("*") && !value.matches("\\d{17}[0-9xX]")) {
                    errorMsg = getString(R.string.sdk_format_invalid, fieldName);
                }
            } else if (resId == R.id.sdk_ed_bank_no) {
                fieldName = getString(R.string.sdk_bank_id);
                if (!value.contains("*") && value.replaceAll(" ", "").length() < 15) {
                    errorMsg = getString(R.string.sdk_format_invalid, fieldName);
                }
            } else if (resId == R.id.sdk_ed_phone) {
                fieldName = getString(R.string.sdk_bank_owner_phone);
                try {
                    // The phone must have at least 11 characters and start with 1. A first
                    // character that is not a digit makes Integer.valueOf throw, and the catch
                    // turns that into the same format error, so "a3800000000" fails just as
                    // "23800000000" does.
                    if (!value.contains("*")
                            && (value.length() < 11 || Integer.valueOf(value.substring(0, 1)) != 1)) {
                        errorMsg = getString(R.string.sdk_format_invalid, fieldName);
                    }
                } catch (Exception e) {
                    errorMsg = getString(R.string.sdk_format_invalid, fieldName);
                }
            }
            // Runs after the format checks, so an empty value replaces any format error with the
            // "please input" message for that field.
            if (value.equals("")) {
                errorMsg = getString(R.string.sdk_please_input, fieldName);
                break;
            } else if (errorMsg != null) {
                break;
            }
        }
        return errorMsg;
    }

    /**
     * 获取协议信息
     */
    private void requestProtocolInfo() {
        protocolProcessor = new GetProtocolInfoProcessor(this, TAG);
        protocolProcessor.getWalletProtocolInfo();
    }

    /**
     * 获取用户认证信息
     */
    private void requestUserInfo() {
        // The progress dialog opened here is closed in onUserInfoBack.
        showProgressDialog(R.string.sdk_loading, false);
        userInfoProcessor = new GetUserInfoProcessor(this, TAG);
        userInfoProcessor.getWalletUserInfo();
    }

    /**
     * 启动OCR
     */
    private void startOcrScan() {
        // The scan opens in portrait mode, without returning a card image, and is initialised with
        // the configured app key; its result is read in onActivityResult.
        Intent intent = new Intent(this, ISCardScanActivity.class);
        // 启动扫描, 设置竖屏方向
        intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");

        // 不反馈扫描出的卡图片
        intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);

        // 填入appKey来初始化
        intent.putExtra("EXTRA_KEY_APP_KEY", AppConfig.ccrAppKey);
        startActivityForResult(intent, scanRequestCode);
    }

    /**
     * 打开协议
     */
    private void showAgreement() {
        // With more than one protocol a chooser dialog lists them all; with exactly one, its URL
        // opens directly in the web view.
        if (protocolList != null && !protocolList.isEmpty()) {
            if (protocolList.size() > 1) {
                XieYiDialog dialog = new XieYiDialog(this);
                dialog.setData(protocolList);
                dialog.show();
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("load_url", protocolList.get(0).protocolUrl);
                intent.putExtra("load_title", getString(R.string.sdk_wallet));
                startActivity(intent);
            }
        }
    }

    /**
     * 打开验证码
     */
    private void openVerityCode() {
        String idCode = idCodeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // Spaces from the card field's formatting are removed before the number is sent. The same
        // stripping is used before the bank check in submitBankInfo.
        String cardNo = bankNoEdit.getText().toString().replaceAll(" ", "");
        Intent intent = new Intent();
        // A pre-bound account is identified by its cardBinId, so the holder name is sent only for
        // a new account.
        if (accountInfo != null) {
            intent.putExtra("card_bin_id", accountInfo.cardBinId);
        } else {
            intent.putExtra("accName", nameEdit.getText().toString());
        }

        // Masked values are left out of the intent. This lets a pre-filled account be resubmitted
        // without its real ID number, phone or card number.
        if (!idCode.contains("*")) {
            intent.putExtra("idCode", idCodeEdit.getText().toString());
        }
        if (!phone.contains("*")) {
            intent.putExtra("mobileNo", phone);
        }
        if (!cardNo.contains("*")) {
            intent.putExtra("cardNo", cardNo);
        }
        // Marks the verification screen's flow as opening a wallet account rather than an order
        // payment.
        intent.putExtra("sms_pay_type", SdkOrderPayType.WALLET_OPEN_ACCOUNT);
        intent.setClass(this, WalletVerityCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 提交银行卡信息
     */
    private void submitBankInfo() {
        // Clears any earlier error so that a now-valid submit does not leave a stale message
        // showing.
        errorView.setText(null);
        // 验证输入框的值
        String errorMsg = validateFields(nameEdit, idCodeEdit, bankNoEdit, phoneEdit, bankNameView);
        if (errorMsg != null) {
            errorView.setText(errorMsg);
        } else if (!bankNoEdit.getText().toString().contains("*")) { // 是否选择的是历史绑定的银行卡(绑定银行时需要验证银行，历史绑定的不需要验证)
            showProgressDialog(R.string.sdk_loading, false);
            // The result arrives in onBankCheckCallback, which closes this progress dialog.
            new BankCheckProcessor(this, TAG).checkBank(bankNoEdit.getText().toString().replaceAll(" ", ""),
                    bankCode, false);
        } else {
            openVerityCode();
        }
    }

    @Override
    protected void getIntentData() {
        // bank_name and bank_code come from the screen that launched this one. bankCode is later
        // sent to the bank check, and account_info is null when a new card is being added.
        Intent intent = getIntent();
        bankName = intent.getStringExtra("bank_name");
        bankCode = intent.getStringExtra("bank_code");
        accountInfo = (RealNameInfo) intent.getSerializableExtra("account_info");
    }

    @Override
    protected void initContentView() {
        ocrEnabled = true;
        bankNameView = (TextView) findViewById(R.id.sdk_ed_bank);
        bankNameView.setText(bankName);
        bankNoEdit = (SdkFastDeleteEditTextView) findViewById(R.id.sdk_ed_bank_no);
        // Attaches a text watcher to the card-number field.
        bankNoEdit.addTextChangedListener(new BankNoTextWatcher(this));
        nameEdit = (EditText) findViewById(R.id.sdk_ed_name);
        idCodeEdit = (EditText) findViewById(R.id.sdk_ed_owner_id);
        phoneEdit = (SdkFastDeleteEditTextView) findViewById(R.id.sdk_ed_phone);
        okButton = (Button) findViewById(R.id.sdk_btn_ok);
        okButton.setOnClickListener(this);
        errorView = (TextView) findViewById(R.id.sdk_tv_error);
        agreeView = (TextView) findViewById(R.id.sdk_tv_agree);
        headerNoteView = (TextView) findViewById(R.id.sdk_tv_header_note);
        bottomNoteView = (TextView) findViewById(R.id.sdk_tv_bottom_note);
        promotionView = (TextView) findViewById(R.id.sdk_tv_header_promotion);
        bottomNoteLayout = findViewById(R.id.sdk_ll_wallet_bottom_note);

        ocrImage = (ImageView) findViewById(R.id.sdk_iv_bank_ocr);
        ocrImage.setOnClickListener(this);
        // The protocol request shows no progress dialog. Its response fills the agreement link and
        // the optional note and promotion views.
        requestProtocolInfo();
    }

    @Override
    protected void initData() {
        // The account values overwrite the bank name set in initContentView. The name and ID
        // fields are locked, while the card and phone fields stay editable.
        if (accountInfo != null) {
            bankNameView.setText(accountInfo.bankName);
            nameEdit.setText(accountInfo.realName);
            nameEdit.setEnabled(false);
            idCodeEdit.setText(accountInfo.certNo);
            idCodeEdit.setEnabled(false);
            bankNoEdit.setText(accountInfo.bankNo);
            phoneEdit.setText(accountInfo.phoneNo);
        }
        // Runs even when accountInfo was given. A non-empty accName in the response replaces the
        // name and locks the field.
        requestUserInfo();
    }

    @Override
    protected void initHeaderView() {
        // context is assigned here; onClick and onBankCheckCallback use it for tracking, strings
        // and error messages.
        context = this;
        ((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_wallet_open_account);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome shows the same "scan failed" toast as a scan that returned no number.
        if (resultCode == RESULT_OK && requestCode == scanRequestCode) {
            // 扫描返回的数据
            ResultData resultData = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            if (!TextUtils.isEmpty(resultData.getCardNumber())) {
                // Spaces are removed from the scanned number, and focus is cleared from the card
                // field.
                bankNoEdit.setText(resultData.getCardNumber().replaceAll(" ", ""));
                bankNoEdit.clearFocus();
            } else {
                CommonUtils.showToast(this, getResources().getString(R.string.sdk_wallet_ocr));
            }
        } else {
            CommonUtils.showToast(this, getResources().getString(R.string.sdk_wallet_ocr));
        }
    }

    @Override
    public void onBankCheckCallback(BankCheckRes response, Throwable error) {
        dismissProgressDialog();
        // A null response means the request failed, and VolleyErrorHelper turns the error into a
        // message for the toast.
        if (response == null) {
            CommonUtils.showToast(WalletOpenAccountActivity.this, VolleyErrorHelper.getMessage(error, context));
        } else {
            // Only a positive check moves on to SMS verification. Otherwise the user stays on this
            // screen with a bank-mismatch toast.
            if (response.check) {
                openVerityCode();
            } else {
                CommonUtils.showToast(WalletOpenAccountActivity.this, getString(R.string.sdk_bank_add_bank_code_error));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tracking call on the OK button runs before validation, so it fires even when
        // submitBankInfo goes on to show an error.
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.sdk_tv_back) {
            finish();
        } else if (id == R.id.sdk_btn_ok) {
            EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK, context.getString(R.string.sdk_ta_event_wallet_list),
                    context.getString(R.string.sdk_ta_event_wallet_add_card),
                    context.getString(R.string.sdk_ta_event_wallet_choose_card),
                    context.getString(R.string.sdk_ta_event_wallet_open_account_ok),
                    context.getString(R.string.sdk_ta_event_wallet_show_pay_dialog));
            submitBankInfo();
        } else if (id == R.id.sdk_tv_agree) {
            showAgreement();
        } else if (id == R.id.sdk_iv_bank_ocr) {
            if (ocrEnabled) {
                EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK, context
                        .getString(R.string.sdk_ta_event_wallet_list), context
                        .getString(R.string.sdk_ta_event_wallet_add_card), context
                        .getString(R.string.sdk_ta_event_wallet_choose_card), context
                        .getString(R.string.sdk_ta_event_wallet_ocr_icon), context
                        .getString(R.string.sdk_ta_event_wallet_ocr_process));
                startOcrScan();
            } else {
                bankNoEdit.setText(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under TAG so their callbacks do not reach this activity after
        // it is destroyed.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onProtocolInfoBack(ProtocolInfoRes response) {
        // A null or empty protocol list leaves the agreement view without text or click handling,
        // and the optional notes stay hidden.
        if (response != null && response.protocolList != null && !response.protocolList.isEmpty()) {
            String agreeMentTitle = "";
            // Label choice: one protocol uses its own name; several use protocolDesc, or the
            // default string when protocolDesc is empty.
            if (response.protocolList.size() == 1) {
                agreeMentTitle = response.protocolList.get(0).protocolName;
            } else if (!TextUtils.isEmpty(response.protocolDesc)) {
                agreeMentTitle = response.protocolDesc;
            } else {
                agreeMentTitle = getString(R.string.sdk_wallet_add_bank_agreement_default);
            }
            agreeView.setText(Html.fromHtml(getString(R.string.sdk_wallet_add_bank_agreement, agreeMentTitle)));
            agreeView.setOnClickListener(this);
            // Stored for showAgreement, which the agreeView click listener set just above calls.
            protocolList = response.protocolList;
            // Each optional view is made visible only when its text is non-empty.
            if (!TextUtils.isEmpty(response.headerInfo)) {
                headerNoteView.setVisibility(View.VISIBLE);
                headerNoteView.setText(response.headerInfo);
            }
            if (!TextUtils.isEmpty(response.complianceInfo)) {
                bottomNoteLayout.setVisibility(View.VISIBLE);
                bottomNoteView.setText(response.complianceInfo);
            }
            if (!TextUtils.isEmpty(response.openAccBonus)) {
                promotionView.setVisibility(View.VISIBLE);
                promotionView.setText(response.openAccBonus);
            }
        }
    }

    @Override
    public void onUserInfoBack(UserInfoRes response) {
        dismissProgressDialog();
        // The progress dialog opened in requestUserInfo is closed even when the response is null.
        if (response != null && !TextUtils.isEmpty(response.accName)) {
            nameEdit.setText(response.accName);
            nameEdit.setEnabled(false);
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_wallet_bank_add);
    }
}
