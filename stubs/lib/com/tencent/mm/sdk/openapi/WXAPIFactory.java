/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the old WeChat SDK. This stand-in has no link to a
 * WeChat app, so the API it makes answers as on a phone without WeChat: not installed, API level 0, and
 * sendReq sends nothing and returns false. No payment is ever reported.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
