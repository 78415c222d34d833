/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage of the Xiaomi push SDK: one pushed message with its content
 * and extras; notified = it was shown as a notification (so its delivery to the app is a click).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private final String content;
    private final HashMap<String, String> extra;
    private final boolean notified;

    public MiPushMessage(String content, Map<String, String> extra, boolean notified) {
        this.content = content;
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
        this.notified = notified;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public String toString() {
        return "content=" + content + ", extra=" + extra + ", notified=" + notified;
    }
}
