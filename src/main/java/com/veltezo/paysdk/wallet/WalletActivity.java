/*
 * Shows the user's wallet cards for the current pay method and channel, and starts payment,
 * account opening or card adding from them. The overridden BaseActivity hooks read payMethod and
 * payChannel from the intent or saved state and build the list with its footer row. initData then
 * starts a tagged request for the card lists. onWalletBindBankListCallback picks which list to
 * show and how the footer looks, and stores walletCards, otherBankCards, payWay and hasOtherBanks,
 * which onItemClick and showOtherBanks read later. A card tap goes to VerityCodeActivity or
 * CreditCardPayActivity by card type; a footer tap either appends the other bank cards once or
 * opens WalletOtherBankListActivity.
 */
package com.veltezo.paysdk.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.CreditCardPayActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VerityCodeActivity;
import com.veltezo.paysdk.adapter.WalletBankAdapter;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.TrackAction;
import com.veltezo.paysdk.commons.BindCardInfo;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.PayWay;
import com.veltezo.paysdk.net.http.entity.res.WalletBindBankListRes;
import com.veltezo.paysdk.net.http.entity.res.WalletBindCard;
import com.veltezo.paysdk.net.http.request.WalletBindBankListProcessor;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

import java.util.List;

/**
 * wallet bank list activity, user can select a bank to pay
 */
public class WalletActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		WalletBindBankListProcessor.WallBindBankListCallback {

	/**
	 * Used both as the request tag and for cancelling that request in onDestroy.
	 */
	private final static String TAG = WalletActivity.class.getSimpleName();
	private Context context;
	private TextView priceView;
	private View openAccountView;
	private ListView bankListView;
	private TextView nextView;

	private Drawable addIcon;
	private Drawable dropDownIcon;
	private WalletBankAdapter bankAdapter;

	/**
	 * Both are -1 when the starting intent lacks the extra; they are sent with each bank list
	 * request and kept across recreation.
	 */
	private int payMethod;
	private int payChannel;

	/**
	 * The list the adapter shows; the footer click may append otherBankCards to it in place.
	 */
	private List<WalletBindCard> walletCards;
	private List<WalletBindCard> otherBankCards;

	/**
	 * is need name info
	 */
	private boolean needNameInfo;

	/**
	 * pay way
	 */
	private PayWay payWay;

	/**
	 * wallet has other bank cards
	 */
	private boolean hasOtherBanks;

	@Override
	protected void getIntentData(Bundle savedInstanceState) {
		super.getIntentData(savedInstanceState);
		Intent intent = getIntent();
		// Saved state wins over the intent, using the same keys that onSaveInstanceState writes.
		if (savedInstanceState != null) {
			payMethod = savedInstanceState.getInt("pay_method");
			payChannel = savedInstanceState.getInt("payChannel");
		} else {
			payMethod = intent.getIntExtra("pay_method", -1);
			payChannel = intent.getIntExtra("payChannel", -1);
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.sdk_activity_wallet_bank_list);
	}

	@Override
	protected void initContentView() {
		context = this;
		// This is the only assignment, so the open-account screen always receives true.
		needNameInfo = true;
		LinearLayout nextLayout = (LinearLayout) View.inflate(this, R.layout.sdk_list_item_last, null);
		findViewById(R.id.sdk_tv_wallet_debit_card).setVisibility(View.GONE);
		bankAdapter = new WalletBankAdapter(this);
		priceView = (TextView) findViewById(R.id.sdk_tv_order_pay_price);
		openAccountView = findViewById(R.id.sdk_rl_wallet_open_account);
		openAccountView.setOnClickListener(this);
		bankListView = (ListView) findViewById(R.id.sdk_lv_bank);
		// The footer becomes the row right after the last card, which onItemClick recognises by
		// position.
		bankListView.addFooterView(nextLayout);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(this);
		nextView = (TextView) nextLayout.findViewById(R.id.sdk_tv_wallet_do_next);
		addIcon = getResources().getDrawable(R.drawable.sdk_ic_add);
		dropDownIcon = getResources().getDrawable(R.drawable.sdk_ic_drop_down);
		if ((addIcon == null) || (dropDownIcon == null)) {
			return;
		}
		// setCompoundDrawables draws with the existing bounds, so each icon gets bounds of its
		// minimum size here; showOtherBankRow relies on this.
		addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
		dropDownIcon.setBounds(0, 0, dropDownIcon.getMinimumWidth(), dropDownIcon.getMinimumHeight());
	}

	@Override
	protected void initData() {
		requestBankList();
	}

	/**
	 * request bank list
	 */
	final void requestBankList() {
		// Tagged with TAG so onDestroy can cancel it; the progress dialog is dismissed in
		// onWalletBindBankListCallback.
		new WalletBindBankListProcessor(this, TAG).getBankList(payMethod, payChannel);
		showProgressDialog(R.string.sdk_loading);
	}

	/**
	 * init header
	 */
	@Override
	protected void initHeaderView() {
		((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_wallet);
		findViewById(R.id.sdk_tv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.sdk_tv_back) {
			finish();
		} else if (id == R.id.sdk_rl_wallet_open_account) {
			EventTracker.trackEvent(context, TrackAction.CLICK, context.getString(R.string.sdk_ta_event_wallet_list),
					context.getString(R.string.sdk_ta_event_wallet_add_card), "", "",
					context.getString(R.string.sdk_ta_event_wallet_choose_bank));
			Intent intent = new Intent();
			intent.setClass(context, WalletNewBankListActivity.class);
			// needNameInfo is always true here; payMethod and payChannel are forwarded as
			// received.
			intent.putExtra("is_need_name_info", needNameInfo);
			intent.putExtra("pay_method", this.payMethod);
			intent.putExtra("payChannel", this.payChannel);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any bank list request still pending under this activity's tag.
		HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer follows the cards, so its position equals the card count: with 3 cards, rows
		// 0 to 2 are cards and row 3 is the footer.
		if (position == walletCards.size()) {
			showOtherBanks();
		} else {
			WalletBindCard bindCard = walletCards.get(position);			
			// A card with accountType 2 opens the account screen with its realNameInfo instead of
			// paying.
			if(bindCard.accountType == 2) {
				openAccount(bindCard);
			} else {
				EventTracker.trackEvent(context, TrackAction.CLICK, context.getString(R.string.sdk_ta_event_wallet_list),
						context.getString(R.string.sdk_ta_event_choose_pay), "", "",
						context.getString(R.string.sdk_ta_event_wallet_show_pay_dialog));
				payWithCard(walletCards.get(position));
			}
		}
	}

	/**
	 * show other banks
	 */
	private void showOtherBanks() {
		// On the first footer click, the other bank cards are appended to walletCards, which is
		// the list taken from the response. With 3 wallet cards and 2 others, there are 5 rows and
		// the footer moves to position 5. The footer then shows the add icon when payWay.valid is
		// 1, and is hidden otherwise.
		if (hasOtherBanks) {
			EventTracker.trackEvent(context, TrackAction.CLICK, context.getString(R.string.sdk_ta_event_wallet_list),
					context.getString(R.string.sdk_ta_event_wallet_other_bank), "", "",
					context.getString(R.string.sdk_ta_event_wallet_other_bank_list));
			for (WalletBindCard card : otherBankCards) {
				walletCards.add(card);
			}
			bankAdapter.setCardList(walletCards);
			showOtherBankRow(payWay != null && payWay.valid.intValue() == 1, true);
		} else {
			EventTracker.trackEvent(context, TrackAction.CLICK, context.getString(R.string.sdk_ta_event_wallet_list),
					context.getString(R.string.sdk_ta_event_wallet_choose_other_bank), "", "",
					context.getString(R.string.sdk_ta_event_wallet_add_bank_pay));
			openOtherBankList();
		}
		// Cleared after any footer click, so a later footer click always opens the other bank list
		// instead of appending again.
		hasOtherBanks = false;
	}

	/**
	 * open account
	 */
	private void openAccount(WalletBindCard card) {
		Intent intent = new Intent();
		intent.setClass(context, WalletOpenAccountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("account_info", card.realNameInfo);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
	
	/**
	 * open other bank list activity
	 */
	private void openOtherBankList() {
		Intent intent = new Intent();
		intent.setClass(context, WalletOtherBankListActivity.class);
		intent.putExtra("is_need_name_info", true);
		// Uses the method and channel of the payWay from the last response, not the activity's own
		// fields; payWay is only set on the card-list path of the callback.
		intent.putExtra("pay_method", this.payWay.payMethod);
		intent.putExtra("payChannel", this.payWay.payChannel);
		this.startActivity(intent);
	}

	/**
	 * pay with bank card
	 * 
	 * @param bindCard
	 *            one card info
	 */
	private void payWithBankCard(WalletBindCard bindCard) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sms_title_style", buildSmsTitle(bindCard));
		intent.putExtras(bundle);
		intent.putExtra("is_wallet_pay", true);
		intent.putExtra("card_bin_id", bindCard.cardBinId);
		intent.putExtra("card_source", bindCard.cardSource);
		intent.putExtra("payChannel", bindCard.payChannel);
		intent.putExtra("pay_method", bindCard.payMethod);
		intent.putExtra("sms_pay_type", SdkOrderPayType.DEFAULTBANK);
		// Same extras as the promotion debit path, plus is_wallet_pay set to true.
		intent.putExtra("activityFlag", bindCard.isActivity ? 1 : 0);
		intent.setClass(context, VerityCodeActivity.class);
		startActivity(intent);
	}

	/**
	 * pay with credit card
	 */
	private void payWithCreditCard(WalletBindCard walletCard) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sms_title_style", buildSmsTitle(walletCard));
		bundle.putSerializable("bind_card", buildBindCard(walletCard));
		intent.putExtras(bundle);
		// Source 3 marks the wallet entry to the credit screen; the promotion list sends 2.
		intent.putExtra("credit_pay_from", 3);
		intent.setClass(context, CreditCardPayActivity.class);
		startActivity(intent);
	}

	/**
	 * build sms title style
	 */
	private SmsTitleStyle buildSmsTitle(WalletBindCard bindCard) {
		SmsTitleStyle smsTitle = new SmsTitleStyle();
		// Amount fields and the amount style come from the card, while the title is one fixed
		// wallet string.
		smsTitle.payAmount = bindCard.payAmount;
		smsTitle.randomAmt = bindCard.randomAmt;
		smsTitle.randomAmtDesc = bindCard.randomAmtDesc;
		smsTitle.smsAmtStyle = bindCard.smsAmtStyle;
		smsTitle.title = getString(R.string.sdk_sms_title_wallet_pay);
		return smsTitle;
	}
	
	/**
	 * build bind card
	 * @param walletCard	wallet card
	 * @return	bind card
	 */
	private BindCardInfo buildBindCard(WalletBindCard walletCard) {
		BindCardInfo bindCard = new BindCardInfo();
		bindCard.bankName = walletCard.bankName;
		bindCard.appBankImg = walletCard.bankIcon;
		bindCard.payChannel = walletCard.payChannel;
		bindCard.payMethod = walletCard.payMethod;
		// bankDesc is used as the suffix without the formatting that the promotion list applies.
		bindCard.cardNoPostFix = walletCard.bankDesc;
		bindCard.cardBinId = walletCard.cardBinId;
		bindCard.cardSource = walletCard.cardSource;
		bindCard.isActivity = walletCard.isActivity;
		return bindCard;
	}

	/**
	 * pay with bank card or credit card
	 * 
	 * @param bindCard		bind card
	 */
	private void payWithCard(WalletBindCard bindCard) {
		// cardType 2 takes the SMS verification path; every other value goes to the credit card
		// screen.
		if (bindCard.cardType == 2) {
			payWithBankCard(bindCard);
		} else {
			payWithCreditCard(bindCard);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new intent refetches the list with the stored payMethod and payChannel; the new
		// intent's extras are not read.
		requestBankList();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("pay_method", payMethod);
		outState.putInt("payChannel", payChannel);
		super.onSaveInstanceState(outState);
	}

	/**
	 * show empty view
	 * 
	 * @param show
	 *            need show
	 * @param msg		error msg
	 */
	private void showEmptyView(boolean show, String msg) {
		View emptyView = findViewById(R.id.sdk_ll_empty);
		if (emptyView != null) {
			if (!show) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				TextView tv = (TextView) emptyView.findViewById(R.id.sdk_tv_error);
				tv.setText(msg);
				View reload = emptyView.findViewById(R.id.sdk_bt_reload);
				if (reload != null) {
					// Each time the empty view is shown, the reload button gets a new
					// ReloadClickListener bound to this activity.
					reload.setOnClickListener(new ReloadClickListener(this));
				}
				bankListView.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * show other bank row
	 * 
	 * @param show
	 *            need show
	 */
	private void showOtherBankRow(boolean show, boolean needAdd) {
		if (!show) {
			nextView.setVisibility(View.GONE);
		} else {
			nextView.setVisibility(View.VISIBLE);
			nextView.setText(R.string.sdk_wallet_bank_other);
			// needAdd puts the add icon on the left with no right icon; otherwise the drop-down
			// icon goes on the right.
			nextView.setCompoundDrawables(needAdd ? addIcon : null, null, needAdd ? null : dropDownIcon, null);
		}
	}

	@Override
	public void onWalletBindBankListCallback(WalletBindBankListRes bankListRes, Throwable e) {
		// Hides every section first, so a repeated request never leaves the previous result
		// visible.
		dismissProgressDialog();
		openAccountView.setVisibility(View.GONE);
		showEmptyView(false, null);
		bankListView.setVisibility(View.GONE);
		if (bankListRes != null) {
			// Proceeds unless the error carries code 1840019 or 1840020; for those codes, or a
			// null response, only the empty view with the error message is shown.
			if (VolleyErrorHelper.getErrorCode(e) == null
					|| VolleyErrorHelper.getErrorCode(e).intValue() != 1840019) {
				if (VolleyErrorHelper.getErrorCode(e) == null
						|| VolleyErrorHelper.getErrorCode(e).intValue() != 1840020) {
					priceView.setText(CommonUtils.formatPrice(LocalConfig.getString("pay_price")));
					// An accStatus of 0 with no real-named cards shows only the open-account
					// entry, with the footer hidden.
					if ((bankListRes.accStatus.intValue() == 0)
							&& (bankListRes.userRealNamedCardList == null || bankListRes.userRealNamedCardList.isEmpty())) {
						openAccountView.setVisibility(View.VISIBLE);
						showOtherBankRow(false, false);
					} else {
						bankListView.setVisibility(View.VISIBLE);
						// With accStatus 0 the real-named cards are listed; any other status lists
						// userWalletAvailCardList.
						if((bankListRes.accStatus.intValue() == 0)
								&& (bankListRes.userRealNamedCardList != null && bankListRes.userRealNamedCardList.size() > 0)) {
							walletCards = bankListRes.userRealNamedCardList;
						} else {
							walletCards = bankListRes.userWalletAvailCardList;
						}
						otherBankCards = bankListRes.userNormalAvailCardList;
						bankAdapter.setCardList(walletCards);
						this.payWay = bankListRes.payWay;
						// When other cards exist, the footer shows the drop-down icon, and the
						// first tap expands them inline.
						if ((otherBankCards != null) && (!otherBankCards.isEmpty())) {
							hasOtherBanks = true;
							showOtherBankRow(true, false);
						} else {
							// With no other cards, a payWay valid of 1 shows the footer with the
							// add icon, which opens the other bank list; otherwise the footer is
							// hidden.
							if(bankListRes.payWay != null && bankListRes.payWay.valid.intValue() == 1) {
								hasOtherBanks = false;
								showOtherBankRow(true, true);
							} else {
								showOtherBankRow(false, true);
							}
						}
					}
				} else {
					showEmptyView(true, VolleyErrorHelper.getMessage(e, context));
				}
			} else {
				showEmptyView(true, VolleyErrorHelper.getMessage(e, context));
			}
		} else {
			showEmptyView(true, VolleyErrorHelper.getMessage(e, context));
		}
	}

}
