/*
 * Form for adding a withdrawal bank card. Province, city, bank and branch are each picked in a
 * separate activity started for result. A new choice clears the choices that depend on it. The
 * holder's name is filled from the stored real-name info on each resume. Submitting validates the
 * form and builds an AddWithdrawBankInfo whose location and bank fields hold "id@name" strings.
 * With flag "1" it posts the info to the server. Otherwise it stores the info in SDKDataManager
 * and sends BackToWithdrawActivityCode to the engine.
 */
package com.veltezo.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.AddWithdrawBankInfo;
import com.veltezo.paysdk.bean.AuthRealNameInfo;
import com.veltezo.paysdk.bean.BankInfo;
import com.veltezo.paysdk.bean.BranchInfo;
import com.veltezo.paysdk.bean.CityInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.ProvinceInfo;
import com.veltezo.paysdk.bean.WithdrawAccountSuccessInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class VFAddWithdrawBankCardActivity extends EngineActivity {

	private final static int MAXIMUM_CREDIT_CARD_LENGTH = 19;
	private final static int MINIMUM_CREDIT_CARD_LENGTH = 16;
	
	//直接提交添加提现卡请求的操作标记
	private final String FLAG = "1";

	/**请求参数*/
	private VFPayParam mParam;
	/**
	 * -银行卡类型
	 */
	private TextView tvCardType;
	/** -持卡人姓名 */
	private TextView tvName;
	/** -银行卡所在省 */
	private TextView tvProvince;
	/**
	 * -银行卡所在城市
	 */
	private TextView tvCity;
	/**
	 * -银行卡所在银行
	 */
	private TextView tvBank;
	/**
	 * -银行卡所在支行
	 */
	private TextView tvSubbranch;
	/**
	 * -银行卡号
	 */
	private EditText etAccount;
	/**
	 * -银行卡类型选择布局
	 */
	private LinearLayout layCardType;
	/**
	 * -省份选择布局
	 */
	private LinearLayout layProv;
	/**
	 * -城市选择布局
	 */
	private LinearLayout layCity;
	/**
	 * -银行选择布局
	 */
	private LinearLayout layBank;
	/**
	 * -支行选择布局
	 */
	private LinearLayout layBranch;

	/**
	 * 提现银行卡开户信息
	 */
	private ProvinceInfo provInfo;
	/**
	 * These stay null until chosen and are reset when an upstream choice changes. Each is set
	 * together with its text view, so a passed checkTextViewIsEmpty implies all four are non-null.
	 */
	private CityInfo cityInfo;
	private BankInfo bankInfo;
	private BranchInfo branchInfo;

	/**
	 * -intent对象
	 */
	private Intent intent;
	/**
	 * 所选省份返回的银行列表
	 */
	private ArrayList<BankInfo> listBankInfo;

	/**
	 * -操作标记
	 */
	private String flag = "";
	
	public static final int BackToWithdrawTaskCode = 104;
	/**
	 * Event code this activity sends to the engine listener after storing the card info locally.
	 */
	public static final int BackToWithdrawActivityCode = 105;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.vf_sdk_activity_add_withdraw_bank);
		// The flag chooses between the direct server request and handing the info back to the
		// engine in ActionFinish.
		flag = getIntent().getExtras().getString("flag");
		// Supplies the user id, token and trade type sent with the add-card request.
		mParam = SDKDataManager.getInstance().getParam();
		super.onCreate(savedInstanceState);
	}
	
	
	
	/**
	 * Request codes that onActivityResult uses to tell which picker returned.
	 */
	private final static int QUERY_PROVINCE = 100;
	private final static int QUERY_CITY = 101;
	private final static int QUERY_BANK = 102;
	private final static int QUERY_BRANCH = 103;

	@Override
	public void initWidget() {
		 tvCardType = (TextView) findViewById(R.id.tv_card_type);
		 layCardType = (LinearLayout) findViewById(R.id.layout_card_type);
		 tvName = (TextView) findViewById(R.id.text_name);
		 tvProvince = (TextView) findViewById(R.id.tv_provice);
		 tvCity = (TextView) findViewById(R.id.tv_city);
		 tvBank = (TextView) findViewById(R.id.tv_bank);
		 tvSubbranch = (TextView) findViewById(R.id.tv_subbranch);
		 etAccount = (EditText) findViewById(R.id.et_account);
		
		 layProv = (LinearLayout) findViewById(R.id.layout_province);
		 layCity = (LinearLayout) findViewById(R.id.layout_city);
		 layBank = (LinearLayout) findViewById(R.id.layout_bank);
		 layBranch = (LinearLayout) findViewById(R.id.layout_branch);

		 layCardType.setOnClickListener(new AddWithdrawBankInfoListener());
		 layProv.setOnClickListener(new AddWithdrawBankInfoListener());
		 layCity.setOnClickListener(new AddWithdrawBankInfoListener());
		 layBank.setOnClickListener(new AddWithdrawBankInfoListener());
		 layBranch.setOnClickListener(new AddWithdrawBankInfoListener());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume has already registered this screen with the engine. The name is re-read
		// on each resume, so a name set while another screen was open still appears.
		AuthRealNameInfo realNameInfo = SDKDataManager.getInstance().getAuthRealNameInfo();
		if(realNameInfo != null){
			Logger.e("authrealName: --->" + realNameInfo.getRealName());
			tvName.setText(realNameInfo.getRealName());
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new province invalidates the city, bank and branch, so all three are cleared. The bank
        // list returned with the province is kept for the bank picker.
        if (resultCode == Activity.RESULT_OK && requestCode == QUERY_PROVINCE) {
            provInfo = data.getExtras().getParcelable("provInfo");
            listBankInfo=data.getExtras().getParcelableArrayList("bankList");
            tvProvince.setText(provInfo.getProvName());
            cityInfo = null;
            bankInfo = null;
            branchInfo = null;
            tvCity.setText("");
            tvBank.setText("");
            tvSubbranch.setText("");
        }
        // A new city clears only the branch; the chosen bank stays.
        if (resultCode == Activity.RESULT_OK && requestCode == QUERY_CITY) {
            cityInfo = data.getExtras().getParcelable("cityInfo");
            tvCity.setText(cityInfo.getCityName());
            branchInfo = null;
            tvSubbranch.setText("");
        }
        // A new bank clears the branch, since branches are looked up per city and bank.
        if (resultCode == Activity.RESULT_OK && requestCode == QUERY_BANK) {
            bankInfo = data.getExtras().getParcelable("bankInfo");
            tvBank.setText(bankInfo.getBankName());
            branchInfo = null;
            tvSubbranch.setText("");
        }
        if (resultCode == Activity.RESULT_OK && requestCode == QUERY_BRANCH) {
            branchInfo = data.getExtras().getParcelable("branchInfo");
            tvSubbranch.setText(branchInfo.getsName());
        }
    }

	/**
	 * Each layout gets its own instance, and the instances share state only through the activity's
	 * fields. The null checks force the order province, city, bank, branch.
	 */
	class AddWithdrawBankInfoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_province) {
				intent = new Intent(VFAddWithdrawBankCardActivity.this,VFSelectProvinceActivity.class);
				startActivityForResult(intent, QUERY_PROVINCE);
			} else if (v.getId() == R.id.layout_city) {
				if(provInfo!=null){
					intent = new Intent(VFAddWithdrawBankCardActivity.this, VFSelectCityActivity.class);
					intent.putExtra("provId", provInfo.getProvId());
		            startActivityForResult(intent, QUERY_CITY); 
				}else{
					showShortToast("请选择省市!");
				}
			} else if (v.getId() == R.id.layout_bank) {
				if(cityInfo!=null){
					// The bank picker needs a chosen city, though the list it shows came with the
					// province result.
					intent = new Intent(VFAddWithdrawBankCardActivity.this, VFSelectBankNameActivity.class);
					intent.putParcelableArrayListExtra("bankList", listBankInfo);
					startActivityForResult(intent, QUERY_BANK);
				}else{
					showShortToast("请选择省城市!");
				}
			} else if(v.getId() == R.id.layout_branch){
				if(bankInfo!=null){
					intent = new Intent(VFAddWithdrawBankCardActivity.this, VFSelectSubBranchActivity.class);
					// The branch picker gets the city id and the bank as "id@name". For example,
					// bank id "0102" with name "A Bank" gives "0102@A Bank".
					intent.putExtra("cityId", cityInfo.getCityId());
					intent.putExtra("bankCode",bankInfo.getBankId()+"@"+bankInfo.getBankName());
					startActivityForResult(intent, QUERY_BRANCH);
				}else{
					showShortToast("请选择银行!");
				}
			}
		}
	}

	/**
     * 点击提交后执行的方法
     * @param v
     */
	public void ActionFinish(View v){
		if (checkTextViewIsEmpty()) {
			AddWithdrawBankInfo info = new AddWithdrawBankInfo();
			// Only the exact text "储蓄卡" maps to 1; any other card type text maps to 2.
			int cardType = tvCardType.getText().toString().trim().equals("储蓄卡") ? 1:2;
			info.setCardType(cardType);
			info.setRealName(tvName.getText().toString().trim());
			// Each field is the selected id joined to the displayed text with "@". For example,
			// province id "11" shown as "Beijing" gives "11@Beijing".
			info.setProvince(provInfo.getProvId() + "@" + tvProvince.getText().toString().trim());
			info.setCity(cityInfo.getCityId() + "@" + tvCity.getText().toString().trim());
			info.setBankCode(bankInfo.getBankId() + "@"
					+ tvBank.getText().toString().trim());
			info.setBranchCode(branchInfo.getNo() + "@" + tvSubbranch.getText().toString().trim());
			info.setBankAccountNum(etAccount.getText().toString().trim());

			/**
			 * 添加提现卡
			 */
			if(flag.equals(FLAG)){
				// Flag "1" means the card is added on the server right away.
				httpAddWithdrawBankCard(info);
			}else{
				// Otherwise the info is stored for the withdraw flow and the engine is notified.
				// This activity does not finish itself on this path.
				SDKDataManager.getInstance().setWithdrawBankInfo(info);
				getActivityListener().onEvent(BackToWithdrawActivityCode, null);
			}
		}
	}

	/**
	 * 添加提现银行卡
	 * @param withdrawInfo
	 */
	private void httpAddWithdrawBankCard(AddWithdrawBankInfo withdrawInfo){
		// Each of the three callbacks below hides the progress dialog, so it closes on success,
		// server error and network failure alike.
		showProgress();
		VFinHttpClient httpClient = VFinHttpClient.getInstance();
		// The account number is stored before the request is sent, so it is kept even if the
		// request fails.
		SDKDataManager.getInstance().setAccount(withdrawInfo.getBankAccountNum());
		SecurityRequestParams params = new SecurityRequestParams();
		// Card number and real name go in as data1 and the request ticket as data2. All other
		// fields are plain parameters.
		params.putData1("bankAccountNum",withdrawInfo.getBankAccountNum());
		params.putData1("realName", withdrawInfo.getRealName());
		params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
		params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
		
		params.put("uid", mParam.getUserId());
		params.put("token", mParam.getToken());
		params.put("tradeType", String.valueOf(mParam.getTradeType()));
		params.put("bankCode", withdrawInfo.getBankCode());
		params.put("province", withdrawInfo.getProvince());
		params.put("city", withdrawInfo.getCity());
		params.put("cardType", String.valueOf(withdrawInfo.getCardType()));
		params.put("branchCode", withdrawInfo.getBranchCode());
		
		httpClient.post(this, Constants.VFAddBankAccount, params, new VFinResponseHandler<WithdrawAccountSuccessInfo>(WithdrawAccountSuccessInfo.class) {
			
			@Override
			public void onSuccess(final int statusCode, final Header[] headers,final WithdrawAccountSuccessInfo responseBean,final JSONObject response) {
				hideProgress();
				// On success the returned limits replace the stored ones, and the screen closes
				// without setting a result.
				svaePaymentLimit(responseBean);
				finish();
			}
			
			@Override
			public void onError(final int statusCode, final Header[] headers,final ResponseError error) {
				hideProgress();
				// On a server error or network failure the screen stays open with the form intact,
				// so the user can submit again.
				showShortToast(error.getMessage());
			}
			
			@Override
			public void onFailure(final int statusCode, final Header[] headers,final String responseString,final Throwable throwable) {
				hideProgress();
				showShortToast(R.string.vf_sdk_network_error);
			}
		});
	}
	
	/**
	 * 保存提现中提现功能所需要的参数
	 * @param responseBean
	 */
	private void svaePaymentLimit(WithdrawAccountSuccessInfo responseBean){
		// Copies the five limit fields from the response into a new PaymentLimit that replaces the
		// one held by SDKDataManager.
		PaymentLimit paymentLimit = new PaymentLimit();
		paymentLimit.setPayLimit(responseBean.getPayLimit());
		paymentLimit.setTodayPayLimit(responseBean.getTodayPayLimit());
		paymentLimit.setMaxPayLimit(responseBean.getMaxPayLimit());
		paymentLimit.setWithdrawLimit(responseBean.getWithdrawLimit());
		paymentLimit.setTradeCardList(responseBean.getTradeCardList());
		SDKDataManager.getInstance().setPaymentLimit(paymentLimit);
	}
	
	/**
	 * 点击返回
	 * @param v
	 */
	public void ActionBack(View v){
        Utils.showPromptDialog(this);
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so leaving goes through the prompt dialog just like
        // ActionBack.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Utils.showPromptDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 判断所有TextView是否有空值及银行卡号长度是否正确
	 * @return: true:填写完整;false:没有填写
	 */
	private boolean checkTextViewIsEmpty(){
		// Checks run in form order and stop at the first failure, so only one toast appears. For
		// example, with no province chosen only "请选择省市,直辖市!" is shown, whatever else is missing.
		boolean isContinue = true;
		String et_cardNumber = etAccount.getText().toString().trim().replace(" ", "");
		if(TextUtils.isEmpty(tvProvince.getText().toString().trim())){
		    showShortToast("请选择省市,直辖市!");
		    isContinue = false;
		}else if(TextUtils.isEmpty(tvCity.getText().toString().trim())){
		    showShortToast("请选择城市!");
		    isContinue = false;
		}else if(TextUtils.isEmpty(tvBank.getText().toString().trim())){
		    showShortToast("请选择银行!");
		    isContinue = false;
		}else if(TextUtils.isEmpty(tvSubbranch.getText().toString().trim())){
		    showShortToast("请选择分行!");
		    isContinue = false;
		}else if(TextUtils.isEmpty(et_cardNumber)){
		    showShortToast("请输入银行卡号!");
		    isContinue = false;
		}else if(et_cardNumber.length()<MINIMUM_CREDIT_CARD_LENGTH || et_cardNumber.length()>MAXIMUM_CREDIT_CARD_LENGTH ){
		    showShortToast("请输入正确的银行卡号!");
		    isContinue = false;
		}
		return isContinue;
	}

    
}
