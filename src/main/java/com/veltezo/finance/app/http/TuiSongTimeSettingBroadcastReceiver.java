/*
 * Forwards the outcome of a push accept-time change to a Handler. For an intent with action
 * "time.setting.broadcastreceiver", it reads the boolean extra "isSuccess", which is false when
 * absent, and sends it as the obj of a new Message.
 */
package com.veltezo.finance.app.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veltezo.paysdk.commons.LogUtils;

public class TuiSongTimeSettingBroadcastReceiver extends BroadcastReceiver {

    private String TAG = "TuiSongTimeSettingBroadcastReceiver";

    private Handler handler;

    /**
     * The handler is used on every matching broadcast, so it must not be null.
     */
    public TuiSongTimeSettingBroadcastReceiver(Handler handler){
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.d(TAG,"onReceive");

        Boolean isSetTimeSuccess = false;

        // A null intent returns at once and sends nothing.
        if(intent != null){
            isSetTimeSuccess = intent.getBooleanExtra("isSuccess", false);
        }else {
            return;
        }

        if(intent.getAction() != null){
            String tuiSongTimeSettingBroadcastReceiver = "time.setting.broadcastreceiver";
            if(tuiSongTimeSettingBroadcastReceiver.equals(intent.getAction())){
                LogUtils.d(TAG,"onReceive isSetTimeSuccess ="+isSetTimeSuccess);
                Message message = new Message();
                message.obj = isSetTimeSuccess;
                handler.sendMessage(message);
            }

        }
    }
}
