/*
 * Verifies the user's payment password for the current order. startTaskDelegate shows a
 * PaymentDialog with the order amount. When the user finishes typing, the dialog listener posts
 * the encrypted password, the request and trade tickets, the uid, the token and the order id to
 * the check-password endpoint. Success, business error, network failure and user cancel each build
 * a CHECKPAYPWD result through extractResult, notify taskListener and close every engine activity.
 * mParam is read from SDKDataManager in the constructor, so the parameter must be stored before
 * the task is created.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFOrder;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.view.PaymentDialog;
import com.veltezo.paysdk.view.PaymentView;

import org.apache.http.Header;
import org.json.JSONObject;

public class CheckPayPayTaskImpl extends AbstractTask {
	/**
	 * Set to true only in onSuccess, so error, failure and cancel all leave isSucceed returning
	 * false.
	 */
	private boolean isSuccess;
	private VFPayParam mParam;
	private PaymentDialog mDialog;

	public CheckPayPayTaskImpl(EngineContext context) {
		super(context);
		mParam = SDKDataManager.getInstance().getParam();
	}

	@Override
	protected void startTaskDelegate() {
		// Declared final so the anonymous listener can still read the order id when input
		// completes later.
		final VFOrder order = mParam.getOrder();
		mDialog = new PaymentDialog(mContext.getCurrentContext());
		Logger.d("order: " + order.toString());
		mDialog.setPayMoney(order.getAmount());
		mDialog.setPaymentMode(null);
		mDialog.setOnStatusChangeListener(new PaymentView.OnStatusChangeListener() {
			@Override
			public void onSelectPaymentMode() {
			}

			@Override
			public void onInputComplete(VFEncryptData result) {
				// The dialog is dismissed before the request is built, so it is gone while the
				// response is pending.
				mDialog.dismiss();
				VFinHttpClient client = VFinHttpClient.getInstance();
				SecurityRequestParams params = new SecurityRequestParams();
				// The password ciphertext goes in through putData1 and the request ticket JSON
				// through setData2, separate from the fields added with put.
				params.putData1("payPassword", result.getCiphertext());
				params.setData2(SDKDataManager.getInstance().getRequestTicket()
						.toJSONObject());
				params.put("encryptTicket", SDKDataManager.getInstance()
						.getTradeTicket());
				params.put("uid", mParam.getUserId());
				params.put("token", mParam.getToken());
				params.put("orderId", order.getOrderId());
				VFinResponseHandler responseHandler = new VFinResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Object responseBean, JSONObject response) {
						// getCurrentActivity can be null here, so the progress indicator is hidden
						// only when an activity exists.
						if (null != mContext.getCurrentActivity()) {
							mContext.getCurrentActivity().hideProgress();
						}
						// The raw response is stored first, so the result model below carries the
						// same stored JSON object.
						SDKDataManager.getInstance().setCheckPayPwdResponse(
								getResponseJSON());
						isSuccess = true;
						Logger.e("response: --->"
								+ SDKDataManager.getInstance()
										.getCheckPayPwdResponse().toString());
						extractResult(
								VFPayCodeEnum.OK.getPayCode(),
								"操作成功",
								SDKDataManager.getInstance()
										.getCheckPayPwdResponse());
						taskListener.taskFinished(CheckPayPayTaskImpl.this);
						EngineFactory.getCurrentEngine().finishAllActivity();
					}

					@Override
					public void onError(int statusCode, Header[] headers,
							ResponseError error) {
						if (null != mContext.getCurrentActivity()) {
							mContext.getCurrentActivity().hideProgress();
						}
						SDKDataManager.getInstance().setCheckPayPwdResponse(
								getResponseJSON());
						// A non-empty server message becomes a business error that carries the
						// stored response. An empty message is reported as a network error with
						// the generic text and no JSON.
						if (!TextUtils.isEmpty(error.getMessage())) {
							extractResult(
									VFPayCodeEnum.ERROR_CODE_BUSINESS
											.getPayCode(), error.getMessage(),
									SDKDataManager.getInstance()
											.getCheckPayPwdResponse());
						} else {
							extractResult(
									VFPayCodeEnum.ERROR_CODE_NETWORK
											.getPayCode(), "服务器开小差了,请稍后再试!",
									null);
						}
						taskListener.taskFinished(CheckPayPayTaskImpl.this);
						EngineFactory.getCurrentEngine().finishAllActivity();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (null != mContext.getCurrentActivity()) {
							mContext.getCurrentActivity().hideProgress();
						}
						// Transport failure: no response is stored, and the result carries no
						// JSON.
						extractResult(
								VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
								"服务器开小差了,请稍后再试!", null);
						taskListener.taskFinished(CheckPayPayTaskImpl.this);
						EngineFactory.getCurrentEngine().finishAllActivity();
					}
				};
				client.post(mContext.getApplicationContext(),
						Constants.VFCheckPayPwd, params, responseHandler);
			}

			@Override
			public void onUserCanel() {
				mDialog.dismiss();
				// Cancelling sends no request and reports the user-cancel code with no JSON.
				extractResult(VFPayCodeEnum.ERROR_CODE_USER_CANCEL.getPayCode(),
						"用户主动去掉", null);
				taskListener.taskFinished(CheckPayPayTaskImpl.this);
				EngineFactory.getCurrentEngine().finishAllActivity();
			}
		});
		mDialog.show();
	}

	@Override
	public boolean isSucceed() {
		return isSuccess;
	}

	/**
	 * Wraps the code, message and optional JSON in a result model tagged CHECKPAYPWD. The JSON is
	 * null for network failure and cancel.
	 */
	private void extractResult(int resultCode, String message, JSONObject json) {
		VFSDKResultModel resultModel = new VFSDKResultModel();
		resultModel.setTradeType(VFTradeTypeEnum.CHECKPAYPWD.getTradeType());
		resultModel.setResultCode(resultCode);
		resultModel.setMessage(message);
		resultModel.setJsonResult(json);
		setResultData(resultModel);
	}
}
