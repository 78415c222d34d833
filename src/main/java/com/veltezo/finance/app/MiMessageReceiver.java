/*
 * Handles MiPush SDK callbacks for this app. A successful register result sets the device id as
 * alias and applies the push time window. A successful "register" command result stores the
 * registration id, posts it to the backend unless the stored flag says that was already done, and
 * subscribes the "android" and "phone" topics. Other command results are copied into fields and
 * logged, and an "accept-time" result is re-broadcast for TuiSongTimeSettingBroadcastReceiver. A
 * click on a notification whose extra has point_type 1 passes its point_content to
 * CommonUtils.handlePushContent.
 */
package com.veltezo.finance.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.DebugModeChecker;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.net.http.request.PushRegistRequest;
import com.veltezo.finance.net.http.entity.req.ReqTUISONGRegistEntity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小米推送，接收消息通道.
 */
public class MiMessageReceiver extends PushMessageReceiver {

    /**
     * Read in onCommandResult from the store keyed by the package name; while it reads true,
     * registerTuiSongUser is skipped. The default is false, so with no stored value the backend
     * registration runs.
     */
    public static String REGISTED_OK_PREF_KEY = "isTuiSong_registedOK_pre";
    /**
     * Holds the registration id from the last successful "register" command and stays null before
     * that.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String topic;
    private String alias;
    private String startTime;
    private String endTime;

    /**
     * Uses the device id as the alias; the outcome comes back through onCommandResult as a
     * "set-alias" command.
     */
    private void setPushAlias(Context context){
        LogUtils.d("MiMessageReceiver","miPushSetAlias");
        MiPushClient.setAlias(context, DebugModeChecker.getDeviceId(IApplication.getInstance().getApplicationContext()),null);
    }

    /**
     * Reads the user's push-time preference from the package-name store. The switch defaults to
     * open, and both bounds default to -1. For example, with the switch open and nothing stored,
     * both bounds read -1, so the default window is applied.
     */
    private void configurePushTime(Context context){
        boolean is_time_setting_open = ActivityCacheStore.getBoolean(context.getPackageName(), "is_time_setting_open",true);
        if(is_time_setting_open){
            int deny_startTime = ActivityCacheStore.getInt(context.getPackageName(),"start_time_pre",-1);
            int deny_endTime = ActivityCacheStore.getInt(context.getPackageName(), "end_time_pre", -1);
            // Both bounds must be stored; if either one is -1, the default window is used instead.
            if(deny_startTime != -1 && deny_endTime != -1){

                CommonUtils.setPushTime(context,deny_startTime,deny_endTime);

                LogUtils.d("MiMessageReceiver","deny_startTime ="+deny_startTime + "deny_endTime ="+ deny_endTime);

            }else{
                // MiPushClient.setAcceptTime takes start hour, start minute, end hour and end
                // minute, so this accepts pushes from 8:00 to 22:59.
                MiPushClient.setAcceptTime(context,8,0,22,59,null);
            }
        }else{
            // With the time setting switched off, no window is set; pushes are resumed instead.
            MiPushClient.resumePush(context,null);
        }
    }

    /**
     * The results arrive as "subscribe-topic" commands. The names match the topic list that
     * registerTuiSongUser sends to the backend.
     */
    private void subscribeTopics(Context context){
        MiPushClient.subscribe(context,"android",null);
        MiPushClient.subscribe(context,"phone",null);
    }

    /**
     * 注册推送用户.
     */
    private void registerTuiSongUser(Context context) {
        LogUtils.d("MiMessageReceiver","registTUNIUserver");
        if (IApplication.getInstance().getUserManager() != null) {
            if (IApplication.getInstance().getUserManager().getUser() != null) {
                IApplication.getInstance().getUserManager().getUser().getVeltezoId();
            }
        }
        String os_version = Build.VERSION.RELEASE;
        // The topic list is a list of single-entry maps, here [{topic=android}, {topic=phone}].
        ArrayList<Map<String, String>> registCommand = new ArrayList<>();
        Map<String, String> topicItem = new HashMap<>();
        topicItem.put("topic", "android");
        Map<String, String> topicItemPhone = new HashMap<>();
        topicItemPhone.put("topic", "phone");
        registCommand.add(topicItem);
        registCommand.add(topicItemPhone);
        String device_id = DebugModeChecker.getDeviceId(IApplication.getInstance().getApplicationContext());
        ReqTUISONGRegistEntity param = new ReqTUISONGRegistEntity();
        param.setPlatform(1);
        // The device id fills both device_id and device_token.
        param.setDevice_id(device_id);
        param.setDevice_token(device_id);
        // mRegId is set from the register result just before this is called from onCommandResult.
        param.setM_regid(mRegId);
        param.setOs_version(os_version);
        param.setTopicList(registCommand);
        // RegistCallback receives this receiver and the context. The request runs asynchronously
        // through execute, so the log line below prints before any response.
        PushRegistRequest request = new PushRegistRequest(new RegistCallback(this,context), "MiMessageReceiver");
        request.execute(param);
        LogUtils.d("MiMessageReceiver","device_id ="+device_id +"os_version ="+os_version + "m_regid ="+mRegId);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage cmdMessage) {
        super.onReceiveRegisterResult(context, cmdMessage);
        // Result code 0 means success here and in onCommandResult. Any other value is only logged.
        if ("register".equals(cmdMessage.getCommand())) {
            if (cmdMessage.getResultCode() == 0L) {
                LogUtils.d("MiMessageReceiver","小米推送注册成功!");
                // The alias is set before the time window, and both calls go only to the SDK.
                setPushAlias(context);
                configurePushTime(context);
            } else {
                LogUtils.d("MiMessageReceiver","小米推送注册失败!");
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage cmdMessage) {
        String command = cmdMessage.getCommand();
        LogUtils.d("MiMessageReceiver","command " +command);
        // str1 and str2 hold the first and second command arguments, or null when the list is null
        // or too short. For "register", str1 is the registration id; for "accept-time", they are
        // the start and end times.
        List<String> arguments = cmdMessage.getCommandArguments();
        String str1 = null;
        if (arguments != null && arguments.size() > 0) {
            str1 = arguments.get(0);
        }
        String str2 = null;
        if (arguments != null && arguments.size() > 1) {
            str2 = arguments.get(1);
        }
        if ("register".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                mRegId = str1;
                // The flag decides only whether the backend call runs; the reg id is stored either
                // way.
                boolean isRegisted = ActivityCacheStore.getBoolean(context.getPackageName(), REGISTED_OK_PREF_KEY,false); // 是否已经注册推送用户
                if(!isRegisted){
                    registerTuiSongUser(context);
                }
                // Topics are subscribed on every successful register, whether or not the backend
                // registration was skipped.
                subscribeTopics(context);
                LogUtils.d("MiMessageReceiver","reg id " +mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                alias = str1;
                LogUtils.d("MiMessageReceiver","alias " +alias);
            }
        } else if ("unset-alias".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                alias = str1;
                LogUtils.d("MiMessageReceiver","mAlias = " +alias);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                topic = str1;
                LogUtils.d("MiMessageReceiver","subcribe = " +topic);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (cmdMessage.getResultCode() == 0L) {
                topic = str1;
                LogUtils.d("MiMessageReceiver","unsubcribe " +topic);
            }
        } else if ("accept-time".equals(command)) {
            // isSuccess stays false on failure, and the failure log prints the previous startTime
            // and endTime values, which are null until some earlier call succeeded.
            Boolean isSuccess = false;
            if(cmdMessage.getResultCode() == 0L){
                startTime = str1;
                endTime = str2;
                isSuccess = true;
                LogUtils.d("MiMessageReceiver", "setTime success!! start time= " + startTime + "  end time =" + endTime);
            }else{
                LogUtils.d("MiMessageReceiver","setTime failure!! start time= "+startTime + "  end time ="+endTime);
            }
            // The broadcast is sent for both outcomes. TuiSongTimeSettingBroadcastReceiver matches
            // this action and the "isSuccess" extra.
            Intent intent = new Intent();
            intent.putExtra("isSuccess", isSuccess);
            intent.setAction("time.setting.broadcastreceiver");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context,message);
        LogUtils.d("MiMessageReceiver", " miPushMessage ="+message.toString());
        Map<String,String> messageContent = message.getExtra();
        if(messageContent.containsKey("point_type")){
            String messageTypeStr = messageContent.get("point_type");
            if(messageTypeStr != null){
                // Only type 1 is handled, and other numbers fall through the switch. A non-numeric
                // point_type makes Integer.parseInt throw NumberFormatException.
                int messageType = Integer.parseInt(messageTypeStr);
                switch (messageType) {
                    case 1:
                        String messageAction = messageContent.get("point_content");
                        CommonUtils.handlePushContent(context,messageAction);
                        break;
                }
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context,miPushMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context,miPushMessage);
    }

}
