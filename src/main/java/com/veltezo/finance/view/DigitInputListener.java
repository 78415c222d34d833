package com.veltezo.finance.view;

/**
 * Hears the input of a SdkDigitKeyboardView.
 */
public interface DigitInputListener {

    /**
     * @param digits the whole input typed so far (after a delete, the input left)
     */
    void onDigitInput(String digits);
}
