/*
 * Lets the user enter an amount to transfer in or out; the direction comes from the in_out_tag
 * extra. initData binds the views and sends two requests. The card-info callback fills the bank
 * row, phone, bank code and amount limit, and the advertising callback shows or hides a banner.
 * For a transfer out, two tabs switch between fast and normal modes, and each tab changes
 * maxAmount and the hint. AmountWatcher normalizes the typed text and enables submit only when
 * text is present; submit checks the amount against maxAmount before goVerify hands everything to
 * VerityCodeActivity.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.BaseNewActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.req.ReqAdvertiseInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInCardInfoEntity;
import com.veltezo.finance.net.http.entity.res.ResAdvertiseInfoListEntity;
import com.veltezo.finance.net.http.entity.res.ResMoneyInCardInfoEntity;
import com.veltezo.finance.net.http.entity.res.ResMoneyInCardInfoItemEntity;
import com.veltezo.finance.net.http.request.AdvertiseRequest;
import com.veltezo.finance.net.http.request.CardInfoRequest;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.TipDialog;

public class MoneyInOutActivity extends BaseNewActivity implements View.OnClickListener {

	/**
	 * Handles the advertising response: only status "0" is parsed, and only the first entry of the
	 * home page advertise list is ever shown.
	 */
	protected StringCallback advertiseCallback = new StringCallback() {

		@Override
		public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {

			if (status.equals("0")) {
				final ResAdvertiseInfoListEntity result = JSONSerializable.fromJson(response, ResAdvertiseInfoListEntity.class);

				// A null or empty list hides the ad row; result is final so the click listener
				// below reads the same parsed entity later.
				if (null != result.getResData().getHomePageAdvertiseList() && result.getResData().getHomePageAdvertiseList().size() > 0) {
                    adLayout.setVisibility(View.VISIBLE);
					adText.setText(result.getResData().getHomePageAdvertiseList().get(0).getContent());
                    adLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clicking an entry whose type is neither "0" nor "1" does nothing;
							// only those two types record the banner event and open targetUrl.
							if (!result.getResData().getHomePageAdvertiseList().get(0).getType().equals("1")&&!result.getResData().getHomePageAdvertiseList().get(0).getType().equals("0")) {
								return;
							}
							StatisticsManager.getInstance().trackEvent(MoneyInOutActivity.this, "c_tnjr_app_buy_banner", null);
							String targetUrl = result.getResData().getHomePageAdvertiseList().get(0).getTargetUrl();
							CommonUtils.openUrl(MoneyInOutActivity.this, targetUrl);
						}
					});
				} else {
					adLayout.setVisibility(View.GONE);
				}
			} else {
				LogUtils.e("MoneyInOutActivity", "getAdvertiseInfo status !! 0");
			}
		}

		@Override
		public void onError(VolleyError error) {
			LogUtils.e("MoneyInOutActivity", "getAdvertiseInfo error");
		}

		@Override
		public void onFinish() {

		}
	};

	/**
	 * Handles the card-info response. The progress dialog shown by loadCardInfo is dismissed on
	 * success, on error and on finish, so it closes whichever path runs.
	 */
	protected StringCallback bankCardCallBack = new StringCallback() {

		@Override
		public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
			dismissProgress();
			if (status.equals("0")) {
				ResMoneyInCardInfoEntity cardInfoEntity = JSONSerializable
						.fromJson(response, ResMoneyInCardInfoEntity.class);
                // A non-zero status or a null parse result leaves the bank row and limits at their
                // defaults, including maxAmount of 2000000.
                if (cardInfoEntity != null) {
					bindCardInfo(cardInfoEntity);
				}
			}
		}

		@Override
		public void onError(VolleyError error) {
			dismissProgress();
            LogUtils.e("MoneyInOutActivity", "getAdvertiseInfo error");
		}

		@Override
		public void onFinish() {
			MoneyInOutActivity.this.dismissProgress();

		}
	};

    /**
     * Sent to VerityCodeActivity as money_inout_type.
     */
    private int inoutType = 1;// 1为转入，3为转出
	private boolean isIn = true;
	/**
	 * For a transfer out this holds the advanced profit date from card info; the normal tab
	 * displays it and goVerify sends it as out_date.
	 */
	private String profitDate;

	private ImageView bankLogo;
	Button submitButton;
	private LinearLayout blankArea;
	EditText amountInput;
	private TextView bankNameView;
	/**
	 * Upper bound used by checkAmount. It starts at 2000000. For a transfer in it is replaced by
	 * the bank's single-transfer limit; for a transfer out it becomes the fast or normal cashable
	 * amount, depending on the selected tab.
	 */
	private double maxAmount = 2000000;

	private TextView titleView;
	String phoneNumber;
	private String bankCode;
	private View fastContent;
	private View normalContent;
	private Button backButton;
    private TextView tipTextView;
	private ImageView tipIcon;
    private long lastTimeA = 0;
    private long lastTimeB = 0;
    private TextView limitHint;
	TextView adText;
	LinearLayout adLayout;
	private TipDialog tipDialog;

	private LinearLayout outModeLayout;

	private RelativeLayout fastTabLayout;
	private RelativeLayout normalTabLayout;

	private Button fastTabLabel;
	private Button normalTabLabel;

	/**
	 * Fast or normal transfer-out mode. It is true by default and sent to the verify screen as
	 * key_fast in both directions.
	 */
	private boolean isFast = true;
    
    /**
     * Both are filled from the card-info quota, and only when the fast amount is non-empty. If
     * that never happens, normalMaxAmount stays null and choosing the normal tab keeps the current
     * maxAmount.
     */
    private String normalMaxAmount;
    private String fastMaxAmount;

	/**
	 * Records a statistics event each time the amount field gains focus, with a separate event
	 * name for each direction.
	 */
	class FocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {

				if (isIn) {
					StatisticsManager.getInstance().trackEvent(MoneyInOutActivity.this, "c_tnjr_app_mytnbao_amount", null);
				} else {
					StatisticsManager.getInstance().trackEvent(MoneyInOutActivity.this, "c_tnjr_app_mytnbao_out_amount", null);
				}

			}
		}
	}

	/**
	 * Keeps the submit button enabled exactly when the field is non-empty; the rule is the same
	 * for both directions.
	 */
	class AmountWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			if (TextUtils.isEmpty(amountInput.getText())) {
				if (isIn) {
					if (submitButton.isEnabled()) {
						submitButton.setEnabled(false);
					}
				} else {
					if (submitButton.isEnabled()) {
						submitButton.setEnabled(false);
					}
				}
			} else {
				if (isIn) {
					if (!submitButton.isEnabled()) {
						submitButton.setEnabled(true);
					}

				} else {
					if (!submitButton.isEnabled()) {
						submitButton.setEnabled(true);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		/**
		 * When formatting changes the text, the field is rewritten and the cursor moved to the
		 * end. setText runs this watcher again, but that pass finds the text already formatted and
		 * stops. Digits followed by the decimal point are left as typed, so the decimals can
		 * follow.
		 */
		@Override
		public void onTextChanged(CharSequence input, int start, int before, int count) {
			String inputText = input.toString();
			// A single "." goes through formatAmount, which removes it, so a dot cannot stand
			// alone. Examples: typing "5." keeps "5.", typing "05" becomes "5", and typing "."
			// becomes empty.
			String formatText = inputText.length() > 1 && inputText.endsWith(".") ? inputText : formatAmount(inputText);
			if (!inputText.equals(formatText)) {
				inputText = formatText;
				amountInput.setText(inputText);
				amountInput.setSelection(inputText.length());
			}
		}

	}

    // 去掉末尾的小数点和开头的0，最多保留两位小数
    private String formatAmount(String amount){
        // Worked examples: "12." becomes "12", "007.5" becomes "7.5", and "0" becomes empty.
        if(amount.endsWith(".")){
            amount=amount.substring(0,amount.length()-1);
        }
        // Strips every leading zero, so "0.5" becomes ".5" for a moment. The next step turns it
        // back into "0.5".
        while(amount.startsWith("0")){
            amount=amount.substring(1,amount.length());
        }
        // Cuts to at most two decimals, truncating rather than rounding: "1.2" stays and "1.234"
        // gives "1.23".
        if(amount.indexOf(".")!=-1){
            if(amount.startsWith(".")){
                amount="0"+amount;
            }
            int index=amount.indexOf(".");
            // index+3 keeps the dot and two digits; Math.min stops substring from running past the
            // end when fewer digits follow.
            amount=amount.substring(0,Math.min(amount.length(),index+3));
        }
        return amount;
    }

	/**
	 * Fills the bank row and limits from parsed card info. purchaseInfo is read in both
	 * directions; quota is read only for a transfer out.
	 */
	private void bindCardInfo(ResMoneyInCardInfoEntity cardInfoEntity) {
		ResMoneyInCardInfoItemEntity purchaseInfo = cardInfoEntity.getPurchaseInfo();
		CommonUtils.loadImage(bankLogo, purchaseInfo.getBankImg(), R.drawable.default_bank,
				R.drawable.default_bank);
		if (!TextUtils.isEmpty(purchaseInfo.getBankAcco()) && !TextUtils.isEmpty(purchaseInfo.getBankName())) {
			// Masks the account with asterisks: bank name "X" and account "1234" give "X
			// (***1234)". The row changes only when both parts are present.
			bankNameView.setText(purchaseInfo.getBankName() + " (***" + purchaseInfo.getBankAcco() + ")");
		}

		// Stored for goVerify, which forwards them as key_telNumber and bank_code.
		phoneNumber = purchaseInfo.getTelNo();
        bankCode = purchaseInfo.getTransAcctBankCode();

		if (isIn) {
			if (!TextUtils.isEmpty(purchaseInfo.getBankAmountDesc())
					&& !TextUtils.isEmpty(purchaseInfo.getBankOnceLimit())) {
                limitHint.setVisibility(View.VISIBLE);
				limitHint.setText(purchaseInfo.getBankAmountDesc());
				// Replaces the 2000000 default only when both the description and the limit are
				// non-empty; the limit string is parsed as a double.
				maxAmount = Double.parseDouble(purchaseInfo.getBankOnceLimit());
			}
			if (!TextUtils.isEmpty(purchaseInfo.getAdvancedProfitDateStr())) {
				String timeStr = purchaseInfo.getAdvancedProfitDateStr();
				tipTextView
						.setText(Html
								.fromHtml("<font color='#999999'>预计收益到账时间: </font><font color='#ff8000'>"
										+ timeStr + "</font>"));
			}

            tipIcon.setVisibility(View.VISIBLE);
		} else {
            tipIcon.setVisibility(View.GONE);
            // Kept rather than shown now, because a transfer out opens on the fast tab; the normal
            // tab displays it.
            profitDate = purchaseInfo.getAdvancedProfitDateStr();
			tipTextView.setText(Html.fromHtml("<font color='#ff8000'>*快速转出服务当日存入资金次日方可取出哦</font>"));
            
            if (cardInfoEntity.getQuota() != null && !TextUtils.isEmpty(cardInfoEntity.getQuota().getFastCashableAmt())) {
                fastMaxAmount = cardInfoEntity.getQuota().getFastCashableAmt();
                normalMaxAmount = cardInfoEntity.getQuota().getFastCashableAmt_1();
                
				LogUtils.d("MoneyInOutActivity",
						"MAX_AMOUNT =" + cardInfoEntity.getQuota().getFastCashableAmt());
                // The screen starts in fast mode, so the first limit is the fast amount. The hint
                // shows the double's text form, so "5000" appears as 5000.0.
                maxAmount = Double.parseDouble(cardInfoEntity.getQuota().getFastCashableAmt());
                amountInput.setHint("最高转出"+maxAmount+"元");
            }
		}
	}

	/**
	 * Returns false when the amount exceeds maxAmount; an amount equal to the limit passes. With
	 * isCompare true, an over-limit entry also shows a toast and writes the limit into the field.
	 * For example, 2500 against 2000.0 leaves "2000.0", which formatAmount keeps unchanged.
	 */
	private boolean checkAmount(String amountStr, boolean isCompare) {
		boolean result = true;

		double amount = Double.parseDouble(amountStr);

		if (amount > maxAmount) {

			result = false;
			if (isCompare) {
				Toast.makeText(this, "资金超出转出限额，赶紧去买理财赚钱吧", Toast.LENGTH_SHORT).show();

				amountInput.setText(String.valueOf(maxAmount));
			}
		}

		return result;
	}

	/**
	 * Requests page id 2 for transfer in and 3 for transfer out, hiding the ad area first. Nothing
	 * is sent without both a Veltezo ID and a token.
	 */
	private void loadAdvertise() {
		LogUtils.d("MoneyInOutActivity", "getAdvertiseInfo");

		if (TextUtils.isEmpty(IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId())
				|| TextUtils.isEmpty(IApplication.getInstance().getUserManager().getUserInfo().getToken())) {
			LogUtils.e("MoneyInOutActivity", "getAdvertiseInfo param is null");
			return;
		}

		ReqAdvertiseInfoEntity request = new ReqAdvertiseInfoEntity();

		request.setPageId(isIn ? 2 : 3);
		request.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		request.setUid(IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId());
		adLayout.setVisibility(View.GONE);
		new AdvertiseRequest(advertiseCallback).send(request);
	}

	/**
	 * Shows the progress dialog and requests card info for the current direction. isIn goes to the
	 * CardInfoRequest constructor, not into the request body. Without a user id or token it
	 * returns before showing progress.
	 */
	private void loadCardInfo() {
		LogUtils.d("MoneyInOutActivity", "getCardInfo");

		if (TextUtils.isEmpty(IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId())
				|| TextUtils.isEmpty(IApplication.getInstance().getUserManager().getUserInfo().getToken())) {
			LogUtils.e("MoneyInOutActivity", "getAdvertiseInfo param is null");
			return;
		}

		ReqMoneyInCardInfoEntity request = new ReqMoneyInCardInfoEntity();

		request.setToken(IApplication.getInstance().getUserManager().getUserInfo().getToken());
		request.setUid(IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId());
		showDefaultProgress();
		new CardInfoRequest(bankCardCallBack, isIn).send(request);
	}

	private void hideKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}

	/**
	 * Builds the verify screen's Intent from state gathered earlier: isFast from the tabs, bank
	 * code and phone from card info, and the amount formatted by CommonUtils.formatMoney. For a
	 * transfer in, out_date carries whatever profitDate holds, and bindCardInfo sets profitDate
	 * only for a transfer out.
	 */
	private void goVerify() {
		Intent intent = new Intent(this, VerityCodeActivity.class);
		intent.putExtra("key_fast", isFast);
		intent.putExtra("money_token", IApplication.getInstance().getUserManager().getUserInfo().getToken());
		intent.putExtra("veltezo_id", IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId());
		intent.putExtra("bank_code", bankCode);
		intent.putExtra("money_count", CommonUtils.formatMoney(amountInput.getText().toString()));
		intent.putExtra("key_telNumber", phoneNumber);
		intent.putExtra("money_inout_type", inoutType);
        intent.putExtra("out_date", profitDate);
		launchActivity(intent);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_money_in_out);

		outModeLayout = (LinearLayout) findViewById(R.id.layout_method);

		fastTabLayout = (RelativeLayout) findViewById(R.id.layout_fast_tab);
		fastTabLayout.setOnClickListener(this);
		normalTabLayout = (RelativeLayout) findViewById(R.id.normal_tab_layout);
		normalTabLayout.setOnClickListener(this);

		fastTabLabel = (Button) findViewById(R.id.fast_tab_label);
		normalTabLabel = (Button) findViewById(R.id.normal_tab_label);

		fastContent = findViewById(R.id.content_fast);
		normalContent = findViewById(R.id.content_normal);

        limitHint = (TextView) findViewById(R.id.limit_hint);
		tipIcon = (ImageView) findViewById(R.id.tip);

		// 空白部分
		blankArea = (LinearLayout) findViewById(R.id.blank_area);
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		this.titleView = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.btn_back);

		adText = (TextView) findViewById(R.id.ad_text);

		bankNameView = (TextView) findViewById(R.id.bank_name_text);
		tipTextView = (TextView) findViewById(R.id.tip_text);

		bankLogo = (ImageView) findViewById(R.id.bank_logo);
		submitButton = (Button) findViewById(R.id.btn_confirm);
		submitButton.setOnClickListener(this);

		amountInput = (EditText) findViewById(R.id.money_text);
        blankArea.setOnClickListener(this);
		tipIcon.setOnClickListener(this);
		tipIcon.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		try {
			// If reading the extra throws, isIn keeps its default of true and the screen behaves
			// as a transfer in.
			isIn = getIntent().getBooleanExtra("in_out_tag", true);
		} catch (Exception e) {
			LogUtils.e("MoneyInOutActivity", "getIntent() Exception");
		}

		// The TipDialog flag is false for a transfer in and true for a transfer out; the out-mode
		// tabs are visible only for a transfer out.
		if (isIn) {
			tipDialog = new TipDialog(this, false);
			inoutType = 1;
			outModeLayout.setVisibility(View.GONE);
		} else {
			tipDialog = new TipDialog(this, true);
			inoutType = 3;
			outModeLayout.setVisibility(View.VISIBLE);
		}
		// Stays disabled until AmountWatcher sees text, so the first submit needs a typed amount.
		submitButton.setEnabled(false);

		amountInput.setOnFocusChangeListener(new FocusListener());
		amountInput.addTextChangedListener(new AmountWatcher());

		if (isIn) {
			titleView.setText("转入");
			submitButton.setText("确认转入");
		} else {
			titleView.setText("转出");
			submitButton.setText("确认转出");
		}

		// Both requests are sent here: the card callback fills limits and bank info, and the
		// advertising callback fills the banner.
		loadCardInfo();
		loadAdvertise();

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.blank_area:
			amountInput.clearFocus();
			hideKeyboard();
            break;
		case R.id.btn_confirm:
			if (isIn) {
				StatisticsManager.getInstance().trackEvent(MoneyInOutActivity.this, "c_tnjr_app_mytnbao_submit", null);
			} else {
				StatisticsManager.getInstance().trackEvent(MoneyInOutActivity.this, "c_tnjr_app_mytnbao_out_submit",
						null);
			}
            amountInput.clearFocus();
			hideKeyboard();
			// Rejects an empty field and the exact text "0"; anything else goes to checkAmount,
			// and only an amount within maxAmount reaches goVerify.
			if (TextUtils.isEmpty(amountInput.getText().toString())) {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			} else if (amountInput.getText().toString().equals("0")) {
				Toast.makeText(this, "输入的金额非法", Toast.LENGTH_SHORT).show();
			} else {
				if (checkAmount(amountInput.getText().toString(), true)) {
					goVerify();
				}
			}
			break;
		// Fast tab: restores the fast limit and the fast-transfer tip and hides the tip icon.
		// Clearing the amount also disables submit through AmountWatcher.
		case R.id.layout_fast_tab:
            isFast = true;
			fastTabLabel.setTextColor(getResources().getColor(R.color.color_FF853F));
			fastContent.setVisibility(View.VISIBLE);
			normalTabLabel.setTextColor(getResources().getColor(R.color.color_4E8AD7));
			normalContent.setVisibility(View.GONE);
			tipIcon.setVisibility(View.GONE);
			tipTextView.setText(Html.fromHtml("<font color='#ff8000'>*快速转出服务当日存入资金次日方可取出哦</font>"));

            if (!TextUtils.isEmpty(fastMaxAmount)) {
                amountInput.setHint("最高转出"+Double.parseDouble(fastMaxAmount)+"元");
                maxAmount = Double.parseDouble(fastMaxAmount);
            }
            amountInput.setText("");

			break;
		// Normal tab: uses normalMaxAmount when present, shows profitDate as the expected arrival
		// time, shows the tip icon and clears the amount.
		case R.id.normal_tab_layout:
            isFast = false;
			if (!TextUtils.isEmpty(normalMaxAmount)) {
				maxAmount = Double.parseDouble(normalMaxAmount);
			}
			fastTabLabel.setTextColor(getResources().getColor(R.color.color_4E8AD7));
			fastContent.setVisibility(View.GONE);
			normalTabLabel.setTextColor(getResources().getColor(R.color.color_FF853F));
			normalContent.setVisibility(View.VISIBLE);

			tipIcon.setVisibility(View.VISIBLE);
			tipTextView.setText(Html.fromHtml("<font color='#999999'>预计到账时间: </font><font color='#ff8000'>"
					+ profitDate + "</font>"));
            
            if (!TextUtils.isEmpty(normalMaxAmount)) {
                amountInput.setHint("最高转出"+Double.parseDouble(normalMaxAmount)+"元");
            }
            amountInput.setText("");
			break;
			
		// Reuses the dialog built in initData; only its title changes with the direction.
		case R.id.tip:
			if (isIn) {
				tipDialog.setTipTitle("收益小贴士");
				tipDialog.show();
			} else {
				tipDialog.setTipTitle("转出小贴士");
				tipDialog.show();
			}
			break;
		default:
			break;
		}
	}

}
