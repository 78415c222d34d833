package com.veltezo.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltezo.paysdk.core.AppConfig;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;

/**
 * Front door of the wallet pay SDK. Each call runs one engine (see EngineFactory): the param is
 * stored in SDKDataManager for the engine's tasks, and the listener gets the engine's result.
 */
public class VFPaySdk {

    private static Context appContext;

    /**
     * True while a call is in progress. A call made meanwhile is ignored. It turns false when the
     * engine reports its result, and the SDK and app screens that abandon a flow set it false.
     */
    public static boolean running;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setSDKServer(String server) {
        AppConfig.getConfig().setPaySDKServer(server);
    }

    public static void setVeltezoFinancingServer(String server) {
        AppConfig.getConfig().setVeltezoFinancingServer(server);
    }

    public static void setVeltezoPublicKey(String key) {
        AppConfig.getConfig().setVeltezoPublicKey(key);
    }

    /** 实名认证 */
    public static void VFRealName(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.AUTHENALNAME, activity, param, completeListener, listener);
    }

    /** 充值 */
    public static void VFRecharge(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.RECHARGE, activity, param, completeListener, listener);
    }

    /** 提现 */
    public static void VFWithdraw(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.WITHDRAW, activity, param, completeListener, listener);
    }

    /** 转账 */
    public static void VFTransfer(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.TRANSFER, activity, param, completeListener, listener);
    }

    /** 验证支付密码 */
    public static void VFCheckPayPwd(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.CHECK_PAY_PWD, activity, param, completeListener, listener);
    }

    /** 找回支付密码 */
    public static void VFFoundPayPwd(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.FOUNDPAYPWD, activity, param, completeListener, listener);
    }

    /** 解绑银行卡 (param.getOrder().getBankcardId()) */
    public static void VFUnBundBankCard(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.UNBUNDCARD, activity, param, completeListener, listener);
    }

    /** 查资金账户 (query type QUERY_MEMBER) */
    public static void VFMemberAccount(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.QUERY, activity, param, completeListener, listener);
    }

    /** 查资金账户明细 (query type QUERY_MEMBER_DETAIL) */
    public static void VFMemberDetail(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.QUERY, activity, param, completeListener, listener);
    }

    /** 查绑定银行卡列表 (query type QUERY_BANK_LIST) */
    public static void VFQueryMyCardList(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.QUERY, activity, param, completeListener, listener);
    }

    /** 交易明细列表 (query type QUERY_TRADE_LIST) */
    public static void VFTransactionList(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.QUERY, activity, param, completeListener, listener);
    }

    /** 交易详情 (query type QUERY_TRADE_DETAIL) */
    public static void VFTransactionTradeDetail(Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, VFPayListener listener) {
        start(Constants.QUERY, activity, param, completeListener, listener);
    }

    private static void start(int engineCode, Activity activity, VFPayParam param,
            EngineContext.EngineCompleteListener completeListener, final VFPayListener listener) {
        if (running) {
            return;
        }
        running = true;
        // The previous flow's data must not reach this one.
        SDKDataManager.getInstance().cleanup();
        SDKDataManager.getInstance().setParam(param);

        SdkEngineContext context = new SdkEngineContext(activity);
        context.setCompleteListener(completeListener);
        context.setPayListener(new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel sdkResult) {
                running = false;
                listener.onFinished(sdkResult);
            }
        });
        EngineFactory.createEngine(engineCode).startEngine(context);
    }

    /**
     * Context of one call: the caller's activity until an SDK screen is in front, then that screen.
     * Package-visible: an engine that no call starts (PaymentEngine) is started with this context.
     */
    static class SdkEngineContext extends EngineContext {

        private final Activity callerActivity;

        SdkEngineContext(Activity callerActivity) {
            this.callerActivity = callerActivity;
        }

        @Override
        public Context getCurrentContext() {
            return currentActivity != null ? currentActivity : callerActivity;
        }

        @Override
        public Context getApplicationContext() {
            return callerActivity.getApplicationContext();
        }

        @Override
        public void startActivity(Intent intent) {
            getCurrentContext().startActivity(intent);
        }
    }
}
