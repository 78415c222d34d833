/*
 * Sends a bank card check as a POST: checkBank encrypts the card number with CommonUtils, maps the
 * credit flag to card type 1 or 2, and hands the request to AbsRequest. No sign is computed for
 * this request.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.net.http.entity.req.BankCheckReq;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;

/**
 * Description:校验银行卡
 */
public class BankCheckProcessor extends AbsRequest<BankCheckRes>{
	
	BankCheckCallback mCallback;
	
	public BankCheckProcessor(BankCheckCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	/**
	 * 校验银行卡种类
	 * @param isCreditCard true：贷记卡
	 */
	public void checkBank(String bankCardNo, String bankCode, boolean isCreditCard){
		BankCheckReq req = new BankCheckReq();

		req.cardNo = CommonUtils.encrypt(bankCardNo);	//银行卡号
		req.bankCode = bankCode;
		req.cardType = isCreditCard ? 1 : 2; //贷记卡：1, 借记卡：2
		httpPost(req);
	}

	@Override
	protected String getUrl() {
		return "/app/order/bank/bankBin";
	}

	@Override
	protected HttpCallback<BankCheckRes> getCallback() {
		// Each call builds a new callback object that wraps this processor.
		return new BankCheckHttpCallback(this);
	}

	public interface BankCheckCallback {
		void onBankCheckCallback(BankCheckRes response, Throwable error);
	}
}
