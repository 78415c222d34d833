/*
 * Bridges a Cordova call from the web page to the pay SDK's pay-password check and maps the SDK
 * result back to the page's success or error callback. execute handles only the verifyPayPassword
 * action: it builds a VerifyPayPwdTask from the first argument object and runs it. The task fills
 * a VFPayParam from the app's stored user session and the order fields, shows a loading dialog and
 * calls VFPaySdk.VFCheckPayPwd. The listener reports the outcome, dismisses the dialog and clears
 * mVerifyPayPwdTask, the shared state that blocks a second concurrent request.
 */
package com.veltezo.finance.cordova.plugins;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.view.LoadingDialog;
import com.veltezo.paysdk.VFOrder;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFPayPlugin extends CordovaPlugin {

  private static final String TAG = VFPayPlugin.class.getSimpleName();

  public static final int OK = 200;

  /**
   * These codes reach the page as the integer argument of callbackContext.error; this class sends
   * 101, 102, 103 and 104.
   */
  public static final int ERROR_CODE_NETWORK = 100;

  public static final int ERROR_CODE_EXCEPTION = 101;

  public static final int ERROR_CODE_USER_CANCEL = 102;

  public static final int ERROR_CODE_INVALID_ARGS = 103;

  public static final int ERROR_CODE_REPEAT_REQUEST = 104;

  private static final String ACTION_VERIFY_PAY_PASSWORD = "verifyPayPassword";

  private static final String ACTION_PAY = "pay";

  /**
   * Non-null while a check is outstanding. It is set in execute and cleared only at the end of the
   * SDK listener's onFinished, so a call before that gets ERROR_CODE_REPEAT_REQUEST.
   */
  private VerifyPayPwdTask mVerifyPayPwdTask;

  /*
   * 支付密码 设置成功,用户操作取消设置回调错误代码
   */
  private final static int SET_PAY_PASSWORD_CODE = 1;

  /**
   * Matched by equals against the SDK result message to tell the set-password outcomes apart from
   * an ordinary verify result, so the text must match exactly.
   */
  private final String SET_PAY_PASSWORD_SUCCESS = "手机支付密码设置成功!";

  private final String SET_PAY_PASSWORD_CANCEL = "用户取消设置手机支付密码!";

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

    // pay and every other action return false, which tells Cordova the action is unknown. The
    // handled action returns true and delivers its outcome later through callbackContext.
    if (action != null && !action.equals(ACTION_PAY) && action.equals(ACTION_VERIFY_PAY_PASSWORD)) {
      try {
        if (mVerifyPayPwdTask == null) {
          JSONObject data = args.getJSONObject(0);
          if (!checkArgs(data, false)) {
            callbackContext.error(ERROR_CODE_INVALID_ARGS);
          } else {
            mVerifyPayPwdTask = new VerifyPayPwdTask(webView.getContext(), args.getJSONObject(0), callbackContext);
            mVerifyPayPwdTask.execute();
          }
        } else {
          callbackContext.error(ERROR_CODE_REPEAT_REQUEST);
        }
      } catch (Exception e) {
        callbackContext.error(ERROR_CODE_EXCEPTION);
      }
      return true;
    }
    return false;
  }

  private boolean checkArgs(JSONObject data, boolean isPay) {
    return true;
  }

  private class VerifyPayPwdTask {

    Context mContext;

    JSONObject mParameter;

    CallbackContext mCallbackContext;

    private VerifyPayPwdTask(Context context, JSONObject parameter, CallbackContext callbackContext) {
      mContext = context;
      mParameter = parameter;
      mCallbackContext = callbackContext;
    }

    public void execute() {

      /*
       * 会话
       */
      final VFPayParam payParam = new VFPayParam();
      // With no stored user info, the param goes to the SDK without user id, token or encrypt
      // ticket.
      if (IApplication.getInstance().getDataManager().getUserInfo() != null) {
        Logger.d("userInfo: --->" + IApplication.getInstance().getDataManager().getUserInfo().toString());
        payParam.setUserId(IApplication.getInstance().getDataManager().getUserInfo().getUid());
        payParam.setToken(IApplication.getInstance().getDataManager().getUserInfo().getToken());
        payParam.setEncryptTicket(IApplication.getInstance().getDataManager().getEncryptTicket());
      }

      final LoadingDialog loadingDialog = new LoadingDialog(mContext);
      loadingDialog.show();

      VFOrder order = new VFOrder();
      // optString yields an empty string when amount or orderId is absent, so missing fields are
      // passed on rather than rejected.
      order.setAmount(mParameter.optString("amount"));
      order.setOrderId(mParameter.optString("orderId"));
      payParam.setOrder(order);
      payParam.setTradeType(VFTradeTypeEnum.CHECKPAYPWD.getTradeType());

      VFPaySdk.VFCheckPayPwd((Activity) mContext, payParam, null, new VFPayListener() {

        @Override
        public void onFinished(VFSDKResultModel resultModel) {
          // OK with the set-success message shows a toast and calls error with code 1; any other
          // OK sends the SDK JSON to success. A business error, logged as the wrong-password
          // count, also goes to success, so the page must inspect the payload. A user cancel gives
          // error 1 for the set-cancel message and 102 otherwise. Any other code gives 101.
          if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
            if (resultModel.getMessage().equals(SET_PAY_PASSWORD_SUCCESS)) {

              Toast.makeText(mContext, SET_PAY_PASSWORD_SUCCESS, Toast.LENGTH_SHORT).show();

              mCallbackContext.error(SET_PAY_PASSWORD_CODE);
            } else {
              Logger.e("data: " + resultModel.getJsonResult());
              mCallbackContext.success(resultModel.getJsonResult().toString());
            }
          } else if (resultModel.getResultCode() == VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode()) {
            Logger.e("支付密码错误次数: " + resultModel.getJsonResult());
            mCallbackContext.success(resultModel.getJsonResult().toString());
          } else if (resultModel.getResultCode() == VFPayCodeEnum.ERROR_CODE_USER_CANCEL.getPayCode()) {
            Logger.e("用户主动取消");
            if (resultModel.getMessage().equals(SET_PAY_PASSWORD_CANCEL)) {
              Logger.e("message: -->" + resultModel.getMessage());
              mCallbackContext.error(SET_PAY_PASSWORD_CODE);
            } else {
              mCallbackContext.error(ERROR_CODE_USER_CANCEL);
            }
          } else {
            Logger.e("调用失败...");
            mCallbackContext.error(ERROR_CODE_EXCEPTION);
          }

          // These run after every branch, so the next verifyPayPassword call is accepted once this
          // one has reported.
          loadingDialog.dismiss();

          mVerifyPayPwdTask = null;
        }
      });

    }
  }

}
