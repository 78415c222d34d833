/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver of the Xiaomi push SDK: a BroadcastReceiver that turns
 * the push service's broadcasts into callbacks. Broadcast format (of this stand-in):
 *   extra "key_command" (MiPushCommandMessage): onCommandResult; for "register" onReceiveRegisterResult first;
 *   extra "key_message" (MiPushMessage): onReceiveMessage, then with action com.xiaomi.mipush.MESSAGE_ARRIVED
 *   onNotificationMessageArrived, else onNotificationMessageClicked if it was notified, else
 *   onReceivePassThroughMessage.
 * Nothing here sends such broadcasts: only a push service (or a test standing in for one) does.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra("key_command");
        Serializable message = intent.getSerializableExtra("key_message");
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage cmd = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(cmd.getCommand())) {
                onReceiveRegisterResult(context, cmd);
            }
            onCommandResult(context, cmd);
        } else if (message instanceof MiPushMessage) {
            MiPushMessage msg = (MiPushMessage) message;
            onReceiveMessage(context, msg);
            if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
                onNotificationMessageArrived(context, msg);
            } else if (msg.isNotified()) {
                onNotificationMessageClicked(context, msg);
            } else {
                onReceivePassThroughMessage(context, msg);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
