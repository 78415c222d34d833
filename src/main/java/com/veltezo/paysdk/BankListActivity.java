/*
 * Shows a popup list of the cards the user can pay with, and sends each choice to the next payment
 * screen. The card list, pay method and pay channel arrive as intent extras. The list goes to a
 * BankListAdapter, which gets this activity as its BankCardListener and calls back into it. A card
 * chosen for SMS verification opens VerityCodeActivity directly. A credit card first opens
 * CreditCardPayActivity to collect its expiry and CVV2. The add-card callback opens
 * BankAddActivity with the method and channel this screen received. Both card paths carry an
 * SmsTitleStyle built from the same card.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.adapter.BankCardListener;
import com.veltezo.paysdk.adapter.BankListAdapter;
import com.veltezo.paysdk.commons.PayUtils;
import com.veltezo.paysdk.commons.BindCardInfo;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.entity.res.AvailableCardList;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

import java.util.List;

/**
 * Bank List Activity
 * 
 */
public class BankListActivity extends BasePopupActivity implements OnClickListener, BankCardListener {

    private ListView bankListView;

    private BankListAdapter adapter;

    /**
     * Set in initData. The launch helpers below read it, so none of them may run before initData.
     */
    private Context context;
    
    /**
     * Read from the "pay_method" extra, or -1 when the extra is absent. It is only forwarded to
     * BankAddActivity.
     */
    private int payMethod;
    
    private int payChannel;

    /**
     * Sends the card's bin id, source, channel and method, plus activityFlag as 1 for an activity
     * card and 0 otherwise. The title style goes as a serializable extra under "sms_title_style".
     */
    private void startVerityCodeActivity(AvailableCardList availableCardList) {
        Intent intent = new Intent();
        intent.setClass(context, VerityCodeActivity.class);
        intent.putExtra("sms_pay_type", SdkOrderPayType.DEFAULTBANK);
        intent.putExtra("card_bin_id", availableCardList.cardBinId);
        intent.putExtra("card_source", availableCardList.cardSource);
        intent.putExtra("payChannel", availableCardList.payChannel);
        intent.putExtra("pay_method", availableCardList.payMethod);
        intent.putExtra("activityFlag", availableCardList.isActivity ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sms_title_style", buildCardTitleStyle(availableCardList));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Passes the card as a BindCardInfo under "bind_card" with credit_pay_from 1. That value makes
     * CreditCardPayActivity show the order-pay header and wrap the tail number in its formatted
     * string.
     */
    private void startCreditCardPayActivity(AvailableCardList availableCardList) {
        Intent intent = new Intent();
        intent.setClass(context, CreditCardPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bind_card", buildBankCard(availableCardList));
        bundle.putSerializable("sms_title_style", buildCardTitleStyle(availableCardList));
        intent.putExtras(bundle);
        intent.putExtra("credit_pay_from", 1);
        startActivity(intent);
    }

    /**
     * Copies the card into a BindCardInfo. The tail number is stored already passed through
     * PayUtils.formatCardNoPostFix, so readers show it as is.
     */
    private BindCardInfo buildBankCard(AvailableCardList availableCardList) {
        BindCardInfo bankCard = new BindCardInfo();
        bankCard.bankName = availableCardList.bankName;
        bankCard.appBankImg = availableCardList.appBankImg;
        bankCard.payChannel = availableCardList.payChannel;
        bankCard.payMethod = availableCardList.payMethod;
        bankCard.cardNoPostFix = PayUtils.formatCardNoPostFix(availableCardList.cardNoPostFix);
        bankCard.cardBinId = availableCardList.cardBinId;
        bankCard.cardSource = availableCardList.cardSource;
        bankCard.isActivity = availableCardList.isActivity;
        return bankCard;
    }

    private SmsTitleStyle buildCardTitleStyle(AvailableCardList availableCardList) {
        String cardTypeStr = "";
        // card type 2 is a savings card, anything else is shown as credit
        if (availableCardList.cardType == 2) {
            cardTypeStr = context.getString(R.string.sdk_bank_save);
        } else {
            cardTypeStr = context.getString(R.string.sdk_bank_credit);
        }
        SmsTitleStyle titleStyle = new SmsTitleStyle();
        titleStyle.smsAmtStyle = 1;
        // The title joins, with no spaces, the prefix, the bank name, the card type string, the
        // formatted tail number in parentheses and the suffix. For example, a cardType 2 card at
        // bank B gets the savings string right after B. Every other cardType gets the credit
        // string.
        titleStyle.title = String.format("%s%s%s(%s)%s", context.getString(R.string.sdk_sms_title_use),
                availableCardList.bankName, cardTypeStr, PayUtils.formatCardNoPostFix(availableCardList.cardNoPostFix),
                context.getString(R.string.sdk_sms_title_pay));
        return titleStyle;
    }

    @Override
    public void startBankAddActivity() {
        Intent intent = new Intent();
        // Forwards the values read in initData, so both are -1 when the caller sent none.
        intent.putExtra("pay_method", payMethod);
        intent.putExtra("payChannel", payChannel);
        intent.setClass(context, BankAddActivity.class);
        startActivity(intent);    
    }

    @Override
    public void onVerityCodeSelected(AvailableCardList availableCardList) {
        startVerityCodeActivity(availableCardList);
    }

    @Override
    public void onCreditCardSelected(AvailableCardList availableCardList) {
        startCreditCardPayActivity(availableCardList);
    }

    @Override
    protected void initContentView() {
        bankListView = (ListView) findViewById(R.id.sdk_lv_bank);
        // The footer row is inflated without a parent and added before any adapter is set on the
        // list.
        LinearLayout foot = (LinearLayout) View.inflate(this, R.layout.sdk_bank_list_item_last, null);
        bankListView.addFooterView(foot);
    }

    @Override
    protected void initData() {
        context = this;
        Intent intent = getIntent();
        List<AvailableCardList> availableCardLists = (List<AvailableCardList>)intent.getSerializableExtra("available_card_list");
        payMethod = intent.getIntExtra("pay_method",  -1);
        payChannel = intent.getIntExtra("payChannel", -1);
        // With a null or empty list no adapter is built, so the list view gets a null adapter and
        // a null item click listener.
        if (availableCardLists != null && !availableCardLists.isEmpty()) {
            adapter = new BankListAdapter(this, availableCardLists, this);
        }
        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(adapter);
    }

    @Override
    protected void initHeaderView() {
        ((TextView) findViewById(R.id.sdk_tv_list_text)).setText(getString(R.string.sdk_bank_title));
        findViewById(R.id.sdk_list_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the close view finishes the popup. Other clicks go no further than the parent
        // handler.
        if (v.getId() == R.id.sdk_list_close) {
            this.finish();
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_bank_list);
    }

}
