/*
 * Sends analytics events to MobclickAgent through static helpers. Click events use name1 as the
 * event id and put the action, a hyphen-joined path of the non-empty names and an optional label
 * into the attribute map. Page events use the name with a _start or _end suffix and carry the page
 * plus any extra attributes. Lifecycle helpers record creation as a fixed event and forward resume
 * and stop to MobclickAgent's onResume and onPause.
 */
package com.veltezo.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台的埋点，交给友盟统计（MobclickAgent）。
 * 点击事件：动作 + 最多四级名称 + 标签；事件 id 为第一级名称，其余作为属性。
 */
public class EventTracker {

    public static void trackEvent(Context context, String action, String name1, String name2, String name3,
                                  String name4, String label) {
        // A null context or an empty name1 drops the event silently, since name1 is the event id.
        if (context == null || TextUtils.isEmpty(name1)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        StringBuilder path = new StringBuilder(name1);
        // Empty names are skipped rather than leaving gaps, e.g. names A, null, C, D give the path
        // A-C-D.
        for (String name : new String[] {name2, name3, name4}) {
            if (!TextUtils.isEmpty(name)) {
                path.append('-').append(name);
            }
        }
        params.put("path", path.toString());
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        MobclickAgent.onEvent(context, name1, params);
    }

    public static void track(Context context, String action, String name1, String name2, String name3,
                             String name4, String label) {
        // Delegates unchanged to trackEvent, so both names produce identical events.
        trackEvent(context, action, name1, name2, name3, name4, label);
    }

    public static void onEvent(Context context, String action, String name1, String name2, String name3,
                               String name4, String label) {
        // Also a plain alias of trackEvent.
        trackEvent(context, action, name1, name2, name3, name4, label);
    }

    /**
     * 页面（或弹窗）打开：事件 id 为 name + "_start"，页面名、额外属性和标签作为属性。
     */
    public static void trackPageStart(Context context, String page, String name, Map<String, String> extra,
                                      String label) {
        Map<String, String> params = new HashMap<String, String>();
        if (extra != null) {
            // Extra attributes are copied first, so the page and label written after them win on a
            // name clash.
            params.putAll(extra);
        }
        params.put("page", page);
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        // Unlike the click helper, there is no check on context or name here; a null name gives
        // the event id null_start.
        MobclickAgent.onEvent(context, name + "_start", params);
    }

    /**
     * 页面（或弹窗）关闭：事件 id 为 name + "_end"。
     */
    public static void trackPageEnd(Context context, String page, String name, Map<String, String> extra) {
        Map<String, String> params = new HashMap<String, String>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("page", page);
        MobclickAgent.onEvent(context, name + "_end", params);
    }

    /**
     * This five-argument overload records a page start and the four-argument one below records a
     * page end; only the label parameter tells them apart.
     */
    public static void trackEvent(Context context, String page, String name, Map<String, String> extra,
                                  String label) {
        trackPageStart(context, page, name, extra, label);
    }

    public static void trackEvent(Context context, String page, String name, Map<String, String> extra) {
        trackPageEnd(context, page, name, extra);
    }

    public static void trackCreate(Activity activity, Bundle savedInstanceState, Intent intent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", activity.getClass().getName());
        // restored is "true" when the activity is recreated from saved state.
        params.put("restored", String.valueOf(savedInstanceState != null));
        MobclickAgent.onEvent(activity, "sdk_page_create", params);
    }

    public static void trackResume(Activity activity, Intent intent) {
        MobclickAgent.onResume(activity);
    }

    public static void trackStop(Context context) {
        // A null context is ignored rather than passed to onPause.
        if (context != null) {
            MobclickAgent.onPause(context);
        }
    }
}
