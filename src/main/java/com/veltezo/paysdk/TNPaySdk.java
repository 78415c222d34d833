/*
 * Process-wide holder of the application Context. init must run before getContext is used, since
 * until then it returns null; init also sets up the HTTP context.
 */
package com.veltezo.paysdk;

import android.content.Context;

import com.veltezo.paysdk.net.http.HttpContext;

/**
 * 收银台的入口状态：应用的 Context（偏好设置、网络请求、埋点用）。收银台启动前调用 init。
 */
public class TNPaySdk {

    private static final TNPaySdk INSTANCE = new TNPaySdk();

    private Context mContext;

    private TNPaySdk() {
    }

    public static TNPaySdk getInstance() {
        return INSTANCE;
    }

    /**
     * 记下应用的 Context，并建好收银台的请求队列。
     */
    public void init(Context context) {
        // Keeping the application Context instead of the one passed in means the singleton never
        // holds on to an activity.
        mContext = context.getApplicationContext();
        HttpContext.init(mContext);
    }

    public Context getContext() {
        return mContext;
    }
}
