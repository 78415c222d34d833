package com.veltezo.ofa.httpclient;

import java.util.concurrent.Future;

/**
 * Handle of a request sent in the background; a cancelled request calls back no more.
 */
public class RequestHandle {

    private final Future<?> mFuture;

    public RequestHandle(Future<?> future) {
        mFuture = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return mFuture.isCancelled();
    }
}
