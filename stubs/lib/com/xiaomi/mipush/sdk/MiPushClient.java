/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the Xiaomi push SDK (not served by any registry). Only the
 * static calls the app makes. A real client hands each call to the Xiaomi push service on the phone, which later
 * answers through PushMessageReceiver.onCommandResult. No such service exists here, so each call is dropped and
 * no result is ever delivered: nothing reports success on its own.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    /** Accept pushes only between startHour:startMin and endHour:endMin. */
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
            String category) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
