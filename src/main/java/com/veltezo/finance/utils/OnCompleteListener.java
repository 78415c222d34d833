/*
 * Callback that passes a string, wxOrderId, when an operation completes.
 */
package com.veltezo.finance.utils;

public interface OnCompleteListener {

	void onComplete(String wxOrderId);

}
