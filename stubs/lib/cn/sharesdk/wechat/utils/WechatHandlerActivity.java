/*
 * Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity of ShareSDK's WeChat plug-in: the activity WeChat
 * starts with a request for the app. Without a WeChat app no request can be read from the Intent, so it passes
 * none to the two callbacks and just closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show content. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
