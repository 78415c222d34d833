/*
 * Decides whether the account page shows its new-message dot by comparing the first notice's date
 * with a stored timestamp. The stored value is read from ActivityCacheStore under the package name
 * and the key wallet_msg_key_ plus the user id, and it is parsed as milliseconds. Notice dates are
 * tried against three formats in turn.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalEntity;
import com.veltezo.finance.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 账户页新消息红点的回调：最新一条消息晚于上次打开消息列表的时间（或从没打开过）时显示红点。
 */
class MessageTotalCallback extends StringCallback {

    /**
     * Tried in this order, most specific first, because SimpleDateFormat.parse accepts a leading
     * match; a shorter pattern first would drop the time part of a full timestamp.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private final AccountFragmentTemp fragment;

    MessageTotalCallback(AccountFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment has no activity to read the package name from, so the reply is
        // dropped.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResMsgTotalEntity entity = JSONSerializable.fromJson(response, ResMsgTotalEntity.class);
        if (entity == null || entity.getNotices() == null || entity.getNotices().isEmpty()) {
            return;
        }
        String opened = ActivityCacheStore.getString(fragment.getActivity().getPackageName(),
                "wallet_msg_key_" + CommonUtils.getUserId());
        // Only the first notice is compared, and it is taken as the latest.
        long latest = time(entity.getNotices().get(0).getDate());
        if (TextUtils.isEmpty(opened) || latest > Long.parseLong(opened)) {
            fragment.hasNewMessage = true;
            fragment.newsDotView.setVisibility(View.VISIBLE);
        }
    }

    /** 消息时间（毫秒），认不出时为 0 */
    private static long time(String date) {
        if (!TextUtils.isEmpty(date)) {
            for (String format : DATE_FORMATS) {
                try {
                    // Each attempt builds a new parser. When no format matches, 0 is returned,
                    // which is older than any real stored time.
                    return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
                } catch (ParseException e) {
                    // 换下一种格式
                }
            }
        }
        return 0;
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AccountFragmentTemp", "showMsgDot error " + error.getMessage());
    }
}
