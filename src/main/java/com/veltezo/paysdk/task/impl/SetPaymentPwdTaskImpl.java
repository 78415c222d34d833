/*
 * Sets the user's payment password. On start it asks the current activity to show a "no payment
 * password set" alert that leads on to the next screen. It then waits for the password screen's
 * events. A set event posts the encrypted password, the request ticket and the trade ticket from
 * SDKDataManager to the set-password endpoint. A cancel event reports a user-cancel result without
 * any request. Each path stores a result model with no trade type, reports to taskListener and
 * closes all SDK activities through the current engine.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.activity.VFSetPaymentPwdActivity;
import com.veltezo.paysdk.bean.ResultInfo;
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

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 设置支付密码 Task 实现
 */
public class SetPaymentPwdTaskImpl extends AbstractTask {

    /**
     * Taken from SDKDataManager in the constructor; only its user id and token are sent.
     */
    private VFPayParam mParam;

    private boolean isSuccess;

    private final String NO_SET_PAY_PASSWORD = "您还没有设置手机支付密码!";

    private final String SET_PAY_PASSWORD_SUCCESS = "手机支付密码设置成功!";

    /**
     * Used when the server replies with a null body or a status that is not positive.
     */
    private final String SET_PAY_PASSWORD_FIAL = "手机支付密码设置失败!";

    private final String SET_PAY_PASSWORD_CANCEL = "用户取消设置手机支付密码!";

    public static final int BackToHomeActivity = 111;

    public SetPaymentPwdTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }


    @Override
    protected void startTaskDelegate() {

        // These keys and values are read by the current activity's updateActivity. Changing a key
        // here means changing it there as well.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("alertToJumpNextActivity", true);
        mBundle.putString("alertString", NO_SET_PAY_PASSWORD);
        mBundle.putInt("flag", 0);
        mContext.getCurrentActivity().updateActivity(mBundle);
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        if(eventCode == VFSetPaymentPwdActivity.SetPasswordCode) {
            mContext.getCurrentActivity().showProgress();
            // The password arrives already encrypted as a Parcelable under "encryptResult". Only
            // its ciphertext is sent.
            VFEncryptData encryResult = (VFEncryptData) values.getParcelable("encryptResult");

            // 调用设置支付密码请求
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            SecurityRequestParams params = new SecurityRequestParams();
            // The ciphertext goes into the data1 part and the request ticket's JSON into data2.
            // The trade ticket, uid and token travel as plain fields.
            params.putData1("paypwd", encryResult.getCiphertext());
            params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            httpClient.post(mContext.getApplicationContext(), Constants.VFSetPaymentPwd, params,
                    new VFinResponseHandler<ResultInfo>(ResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, ResultInfo tResultInfo, JSONObject rawJsonResponse) {
                            mContext.getCurrentActivity().hideProgress();
                            // Checks for null before reading the status. A null body and a
                            // non-positive status both take the failure branch below.
                            if(tResultInfo != null && tResultInfo.getStatus() > 0)
                            {
                                extractResult(VFPayCodeEnum.OK.getPayCode(), SET_PAY_PASSWORD_SUCCESS);
                                taskListener.taskFinished(SetPaymentPwdTaskImpl.this);
                                // The current activity is finished first, then every SDK activity
                                // still open.
                                mContext.getCurrentActivity().finish();
                                EngineFactory.getCurrentEngine().finishAllActivity();
                            }
                            else
                            {
                                // 设置支付密码失败
                                extractResult(VFPayCodeEnum.ERROR_CODE_EXCEPTION.getPayCode(),
                                        SET_PAY_PASSWORD_FIAL);
                                taskListener.taskFinished(SetPaymentPwdTaskImpl.this);
                                mContext.getCurrentActivity().finish();
                                EngineFactory.getCurrentEngine().finishAllActivity();
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError resultInfo) {
                            mContext.getCurrentActivity().hideProgress();
                            // The server's code and message become the result. Unlike onSuccess,
                            // the current activity is not finished on its own here, only through
                            // finishAllActivity.
                            extractResult(resultInfo.getCode(), resultInfo.getMessage());
                            taskListener.taskFinished(SetPaymentPwdTaskImpl.this);
                            EngineFactory.getCurrentEngine().finishAllActivity();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable errorResponse) {
                            mContext.getCurrentActivity().hideProgress();
                            // Any transport failure is reported with the fixed network code and
                            // message, whatever the HTTP status.
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
                                    "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(SetPaymentPwdTaskImpl.this);
                            EngineFactory.getCurrentEngine().finishAllActivity();
                        }
                    });

        } else if(eventCode == VFSetPaymentPwdActivity.SET_PAYPWD_CANCEL_CODE) {
            isSuccess = false;
            extractResult(VFPayCodeEnum.ERROR_CODE_USER_CANCEL.getPayCode(), SET_PAY_PASSWORD_CANCEL);
            taskListener.taskFinished(this);
            EngineFactory.getCurrentEngine().finishAllActivity();
        }
    }

    /**
     * Unlike the recharge and transfer tasks, no trade type is set on this result model.
     */
    private void extractResult(int code, String message) {
        VFSDKResultModel vfSdkResultModel = new VFSDKResultModel();
        vfSdkResultModel.setResultCode(code);
        vfSdkResultModel.setMessage(message);
        setResultData(vfSdkResultModel);
    }
}
