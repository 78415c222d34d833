/* Stand-in for cn.com.bsfit.android.entity.FingerprintException of the BSFIT device-fingerprint SDK. */
package cn.com.bsfit.android.entity;

public class FingerprintException extends Exception {

    public FingerprintException(String message, Throwable cause) {
        super(message, cause);
    }
}
