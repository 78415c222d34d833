/*
 * Finishes the password reset by confirming an SMS code. startTaskDelegate opens
 * VFFoundPayPwdActivity with a slide transition. On the VerifySmsode event, onEvent posts the SMS
 * code and the ticket from the ResultInfo stored by the reset task, with uid and token, using a
 * plain RequestParams. A reply counts as success only when the bean exists and its status is
 * positive. Success, business failure and server error close the current activity and all engine
 * activities. A network failure only reports the error and notifies the listener.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFFoundPayPwdActivity;
import com.veltezo.paysdk.bean.ResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class FoundPayPwdVerifySmsTaskImpl extends AbstractTask {
	private boolean isSuccess;
	private final String FOUND_PWD_SUCCESS = "找回支付密码成功!";
	private final String FOUND_PWD_FAIL = "找回支付密码失败!";
	private VFPayParam mParam;
	private ResultInfo resultInfo;

	public FoundPayPwdVerifySmsTaskImpl(EngineContext context) {
		super(context);
		mParam = SDKDataManager.getInstance().getParam();
	}

	@Override
	protected void startTaskDelegate() {
		Intent intent = new Intent(mContext.getApplicationContext(),
				VFFoundPayPwdActivity.class);
		mContext.startActivity(intent);
		// Called right after startActivity so the slide animation applies to this launch.
		mContext.getCurrentActivity().overridePendingTransition(
				R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
	}

	@Override
	public void onEvent(int eventCode, Bundle bundle) {
		super.onEvent(eventCode, bundle);
		if (eventCode == VFFoundPayPwdActivity.VerifySmsode) {

			// Read when the event arrives rather than in the constructor, so it picks up the
			// ResultInfo stored by the reset request.
			resultInfo = SDKDataManager.getInstance().getResultInfo();

			String msgCode = bundle.getString("msgCode");
			mContext.getCurrentActivity().showProgress();
			VFinHttpClient client = VFinHttpClient.getInstance();
			RequestParams params = new RequestParams();
			params.put("uid", mParam.getUserId());
			params.put("token", mParam.getToken());
			// A null or empty code is sent as "". A missing ResultInfo sends an empty ticket
			// instead of leaving the field out.
			params.put("msgcode", TextUtils.isEmpty(msgCode) ? "" : msgCode);
			if (resultInfo != null) {
				params.put("ticket", resultInfo.getTicket());
			} else {
				params.put("ticket", "");
			}
			client.post(mContext.getApplicationContext(),
					Constants.VFConfirmPayPwd, params,
					new VFinResponseHandler<ResultInfo>(ResultInfo.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								ResultInfo responseBean, JSONObject response) {
							mContext.getCurrentActivity().hideProgress();
							// Status decides the outcome. For example, 0 or -1 gives
							// FOUND_PWD_FAIL with the business code, while 1 gives OK with
							// FOUND_PWD_SUCCESS.
							if (null == responseBean
									|| responseBean.getStatus() <= 0) {
								extractResult(
										VFPayCodeEnum.ERROR_CODE_BUSINESS
												.getPayCode(), FOUND_PWD_FAIL);
								taskListener
										.taskFinished(FoundPayPwdVerifySmsTaskImpl.this);
								// The current screen is finished first, then every activity the
								// engine tracks.
								mContext.getCurrentActivity().finish();
								EngineFactory.getCurrentEngine()
										.finishAllActivity();
							} else {
								isSuccess = true;
								extractResult(VFPayCodeEnum.OK.getPayCode(),
										FOUND_PWD_SUCCESS);
								taskListener
										.taskFinished(FoundPayPwdVerifySmsTaskImpl.this);
								mContext.getCurrentActivity().finish();
								EngineFactory.getCurrentEngine()
										.finishAllActivity();
							}
						}

						@Override
						public void onError(int statusCode, Header[] headers,
								ResponseError error) {
							mContext.getCurrentActivity().hideProgress();
							// The server's error code is kept. Only an empty message is replaced
							// with FOUND_PWD_FAIL.
							if (!TextUtils.isEmpty(error.getMessage())) {
								extractResult(error.getCode(),
										error.getMessage());
							} else {
								extractResult(error.getCode(), FOUND_PWD_FAIL);
							}
							taskListener
									.taskFinished(FoundPayPwdVerifySmsTaskImpl.this);
							mContext.getCurrentActivity().finish();
							EngineFactory.getCurrentEngine().finishAllActivity();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// Unlike the other callbacks, no activity is finished here.
							mContext.getCurrentActivity().hideProgress();
							extractResult(
									VFPayCodeEnum.ERROR_CODE_NETWORK
											.getPayCode(), "服务器开小差了,请稍后再试!");
							taskListener
									.taskFinished(FoundPayPwdVerifySmsTaskImpl.this);
						}
					});
		}

	}

	@Override
	public boolean isSucceed() {
		return isSuccess;
	}

	/**
	 * Uses the same FOUNDPAYPWD trade type as the reset task, so both stages report under one
	 * type.
	 */
	private void extractResult(int resultCode, String message) {
		VFSDKResultModel resultModel = new VFSDKResultModel();
		resultModel.setTradeType(VFTradeTypeEnum.FOUNDPAYPWD.getTradeType());
		resultModel.setResultCode(resultCode);
		resultModel.setMessage(message);
		setResultData(resultModel);
	}
}
