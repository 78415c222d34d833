/*
 * Shows the list of other banks for wallet payment, split into debit and credit lists. initData
 * requests the lists for the payMethod and payChannel read from the intent. onBankListCallback
 * stores both lists and uses updateTabState to decide between two tabs and a single card-type
 * label. debitSelected records which list the adapter shows, and both the tab clicks and
 * onItemClick rely on it, so an item's position always indexes that same list. Picking a bank
 * opens WalletBankPayActivity with the bank, its card type and an SMS title style.
 */
package com.veltezo.paysdk.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.BankListAdapter2;
import com.veltezo.paysdk.commons.AppConfig2;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.TrackingEvent;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;
import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.net.http.request.BankListProcessor;
import com.veltezo.paysdk.net.http.request.BankListProcessor.BankListCallback;

import java.util.List;

/**
 * 其他银行列表(包括借记卡和信用卡)
 */
public class WalletOtherBankListActivity extends BaseActivity implements OnItemClickListener, BankListCallback {

    /**
     * Tag passed to BankListProcessor and used in onDestroy to cancel the requests queued under
     * it.
     */
    private final static String TAG = WalletOtherBankListActivity.class.getSimpleName();
    private Context context;
    /**
     * Both values default to -1 when the intent lacks the extra, and both are sent as they are
     * with the bank-list request.
     */
    private int payMethod;
    private int payChannel;
    private TextView priceView;
    private List<Banks> debitBanks;
    private List<Banks> creditBanks;
    /**
     * Must stay in step with the adapter's data: onItemClick picks its list from this flag, so
     * changing one without the other would index the wrong list.
     */
    private boolean debitSelected;
    private View tabLayout;
    private TextView cardTypeView;
    private Button debitButton;
    private Button creditButton;
    private ListView bankListView;
    private BankListAdapter2 bankAdapter;

    /**
     * 加载失败时显示的视图
     */
    private void showEmptyView(String errorMessage) {
        // The view is set up only if the layout has it; otherwise a load failure shows nothing
        // beyond the empty list.
        View emptyView = findViewById(R.id.sdk_ll_empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // 错误信息
            TextView errorTextView = (TextView) emptyView.findViewById(R.id.sdk_tv_error);
            errorTextView.setText(errorMessage);
            // 重新加载数据
            View reloadView = emptyView.findViewById(R.id.sdk_bt_reload);
            if (reloadView != null) {
                // The reload button gets a ReloadClickListener built with this activity.
                reloadView.setOnClickListener(new ReloadClickListener(this));
            }
            // The list shows this view whenever the adapter has no items.
            bankListView.setEmptyView(emptyView);
        }
    }

    /**
     * 借记卡和信用卡tab
     * 
     * @param isVisual true显示tab，false只显示卡类型
     * @param isDebitCard true显示的是借记卡tab，false显示的是信用卡
     */
    private void updateTabState(boolean isVisual, boolean isDebitCard) {
        // With tabs shown, the two buttons mark the selection. Without tabs, a single label names
        // the only card type available.
        if (isVisual) {
            tabLayout.setVisibility(View.VISIBLE);
            cardTypeView.setVisibility(View.GONE);
            debitButton.setSelected(isDebitCard);
            creditButton.setSelected(!isDebitCard);
        } else {
            tabLayout.setVisibility(View.GONE);
            cardTypeView.setVisibility(View.VISIBLE);
            cardTypeView.setText(isDebitCard ? R.string.sdk_bank_save : R.string.sdk_bank_credit);
        }
        // Updated in both branches, so onBankListCallback can read it right after to choose which
        // list goes into the adapter.
        debitSelected = isDebitCard;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        payMethod = intent.getIntExtra("pay_method", -1);
        payChannel = intent.getIntExtra("payChannel", -1);
    }

    @Override
    protected void initContentView() {
        context = this;
        priceView = (TextView) findViewById(R.id.sdk_tv_order_pay_price);
        // Shows the order price stored in LocalConfig under "pay_price", formatted by CommonUtils.
        priceView.setText(CommonUtils.formatPrice(LocalConfig.getValue("pay_price")));

        tabLayout = findViewById(R.id.sdk_ll_wallet_other_bank_tab);
        cardTypeView = (TextView) findViewById(R.id.sdk_tv_wallet_card_type);
        debitButton = (Button) findViewById(R.id.sdk_tv_debit);
        debitButton.setOnClickListener(this);
        creditButton = (Button) findViewById(R.id.sdk_tv_credit);
        creditButton.setOnClickListener(this);

        bankAdapter = new BankListAdapter2(this);
        bankListView = (ListView) findViewById(R.id.sdk_lv_bank_list);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Asks for the bank list and shows a progress dialog; onBankListCallback closes it on
        // success and on failure.
        new BankListProcessor(this, TAG).getBankList(payMethod, payChannel, AppConfig2.bankListOption);
        showProgressDialog(R.string.sdk_loading);
    }

    @Override
    protected void initHeaderView() {
        ((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_wallet);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    public void onBankListCallback(BankListRes response, Throwable error) {
        dismissProgressDialog();
        // The empty view appears only when the request failed or both lists are null. If one list
        // is empty but not null, the list screen is shown instead.
        if (response == null || (response.debitBanks == null && response.creditBanks == null)) {
            showEmptyView(VolleyErrorHelper.getMessage(error, context));
        } else {
            debitBanks = response.debitBanks;
            creditBanks = response.creditBanks;
            // No debit banks gives a credit-only label. This includes the case where both lists
            // are empty, which leaves an empty adapter.
            if (debitBanks == null || debitBanks.isEmpty()) {
                updateTabState(false, false);
            } else {
                // Debit banks without credit banks gives a debit-only label. For example, 3 debit
                // and 0 credit banks shows the debit label and loads those 3 rows.
                if (creditBanks == null || creditBanks.isEmpty()) {
                    updateTabState(false, true);
                } else {
                    // With both lists non-empty, the tabs appear and debit starts selected.
                    updateTabState(true, true);
                }
            }
            // Reads debitSelected as just set by updateTabState, so the adapter and the flag
            // match.
            bankAdapter.setData(debitSelected ? debitBanks : creditBanks);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.sdk_tv_back) {
            finish();
        } else if (id == R.id.sdk_tv_debit) {
            EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK,
                    context.getString(R.string.sdk_ta_event_wallet_list),
                    context.getString(R.string.sdk_ta_event_wallet_choose_other_bank),
                    context.getString(R.string.sdk_ta_event_wallet_debit_tab), "",
                    context.getString(R.string.sdk_ta_event_wallet_debit_list));
            // The flag is updated together with the adapter data, so onItemClick's position refers
            // to this same list.
            debitSelected = true;
            bankAdapter.setData(debitBanks);
            debitButton.setSelected(true);
            creditButton.setSelected(false);
        } else if (id == R.id.sdk_tv_credit) {
            EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK,
                    context.getString(R.string.sdk_ta_event_wallet_list),
                    context.getString(R.string.sdk_ta_event_wallet_choose_other_bank),
                    context.getString(R.string.sdk_ta_event_wallet_credit_tab), "",
                    context.getString(R.string.sdk_ta_event_wallet_credit_list));
            debitSelected = false;
            bankAdapter.setData(creditBanks);
            creditButton.setSelected(true);
            debitButton.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a bank-list request still queued under TAG.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        if (debitSelected) {
            EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK,
                    context.getString(R.string.sdk_ta_event_wallet_choose_other_bank),
                    context.getString(R.string.sdk_ta_event_wallet_debit_tab),
                    context.getString(R.string.sdk_ta_event_choose_other_bank), "",
                    context.getString(R.string.sdk_ta_event_input_other_bank));
        } else {
            EventTracker.trackEvent(context, TrackingEvent.TrackAction.CLICK,
                    context.getString(R.string.sdk_ta_event_wallet_choose_other_bank),
                    context.getString(R.string.sdk_ta_event_wallet_credit_tab),
                    context.getString(R.string.sdk_ta_event_choose_other_bank), "",
                    context.getString(R.string.sdk_ta_event_input_other_credit_bank));
        }
        // position comes from the adapter, which holds whichever list debitSelected names.
        Banks bankInfo = debitSelected ? debitBanks.get(position) : creditBanks.get(position);
        Intent intent = new Intent();
        intent.setClass(context, WalletBankPayActivity.class);
        // 借记卡为2，信用卡为1
        intent.putExtra("bank_type", debitSelected ? 2 : 1);

        // Copies the amount, random amount, its description and the SMS amount style from the
        // chosen bank, and uses a fixed wallet-payment title.
        SmsTitleStyle smsTitleStyle = new SmsTitleStyle();
        smsTitleStyle.payAmount = bankInfo.payAmount;
        smsTitleStyle.randomAmt = bankInfo.randomAmt;
        smsTitleStyle.randomAmtDesc = bankInfo.randomAmtDesc;
        smsTitleStyle.smsAmtStyle = bankInfo.smsAmtStyle;
        smsTitleStyle.title = getString(R.string.sdk_sms_title_wallet_pay);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sms_title_style", smsTitleStyle);
        bundle.putSerializable("bank_info", bankInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_wallet_other_bank_list);
    }
}
