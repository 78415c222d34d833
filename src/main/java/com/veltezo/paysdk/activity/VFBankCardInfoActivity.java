/*
 * Collects the card details that follow the card number and turns them into an unbound
 * BankAccountInfo kept in SDKDataManager. One listener routes taps by view id: the bank row opens
 * a picker whose result fills the name and code, the type row opens a two-item list, and the
 * validity row opens a month and year dialog built from two lists, each with its own adapter. The
 * next button runs actionNext, which checks the fields one by one and, when all pass, stores the
 * card and the mobile. What happens after that depends on the "flag" extra.
 */
package com.veltezo.paysdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.bean.AuthRealNameInfo;
import com.veltezo.paysdk.bean.BankAccountInfo;
import com.veltezo.paysdk.bean.CardInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.manager.SDKDataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 银行卡信息: the rest of the card after VFAddBankCardActivity (extras "cardNo", "flag"): bank,
 * card type, validity and safety code (credit cards), holder, ID card and mobile. The card is kept
 * as SDKDataManager's BankAccountInfo (bankcardId "-999", not bound yet), which the payment-mode
 * list shows and the "with bank card" pay actions send. With flag "1" (payment-mode screen) the
 * screen just closes; otherwise it posts event 105 to the card binding step of the recharge.
 */
public class VFBankCardInfoActivity extends EngineActivity {

    /**
     * Event to the card binding step: the card info is stored.
     */
    public static final int BindCardCode = 105;
    /**
     * Request code of the bank picker (VFSelectFastBankNameActivity, result "cardInfo").
     */
    private static final int QUERY_BANK = 100;
    /**
     * The value of the "flag" extra that makes a successful next step close this screen instead of
     * posting the bind event.
     */
    private static final String FLAG = "1";
    /**
     * These labels double as values: actionNext compares the shown card type text with
     * CREDIT_CARD, so changing either string changes that check.
     */
    private static final String DEBIT_CARD = "储蓄卡";
    private static final String CREDIT_CARD = "信用卡";

    private TextView tvBankName;
    private TextView tvCardType;
    private TextView tvValidity;
    private EditText etSafetyCode;
    private EditText etName;
    private EditText etIdCard;
    private EditText etMobile;
    private CheckBox cbConsent;

    /**
     * The card number from the previous screen, stored unchanged as the account number.
     */
    private String cardNo;
    private String flag;
    /** The picked bank's code, sent with the card. */
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_bank_card_info);
        // The intent must carry extras, because getExtras() is used without a null check; a
        // missing "cardNo" or "flag" key only yields null.
        cardNo = getIntent().getExtras().getString("cardNo");
        flag = getIntent().getExtras().getString("flag");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        tvValidity = (TextView) findViewById(R.id.tv_validity);
        etSafetyCode = (EditText) findViewById(R.id.edit_safety_code);
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        cbConsent = (CheckBox) findViewById(R.id.cb_consent);

        // Debit is the default, so the credit-only checks are skipped unless the user picks 信用卡.
        tvCardType.setText(DEBIT_CARD);
        // The holder must match the real name, so a known one is filled in.
        AuthRealNameInfo realNameInfo = SDKDataManager.getInstance().getAuthRealNameInfo();
        if (realNameInfo != null && !TextUtils.isEmpty(realNameInfo.getRealName())) {
            etName.setText(realNameInfo.getRealName());
        }

        // One listener serves all five clickable rows and buttons and dispatches on the view id.
        CardInfoListener listener = new CardInfoListener();
        findViewById(R.id.layout_bank_name).setOnClickListener(listener);
        findViewById(R.id.layout_card_type).setOnClickListener(listener);
        findViewById(R.id.layout_validity).setOnClickListener(listener);
        findViewById(R.id.btn_server_pact).setOnClickListener(listener);
        findViewById(R.id.button_next).setOnClickListener(listener);
    }

    class CardInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_bank_name) {
                Intent intent = new Intent(VFBankCardInfoActivity.this, VFSelectFastBankNameActivity.class);
                // The pick comes back in onActivityResult under QUERY_BANK.
                startActivityForResult(intent, QUERY_BANK);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            } else if (id == R.id.layout_card_type) {
                selectCardType();
            } else if (id == R.id.layout_validity) {
                selectValidity();
            } else if (id == R.id.btn_server_pact) {
                startActivity(new Intent(VFBankCardInfoActivity.this, VFServerPactActivity.class));
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            } else if (id == R.id.button_next) {
                actionNext();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous bank name and code. On RESULT_OK, data is read
        // without a null check, so the picker must return the "cardInfo" parcelable.
        if (resultCode == RESULT_OK && requestCode == QUERY_BANK) {
            CardInfo cardInfo = data.getExtras().getParcelable("cardInfo");
            tvBankName.setText(cardInfo.getBankName());
            bankCode = cardInfo.getBankCode();
        }
    }

    private void selectCardType() {
        // The tapped index matches the array index, so which 0 sets debit and 1 sets credit.
        final String[] types = {DEBIT_CARD, CREDIT_CARD};
        new AlertDialog.Builder(this).setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvCardType.setText(types[which]);
            }
        }).show();
    }

    /**
     * Month and year of the card's validity (layout vf_sdk_date_picker_dialog), shown as "MM/yy".
     */
    private void selectValidity() {
        final Dialog dialog = new Dialog(this, R.style.vf_sdk_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vf_sdk_date_picker_dialog);
        List<String> years = new ArrayList<String>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Eleven years are offered, the current year Y through Y+10, so already expired years
        // cannot be chosen.
        for (int i = 0; i <= 10; i++) {
            years.add(String.valueOf(year + i));
        }
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            // Months are padded to two digits: 3 becomes "03" and 11 stays "11".
            months.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        final PickAdapter yearAdapter = bindPicker(dialog, R.id.add_cooling_measure_year_wheelview,
                R.layout.vf_sdk_wheel_year_text_item, R.id.text_year, years);
        final PickAdapter monthAdapter = bindPicker(dialog, R.id.add_cooling_measure_month_wheelview,
                R.layout.vf_sdk_wheel_month_text_item, R.id.text_month, months);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yields "MM/yy" from the last two digits of the four-digit year; for example,
                // month "07" with year Y gives "07/" plus Y's last two digits. Both adapters start
                // with row 0 selected, so confirming without a tap gives "01" and the current
                // year.
                tvValidity.setText(monthAdapter.getSelected() + "/" + yearAdapter.getSelected().substring(2));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills one list of the dialog with items and routes row taps to the adapter's select, which
     * redraws the highlight. The adapter is returned so the OK button can read the choice.
     */
    private PickAdapter bindPicker(Dialog dialog, int listId, int itemLayout, int textId, List<String> items) {
        ListView listView = (ListView) dialog.findViewById(listId);
        final PickAdapter adapter = new PickAdapter(itemLayout, textId, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
            }
        });
        return adapter;
    }

    /**
     * One column of the validity picker; the chosen row is drawn in the click colour.
     */
    class PickAdapter extends ArrayAdapter<String> {
        private final int textId;
        /**
         * Index of the chosen row. It starts at 0, the first item, and getSelected reads it
         * through getItem.
         */
        private int selected;

        PickAdapter(int itemLayout, int textId, List<String> items) {
            super(VFBankCardInfoActivity.this, itemLayout, textId, items);
            this.textId = textId;
        }

        void select(int position) {
            selected = position;
            // Redraws every row so the old highlight clears and the new one appears.
            notifyDataSetChanged();
        }

        String getSelected() {
            return getItem(selected);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text and background colours are set on every row, chosen or not, because
            // ArrayAdapter reuses row views and a recycled row would otherwise keep a stale
            // highlight.
            View view = super.getView(position, convertView, parent);
            TextView text = (TextView) view.findViewById(textId);
            text.setTextColor(position == selected
                    ? getResources().getColor(R.color.vf_sdk_text_click_color)
                    : getResources().getColor(R.color.vf_sdk_text_normal_color));
            view.setBackgroundColor(position == selected ? Color.rgb(0xee, 0xf4, 0xfb) : Color.TRANSPARENT);
            return view;
        }
    }

    /**
     * The fields are checked in a fixed order, and the first failure shows its toast and stops;
     * the card is stored only when every check passes. Only length is checked: safety code 3, ID
     * number 15 or 18, mobile 11.
     */
    private void actionNext() {
        String bankName = tvBankName.getText().toString().trim();
        boolean isCredit = CREDIT_CARD.equals(tvCardType.getText().toString());
        String validity = tvValidity.getText().toString().trim();
        String safetyCode = etSafetyCode.getText().toString().trim();
        String realName = etName.getText().toString().trim();
        String idCardNo = etIdCard.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            showShortToast("请选择银行!");
        } else if (isCredit && TextUtils.isEmpty(validity)) {
            showShortToast("请选择有效期!");
        } else if (isCredit && safetyCode.length() != 3) {
            showShortToast("请输入正确的安全码!");
        } else if (TextUtils.isEmpty(realName)) {
            showShortToast("请输入持卡人姓名!");
        } else if (idCardNo.length() != 15 && idCardNo.length() != 18) {
            showShortToast("请输入正确的身份证号!");
        } else if (mobile.length() != 11) {
            showShortToast("请输入正确的手机号!");
        } else if (!cbConsent.isChecked()) {
            showShortToast("请阅读并同意服务协议!");
        } else {
            BankAccountInfo accountInfo = new BankAccountInfo();
            accountInfo.setBankAccountNum(cardNo);
            accountInfo.setBankName(bankName);
            accountInfo.setBankCode(bankCode);
            // Not bound yet: the pay actions send the card details instead of a card id.
            accountInfo.setBankcardId(Constants.CARDID);
            // Card type code: "2" for credit, "1" for debit.
            accountInfo.setCardType(isCredit ? "2" : "1");
            accountInfo.setRealName(realName);
            accountInfo.setIdCardNo(idCardNo);
            accountInfo.setMobile(mobile);
            // Only a credit card stores validity and safety code; for a debit card they stay unset
            // even if the fields were filled.
            if (isCredit) {
                accountInfo.setValidityTime(validity);
                accountInfo.setCvvr(safetyCode);
            }
            SDKDataManager.getInstance().setBankAccountInfo(accountInfo);
            // The SMS screen of the payment shows this number.
            SDKDataManager.getInstance().setMobile(mobile);
            // The constant is compared first, so a null flag is handled: any value other than "1",
            // null included, posts the bind event.
            if (FLAG.equals(flag)) {
                finish();
                overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
            } else {
                // This screen stays open here; the listener of event 105 decides what comes next.
                getActivityListener().onEvent(BindCardCode, null);
            }
        }
    }

    /**
     * Back to the screen that asked for the card (recharge or payment mode); the flow goes on there.
     */
    public void ActionBack(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }
}
