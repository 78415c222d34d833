/*
 * Screen for adding a bank card and paying with it. initData fetches the supported debit banks,
 * credit banks and ID types. onBankListCallback stores them, and setupBankViews decides whether
 * the card type can be chosen, builds the dialogs and fills the bank-list adapter. The user picks
 * a type, a bank and an ID type, then fills in the fields. On OK, validateFields reports the first
 * problem; otherwise BankCheckProcessor verifies the card, and a positive check opens
 * VerityCodeActivity with everything entered. isCredit drives which bank list is shown, which
 * fields are checked and which SMS pay type is sent.
 */
package com.veltezo.paysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.paysdk.commons.AppConfig2;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;
import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.net.http.entity.res.IdTypes;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor;
import com.veltezo.paysdk.net.http.request.BankListProcessor;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.view.IdTypeClickListener;
import com.veltezo.paysdk.view.IdTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡页面<br>
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        BankCheckProcessor.BankCheckCallback, BankListProcessor.BankListCallback, IdTypeClickListener {

    /**
     * Also tags the HTTP requests, so onDestroy can cancel all of them by this tag.
     */
    private static final String TAG = BankAddActivity.class.getSimpleName();

    private Context context;

    TextView bankNameText;

    private TextView bankTypeText;

    private EditText cardNoEdit;

    private EditText validityEdit;

    private EditText cvv2Edit;

    private EditText ownerNameEdit;

    private EditText ownerIdEdit;

    private EditText phoneEdit;

    private TextView ownerIdTypeText;

    private LinearLayout verticalLayout;// 有效期和cvv2只有信用卡才有

    private LinearLayout cvv2Layout;

    private LinearLayout bankAddLayout;

    /**
     * Set together with payChannel, payMethod and isActivity when a bank is picked from the list
     * dialog.
     */
    private String bankCode;// 银行code

    /**
     * Created only when both debit and credit banks exist; otherwise it stays null and
     * showBankTypeDialog does nothing.
     */
    private AlertDialog bankTypeDialog;

    private AlertDialog bankListDialog;

    private SimpleAdapter bankAdapter;

    /**
     * Backing list of bankAdapter. refreshBankList clears and refills this same instance, so the
     * adapter keeps pointing at it.
     */
    private List<Map<String, String>> bankListData;

    /**
     * Whichever of creditBanks and debitBanks matched isCredit at the last refresh; onItemClick
     * indexes it with the clicked list position.
     */
    private List<Banks> currentBanks;

    private List<Banks> debitBanks;

    private List<Banks> creditBanks;

    private IdTypeDialog idTypeDialog;

    private boolean isCredit = false;// 是否为信用卡，默认为false，加载完之后根据返回的信息重新赋值

    private String idType;// 证件类型
    /**
     * Taken from the picked bank and forwarded to VerityCodeActivity; these are separate from the
     * same-named intent extras that initData reads into locals.
     */
    private int payChannel;// 支付渠道
    private int payMethod;// 支付方式

    private List<IdTypes> idTypes;
    /**
     * Forwarded as activityFlag, 1 for true and 0 for false.
     */
    private boolean isActivity;// 活动标识

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_bank_add);
    }

    @Override
    protected void initContentView() {
        bankAddLayout = (LinearLayout) findViewById(R.id.sdk_ll_bank_add);
        bankNameText = (TextView) findViewById(R.id.sdk_ed_bank);
        bankNameText.setOnClickListener(this);
        bankTypeText = (TextView) findViewById(R.id.sdk_ed_type);
        bankTypeText.setOnClickListener(this);

        bankTypeText.addTextChangedListener(new BankTypeWatcher(this));// 监听银行卡种类的变化

        cardNoEdit = (EditText) findViewById(R.id.sdk_ed_bank_no);
        validityEdit = (EditText) findViewById(R.id.sdk_ed_validity);
        cvv2Edit = (EditText) findViewById(R.id.sdk_ed_cvv2);
        ownerNameEdit = (EditText) findViewById(R.id.sdk_ed_name);
        ownerIdEdit = (EditText) findViewById(R.id.sdk_ed_owner_id);
        phoneEdit = (EditText) findViewById(R.id.sdk_ed_phone);
        verticalLayout = (LinearLayout) findViewById(R.id.sdk_ll_vertical);// 有效期和cvv2只有信用卡才有
        cvv2Layout = (LinearLayout) findViewById(R.id.sdk_ll_cvv2);// 有效期和cvv2只有信用卡才有
        ownerIdTypeText = (TextView) findViewById(R.id.sdk_ed_owner_id_type);
        ownerIdTypeText.setOnClickListener(this);
        findViewById(R.id.sdk_btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BankListProcessor processor = new BankListProcessor(this, TAG);
        // These locals shadow the fields of the same names; each is -1 when the launching intent
        // lacks the extra.
        int payMethod = getIntent().getIntExtra("pay_method", -1);
        int payChannel = getIntent().getIntExtra("payChannel", -1);
        // onBankListCallback dismisses this dialog on both success and failure.
        showProgressDialog(R.string.sdk_loading);
        processor.getBankList(payMethod, payChannel, AppConfig2.bankListParam);
    }

    @Override
    protected void initHeaderView() {
        context = this;
        ((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_bank_add_title);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.sdk_tv_back) {
            finish();
        } else if (id == R.id.sdk_ed_type) {
            showBankTypeDialog();
        } else if (id == R.id.sdk_ed_bank) {
            // The list is rebuilt for the current isCredit before it is shown, so switching the
            // card type changes which banks appear.
            refreshBankList();
            showBankListDialog();
        } else if (id == R.id.sdk_tv_bank_save) {
            // These two ids belong to the bank-type dialog layout, and showBankTypeDialog attaches
            // their listeners. Choosing debit hides the validity and CVV2 rows.
            verticalLayout.setVisibility(View.GONE);
            cvv2Layout.setVisibility(View.GONE);
            bankTypeText.setText(R.string.sdk_bank_save);
            dismissBankTypeDialog();
            isCredit = false;
        } else if (id == R.id.sdk_tv_bank_credit) {
            verticalLayout.setVisibility(View.VISIBLE);
            cvv2Layout.setVisibility(View.VISIBLE);
            bankTypeText.setText(R.string.sdk_bank_credit);
            dismissBankTypeDialog();
            isCredit = true;
        } else if (id == R.id.sdk_btn_ok) {
            checkBankAndSubmit();
        } else if (id == R.id.sdk_ed_owner_id_type) {
            // idTypeDialog is null when the server returned no ID types; in that case
            // setupBankViews disables this field.
            if (idTypeDialog != null) {
                idTypeDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops Volley from delivering pending bank-list or bank-check responses
        // to this finished activity.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes both bankListData and currentBanks.
        bankNameText.setText(bankListData.get(position).get("bankName"));
        bankListDialog.dismiss();

        bankCode = currentBanks.get(position).bankCode;
        payChannel = currentBanks.get(position).payChannel;
        payMethod = currentBanks.get(position).payMethod;
        isActivity = currentBanks.get(position).isActivity;
    }

    @Override
    public void onBankCheckCallback(BankCheckRes res, Throwable e) {
        dismissProgressDialog();

        // A null response means the request failed; VolleyErrorHelper turns e into the message
        // shown.
        if (res == null) {
            CommonUtils.showMessage(this, VolleyErrorHelper.getMessage(e, context));
            return;
        }

        // The server answered but rejected the card for the chosen bank, so the user stays on this
        // screen.
        if (!res.check) {
            Toast.makeText(this, getString(R.string.sdk_bank_add_bank_code_error), Toast.LENGTH_SHORT).show();
            return;
        }

        startVerityCodeActivity();
    }

    /**
     * Checks the fields in the given order and returns the message for the first failure, or null
     * if all pass. Each field's label is stored in format. An empty field gives a "please select"
     * message for the three picker fields and "please input" for the rest. Emptiness is checked
     * after the format check but takes priority, so an empty card number reports as missing, not
     * as too short.
     */
    private String validateFields(boolean isCredit, View... fields) {
        String errorString = null;
        String format = null;

        for (View field : fields) {
            int id = field.getId();
            String text = ((field instanceof EditText) ? ((EditText) field).getText() : ((TextView) field).getText())
                    .toString();

            // For a debit card, validity and CVV2 are skipped entirely, including the empty check.
            if (!(!isCredit && (id == R.id.sdk_ed_validity || id == R.id.sdk_ed_cvv2))) {
                if (id == R.id.sdk_ed_type) {
                    format = getString(R.string.sdk_bank_type);
                } else if (id == R.id.sdk_ed_bank) {
                    format = getString(R.string.sdk_bank);
                } else if (id == R.id.sdk_ed_bank_no) {
                    format = getString(R.string.sdk_bank_id);
                    // Spaces are ignored: "6222 0000 0000 0000" counts as 16 digits and passes,
                    // while 14 digits fail.
                    if (text.replaceAll(" ", "").length() < 15) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    }
                } else if (isCredit && id == R.id.sdk_ed_validity) {
                    format = getString(R.string.sdk_bank_validity);
                    try {
                        // Needs exactly four characters whose first two form a number from 1 to
                        // 12; the last two are not checked. "0925" passes and "1325" fails. A
                        // non-numeric start makes Integer.valueOf throw, and the catch below
                        // treats that as invalid.
                        if (!(text.length() == 4 && (Integer.valueOf(text.substring(0, 2)) <= 12)
                                && (Integer.valueOf(text.substring(0, 2)) >= 1))) {
                            errorString = getString(R.string.sdk_format_invalid, format);
                        }
                    } catch (Exception e) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    }
                } else if (isCredit && id == R.id.sdk_ed_cvv2) {
                    format = getString(R.string.sdk_bank_cvv2);
                    // Exactly three characters of any kind.
                    if (text.length() != 3) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    }
                } else if (id == R.id.sdk_ed_name) {
                    format = getString(R.string.sdk_bank_owner);
                } else if (id == R.id.sdk_ed_owner_id_type) {
                    format = getString(R.string.sdk_bank_owner_type);
                } else if (id == R.id.sdk_ed_owner_id) {
                    format = getString(R.string.sdk_bank_owner_number);
                    // The rule depends on idType: "1" needs 17 digits plus a digit, x or X; "2"
                    // needs letters and digits only; "5" needs exactly 8 digits. Any other type,
                    // or none chosen, accepts any non-empty text.
                    if (!text.matches("\\d{17}[0-9xX]") && "1".equals(idType)) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    } else if (!text.matches("^[a-z0-9A-Z]+$") && "2".equals(idType)) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    } else if (!text.matches("\\d{7}[0-9]") && "5".equals(idType)) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    }
                } else if (id == R.id.sdk_ed_phone) {
                    format = getString(R.string.sdk_bank_owner_phone);
                    try {
                        // Needs at least 11 characters, a first digit of 1 and a second digit of 3
                        // or more: "13800000000" passes and "12800000000" fails. The remaining
                        // characters are not checked.
                        if (!(text.length() >= 11 && (Integer.valueOf(text.substring(0, 1)) == 1)
                                && (Integer.valueOf(text.substring(1, 2)) >= 3))) {
                            errorString = getString(R.string.sdk_format_invalid, format);
                        }
                    } catch (Exception e) {
                        errorString = getString(R.string.sdk_format_invalid, format);
                    }
                }

                if (text.equals("")) {
                    if ((id == R.id.sdk_ed_type) || (id == R.id.sdk_ed_bank) || (id == R.id.sdk_ed_owner_id_type)) {
                        return getString(R.string.sdk_please_input_select, format);
                    } else {
                        return getString(R.string.sdk_please_input, format);
                    }
                }

                // Stops at the first failing field, so the later fields are not examined.
                if (errorString != null) {
                    return errorString;
                }
            }
        }

        return null;
    }

    /**
     * 显示或者隐藏空View<br>
     *
     * @param errMsg
     *            错误信息
     * @param isShow
     *            true 显示，false隐藏
     */
    private void showEmptyView(String errMsg, boolean isShow) {
        // If the layout has no sdk_ll_empty view, showing or hiding the error does nothing.
        View emptyView = findViewById(R.id.sdk_ll_empty);
        if (emptyView != null) {
            if (isShow) {
                emptyView.setVisibility(View.VISIBLE);
                TextView messageView = (TextView) emptyView.findViewById(R.id.sdk_tv_error);
                messageView.setText(errMsg);
                View reload = emptyView.findViewById(R.id.sdk_bt_reload);
                if (reload != null) {
                    reload.setOnClickListener(new ReloadClickListener(this));
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBankListCallback(BankListRes res, Throwable e) {
        dismissProgressDialog();

        // On failure the form is hidden and the error view with its reload button is shown
        // instead.
        if (res == null) {
            bankAddLayout.setVisibility(View.GONE);
            showEmptyView(VolleyErrorHelper.getMessage(e, context), true);
            return;
        }

        bankAddLayout.setVisibility(View.VISIBLE);
        showEmptyView(null, false);

        creditBanks = res.creditBanks;
        debitBanks = res.debitBanks;
        idTypes = res.idTypes;
        setupBankViews();
    }

    private void setupBankViews() {
        // The debit check comes first, so if both lists are empty the screen goes credit-only.
        // With only one card type available, isCredit and the type label are fixed, the field
        // stops responding to taps and bankTypeDialog stays null. Credit-only also shows the
        // validity and CVV2 rows.
        if (debitBanks == null || debitBanks.isEmpty()) {// 没有借记卡
            isCredit = true;

            bankTypeText.setText(getString(R.string.sdk_bank_credit));
            bankTypeText.setClickable(false);

            verticalLayout.setVisibility(View.VISIBLE);
            cvv2Layout.setVisibility(View.VISIBLE);
        } else if (creditBanks == null || creditBanks.isEmpty()) {// 没有贷记卡
            isCredit = false;

            bankTypeText.setText(getString(R.string.sdk_bank_save));
            bankTypeText.setClickable(false);
        } else {// 全都有
            // With both types available the user chooses in the dialog; until then isCredit keeps
            // its default of false, so the debit list is shown first.
            bankTypeDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.SdkDialogLoading)).create();
        }

        // Its content view and adapter are set each time it is shown, in showBankListDialog.
        bankListDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.SdkDialogLoading)).create();

        if (idTypes != null && !idTypes.isEmpty()) {
            idTypeDialog = new IdTypeDialog(this, idTypes, this, R.style.SdkDialogLoading);
            ownerIdTypeText.setEnabled(true);
        } else {
            // With no ID types the field is disabled and idType stays null, so validateFields
            // checks the owner ID only for emptiness.
            ownerIdTypeText.setText(getString(R.string.sdk_bank_owner_id_default));
            ownerIdTypeText.setEnabled(false);
        }

        // Must run before the adapter is built so bankListData exists; bankAdapter is still null
        // here, so no notify happens on this first fill.
        refreshBankList();
        bankAdapter = new SimpleAdapter(this, bankListData, R.layout.sdk_list_item_add_bank, new String[] { "bankName",
                "singlePayAmount" }, new int[] { R.id.sdk_tv_bank_des, R.id.sdk_tv_right_arrow });
    }

    private void refreshBankList() {
        if (bankListData != null) {
            bankListData.clear();
        } else {
            bankListData = new ArrayList<Map<String, String>>();
        }
        currentBanks = isCredit ? creditBanks : debitBanks;
        if (currentBanks != null && !currentBanks.isEmpty()) {
            List<Map<String, String>> current = new ArrayList<Map<String, String>>();
            for (Banks bank : currentBanks) {
                if (bank != null) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("bankName", bank.bankName);// 第一行是 银行名
                    // The second line is filled only when both amount strings are present, as the
                    // single-payment amount followed by the single-day amount.
                    if (!TextUtils.isEmpty(bank.singleDayAmountStr) && !TextUtils.isEmpty(bank.singlePayAmountStr)) {
                        item.put("singlePayAmount", bank.singlePayAmountStr + " " + bank.singleDayAmountStr);
                    }

                    current.add(item);
                }
            }

            // Appended to the list that the adapter already wraps, so a notify is enough to
            // refresh a visible list.
            bankListData.addAll(current);
            if (bankAdapter != null) {
                bankAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showBankTypeDialog() {
        if (bankTypeDialog == null) {
            return;
        }
        // The layout is set after show(), because the dialog installs its own content when first
        // shown. It is inflated again on each call, so the listeners are reattached every time.
        bankTypeDialog.show();
        Window window = bankTypeDialog.getWindow();
        window.setContentView(R.layout.sdk_dialog_bank_type);
        window.findViewById(R.id.sdk_tv_bank_save).setOnClickListener(this);
        window.findViewById(R.id.sdk_tv_bank_credit).setOnClickListener(this);
    }

    private void showBankListDialog() {
        if (bankListDialog == null) {
            return;
        }
        // Same order as the type dialog: show first, then replace the content and rebind the
        // adapter and click listener.
        bankListDialog.show();
        Window window = bankListDialog.getWindow();
        window.setContentView(R.layout.sdk_dialog_bank_list);
        ListView bankListView = (ListView) window.findViewById(R.id.sdk_lv_bank);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(this);
    }

    private void dismissBankTypeDialog() {
        if (bankTypeDialog != null) {
            bankTypeDialog.dismiss();
        }
    }

    @Override
    public void onIdTypeSelected(IdTypes type) {
        ownerIdTypeText.setText(type.certName);
        // This code is what validateFields compares against "1", "2" and "5" to choose the
        // owner-ID format.
        idType = type.idType;

        if (idTypeDialog != null && idTypeDialog.isShowing()) {
            idTypeDialog.dismiss();
        }
    }

    private void startVerityCodeActivity() {
        // Collects the already validated input for the SMS verification screen; the card number is
        // passed as typed, including spaces.
        String idCode = ownerIdEdit.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, VerityCodeActivity.class);
        intent.putExtra("idType", idType);
        intent.putExtra("accName", ownerNameEdit.getText().toString());
        intent.putExtra("idCode", idCode);
        intent.putExtra("mobileNo", phoneEdit.getText().toString());
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("cardNo", cardNoEdit.getText().toString());
        intent.putExtra("payChannel", payChannel);
        intent.putExtra("pay_method", payMethod);
        intent.putExtra("activityFlag", isActivity ? 1 : 0);

        // Only credit cards carry CVV2 and validity, and the SMS pay type tells the next screen
        // which binding flow to use.
        if (isCredit) {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDCREDITANDPAY);
            intent.putExtra("creditCVV", cvv2Edit.getText().toString());
            intent.putExtra("creditValidity", validityEdit.getText().toString());
        } else {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDDEBITANDPAY);
        }

        Bundle bundle = new Bundle();
        // SmsTitleStyle travels as a Serializable in the extras bundle.
        bundle.putSerializable("sms_title_style", buildSmsStyle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private SmsTitleStyle buildSmsStyle() {
        SmsTitleStyle style = new SmsTitleStyle();
        style.smsAmtStyle = 1;
        style.title = getString(R.string.sdk_sms_title_pay);

        return style;
    }

    private void checkBankAndSubmit() {
        // The argument order sets the order of error reporting: type, bank, card number, validity,
        // CVV2, name, ID type, ID number, phone.
        String err = validateFields(isCredit,
                bankTypeText, bankNameText, cardNoEdit, validityEdit, cvv2Edit, ownerNameEdit, ownerIdTypeText,
                ownerIdEdit, phoneEdit);
        if (err != null) {
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
        } else {
            // onBankCheckCallback dismisses this progress dialog on both the success and failure
            // paths.
            showProgressDialog(R.string.sdk_loading, false);
            BankCheckProcessor processor = new BankCheckProcessor(this, TAG);
            processor.checkBank(cardNoEdit.getText().toString(), bankCode, isCredit);
        }
    }
}
