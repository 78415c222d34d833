/* Stand-in for cn.com.bsfit.android.function.FingerPrintData of the BSFIT device-fingerprint SDK. */
package cn.com.bsfit.android.function;

public class FingerPrintData {

    private final String fingerPrint;
    private final String traceId;

    public FingerPrintData(String fingerPrint, String traceId) {
        this.fingerPrint = fingerPrint;
        this.traceId = traceId;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getTraceId() {
        return traceId;
    }
}
