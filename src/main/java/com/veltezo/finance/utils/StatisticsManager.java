package com.veltezo.finance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the screens' click, page-view and tab events to Umeng analytics (MobclickAgent). An
 * event is its id plus optional attributes.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * An event with the given attributes; null or empty attributes send the id alone.
     */
    public void trackEvent(Context context, String eventId, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, params);
        }
    }

    /**
     * An event with one attribute key = value.
     */
    public void trackEvent(Context context, String eventId, String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        trackEvent(context, eventId, params);
    }

    /**
     * An event whose id joins the codes with "_", with its type and label as attributes.
     */
    public void trackEvent(Context context, List<String> codes, int type, String label) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("label", label);
        trackEvent(context, TextUtils.join("_", codes), params);
    }

    public void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        trackEvent(context, eventId, params);
    }

    public void trackClick(Context context, String eventId, Map<String, String> params) {
        trackEvent(context, eventId, params);
    }

    /**
     * A tab chosen: the tab's name is the event, its index the attribute.
     */
    public void trackTab(Context context, String tabName, int index) {
        trackEvent(context, tabName, "index", String.valueOf(index));
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        trackEvent(context, eventId, params);
    }

    public void onEvent(Context context, String eventId, String key, String value) {
        trackEvent(context, eventId, key, value);
    }

    public void sendEvent(Context context, String eventId, String key, String value) {
        trackEvent(context, eventId, key, value);
    }

    public void onPageView(Context context, String pageId, Map<String, String> params) {
        trackEvent(context, pageId, params);
    }

    public void sendPageView(Context context, String pageId, Map<String, String> params) {
        trackEvent(context, pageId, params);
    }
}
