/* Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the old WeChat SDK: the calls SdkPayClientWX makes. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /** @return true only when the request reached WeChat */
    boolean sendReq(PayReq req);
}
