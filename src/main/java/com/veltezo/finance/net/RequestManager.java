package com.veltezo.finance.net;

import com.android.volley.toolbox.ImageLoader;

/**
 * The finance screens' network requests, as the account screen reaches them: the shared image loader, and the
 * cancelling of requests by tag (both NetConfig's).
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return NetConfig.getInstance().getImageLoader();
    }

    public void cancelRequest(String tag) {
        NetConfig.getInstance().cancelRequest(tag);
    }
}
