package com.veltezo.paysdk;

/**
 * Receives the result of a VFPaySdk call.
 */
public interface VFPayListener {

    void onFinished(VFSDKResultModel sdkResult);
}
