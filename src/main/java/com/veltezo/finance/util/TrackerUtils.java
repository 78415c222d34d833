/*
 * Forwards tracking events to the StatisticsManager singleton, through a singleton of its own that
 * keeps no state; both methods pass their arguments on unchanged.
 */
package com.veltezo.finance.util;

import android.content.Context;

import com.veltezo.finance.utils.StatisticsManager;

import java.util.Map;

/**
 * 描述：埋点, 交给 StatisticsManager (友盟统计)
 */
public class TrackerUtils {

	private static final TrackerUtils INSTANCE = new TrackerUtils();

	private TrackerUtils() {
	}

	public static TrackerUtils getInstance() {
		return INSTANCE;
	}

	public void onEvent(Context context, String eventId, Map<String, String> params) {
		StatisticsManager.getInstance().onEvent(context, eventId, params);
	}

	/**
	 * StatisticsManager wraps this single key and value in a one-entry attribute map before
	 * sending the event.
	 */
	public void onEventWithParam(Context context, String eventId, String key, String value) {
		StatisticsManager.getInstance().onEvent(context, eventId, key, value);
	}
}
