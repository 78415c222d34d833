package com.veltezo.paysdk.utils;

import android.app.Activity;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.manager.EngineFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display helpers of the wallet SDK screens.
 */
public class Utils {

    /**
     * The phone number with its middle digits hidden ("13812345678" gives "138****5678"). Numbers
     * shorter than 7 characters, and null, come back unchanged.
     */
    public static String changePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The last four characters of a card number (shown after "尾号"); shorter numbers unchanged,
     * null as "".
     */
    public static String formatCardNumber(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String number = cardNo.trim();
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /**
     * A decimal amount with two decimals ("12.5" gives "12.50"); null or empty gives "0.00".
     */
    public static String formatMoney(String money) {
        if (money == null || money.trim().length() == 0) {
            return "0.00";
        }
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Asks whether to give up the current operation; confirming ends the running pay flow and
     * closes every screen of it, as VFFoundPayPwdActivity's prompt does.
     */
    public static void showPromptDialog(final Activity activity) {
        final VFShowDialog dialog = new VFShowDialog(activity);
        dialog.setContent("您确定放弃此操作吗?");
        dialog.setOKText("确定");
        dialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                dialog.dismiss();
                VFPaySdk.running = false;
                EngineFactory.getCurrentEngine().finishAllActivity();
                activity.overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
