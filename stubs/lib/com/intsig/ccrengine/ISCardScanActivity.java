/*
 * Stand-in for com.intsig.ccrengine.ISCardScanActivity of the INTSIG bank-card OCR SDK (camera scan of a card).
 * Callers start it with the extras "EXTRA_KEY_ORIENTATION", "EXTRA_KEY_GET_NUMBER_IMG" and "EXTRA_KEY_APP_KEY"
 * and read a CCREngine.ResultData from "EXTRA_KEY_RESULT" on RESULT_OK. There is no OCR engine here, so it never
 * scans: it ends at once with RESULT_CANCELED and no data.
 */
package com.intsig.ccrengine;

import android.app.Activity;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
