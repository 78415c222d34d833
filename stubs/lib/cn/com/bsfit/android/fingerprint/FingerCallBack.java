/* Stand-in for cn.com.bsfit.android.fingerprint.FingerCallBack of the BSFIT device-fingerprint SDK. */
package cn.com.bsfit.android.fingerprint;

import cn.com.bsfit.android.entity.FingerprintException;
import cn.com.bsfit.android.function.FingerPrintData;

public interface FingerCallBack {

    void onSuccess(FingerPrintData data);

    void onFailed(FingerprintException error);
}
