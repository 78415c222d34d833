/* Stand-in for com.intsig.ccrengine.CCREngine of the INTSIG bank-card OCR SDK: only its ResultData type. */
package com.intsig.ccrengine;

import java.io.Serializable;

public class CCREngine {

    /** A scan result, put by ISCardScanActivity under the extra "EXTRA_KEY_RESULT". */
    public static class ResultData implements Serializable {

        private final String cardNumber;

        public ResultData(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
