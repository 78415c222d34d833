/*
 * Collects a bank card to bind and pay with. On start it fetches the credit and debit banks
 * available for the incoming pay channel and method, fills the card-type and bank pickers, and
 * checks the form locally. It then asks the server to confirm the card number against the chosen
 * bank code, and on success opens the SMS verification screen. The list and check processors
 * answer through onBankListCallback and onBankCheckCallback, and the two picker dialogs answer
 * through onBankTypeSelected and onBankSelected. Fields such as creditSelected, currentBanks,
 * bankCode and cardBins carry the current choice between these callbacks, and requests tagged with
 * TAG are cancelled in onDestroy.
 */
package com.veltezo.paysdk.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;
import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VerityCodeActivity;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.AppConfig2;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;
import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor;
import com.veltezo.paysdk.net.http.request.BankListProcessor;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.view.PromotionBankListDialog;
import com.veltezo.paysdk.view.PromotionBankTypeListDialog;
import com.veltezo.paysdk.view.BankTypeSelectListener;
import com.veltezo.paysdk.view.BankSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销银行卡添加界面
 */
public class PromotionBankAddActivity extends BaseActivity implements View.OnClickListener,
            BankCheckProcessor.BankCheckCallback, BankListProcessor.BankListCallback, BankTypeSelectListener,
            BankSelectListener {
    /**
     * Used as the request tag for both network processors, so onDestroy can cancel everything this
     * screen started with one cancelAll call.
     */
    private static final String TAG = PromotionBankAddActivity.class.getSimpleName();
    /**
     * 调用扫描时的请求码
     */
    private static final Integer REQUEST_CODE_OCR = 100;
    /**
     * 选中银行的isActivity标记
     */
    private boolean bankIsActivity;
    /**
     * 用户选中的银行的代码
     */
    private String bankCode;
    /**
     * 控制是否显示有效期和CVV2输入框
     */
    private LinearLayout validityLayout, cvv2Layout;
    /**
     * 卡号
     */
    EditText cardNoEdit;
    /**
     * 银行卡名称和银行卡类型
     */
    private TextView bankNameView, bankTypeView;
    /**
     * Form fields read by validateInput and copied into the verification intent by gotoVerityCode.
     */
    private EditText accountNameEdit, ownerIdEdit, phoneEdit, validityEdit, cvv2Edit;
    private Button okButton;
    /**
     * 错误提示控件
     */
    private TextView errorView;
    /**
     * Read from the launching intent with -1 when absent; they are used only to request the bank
     * list, while the chosen bank's own channel and method are what get passed onward.
     */
    private int payChannel, payMethod;
    /**
     * 选中的银行的支付渠道和支付方式
     */
    private int bankPayChannel, bankPayMethod;
    /**
     * true为信用卡，false为借记卡
     */
    private boolean creditSelected = false;
    /**
     * 银行名称选择框右侧的箭头
     */
    private Drawable arrowDrawable;
    /**
     * 信用卡和借记卡支持的银行
     */
    private List<Banks> debitBanks, creditBanks;
    /**
     * Points at creditBanks or debitBanks to match creditSelected and is what the bank dialog
     * shows; it stays null if neither list has entries.
     */
    private List<Banks> currentBanks;
    /**
     * Holds 1 for credit and 2 for debit, credit first, built in applyBankList and handed to the
     * type dialog.
     */
    private List<Integer> bankTypes;
    /**
     * 选中银行支持的卡BIN
     */
    String[] cardBins;
    /**
     * Assigned in initHeaderView; buildSmsTitleStyle and the list callback read it for strings and
     * toasts.
     */
    private Context context;
    /**
     * 拉取银行信息
     */
    private BankListProcessor bankListProcessor;
    /**
     * Tapping it starts a card scan while ocrEnabled is true, otherwise it clears the card number.
     */
    ImageView ocrImageView;
    /**
     * 是否启用OCR识别
     */
    boolean ocrEnabled;
    /**
     * Made visible in onBankListCallback only after a usable bank list arrives.
     */
    private LinearLayout bankAddLayout;
    /**
     * Both dialogs get this activity as listener, so picks come back through onBankTypeSelected
     * and onBankSelected.
     */
    public PromotionBankTypeListDialog typeListDialog;
    public PromotionBankListDialog bankListDialog;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_promotion_bank_add);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // The two extra keys use different naming styles, so a caller must put exactly
        // "payChannel" and "pay_method".
        payChannel = intent.getIntExtra("payChannel", -1);
        payMethod = intent.getIntExtra("pay_method", -1);
    }

    @Override
    protected void initHeaderView() {
        // Set here because buildSmsTitleStyle and onBankListCallback use context rather than this.
        context = this;
        TextView textView = (TextView) findViewById(R.id.sdk_tv_header_title);
        textView.setText(R.string.sdk_order_pay);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initContentView() {
        // Starts with scanning enabled; when false, the OCR icon click clears the card number
        // instead of scanning.
        ocrEnabled = true;
        bankAddLayout = (LinearLayout) findViewById(R.id.sdk_ll_bank_add);
        bankNameView = (TextView) findViewById(R.id.sdk_ed_pm_bank);
        bankTypeView = (TextView) findViewById(R.id.sdk_ed_pm_type);
        arrowDrawable = getResources().getDrawable(R.drawable.sdk_right_arrow_gray);
        if(arrowDrawable != null) {
            // setCompoundDrawables draws a drawable only if its bounds are set, so bounds are
            // fixed once here before the arrow is put back on the bank field.
            arrowDrawable.setBounds(0,0,arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        }
        cardNoEdit = (EditText) findViewById(R.id.sdk_ed_pm_bank_no);
        validityLayout = (LinearLayout) findViewById(R.id.sdk_ll_pm_validity);
        cvv2Layout = (LinearLayout) findViewById(R.id.sdk_ll_pm_cvv2);
        validityEdit = (EditText) findViewById(R.id.sdk_ed_pm_validity);
        cvv2Edit = (EditText) findViewById(R.id.sdk_ed_pm_cvv2);
        // Card number watchers receive this activity so they can act on its fields.
        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(PromotionBankAddActivity.this));
        cardNoEdit.setOnFocusChangeListener(new CardNoFocusListener(this));
        accountNameEdit = (EditText) findViewById(R.id.sdk_ed_pm_name);
        ownerIdEdit = (EditText) findViewById(R.id.sdk_ed_pm_owner_id);
        phoneEdit = (EditText) findViewById(R.id.sdk_ed_pm_phone);
        okButton = (Button) findViewById(R.id.sdk_btn_pm_ok);
        okButton.setOnClickListener(this);
        errorView = (TextView) findViewById(R.id.sdk_tv_pm_error);
        ocrImageView = (ImageView) findViewById(R.id.sdk_iv_pm_ocr);
        ocrImageView.setOnClickListener(this);
        // Dialogs are built once and reused; each show call first receives fresh list data from
        // onClick.
        typeListDialog = new PromotionBankTypeListDialog(this, getString(R.string.sdk_pm_bank_type_title), this);
        bankListDialog = new PromotionBankListDialog(this, getString(R.string.sdk_pm_bank_title), this);
    }

    @Override
    protected void initData() {
        // Loading the bank list is the first step; nothing can be picked until onBankListCallback
        // runs.
        loadBankList();
    }

    /**
     * 拉取支持的银行信息
     */
    private void loadBankList() {
        // This progress dialog is dismissed in onBankListCallback whether the request succeeds or
        // fails.
        showProgressDialog(R.string.sdk_loading, false);
        bankListProcessor = new BankListProcessor(this, TAG);
        bankListProcessor.getBankList(payMethod, payChannel, AppConfig2.CLIENT_TYPE);
    }

    /**
     * 排放银行信息到相应的控件
     * @param bankList
     */
    private void applyBankList(BankListRes bankList) {
        // Builds the type list from non-empty bank lists, then decides the default type; e.g.
        // credit empty and debit with 3 banks gives bankTypes [2], debit locked in, no bank
        // auto-picked, validity and CVV hidden.
        creditBanks = bankList.creditBanks;
        debitBanks = bankList.debitBanks;
        bankTypes = new ArrayList<Integer>();
        if(creditBanks != null && creditBanks.size() > 0) {
            bankTypes.add(1);
        }
        if(debitBanks != null && debitBanks.size() > 0) {
            bankTypes.add(2);
        }
        // With one type there is nothing to choose, so the type field is disabled and its arrow
        // removed.
        if(bankTypes.size() == 1) { //设置银行的类型
            creditSelected = bankTypes.get(0) == 1;
            bankTypeView.setEnabled(false);
            bankTypeView.setCompoundDrawables(null, null, null, null);
            if(creditSelected) {
                // Exactly one bank means it is picked and locked automatically; with several, the
                // user picks from the dialog.
                if(creditBanks.size() == 1) {
                    selectBank(creditBanks.get(0));
                }
                bankTypeView.setText(R.string.sdk_bank_credit);
                currentBanks = creditBanks;
                cvv2Layout.setVisibility(View.VISIBLE);
                validityLayout.setVisibility(View.VISIBLE);
            } else {
                if(debitBanks.size() == 1) {
                    selectBank(debitBanks.get(0));
                }
                bankTypeView.setText(R.string.sdk_bank_save);
                currentBanks = debitBanks;
                cvv2Layout.setVisibility(View.GONE);
                validityLayout.setVisibility(View.GONE);
            }
        } else if(bankTypes.size() > 1) {
            creditSelected = false;
            if(debitBanks.size() == 1) {
                selectBank(debitBanks.get(0));
            }
            bankTypeView.setText(R.string.sdk_bank_save);
            bankTypeView.setOnClickListener(this);
            currentBanks = debitBanks;
        }
    }
    /**
     * 银行卡号有效性
     * @param cardNo
     * @param cardBins
     * @return
     */
    private boolean matchesCardBin(String cardNo, String[] cardBins) {
        // Returns true when the card number starts with any BIN; i counts mismatches before the
        // first match, e.g. BINs {"622","436"} and card "4361…" break at i=1, and 1≠2 gives true.
        // An empty card number or no BINs (no bank chosen yet) gives false.
        boolean result = false;
        if(!TextUtils.isEmpty(cardNo)) {
            if(this.cardBins != null && this.cardBins.length > 0) {
                int i = 0;
                for(String bin : cardBins) {
                    if(!cardNo.startsWith(bin)) {
                        i++;
                    } else {
                        break;
                    }
                }
                if(i != cardBins.length) {
                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * 刷卡
     */
    private void startCardScan() {
        // The scan screen reports back to onActivityResult under REQUEST_CODE_OCR; the extras set
        // a vertical orientation, skip the number image and pass the app key from AppConfig.
        Intent intent = new Intent(this, ISCardScanActivity.class);
        intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
        intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
        intent.putExtra("EXTRA_KEY_APP_KEY", AppConfig.ISCARD_APP_KEY);
        startActivityForResult(intent, REQUEST_CODE_OCR);
    }

    /**
     * 选中唯一可选的银行并锁定银行选择框
     * @param designatedBank
     */
    private void selectBank(Banks designatedBank) {
        // onBankSelected runs first so code, BINs, channel and method are set; then the field is
        // disabled and its arrow removed, and a disabled view no longer fires its click listener.
        onBankSelected(designatedBank);
        bankNameView.setText(designatedBank.bankName);
        bankNameView.setEnabled(false);
        bankNameView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 跳转到VerityCodeActivity
     */
    private void gotoVerityCode() {
        // Spaces are stripped from the card number, and the chosen bank's channel and method are
        // sent, not the ones this screen was started with.
        String idCode = ownerIdEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("accName", accountNameEdit.getText().toString());
        intent.putExtra("idCode", idCode);
        intent.putExtra("mobileNo", phoneEdit.getText().toString());
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("cardNo", cardNoEdit.getText().toString().replaceAll(" ", ""));
        intent.putExtra("payChannel", bankPayChannel);
        intent.putExtra("pay_method", bankPayMethod);
        //跳转到下一个界面VerityCodeActivity
        intent.setClass(this, VerityCodeActivity.class);
        // Credit cards also carry CVV and validity and a credit pay type; debit sends only the
        // debit pay type.
        if(creditSelected) {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDCREDITANDPAY);
            intent.putExtra("creditCVV", cvv2Edit.getText().toString());
            intent.putExtra("creditValidity", validityEdit.getText().toString());
        } else {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDDEBITANDPAY);
        }
        // The bank's isActivity flag travels as 1 or 0.
        intent.putExtra("activityFlag", bankIsActivity ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sms_title_style", buildSmsTitleStyle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 验证码界面的标题样式
     * @return
     */
    private SmsTitleStyle buildSmsTitleStyle() {
        // Builds the verification title from five parts in order: the "use" text, bank name, card
        // type, card tail in parentheses and the "pay" text.
        String cardType = creditSelected ? context.getString(R.string.sdk_bank_credit)
                : context.getString(R.string.sdk_bank_save);
        SmsTitleStyle titleStyle = new SmsTitleStyle();
        titleStyle.smsAmtStyle = 3;
        titleStyle.title = String.format("%s%s%s(%s)%s", context.getString(R.string.sdk_sms_title_use),
                bankNameView.getText().toString(), cardType,
                CommonUtils.getCardTail(cardNoEdit.getText().toString()),
                context.getString(R.string.sdk_sms_title_pay));
        return titleStyle;
    }

    /**
     * 添加银行卡字段有效性校验
     * @param views
     * @return
     */
    private String validateInput(View... views) {
        // Checks the given views in order and returns the first error message, or null when all
        // pass, so argument order decides which error the user sees first.
        String viewName = null, errorMsg = null;
        for(View view : views) {
            int key = view.getId();
            String value = null;
            if(view instanceof EditText) {
                value = ((EditText)view).getText().toString();
            } else {
                value = ((TextView)view).getText().toString();
            }
            if(key == R.id.sdk_ed_pm_bank) {
                viewName = getString(R.string.sdk_bank);
            }
            if(key == R.id.sdk_ed_pm_type) {
                viewName = getString(R.string.sdk_bank_type);
            } else if(key == R.id.sdk_ed_pm_name) {
                viewName = getString(R.string.sdk_bank_owner);
            } else if(key == R.id.sdk_ed_pm_owner_id) {
                viewName = this.getString(R.string.sdk_bank_owner_id);
                // An ID number must be 18 characters: 17 digits and a final digit or x/X.
                if(!value.matches("\\d{17}[0-9xX]")) {
                    errorMsg = getString(R.string.sdk_format_invalid, viewName);
                }
            } else if(key == R.id.sdk_ed_pm_bank_no) {
                viewName = this.getString(R.string.sdk_bank_id);
                // At least 15 digits once spaces are removed, then the number must start with one
                // of the chosen bank's BINs.
                if(value.replaceAll(" ", "").length() < 15) {
                    errorMsg = getString(R.string.sdk_format_invalid, viewName);
                } else if(!matchesCardBin(value.replaceAll(" ", ""), cardBins) ) {
                    errorMsg = getString(R.string.sdk_pm_cardbin_error);
                }
            } else if(key == R.id.sdk_ed_pm_validity) {
                viewName = this.getString(R.string.sdk_bank_validity);
                // Validity must be exactly 4 characters whose first two form a month 1–12; "0526"
                // passes, "1326" fails on month 13.
                if(value.length() == 4) {
                    Integer month = Integer.parseInt(value.substring(0, 2));
                    if(!(month > 0 && month < 13)) {
                        errorMsg = getString(R.string.sdk_format_invalid, viewName);
                    }
                } else {
                    errorMsg = getString(R.string.sdk_format_invalid, viewName);
                }
            } else if(key == R.id.sdk_ed_pm_cvv2) {
                viewName = this.getString(R.string.sdk_bank_cvv2);
                if(value.length() < 3) {
                    errorMsg = getString(R.string.sdk_format_invalid, viewName);
                }
            } else if(key == R.id.sdk_ed_pm_phone) {
                viewName = getString(R.string.sdk_bank_owner_phone);
                try {
                    // A phone needs at least 11 characters, a first digit of 1 and a second digit
                    // of 3 or more; "13800000000" passes, "12800000000" fails, and a non-digit
                    // start throws and is caught as a format error.
                    if(value.length() < 11 || Integer.valueOf(value.substring(0, 1)) != 1 ||
                            Integer.valueOf(value.substring(1, 2)) < 3) {
                        errorMsg = getString(R.string.sdk_format_invalid, viewName);
                    }
                } catch (Exception e) {
                    errorMsg = getString(R.string.sdk_format_invalid, viewName);
                }
            }
            // The empty check runs after the format checks and overrides their message, so an
            // empty phone shows "please input" rather than "format invalid"; bank and type use the
            // "please select" wording.
            if(value.equals("")) {
                if(key == R.id.sdk_ed_pm_type || key == R.id.sdk_ed_pm_bank) {
                    errorMsg = getString(R.string.sdk_please_input_select, viewName);
                } else {
                    errorMsg = getString(R.string.sdk_please_input, viewName);
                }

                break;
            } else if(errorMsg != null) {
                break;
            }
        }
        return errorMsg;
    }

    /**
     * 提交做判断
     */
    private void submit() {
        // Clears the previous error so a successful submit leaves no stale message.
        errorView.setText(null);
        String errorMsg;
        // Validity and CVV are checked only for credit cards, between the ID number and the phone.
        if(creditSelected) {
            errorMsg = validateInput(bankNameView, bankTypeView, cardNoEdit, accountNameEdit,
                                     ownerIdEdit, validityEdit, cvv2Edit, phoneEdit);
        } else {
            errorMsg = validateInput(bankNameView, bankTypeView, cardNoEdit, accountNameEdit,
                                    ownerIdEdit, phoneEdit);
        }
        if(errorMsg != null) {
            errorView.setText(errorMsg);
        } else {
            showProgressDialog(R.string.sdk_loading, false);
            // The server check gets the card number without spaces, plus the bank code and card
            // type; the answer comes through onBankCheckCallback.
            new BankCheckProcessor(this, TAG).checkBank(cardNoEdit.getText().toString().replaceAll(" ", ""),
                        bankCode, creditSelected);
        }
    }

    /**
     * 银行卡校验结果回调
     * @param bankCheckRes
     * @param throwable
     */
    @Override
    public void onBankCheckCallback(BankCheckRes bankCheckRes, Throwable throwable) {
        dismissProgressDialog();
        // A null response means the request failed, and the message comes from the throwable; a
        // response with check false means the card does not belong to the chosen bank.
        if(bankCheckRes == null) {
            CommonUtils.showToast(this, VolleyErrorHelper.getMessage(throwable, context));
        } else {
            if(bankCheckRes.check) {
                gotoVerityCode();
            } else {
                CommonUtils.showToast(this, getString(R.string.sdk_bank_add_bank_code_error));
            }
        }
    }

    /**
     * 支持银行列表加载结果回调
     * @param bankListRes
     * @param throwable
     */
    @Override
    public void onBankListCallback(BankListRes bankListRes, Throwable throwable) {
        dismissProgressDialog();
        // If either list is missing, the screen cannot work, so it shows the error and closes.
        if(bankListRes == null || bankListRes.creditBanks == null || bankListRes.debitBanks == null) {
            CommonUtils.showToast(context, VolleyErrorHelper.getMessage(throwable, context));
            finish();
        } else {
            // The bank field becomes clickable only when at least one bank exists in either list.
            if(bankListRes.creditBanks.size() + bankListRes.debitBanks.size() > 0) {
                bankNameView.setOnClickListener(this);
            }
            bankAddLayout.setVisibility(View.VISIBLE);
            applyBankList(bankListRes);
        }
    }

    /**
     * 控件设置点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id after the base class handles the click; this class gives the type
        // field a click listener only when both card types exist.
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.sdk_tv_back) {
            onBackPressed();
        } else if(id == R.id.sdk_btn_pm_ok) {
            submit();
        } else if(id == R.id.sdk_iv_pm_ocr) {
            if(ocrEnabled) {
                startCardScan();
            } else {
                cardNoEdit.setText(null);
            }
        } else if(id == R.id.sdk_ed_pm_type) {
            // The dialogs get their lists just before showing, so they always reflect the current
            // bankTypes and currentBanks.
            typeListDialog.setShowListData(bankTypes);
            typeListDialog.show();
        } else if(id == R.id.sdk_ed_pm_bank) {
            bankListDialog.setShowListData(currentBanks);
            bankListDialog.show();
        }
    }

    /**
     * 处理银行卡扫描结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code shows the same scan-failure toast as an empty
        // scan result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_OCR) {
            CCREngine.ResultData resultData = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            //显示扫描结果
            if (!TextUtils.isEmpty(resultData.getCardNumber())) {
                 // Spaces from the scanned number are removed before it is shown, and focus is
                 // cleared after filling.
                 cardNoEdit.setText(resultData.getCardNumber().replaceAll(" ",""));
                cardNoEdit.clearFocus();
            } else {
                CommonUtils.showToast(this, getResources().getString(R.string.sdk_wallet_ocr));
            }
        } else {
            CommonUtils.showToast(this, getResources().getString(R.string.sdk_wallet_ocr));
        }
    }

    /**
     * 退出时取消本界面发出的请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both processors were built with TAG, so this cancels the pending list and check
        // requests, and their callbacks no longer reach a destroyed screen.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 银行卡类型选择回调
     * @param type
     */
    @Override
    public void onBankTypeSelected(Integer type) {
        // Type 1 means credit and any other value means debit. The bank choice is revisited only
        // when the type really changes.
        if(type == 1) {
            if(!creditSelected) {
                // A single bank of the new type is picked and locked. With several, a bank whose
                // name also exists in the new list is picked again to load its new code and BINs;
                // otherwise the name is cleared. In both cases the field is unlocked with its
                // arrow.
                if(creditBanks.size() == 1) {
                    selectBank(creditBanks.get(0));
                } else if(creditBanks.size()> 1) {
                    if(!TextUtils.isEmpty(bankNameView.getText().toString())) {
                        int count = 0;
                        for(Banks dBanks : creditBanks) {
                            if(dBanks.bankName.equals(bankNameView.getText().toString())) {
                                onBankSelected(dBanks);
                            } else {
                                count++;
                            }
                        }
                        if(count == creditBanks.size()) {
                            bankNameView.setText("");
                        }
                    }
                    bankNameView.setEnabled(true);
                    bankNameView.setCompoundDrawables(null, null, arrowDrawable, null);
                }
            }
            // Whatever happened above, the type state, current list, extra credit fields and label
            // are set to credit.
            creditSelected = true;
            currentBanks = creditBanks;
            validityLayout.setVisibility(View.VISIBLE);
            cvv2Layout.setVisibility(View.VISIBLE);
            bankTypeView.setText(R.string.sdk_bank_credit);
        } else {
            // Mirrors the credit branch, switching to the debit list only when coming from credit.
            if(creditSelected) {
                if(debitBanks.size() == 1) {
                    selectBank(debitBanks.get(0));
                } else if(debitBanks.size() > 1) {
                    if(!TextUtils.isEmpty(bankNameView.getText().toString())) {
                        int count = 0;
                        for(Banks dBanks : debitBanks) {
                            if(dBanks.bankName.equals(bankNameView.getText().toString())) {
                                onBankSelected(dBanks);
                            } else {
                                count++;
                            }
                        }
                        if(count == debitBanks.size()) {
                            bankNameView.setText("");
                        }
                    }
                    bankNameView.setEnabled(true);
                    bankNameView.setCompoundDrawables(null, null, arrowDrawable, null);
                }
            }
            // The debit state hides the validity and CVV rows, which validateInput also skips for
            // debit.
            creditSelected = false;
            currentBanks = debitBanks;
            validityLayout.setVisibility(View.GONE);
            cvv2Layout.setVisibility(View.GONE);
            bankTypeView.setText(R.string.sdk_bank_save);
        }
        // The type dialog is closed here, since it does not close itself on selection.
        if(typeListDialog != null && typeListDialog.isShowing()) {
            typeListDialog.dismiss();
        }
    }
    /**
     * 银行选择回调
     * @param bank
     */
    @Override
    public void onBankSelected(Banks bank) {
        // Stores everything later steps need from the bank. The BIN string is split on commas,
        // e.g. "622,436" becomes {"622","436"} for matchesCardBin.
        bankCode = bank.bankCode;
        bankIsActivity = bank.isActivity;
        bankNameView.setText(bank.bankName);
        cardBins = bank.cardBin.split(",");
        this.bankPayChannel = bank.payChannel;
        this.bankPayMethod = bank.payMethod;
        // The isShowing check is needed because selectBank and onBankTypeSelected call this
        // without the dialog being open.
        if(bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
    }
}
