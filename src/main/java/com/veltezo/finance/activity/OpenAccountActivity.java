/*
 * Runs a bank-card account-opening form with phone, card number, name and ID fields. Setup binds
 * each field to text watchers, key listeners and focus listeners, shows a loader and sends three
 * independent requests: page info, existing account info and an advertisement. Focus changes swap
 * animated hints per field. When the card field loses focus, the card is either checked with the
 * server or treated as verified once an account id is known. Shared fields such as isOpenAccount,
 * acctId, bankCode, banks and isCardNoVerified feed isFormValid, which gates the commit button.
 * Commit runs checkCustomerInfo, and submitOpenAccount later sends the final request with an auth
 * code.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.intsig.ccrengine.CCREngine;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.core.permission.PermissionManager;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.util.ConfirmDialog;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.net.http.request.AccountInfoRequest;
import com.veltezo.finance.net.http.request.AdvertiseRequest;
import com.veltezo.finance.net.http.request.CheckBankInfoRequest;
import com.veltezo.finance.net.http.request.CheckCustInfoRequest;
import com.veltezo.finance.net.http.request.MainInfoRequest;
import com.veltezo.finance.net.http.request.OcrInfoRequest;
import com.veltezo.finance.net.http.request.OpenAccountRequest;
import com.veltezo.finance.net.http.entity.req.ReqAdvertiseInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqCheckBankInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqCheckCustInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqGetAccountInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqGetMainInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqGetOCRInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqOpenAccountEntity;
import com.veltezo.finance.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the commit, help, agreement, dismiss, back and scan
 * views, and as the focus listener for all four input fields.
 */
public class OpenAccountActivity extends BaseActivity implements android.view.View.OnClickListener,
		android.view.View.OnFocusChangeListener {
	TextView bankTitle, cardTip;
	LinearLayout advertisementLayout;
	TextView advertisementTv, agreement;
	private LinearLayout dismiss;
	TextView phoneInfo, cardNumberInfo, idInfo, nameInfo;
	Button commitBtn;
	TextView phoneHint, cardNumberHint;
	private TextView nameHint;
	EditText phoneNumber, cardNumber, nametv;
	private PopupWindow pw;
	private CheckBox checkAgreement;
	private EditText idNumber;
	private View cancelButton;
	ImageView scanBtn;
	NoScrollListView bankList;
	private View bankListCloseBtn;
	private TextView idHint;
	TextView help;

	String bankName, bankCode;
	/**
	 * When true, name and ID are not required by isFormValid, and checkCustomerInfo sends card and
	 * phone (or the account id) instead of the full identity set.
	 */
	boolean isOpenAccount = false;
	String tag = "OpenAccountActivity";

	/**
	 * Set to true only after a scan returns a non-empty card number.
	 */
	boolean isScanSuccess = false;
	// 银行列表
	ArrayList<Map<String, String>> banks = new ArrayList<Map<String, String>>();

	String tempCardNumber = "";
	String tempName = "";

	private Animation popUpAnimation, popDownAnimation;

	String bankInfo = "支持的银行列表";
	String helpLink, agreementLink;
	ConfirmDialog idDialog;

	// if cardNumber is verified
	boolean isCardNoVerified = false;
	/**
	 * Reused buffer for statistics events; it is cleared and refilled before each trackEvent call.
	 */
	List<String> trackCodes = new ArrayList<String>();

	/**
	 * Null or 0 means there is no existing account, so encoded card and phone are sent; any other
	 * value is sent as the id instead.
	 */
	Integer acctId;

	String cardNumberStr;

	/**
	 * Maximum text length for the card field; it counts the grouping spaces as well as digits.
	 */
	private final int cardNumberLen = 29;
	/**
	 * Matched in onActivityResult to recognise the card-scan result.
	 */
	private final int REQUEST_CODE_SCAN = 4001;
	InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(cardNumberLen) };

	@Override
	public void initBundle(Bundle bundle) {
		setContentView(R.layout.activity_open_account);
		advertisementLayout = (LinearLayout) findViewById(R.id.advertisement_layout);
		advertisementTv = (TextView) findViewById(R.id.advertisement_tv);
		agreement = (TextView) findViewById(R.id.agreement);
		dismiss = (LinearLayout) findViewById(R.id.dismiss_bank_list);
		bankTitle = (TextView) findViewById(R.id.bank_title);
		cardTip = (TextView) findViewById(R.id.card_tip);

		// Built before any request so that submitOpenAccount can read its SMS source;
		// DialogCallback handles the user's choice.
		idDialog = new ConfirmDialog(OpenAccountActivity.this, getResources().getString(
				R.string.open_account_exit_dialog_title), getResources().getString(
				R.string.open_account_exit_dialog_content), new DialogCallback(this));

		// Slides a hint down from one full own-height above its place to its resting position over
		// 500 ms; popDownAnimation does the reverse.
		popUpAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		popUpAnimation.setDuration(500);
		popDownAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1f);
		popDownAnimation.setDuration(500);
		// Same view as dismiss, looked up a second time.
		cancelButton = findViewById(R.id.dismiss_bank_list);
		bankList = (NoScrollListView) findViewById(R.id.ll_bank_list);
		commitBtn = (Button) findViewById(R.id.btn_commit);
		commitBtn.setOnClickListener(this);

		help = (TextView) findViewById(R.id.help);
		help.setOnClickListener(this);
		agreement.setOnClickListener(this);
		dismiss.setOnClickListener(this);

		phoneInfo = (TextView) findViewById(R.id.phone_info);
		cardNumberInfo = (TextView) findViewById(R.id.card_no_info);
		checkAgreement = (CheckBox) findViewById(R.id.checkbox_agreement);
		checkAgreement.setOnCheckedChangeListener(new AgreeCheckListener(this));
		scanBtn = (ImageView) findViewById(R.id.rl_right);
		scanBtn.setOnClickListener(this);
		findViewById(R.id.rl_left).setOnClickListener(this);
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		// onKeyListener is a field initializer, so it already exists when initBundle runs.
		phoneNumber.setOnKeyListener(onKeyListener);
		phoneHint = (TextView) findViewById(R.id.phone_hint);
		phoneNumber.addTextChangedListener(new FormEmptyTextWatcher(this));
		phoneNumber.setOnFocusChangeListener(this);
		cardNumber = (EditText) findViewById(R.id.card_number);
		cardNumber.setOnKeyListener(onKeyListener);
		cardNumberHint = (TextView) findViewById(R.id.card_number_hint);
		cardNumber.addTextChangedListener(new CardNumberFormatTextWatcher(this));
		cardNumber.setOnFocusChangeListener(this);

		nametv = (EditText) findViewById(R.id.name);
		nameHint = (TextView) findViewById(R.id.name_hint);
		nametv.setOnFocusChangeListener(this);
		nametv.addTextChangedListener(new FormEmptyTextWatcher(this));

		idNumber = (EditText) findViewById(R.id.id_number);
		idNumber.addTextChangedListener(new FormEmptyTextWatcher(this));
		idHint = (TextView) findViewById(R.id.id_hint);
		idNumber.setOnFocusChangeListener(this);

		// The loader is shown before the three requests so their listeners can dismiss it.
		showLoading();

		// 获取开户主页信息
		requestMainInfo();

		// 获取账户信息
		requestAccountInfo();
		
		//获取广告信息
		requestAdvertise();
	}

	/** 是否申请过开户 */
	private void requestAccountInfo() {
		// Token and uid come from the current user; the same pattern is used by every request
		// builder here.
		ReqGetAccountInfoEntity entity = new ReqGetAccountInfoEntity();
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		new AccountInfoRequest(new AccountInfoListener(this), tag).execute(entity);
	}

	/** 获取开户主页信息 */
	private void requestMainInfo() {
		ReqGetMainInfoEntity entity = new ReqGetMainInfoEntity();
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		new MainInfoRequest(new MainInfoListener(this), tag).execute(entity);
	}

	/** 获取主页广告 */
	private void requestAdvertise() {
		ReqAdvertiseInfoEntity entity = new ReqAdvertiseInfoEntity();
		entity.setPageId(4);
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		// The ad area stays hidden until the advertisement listener decides to show it.
		advertisementLayout.setVisibility(View.GONE);
		new AdvertiseRequest(new AdvertiseListener(this)).execute(entity);
	}

	/** 检测银行卡信息 */
	private void checkBankInfo() {
		ReqCheckBankInfoEntity entity = new ReqCheckBankInfoEntity();
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		// Spaces are stripped before encoding, so grouping spaces added by formatting or scanning
		// never reach the server.
		entity.setEncodeCardNo(CommonUtils.encode(cardNumber.getText().toString().trim().replace(" ", "")));
		new CheckBankInfoRequest(new CheckBankInfoListener(this), tag).execute(entity);

	}

	/**
	 * 检测客户信息
	 */
	private void checkCustomerInfo() {
		ReqCheckCustInfoEntity entity = new ReqCheckCustInfoEntity();
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		// An open account identifies itself by card and phone, or by acctId alone; otherwise name,
		// ID, card and phone are all sent.
		if (isOpenAccount) {
			if ((acctId == null) || (acctId == 0)) {
				entity.setEncodeCardNo(CommonUtils.encode(this.cardNumber.getText().toString().trim().replace(" ", "")));
				entity.setEncodeTelNo(CommonUtils.encode(this.phoneNumber.getText().toString().trim().replace(" ", "")));
			} else {
				entity.setId(acctId);
			}
		} else {
			entity.setCustName(this.nametv.getText().toString().trim().replace(" ", ""));
			entity.setEncodePaperNo(CommonUtils.encode(this.idNumber.getText().toString().trim().replace(" ", "")));
			entity.setEncodeCardNo(CommonUtils.encode(this.cardNumber.getText().toString().trim().replace(" ", "")));
			entity.setEncodeTelNo(CommonUtils.encode(this.phoneNumber.getText().toString().trim().replace(" ", "")));
		}
		new CheckCustInfoRequest(new CheckCustInfoListener(this), this.tag).request(entity);
	}

	final void submitOpenAccount(String authCode) {
		ReqOpenAccountEntity entity = new ReqOpenAccountEntity();
		entity.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		entity.setUid(IApplication.getInstance().getUserManager().getUserInfo().getUid());
		// smsSource comes from the confirm dialog, so idDialog must exist before this is called.
		entity.setSmsSource(idDialog.getSmsSource());
		// Same acctId rule as checkCustomerInfo: card and phone when there is no account id,
		// otherwise the id only.
		if ((acctId == null) || (acctId == 0)) {
			entity.setEncodeCardNo(CommonUtils.encode(cardNumber.getText().toString().trim().replace(" ", "")));
			entity.setEncodeTelNo(CommonUtils.encode(phoneNumber.getText().toString().trim().replace(" ", "")));
		} else {
			entity.setId(acctId);
		}
		entity.setBankCode(bankCode);
		entity.setAuthCode(authCode);
		new OpenAccountRequest(new OpenAccountResponseListener(OpenAccountActivity.this), "OpenAccountActivity")
				.request(entity);
	}

	/**
	 * Keeps the first character and replaces each later one with "*", e.g. "Smith" becomes
	 * "S****"; null or empty input gives "".
	 */
	private String maskString(String input) {
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		char[] str = input.toCharArray();
		for (int i = 0; i < str.length; i++) {
			if (i == 0) {
				sb.append(str[i]);
			} else {
				sb.append("*");
			}
		}
		return sb.toString();
	}

	/**
	 * Shared by the phone and card fields.
	 */
	private View.OnKeyListener onKeyListener = new InputKeyListener(this);

	/**
	 * 显示银行列表
	 */
	final void showBankList() {
		// Does nothing until a non-empty bank list has been loaded.
		if (banks == null || banks.size() == 0) {
			return;
		}
		bankList.setVisibility(View.VISIBLE);
		bankList.setSelector(R.drawable.activity_trip_listview_selector_bg);
		bankList.setDivider(new ColorDrawable(0xFFCDCDCD));
		bankList.setDrawSelectorOnTop(true);
		bankList.setDividerHeight(1);
		// A new adapter is attached on every call, and item clicks go to BankItemClickListener.
		final BankListAdapter adapter = new BankListAdapter(OpenAccountActivity.this);
		bankList.setAdapter(adapter);
		bankList.setOnItemClickListener(new BankItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			// 点击了返回
			onBackPressed();
			break;
		case R.id.rl_right:
			// 展开银行列表或扫描银行卡
			if (null != scanBtn.getTag()) {
				// The scan button's tag selects its mode: 1 opens the bank list and then switches
				// the button to scan mode, 2 starts a scan. A null tag is ignored.
				if ((Integer) scanBtn.getTag() == 1) {
					showBankList();
					showScanBtn();
				} else if ((Integer) scanBtn.getTag() == 2) {
					// Scanning only works when scanFlag is 1. A cached OCR token is used directly;
					// otherwise one is fetched first.
					if (IApplication.scanFlag == 1) {
						hideKeyboard();
						if (!TextUtils.isEmpty(IApplication.ocrToken)) {
							startCardScan(IApplication.ocrToken);
						} else {
							requestOcrInfo();
						}
					}
					
				}
			}
			break;
		case R.id.btn_commit:
			// 提交数据
			clearAllFocus();
			// Clearing focus first fires each field's blur branch in onFocusChange, so hints and
			// the card check are refreshed before validation.
			if (isFormValid(true)) {
				showLoading();
				checkCustomerInfo();
			} else {
				// An invalid form leaves the button disabled with the inactive background.
				commitBtn.setEnabled(false);
				commitBtn.setBackground(getResources().getDrawable(R.drawable.action_button_enable));
			}
			break;
		case R.id.dismiss_bank_list:
			// 清除焦点并隐藏键盘
			clearAllFocus();
			hideKeyboard();
			break;
		case R.id.help:
			// 开户帮助
			if (!TextUtils.isEmpty(helpLink)) {
				CommonUtils.openUrl((Context) this, helpLink);
			}
			break;
		case R.id.agreement:
			// 开户协议
			if (!TextUtils.isEmpty(agreementLink)) {
				CommonUtils.openUrl((Context) this, agreementLink);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取ocr信息
	 */
	private void requestOcrInfo() {
		// The loader stays up while the OCR token is fetched; OcrInfoListener handles the reply.
		showLoading();

		LogUtils.d(tag, "getOCRInfo");
		ReqGetOCRInfoEntity entity = new ReqGetOCRInfoEntity();
		entity.setFtyTag(1);

		new OcrInfoRequest(new OcrInfoListener(this)).execute(entity);

	}

	/**
	 * start activity to scan
	 */
	private void startCardScan(String decryptBase64) {
		// An empty token skips scanning; otherwise camera permission is requested and
		// CameraPermissionCallback receives the token.
		if (!TextUtils.isEmpty(decryptBase64)) {
			PermissionManager.getInstance().requestPermissions(this, new String[] { android.Manifest.permission.CAMERA },
					new CameraPermissionCallback(this, decryptBase64));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CODE_SCAN:
			// 0 is RESULT_CANCELED, meaning the user left the scanner; a cancel event is tracked.
			if (resultCode == 0) {
				// 用户扫描中取消
				trackCodes.clear();
				trackCodes.add("o_tnjf_app_sys_i");
				trackCodes.add("o_u_can");
				StatisticsManager.getInstance().trackEvent(this, trackCodes, 5, "用户取消事件");
			} else {
				// The scanner returns its result as a serializable extra under this key.
				CCREngine.ResultData result = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
				String cardNumberScanned = result.getCardNumber();
				if (!TextUtils.isEmpty(cardNumberScanned)) {
					StringBuffer sb = null;
					// Longer numbers are stripped of spaces and regrouped in blocks of four:
					// "6222021234567890" becomes "6222 0212 3456 7890". Four characters or fewer
					// are kept as scanned.
					if (cardNumberScanned.length() > 4) {
						char[] num = cardNumberScanned.toString().replace(" ", "").toCharArray();
						int cardLength = num.length;
						sb = new StringBuffer();
						for (int i = 0; i < cardLength; i++) {
							if (i % 4 == 0 && i != 0) {
								sb.append(" ").append(num[i]);
							} else {
								sb.append(num[i]);
							}
						}
					}
					cardNumber.setText(sb == null ? cardNumberScanned : sb.toString());
					// Moves the cursor to the end of the inserted text.
					cardNumber.setSelection(cardNumber.getText().length());
					// The card is checked immediately, since no blur event follows a programmatic
					// setText.
					checkBankInfo();
					scanBtn.setVisibility(View.GONE);
					trackCodes.clear();
					trackCodes.add("o_tnjf_app_sys_i");
					trackCodes.add("o_s_ok");
					StatisticsManager.getInstance().trackEvent(this, trackCodes, 2, "扫码成功");
					isScanSuccess = true;
				} else {
					trackCodes.clear();
					trackCodes.add("o_tnjf_app_sys_i");
					trackCodes.add("o_s_fail");
					StatisticsManager.getInstance().trackEvent(this, trackCodes, 3, "扫码失败");
					showToast(getResources().getString(R.string.bank_card_scan_fail));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup first, then a visible bank list, and only then leaves the screen.
		if (pw != null && pw.isShowing()) {
			bankListCloseBtn.performClick();
		} else if (bankList != null && bankList.getVisibility() == View.VISIBLE) {
			hideBankList();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 隐藏银行列表
	 */
	final void hideBankList() {
		// Only hides the list; its adapter stays set.
		bankList.setVisibility(View.GONE);
	}

	final void showScanBtn() {
		// Switches the button to scan mode (tag 2) only when scanning is enabled.
		if (IApplication.scanFlag == 1) {
			scanBtn.setVisibility(View.VISIBLE);
			scanBtn.setImageResource(R.drawable.icon_name_index_arrow);
			scanBtn.setTag(2);
		}
	}

	/**
	 * 根据输入框焦点更新提示文字
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Each field gets a grey info hint while focused. On blur, an empty field hides its hint,
		// a valid value keeps the grey hint, and an invalid value shows a red format error.
		switch (view.getId()) {
		case R.id.phone_number:
			if (!phoneNumber.hasFocus()) {
				if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
					hideView(phoneHint);
				} else if (phoneNumber.getText().toString().trim().length() == 11
						&& phoneNumber.getText().toString().trim().startsWith("1")) {
					// A phone number is valid when it has exactly 11 trimmed characters starting
					// with "1", e.g. "13912345678".
					phoneHint.setText(getResources().getString(R.string.bank_phone_number_info));
					phoneHint.setTextColor(getResources().getColor(R.color.font_grey));
				} else {
					// The error hint is made visible directly, without the slide animation.
					if (phoneHint.getVisibility() == View.GONE)
						phoneHint.setVisibility(View.VISIBLE);
					phoneHint.setText(getResources().getString(R.string.bank_phone_number_format_text));
					phoneHint.setTextColor(getResources().getColor(R.color.font_red));
				}
			} else {
				phoneHint.setText(getResources().getString(R.string.bank_phone_number_info));
				phoneHint.setTextColor(getResources().getColor(R.color.font_grey));
				if (phoneHint.getVisibility() == View.GONE) {
					showView(phoneHint);
				}
			}
			break;
		case R.id.card_number:
			if (!cardNumber.hasFocus()) {

				// Leaving the card field always closes the bank list.
				hideBankList();
				if (TextUtils.isEmpty(cardNumber.getText().toString())) {
					isCardNoVerified = false;
					hideView(cardNumberHint);
				} else {
					cardNumberHint.setText(this.getResources().getString(R.string.bank_card_input_tip));
					cardNumberHint.setTextColor(getResources().getColor(R.color.font_grey));
					// Without an account id the card must be confirmed by the server, so
					// verification is reset until checkBankInfo answers. With an id, the card
					// counts as verified at once.
					if (acctId == null || acctId == 0) {
						isCardNoVerified = false;
						checkBankInfo();
					} else {
						isCardNoVerified = true;
						updateSubmitButton();

					}
				}
			} else {
				updateSubmitButton();
				// 点击时显示银行列表
				if (isOpenAccount) {
					// The bank list opens on focus only for an open account.
					showBankList();
				}
				cardNumberHint.setText(this.getResources().getString(R.string.bank_card_input_tip));
				cardNumberHint.setTextColor(getResources().getColor(R.color.font_grey));
				if (cardNumberHint.getVisibility() == View.GONE)
					showView(cardNumberHint);
			}
			break;
		case R.id.name:
			if (!nametv.hasFocus()) {
				if (TextUtils.isEmpty(nametv.getText().toString())) {
					hideView(nameHint);
				} else {
					nameHint.setText(this.getResources().getString(R.string.bank_name_info));
					nameHint.setTextColor(getResources().getColor(R.color.font_grey));
				}
			} else {
				nameHint.setText(this.getResources().getString(R.string.bank_name_info));
				nameHint.setTextColor(getResources().getColor(R.color.font_grey));
				if (nameHint.getVisibility() == View.GONE) {
					showView(nameHint);
				}

			}
			break;
		case R.id.id_number:
			// An ID is accepted when its trimmed length is 15 or 18.
			if (!idNumber.hasFocus()) {
				if (TextUtils.isEmpty(idNumber.getText().toString())) {
					hideView(idHint);
				} else if (idNumber.getText().toString().trim().length() == 15
						|| idNumber.getText().toString().trim().length() == 18) {
					idHint.setText(this.getResources().getString(R.string.bank_id_number_info));
					idHint.setTextColor(getResources().getColor(R.color.font_grey));
				} else {
					if (idHint.getVisibility() == View.GONE) {
						idHint.setVisibility(View.VISIBLE);
					}
					idHint.setText(this.getResources().getString(R.string.bank_id_format_text));
					idHint.setTextColor(getResources().getColor(R.color.font_red));
				}
			} else {
				idHint.setText(this.getResources().getString(R.string.bank_id_number_info));
				idHint.setTextColor(getResources().getColor(R.color.font_grey));
				if (idHint.getVisibility() == View.GONE) {
					showView(idHint);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each clearFocus triggers that field's blur branch in onFocusChange.
	 */
	final void clearAllFocus() {
		idNumber.clearFocus();
		cardNumber.clearFocus();
		phoneNumber.clearFocus();
		nametv.clearFocus();
	}

	/**
	 * Leaves only the card-number hint text visible.
	 */
	final void resetViewVisibility() {
		findViewById(R.id.hint_text).setVisibility(View.GONE);
		findViewById(R.id.id_number_hint_text).setVisibility(View.GONE);
		findViewById(R.id.card_number_hint_text).setVisibility(View.VISIBLE);
		findViewById(R.id.phone_number_hint_text).setVisibility(View.GONE);
	}

	private void showView(TextView view) {
		// Acts only on a GONE view, so repeated calls do not restart the animation; hideView
		// mirrors this for VISIBLE views.
		if (view.getVisibility() == View.GONE) {
			view.startAnimation(popUpAnimation);
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(TextView view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.startAnimation(popDownAnimation);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * hide virtual keyboard
	 */
	private void hideKeyboard() {
		// peekDecorView returns null before the window's decor exists, in which case there is no
		// keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Recomputes validity with the agreement checkbox included and toggles both the enabled state
	 * and the background.
	 */
	final void updateSubmitButton() {
		if (isFormValid(true)) {
			commitBtn.setEnabled(true);
			commitBtn.setBackground(getResources().getDrawable(R.drawable.action_button_selector));
		} else {
			commitBtn.setEnabled(false);
			commitBtn.setBackground(getResources().getDrawable(R.drawable.action_button_enable));
		}
	}

	private boolean isFormValid(boolean hasCheck) {
		// Every condition must hold: the card is verified; name and ID are non-empty unless
		// isOpenAccount; the phone has 11 trimmed characters starting with "1"; the ID has 15 or
		// 18 characters unless isOpenAccount; and the agreement is checked when hasCheck is true.
		// For example, an open account with a verified card, phone "13912345678" and the box
		// checked passes with an empty name.
		if (isCardNoVerified
				&& ((isOpenAccount || !TextUtils.isEmpty(nametv.getText().toString().trim().replace(" ", "")))
						&& (isOpenAccount || !TextUtils.isEmpty(idNumber.getText().toString().trim()
								.replace(" ", "")))
						&& (!TextUtils.isEmpty(phoneNumber.getText().toString().trim().replace(" ", "")))
						&& (phoneNumber.getText().toString().trim().length() == 11)
						&& (phoneNumber.getText().toString().trim().startsWith("1"))
						&& (isOpenAccount || ((idNumber.getText().toString().trim()).length() == 15) || (idNumber
								.getText().toString().trim()).length() == 18) && ((!hasCheck) || (checkAgreement
						.isChecked())))) {
			return true;
		}
		return false;
	}

}
