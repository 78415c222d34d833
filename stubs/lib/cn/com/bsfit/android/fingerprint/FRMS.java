/*
 * Stand-in for cn.com.bsfit.android.fingerprint.FRMS of the BSFIT device-fingerprint SDK. It computes the
 * fingerprint on the device, with no server: SHA-256 (hex) of ANDROID_ID, manufacturer, model and the build
 * fingerprint. The trace id is a new random UUID per request. The result goes to the callback before
 * getFingerPrint returns.
 */
package cn.com.bsfit.android.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.com.bsfit.android.entity.FingerprintException;
import cn.com.bsfit.android.function.FingerPrintData;

import java.security.MessageDigest;
import java.util.UUID;

public class FRMS {

    private static final FRMS INSTANCE = new FRMS();

    private boolean debug;

    private FRMS() {
    }

    public static FRMS getInstance() {
        return INSTANCE;
    }

    public void isDebug(boolean debug) {
        this.debug = debug;
    }

    public void getFingerPrint(Context context, FingerCallBack callBack) {
        String fingerPrint;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            fingerPrint = hex.toString();
        } catch (Exception e) {
            callBack.onFailed(new FingerprintException("cannot compute the device fingerprint", e));
            return;
        }
        callBack.onSuccess(new FingerPrintData(fingerPrint, UUID.randomUUID().toString()));
    }

    /** Nothing is held between requests. */
    public void free() {
    }
}
