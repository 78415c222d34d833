/*
 * Fills the promotion card list on the payment screen from the order's pmfCardList, and turns a
 * card choice into the launch of a payment screen. The constructor finds the ListView in the
 * hosting PaymentActivity and attaches a PromotionBankAdapter as both its adapter and its
 * item-click listener. It then hands the card list to the adapter, with this helper as the
 * PromotionPayCallback. Each callback method checks the activity's pay state and refreshes its pay
 * info. It then starts VerityCodeActivity on the debit path or CreditCardPayActivity on the credit
 * path, each carrying an SMS title built from the card.
 */
package com.veltezo.paysdk.view.HomePageViewHelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.veltezo.paysdk.CreditCardPayActivity;
import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VerityCodeActivity;
import com.veltezo.paysdk.adapter.PromotionBankAdapter;
import com.veltezo.paysdk.adapter.PromotionPayCallback;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.BindCardInfo;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;
import com.veltezo.paysdk.net.http.entity.res.PromotionCard;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

import java.util.List;

/**
 * promotion pay types view helper
 */
public class PromotionBanksViewHelper implements PromotionPayCallback {

	/**
	 * Hosting screen; supplies the list view and strings, gates payment through isPayStateOk, and
	 * launches the next activity.
	 */
	private PaymentActivity mContext;
	
	/** View for promotion pay types*/
	private ListView mLvBanks;
	private PromotionBankAdapter mBanksAdapter;
	/** Promotion pay card list*/
	private List<PromotionCard> mBankList;
	
	/**
	 * constructor
	 * @param context	context
	 */
	public PromotionBanksViewHelper(PaymentActivity context, OrderPayTypeRes payWay) {
		mContext = context;
		// The adapter must exist before initPayTypes, because that step calls setBankList on it.
		initBanksAdapter();
		initPayTypes(payWay);
	}
	
	/**
	 * get bind card
	 * @param bankCard	promotion card
	 * @return	bind card
	 */
	private BindCardInfo getBindCard(PromotionCard bankCard) {
		BindCardInfo card = new BindCardInfo();
		card.bankName = bankCard.bankName;
		card.appBankImg = bankCard.appBankImg;
		card.payChannel = bankCard.payChannel;
		card.payMethod = bankCard.payMethod;
		// The card suffix goes through the same formatter used in the SMS title, so both screens
		// show it alike.
		card.cardNoPostFix = CommonUtils.formatCardNoPostFix(bankCard.cardNoPostFix);
		card.cardBinId = bankCard.cardBinId;
		card.cardSource = bankCard.cardSource;
		card.isActivity = bankCard.isActivity;
		return card;
	}
	
	/**
	 * get sms title style
	 * @param bankCard	promotion card
	 * @return	sms title style
	 */
	private SmsTitleStyle getSmsTitle(PromotionCard bankCard) {
		String cardType = mContext.getString(R.string.sdk_bank_credit);
		// A cardType of 2 selects the sdk_bank_save label; any other value keeps sdk_bank_credit.
		if(bankCard.cardType == 2) {
			cardType = mContext.getString(R.string.sdk_bank_save);
		}
		SmsTitleStyle style = new SmsTitleStyle();
		// Every promotion card gets the fixed amount style 3, unlike wallet cards, which carry
		// their own value.
		style.smsAmtStyle = 3;
		// Builds "<use prefix><bank name><type label>(<formatted suffix>)<pay suffix>" with no
		// separators added between the parts.
		style.title = String.format("%s%s%s(%s)%s", mContext.getString(R.string.sdk_sms_title_use), 
				bankCard.bankName, cardType, 
				CommonUtils.formatCardNoPostFix(bankCard.cardNoPostFix), mContext.getString(R.string.sdk_sms_title_pay));
		return style;
	}
	
	/**
	 * init banks adapter
	 */
	private void initBanksAdapter() {
		mLvBanks = (ListView) mContext.findViewById(R.id.sdk_lv_promotion_bank);
		mBanksAdapter = new PromotionBankAdapter(mContext);
		mLvBanks.setAdapter(mBanksAdapter);
		// The adapter handles row clicks itself; the two callback methods below are reached
		// through it.
		mLvBanks.setOnItemClickListener(mBanksAdapter);
	}
	
	/**
	 * init pay types
	 * @param payWay	order pay way
	 */
	private void initPayTypes(OrderPayTypeRes payWay) {
		// With no pay way or no cards, the adapter is left without data and mBankList stays null.
		if((payWay == null) || (payWay.pmfCardList == null) || (payWay.pmfCardList.isEmpty())) {
			return;
		}
		mBankList = payWay.pmfCardList;
		// Passing this registers the helper as the PromotionPayCallback for the rows.
		mBanksAdapter.setBankList(mBankList, this);
		// Runs after the data is set, so the list height reflects the new rows.
		CommonUtils.setListViewHeight(mLvBanks);
	}
	
	/**
	 * use debit bank pay
	 * @param bankCard	debit bank card
	 */
	private void useDebitBankPay(PromotionCard bankCard) {
		Intent intent = new Intent();
		intent.setClass(mContext, VerityCodeActivity.class);
		intent.putExtra("sms_pay_type", SdkOrderPayType.DEFAULTBANK);
		intent.putExtra("card_bin_id", bankCard.cardBinId);
		intent.putExtra("card_source", bankCard.cardSource);
		intent.putExtra("payChannel", bankCard.payChannel);
		intent.putExtra("pay_method", bankCard.payMethod);
		// The boolean isActivity is sent as an int flag: true becomes 1 and false becomes 0.
		intent.putExtra("activityFlag", bankCard.isActivity ? 1 : 0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sms_title_style", getSmsTitle(bankCard));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * use default credit pay
	 * @param bankCard	promotion card
	 */
	private void useDefaultCreditPay(PromotionCard bankCard) {
		Intent intent = new Intent();
		intent.setClass(mContext, CreditCardPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bind_card", getBindCard(bankCard));
		bundle.putSerializable("sms_title_style", getSmsTitle(bankCard));
		intent.putExtras(bundle);
		// The credit screen is told the entry came from source 2; the wallet screen sends 3.
		intent.putExtra("credit_pay_from", 2);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreditPayClickListener(PromotionCard bankCard) {
		// Nothing happens unless the activity's pay state allows it; pay info is refreshed before
		// the next screen starts.
		if(mContext.isPayStateOk()) {
			mContext.updatePayInfo();
			useDefaultCreditPay(bankCard);
		}
	}

	@Override
	public void onDebitPayClickListener(PromotionCard bankCard) {
		if(mContext.isPayStateOk()) {
			mContext.updatePayInfo();
			useDebitBankPay(bankCard);
		}
	}
}
