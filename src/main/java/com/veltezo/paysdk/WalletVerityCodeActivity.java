/*
 * Drives the SMS verification step of opening a wallet account. It reads the applicant's name,
 * phone, ID number, card number and card bin id from the launching intent, requests an SMS code at
 * once and starts a 60-second resend countdown. Digits typed on the custom keyboard arrive through
 * onKeyboardClicked and are mirrored into six single-character views, and a complete six-digit
 * entry is sent with the encrypted personal fields as an open-account request. Both network
 * replies come back through callbacks that dismiss the progress dialog first. A successful opening
 * shows a confirmation dialog and, two seconds later, brings the wallet page to the top.
 */
package com.veltezo.paysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.req.WalletOpenAccountReq;
import com.veltezo.paysdk.net.http.entity.res.WalletOpenAccountRes;
import com.veltezo.paysdk.net.http.entity.res.WalletSmsRes;
import com.veltezo.paysdk.net.http.request.WalletOpenAccountProcessor;
import com.veltezo.paysdk.net.http.request.WalletSmsProcessor;
import com.veltezo.paysdk.view.AlertMsgDialog;
import com.veltezo.paysdk.view.KeyboardListener;
import com.veltezo.paysdk.view.SdkDigitKeyboardView;
import com.veltezo.paysdk.wallet.WalletActivity;

/**
 * 钱包验证码页面：钱包开户
 *
 */
public class WalletVerityCodeActivity extends BasePopupActivity implements View.OnClickListener,
        WalletOpenAccountProcessor.OpenAccountCallback, WalletSmsProcessor.WalletSmsCallback, KeyboardListener {

	/**
	 * Also passed to both processors as the request tag, so onDestroy can cancel every pending
	 * request of this screen by this value.
	 */
	private static final String LOG_TAG = "sdk--" + WalletVerityCodeActivity.class.getSimpleName();

	/* 短信验证码错误提示语 */
	private TextView errorText;
	private TextView titleText;
	/* 获取验证码view */
	private TextView[] codeViews;
	/* 重发验证码按钮 */
	TextView verifyButton;
	/* 键盘 */
	private SdkDigitKeyboardView keyboardView;
	/**
	 * Set to this activity in initData; the timers and the button styling read strings and colors
	 * through it.
	 */
	Context context;
	AlertMsgDialog alertDialog;
	/**
	 * Holds the timer from the most recent startCountDown call, which resetResendButton and
	 * onDestroy cancel.
	 */
	private CountDownTimer countDownTimer;
	private String accountName;
	private String phoneNumber;
	private String idCardNumber;
	private String cardNumber;
	private String cardBinId;
	private WalletSmsProcessor smsProcessor;
	private WalletOpenAccountProcessor openAccountProcessor;
	/**
	 * One request object is reused for every submission, and each submit overwrites its fields
	 * before sending.
	 */
	private WalletOpenAccountReq openAccountReq;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.sdk_view_identifying_code);
	}

	@Override
	protected void initContentView() {
		findViewById(R.id.sdk_verify_close).setOnClickListener(this);

		verifyButton = (TextView)findViewById(R.id.sdk_digit_keypad_verify);
		verifyButton.setOnClickListener(this);
		errorText = (TextView)findViewById(R.id.sdk_tv_sms_error);
		titleText = (TextView)findViewById(R.id.sdk_tv_title_text);

		// Six slots, matching the exact length updateCodeInput requires before it submits.
		codeViews = new TextView[6];
		codeViews[0] = (TextView) findViewById(R.id.sdk_txt_0);
		codeViews[1] = (TextView) findViewById(R.id.sdk_txt_1);
		codeViews[2] = (TextView) findViewById(R.id.sdk_txt_2);
		codeViews[3] = (TextView) findViewById(R.id.sdk_txt_3);
		codeViews[4] = (TextView) findViewById(R.id.sdk_txt_4);
		codeViews[5] = (TextView) findViewById(R.id.sdk_txt_5);

		keyboardView = (SdkDigitKeyboardView) findViewById(R.id.sdk_keyboard_sms);
		keyboardView.addKeyboardClickedListener(this);
		keyboardView.setSmsMode();
		keyboardView.setShowOkButton();
	}

	@Override
	protected void initData() {
		// startCountDown at the end of this method uses context and verifyButton, so both must
		// already be set when it runs.
		context = this;
		smsProcessor = new WalletSmsProcessor(this, LOG_TAG);
		openAccountProcessor = new WalletOpenAccountProcessor(this, LOG_TAG);
		openAccountReq = new WalletOpenAccountReq();

		// Intent extras are null when the caller leaves them out; these raw values go to the SMS
		// request as they are and are encrypted only at submit time.
		accountName = getIntent().getStringExtra("accName");
		phoneNumber = getIntent().getStringExtra("mobileNo");
		idCardNumber = getIntent().getStringExtra("idCode");
		cardNumber = getIntent().getStringExtra("cardNo");
		cardBinId = getIntent().getStringExtra("card_bin_id");

		//立即开始60秒倒计时并请求验证码
		startCountDown();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Resend clears the shown digits and the keyboard buffer, so old digits are not combined
		// with the new code.
		if (id == R.id.sdk_digit_keypad_verify) { // 重发验证码按钮监听
			clearCodeViews();
			keyboardView.clear();
			startCountDown();
		} else if (id == R.id.sdk_verify_close) { // 关闭按钮的监听
			finish();
		}
	}

	/**
	* 开始计数
	*/
	private void startCountDown() {
		verifyButton.setEnabled(false);
		verifyButton.setTextColor(context.getResources().getColor(R.color.sdk_gray_17));
		// 60000 ms in 1000 ms steps; onTick divides the remaining time by 1000 and truncates, so
		// 42500 ms left shows 42 seconds.
		countDownTimer = new SmsCountDownTimer(this, 60000L, 1000L).start();
		// The button is disabled before the request goes out, so it cannot be tapped again while
		// the code is being fetched.
		requestSms();
	}

	/**
	* 提交开户请求
	* @param smsCode 验证码
	*/
	private void submitOpenAccount(String smsCode) {
		errorText.setText(null);
		openAccountReq.smsCode = smsCode;
		// certType is set to 01 only when no card bin id was supplied.
		if (TextUtils.isEmpty(cardBinId)) {
			openAccountReq.certType = "01";
		}
		openAccountReq.accName = accountName;
		// Phone, ID and card numbers are encrypted with CommonUtils.encrypt, while the name and
		// bin id are sent unchanged.
		openAccountReq.mobileNo = CommonUtils.encrypt(phoneNumber);
		openAccountReq.idCode = CommonUtils.encrypt(idCardNumber);
		openAccountReq.cardNo = CommonUtils.encrypt(cardNumber);
		openAccountReq.cardBinId = cardBinId;
		openAccountProcessor.openAccount(openAccountReq);
		// This dialog stays up until onWalletOpenAccountCallback dismisses it.
		showProgressPayDialog(R.string.sdk_loading_paying, false, 7);
	}

	@Override
	public void onKeyboardClicked(String code, boolean complete) {
		updateCodeInput(code, complete);
	}

	/**
	 * 设置提示框
	 * @param title 提示标题
	 * @param button 按钮文字
	 */
	private void showMessageDialog(String title, String button) {
		alertDialog = AlertMsgDialog.getInstance(this, title , button, new DialogConfirmListener(this),
				false);
		alertDialog.showDialog();
	}

	/**
	 * 重置重新获取按钮状态
	 */
	private void resetResendButton() {
		// Cancelling stops onFinish from running later, so the user can request a new code at once
		// after a failed SMS request.
		countDownTimer.cancel();
		verifyButton.setEnabled(true);
		verifyButton.setText(getString(R.string.sdk_sms_again));
		verifyButton.setTextColor(context.getResources().getColor(R.color.sdk_blue_button));
	}
	
	/**
	 * 清空控件控件
	 */
	private void clearCodeViews() {
		for (TextView codeView : codeViews) {
			codeView.setText(null);
		}
	}
	
	/**
	 * 请求短信验证码
	 * 
	*/
	private void requestSms() {
		errorText.setText(null);
		smsProcessor.getWalletSms(cardBinId, cardNumber, phoneNumber, idCardNumber, accountName, 2);
		showProgressDialog(R.string.sdk_loading, false);
	}

	/**
	 * 打开钱包主页
	 */
	final void openWalletPage() {
		final Intent intent = new Intent();
		intent.setClass(context, WalletActivity.class);
		// With CLEAR_TOP plus SINGLE_TOP, an existing WalletActivity in the task has the
		// activities above it, this one included, removed and receives the intent instead of being
		// recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 展示开通钱包成功画面
	 */
	private void showOpenAccountSuccessDialog () {
		AlertDialog changeSuccessDialog = new AlertDialog.Builder(this).create();
		changeSuccessDialog.show();
		Window window = changeSuccessDialog.getWindow();
		View view = getLayoutInflater().inflate(R.layout.sdk_dialog_wallet_change_card_ok, null);
		TextView textView = (TextView) view.findViewById(R.id.sdk_tv_open_account_ok);
		textView.setText(R.string.sdk_wallet_open_account_ok);
		// The custom view is set after show(), since the dialog lays out its own default content
		// when it is first shown.
		window.setContentView(view);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdk_bg_corner_10dp_black));
	}
	
	/**
	 * 验证码输入更新处理
	 */
	public void updateCodeInput(String code, boolean complete) {
		// Each keystroke redraws from scratch: all six slots are cleared, then the first
		// code.length() slots are filled. For example, "123" fills slots 0 to 2 and leaves 3 to 5
		// empty. The code must not be longer than six characters, the number of slots.
		clearCodeViews();
		if (TextUtils.isEmpty(code)) { // 验证码为空时给出提示文字
			if (complete) {
				errorText.setText(R.string.sdk_wallet_sms_too_short);
			}
		} else { // 验证码填入
			for (int index = 0; index < code.length(); index++) {
				codeViews[index].setText(code.substring(index, index + 1));
			}
			if (complete) {
				// Only exactly six digits are submitted, after which the keyboard is cleared so
				// the next attempt starts empty. A shorter completed entry only shows the
				// too-short message.
				if (code.length() == 6) { // 验证输入合法性
					submitOpenAccount(code);
					keyboardView.clear();
				} else { // 验证码长度不够提示
					errorText.setText(R.string.sdk_wallet_sms_too_short);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Removes queued requests tagged with LOG_TAG so their callbacks do not reach this
		// destroyed screen.
		HttpContext.getInstance().getRequestQueue().cancelAll(LOG_TAG);
	}

	@Override
	public void onWalletOpenAccountCallback(WalletOpenAccountRes response, Throwable error) {
		dismissProgressPayDialog();
		if (null == response) {
			errorText.setText(VolleyErrorHelper.getMessage(error, context));
			clearCodeViews();
			// For this one server error code, the message is shown in a modal dialog instead of
			// the inline error text, so the inline text is cleared afterwards.
			if (VolleyErrorHelper.getErrorCode(error) != null && VolleyErrorHelper.getErrorCode(error).intValue() == 1840019) { /* 开户失败 */
				showMessageDialog(VolleyErrorHelper.getMessage(error, context), getString(R.string.sdk_okay));
				errorText.setText(null);
			}
		} else if (response.status) {
			showOpenAccountSuccessDialog();
			// Interval equals duration, so onTick does nothing and onFinish opens the wallet page
			// two seconds later while the success dialog is still showing.
			new OpenAccountSuccessTimer(this, 2000L, 2000L).start();
		}
	}

	/**
	 * The context parameter is not used; the timer styles the outer activity's verifyButton
	 * through the outer context field.
	 */
	class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override // 重写定时器方法
		public void onFinish() {
			verifyButton.setEnabled(true);
			verifyButton.setText(context.getString(R.string.sdk_sms_again));
			verifyButton.setTextColor(context.getResources().getColor(R.color.sdk_blue_button));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			verifyButton.setText(context.getString(R.string.sdk_sms_wait)
					+ getString(R.string.sdk_seconds, (millisUntilFinished / 1000)));
		}
	}

	class OpenAccountSuccessTimer extends CountDownTimer {

		public OpenAccountSuccessTimer(Context context, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override // 重写定时器方法
		public void onFinish() {
			openWalletPage();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	public void onWalletSmsCallback(WalletSmsRes response, Throwable error) {
		dismissProgressDialog();
		// On failure the countdown stops and resend is enabled again. Status 1 shows the masked
		// phone number in the title, and other statuses leave the screen as it is.
		if (null == response) {
			resetResendButton();
			errorText.setText(VolleyErrorHelper.getMessage(error, context));
		} else if (response.status == 1) {
			titleText.setText(String.format("%s%s", getString(R.string.sdk_sms_to), CommonUtils.maskPhoneNumber(phoneNumber)));
		}
	}
}
