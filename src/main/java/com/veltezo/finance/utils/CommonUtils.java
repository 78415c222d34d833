package com.veltezo.finance.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.activity.AsyncImageLoader;
import com.veltezo.finance.activity.NoticeActivity;
import com.veltezo.finance.activity.WebViewActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.ofa.security.RSAUtil;
import com.veltezo.paysdk.core.AppConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the finance screens: opening pages, images, number and time formats, sensitive
 * fields, pagers and pull-to-refresh views.
 */
public class CommonUtils {

    /** Taps closer together than this (ms) count as one. */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private static AsyncImageLoader imageLoader;

    private CommonUtils() {
    }

    /**
     * Opens the web page in the app's WebViewActivity.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * Opens the web page in WebViewActivity; the title bar is shown when showTitle is true and
     * then reads the page's own title, not the given one.
     */
    public static void openWebPage(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        start(context, intent);
    }

    /**
     * Opens a product of a list: a web address as a page, anything else as the product id of
     * LiCaiDetailActivity. The source names the list ("nbx", "czt").
     */
    public static void openProductDetail(Context context, String urlOrId, String source) {
        if (urlOrId.startsWith("http:") || urlOrId.startsWith("https:")) {
            openUrl(context, urlOrId);
        } else {
            // By name, so that these helpers don't depend on the screen compiling.
            Intent intent = new Intent().setClassName(context, "com.veltezo.finance.activity.LiCaiDetailActivity");
            intent.putExtra("id", urlOrId);
            start(context, intent);
        }
    }

    public static void openProductUrl(Context context, String urlOrId, String source) {
        openProductDetail(context, urlOrId, source);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the placeholder, then the image at url once loaded, or the error image if it can't be
     * loaded. A resource id of 0 leaves the view as it is.
     */
    public static void loadImage(final ImageView view, String url, int placeholderRes, final int errorRes) {
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            if (errorRes != 0) {
                view.setImageResource(errorRes);
            }
            return;
        }
        if (imageLoader == null) {
            imageLoader = new AsyncImageLoader();
        }
        Bitmap cached = imageLoader.loadImageBitmap(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap imageBitmap, String imagePath) {
                if (imageBitmap != null) {
                    view.setImageBitmap(imageBitmap);
                } else if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            }
        });
        if (cached != null) {
            view.setImageBitmap(cached);
        }
    }

    /**
     * A day, hour, minute or second count in two digits ("05").
     */
    public static String formatTimeUnit(long value) {
        return String.format("%02d", value);
    }

    /**
     * The amount with two decimals ("12" gives "12.00"); text that is no number is returned as it
     * is.
     */
    public static String formatMoney(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * A sensitive field (card, phone or ID number) encrypted for the server: RSA under the app's
     * public key (AppConfig), Base64 without line breaks. "" if it can't be encrypted.
     */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(RSAUtil.encryptByPublicKey(text.getBytes("UTF-8"),
                    AppConfig.getConfig().getVeltezoPublicKey()), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * False for a tap that follows the last allowed one within MIN_CLICK_INTERVAL.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The largest (max true) or smallest value; 0 for an empty array.
     */
    public static float getExtremeValue(float[] values, boolean max) {
        if (values == null || values.length == 0) {
            return 0;
        }
        float result = values[0];
        for (float value : values) {
            result = max ? Math.max(result, value) : Math.min(result, value);
        }
        return result;
    }

    public static float getExtremum(float[] values, boolean max) {
        return getExtremeValue(values, max);
    }

    /**
     * Pixels between the top of a line chart and its plot area (MPAndroidChart's top offset).
     */
    public static int getChartTopOffset(Context context) {
        return DensityUtils.dpToPx(context, 15);
    }

    /**
     * One text size (sp) for two amounts shown side by side, smaller as the longer one grows; 0
     * when both fit at the layout's own size.
     */
    public static float getFitTextSize(String first, String second) {
        int length = Math.max(first == null ? 0 : first.length(), second == null ? 0 : second.length());
        if (length <= 9) {
            return 0;
        }
        return length <= 11 ? 20f : 16f;
    }

    /**
     * Stroke width and text size (px) of a ring progress view: 3dp and 12sp.
     */
    public static float[] getStrokeAndTextSize(Context context) {
        return new float[] {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()) };
    }

    /**
     * Starts a looping pager at the given page (a multiple of its real item count, so that it can
     * be swiped both ways), or at 0 when the pager has fewer pages.
     */
    public static void setInitialItem(ViewPager pager, int count, int startItem) {
        pager.setCurrentItem(startItem < count ? startItem : 0, false);
    }

    public static void setAdsStartPosition(ViewPager pager, int count, int startItem) {
        setInitialItem(pager, count, startItem);
    }

    public static void initPlayerPosition(ViewPager pager, int count, int startItem) {
        setInitialItem(pager, count, startItem);
    }

    /**
     * Closes a pull-to-refresh view that is still refreshing, as its screen goes away.
     */
    public static void releaseRefreshView(PullToRefreshBase<?> view) {
        if (view != null && view.isRefreshing()) {
            view.onRefreshComplete();
        }
    }

    public static void release(PullToRefreshBase<?> view) {
        releaseRefreshView(view);
    }

    public static void releaseView(PullToRefreshBase<?> view) {
        releaseRefreshView(view);
    }

    public static void releasePullToRefresh(PullToRefreshBase<?> view) {
        releaseRefreshView(view);
    }

    /**
     * Pull down to refresh (and, with pullUp, up from the end too), with the Chinese labels.
     */
    public static void initPullToRefresh(PullToRefreshBase<?> view, boolean pullUp) {
        view.setMode(pullUp ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        view.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        view.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        view.getLoadingLayoutProxy().setRefreshingLabel("正在刷新...");
    }

    public static void setStartPosition(ViewPager pager, int count, int startItem) {
        setInitialItem(pager, count, startItem);
    }

    /**
     * Opens the page with the parameters (already encoded, "a=1&b=2") added to its query.
     */
    public static void openWebPage(Context context, String url, String params) {
        String fullUrl = TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        openUrl(context, fullUrl);
    }

    /**
     * Opens the web page with its title bar.
     */
    public static void openWebUrl(Context context, String url) {
        openWebPage(context, url, null, true);
    }

    /**
     * UTF-8 URL encoding; "" for null.
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The logged-in user (the running login's session), null when logged out.
     */
    public static UserInfo getUserInfo() {
        return IApplication.getInstance().getUserManager().getUserInfo();
    }

    /**
     * The logged-in user's uid, "" when logged out.
     */
    public static String getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null || userInfo.getUid() == null ? "" : userInfo.getUid();
    }

    /**
     * A login name is shown only when it is a mobile number (11 digits starting with 1).
     */
    public static boolean isValidLoginName(String loginName) {
        return loginName != null && loginName.matches("1\\d{10}");
    }

    /**
     * The mobile number with its middle four digits hidden ("138****5678").
     */
    public static String formatLoginName(String loginName) {
        if (!isValidLoginName(loginName)) {
            return loginName;
        }
        return loginName.substring(0, 3) + "****" + loginName.substring(7);
    }

    /**
     * Two digits at least ("05").
     */
    public static String formatTwoDigits(Long value) {
        return formatTimeUnit(value);
    }

    /**
     * Offset (px) of a CycleView's text: 5dp.
     */
    public static float getCycleViewPadding(Context context) {
        return DensityUtils.dipToPx(context, 5);
    }

    /**
     * The whole text in one colour and size (px).
     */
    public static CharSequence colorText(String text, int color, float textSize) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text before the first occurrence of part, part itself and the text after it, each in its
     * own colour and size (px). Without part, the whole text takes the first colour and size.
     */
    public static CharSequence highlightText(String text, String part, int color, float textSize, int partColor,
            float partSize, int restColor, float restSize) {
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start < 0) {
            return colorText(text, color, textSize);
        }
        int end = start + part.length();
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) textSize), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(partColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) partSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(restColor), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) restSize), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The ids the screen was started with (extra "checked_ids"), an empty list if none.
     */
    public static ArrayList<String> getCheckedIds(Activity activity) {
        ArrayList<String> ids = activity.getIntent().getStringArrayListExtra("checked_ids");
        return ids == null ? new ArrayList<String>() : ids;
    }

    /**
     * The quiet hours as "22:00 - 08:00".
     */
    public static void setTimeRangeText(TextView view, int startHour, int endHour) {
        view.setText(String.format("%02d:00 - %02d:00", startHour, endHour));
    }

    /**
     * Keeps the push quiet hours (no notices from startHour:00 to endHour:00) and tells the push
     * service to deliver only outside them, i.e. from endHour:00 to (startHour - 1):59. The service
     * answers with the "accept-time" command result.
     */
    public static void setPushTime(Context context, int startHour, int endHour) {
        ActivityCacheStore.putInt(context.getPackageName(), "start_time_pre", startHour);
        ActivityCacheStore.putInt(context.getPackageName(), "end_time_pre", endHour);
        MiPushClient.setAcceptTime(context, endHour, 0, (startHour + 23) % 24, 59, null);
    }

    /**
     * Opens what a clicked push notice names: a web address in WebViewActivity, otherwise a notice
     * ({"title", "content", "time"}) in NoticeActivity.
     */
    public static void handlePushContent(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("http:") || content.startsWith("https:")) {
            openUrl(context, content);
            return;
        }
        try {
            JSONObject notice = new JSONObject(content);
            Intent intent = new Intent(context, NoticeActivity.class);
            intent.putExtra("notice_title", notice.optString("title"));
            intent.putExtra("notice_content", notice.optString("content"));
            intent.putExtra("notice_time", notice.optString("time"));
            start(context, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
