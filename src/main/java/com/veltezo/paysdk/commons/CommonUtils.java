/*
 * Static helpers for the cashier, with no state of their own. encrypt() RSA-encrypts sensitive
 * text with the public key from AppConfig and Base64-encodes it. The formatting helpers turn
 * amounts into two-decimal strings, cut card numbers to their last four digits and mask phone
 * numbers. The view helpers convert dp to pixels, read screen and status-bar sizes, and size a
 * ListView to fit all its rows. encode, showMessage, formatPrice(String), getCardTail, dpToPx and
 * setListViewHeight only forward to another method, so their behaviour lives in the method they
 * call.
 */
package com.veltezo.paysdk.commons;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.veltezo.ofa.security.RSAUtil;
import com.veltezo.paysdk.core.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 收银台的工具方法：敏感字段加密、金额和卡号格式、提示、尺寸和列表高度。
 */
public class CommonUtils {

    /**
     * 敏感字段（金额、卡号、手机号、证件号…）加密后交给服务端：用 AppConfig 的公钥做 RSA，
     * Base64 不换行。null 原样返回，加密失败时为 ""。
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The text becomes UTF-8 bytes before encryption; NO_WRAP keeps the Base64 on one
            // line, so it fits into a request field without line breaks.
            return Base64.encodeToString(RSAUtil.encryptByPublicKey(text.getBytes("UTF-8"),
                    AppConfig.getConfig().getVeltezoPublicKey()), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("sdk--CommonUtils", "encrypt error: " + e);
            // Any failure gives "" rather than null, so a caller gets null only for null input.
            return "";
        }
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * 两位小数的金额（"12.5" 为 "12.50"）；空为 ""，不是数字时原样返回。
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        try {
            // trim() lets " 12.5 " parse; non-numeric text throws NumberFormatException and is
            // handed back unchanged.
            return formatPrice(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatPrice(String price) {
        return formatAmount(price);
    }

    public static String formatPrice(BigDecimal price) {
        // HALF_UP rounds 12.345 to "12.35" and 12.344 to "12.34"; toPlainString avoids exponent
        // form, so 1E+3 prints as "1000.00".
        return price == null ? "" : price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * text 中第一次出现的 part 用 color 显示。
     */
    public static CharSequence highlight(String text, String part, int color) {
        SpannableString span = new SpannableString(text);
        // An empty part gives -1, and so does a part that isn't found; either way the text comes
        // back with no colour.
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 卡尾号：卡号（或尾号）的最后四位；null 为 ""。
     */
    public static String formatCardNoPostFix(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Spaces are removed first, so "6222 0000 1234 5678" gives "5678"; four or fewer
        // characters are returned whole.
        String number = cardNo.replace(" ", "");
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    public static String getCardTail(String cardNo) {
        return formatCardNoPostFix(cardNo);
    }

    /**
     * 手机号中间四位隐藏："13812345678" 为 "138****5678"，不足 7 位原样返回。
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10.6
        // px becomes 11.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The height comes from the platform's own dimen resource; getIdentifier returns 0 when
        // the resource is absent, and the method then gives 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 让放在 ScrollView 里的列表显示全部行：高度设为各行高度与分隔线之和。
     */
    public static void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, and measured with an unspecified
            // height so that it reports its full natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40 px with a 2 px divider give 120 + 2*2 =
        // 124. Math.max keeps an empty list from getting a negative divider total.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setListViewHeight(ListView listView) {
        fixListViewHeight(listView);
    }
}
