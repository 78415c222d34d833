/*
 * Resets the payment password. startTaskDelegate only launches VFSetPaymentPwdActivity, and that
 * screen reports back through onEvent. On the SetPasswordCode event, the encrypted new password
 * from the bundle is posted with the tickets, uid and token to the reset endpoint. A parsed
 * ResultInfo is stored in SDKDataManager, where the SMS verification task later reads its ticket.
 * The success path sets no result model; only failures call extractResult.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.os.Bundle;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFSetPaymentPwdActivity;
import com.veltezo.paysdk.bean.ResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 找回支付密码
 */
public class FoundPayPwdTaskImpl extends AbstractTask {
	private boolean isSuccess;
	/**
	 * Message used when the server replies successfully but no ResultInfo could be parsed.
	 */
	private final String RESET_PWD_ERROR = "找回密码失败!";
	private VFPayParam mParam;

	public FoundPayPwdTaskImpl(EngineContext context) {
		super(context);
		mParam = SDKDataManager.getInstance().getParam();
	}

	@Override
	protected void startTaskDelegate() {
		Intent newIntent = new Intent(mContext.getApplicationContext(),
				VFSetPaymentPwdActivity.class);
		mContext.startActivity(newIntent);
	}

	@Override
	public void onEvent(int eventCode, Bundle bundle) {
		// The base handler runs first; event codes other than SetPasswordCode are ignored here.
		super.onEvent(eventCode, bundle);
		if (eventCode == VFSetPaymentPwdActivity.SetPasswordCode) {
			// Shown here and hidden in each of the three callbacks below.
			mContext.getCurrentActivity().showProgress();
			// The bundle must hold a parcelable under "encryptResult". Its ciphertext is sent as
			// "paypwd", not the "payPassword" key the check task uses.
			VFEncryptData encryResult = (VFEncryptData) bundle
					.getParcelable("encryptResult");
			VFinHttpClient client = VFinHttpClient.getInstance();
			SecurityRequestParams params = new SecurityRequestParams();
			params.putData1("paypwd", encryResult.getCiphertext());
			params.setData2(SDKDataManager.getInstance().getRequestTicket()
					.toJSONObject());
			params.put("encryptTicket", SDKDataManager.getInstance()
					.getTradeTicket());
			params.put("uid", mParam.getUserId());
			params.put("token", mParam.getToken());
			client.post(mContext.getApplicationContext(),
					Constants.VFResetPayPwd, params,
					new VFinResponseHandler<ResultInfo>(ResultInfo.class) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								ResultInfo responseBean, JSONObject response) {
							mContext.getCurrentActivity().hideProgress();
							// A null bean after a successful HTTP reply is treated as a business
							// error.
							if (responseBean != null) {
								isSuccess = true;
								// Kept for the follow-up SMS confirmation, which reads the ticket
								// from this stored ResultInfo.
								SDKDataManager.getInstance().setResultInfo(
										responseBean);
								taskListener
										.taskFinished(FoundPayPwdTaskImpl.this);
							} else {
								extractResult(
										VFPayCodeEnum.ERROR_CODE_BUSINESS
												.getPayCode(), RESET_PWD_ERROR);
								taskListener
										.taskFinished(FoundPayPwdTaskImpl.this);
							}
						}

						@Override
						public void onError(int statusCode, Header[] headers,
								ResponseError error) {
							mContext.getCurrentActivity().hideProgress();
							// The server's own error code and message are passed through
							// unchanged, even when the message is empty.
							extractResult(error.getCode(), error.getMessage());
							taskListener.taskFinished(FoundPayPwdTaskImpl.this);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							mContext.getCurrentActivity().hideProgress();
							extractResult(
									VFPayCodeEnum.ERROR_CODE_NETWORK
											.getPayCode(), "服务器开小差了,请稍后再试!");
							taskListener.taskFinished(FoundPayPwdTaskImpl.this);
						}
					});
		}
	}

	@Override
	public boolean isSucceed() {
		return isSuccess;
	}

	/**
	 * Builds a FOUNDPAYPWD result with no JSON payload.
	 */
	private void extractResult(int resultCode, String message) {
		VFSDKResultModel resultModel = new VFSDKResultModel();
		resultModel.setTradeType(VFTradeTypeEnum.FOUNDPAYPWD.getTradeType());
		resultModel.setResultCode(resultCode);
		resultModel.setMessage(message);
		setResultData(resultModel);
	}
}
