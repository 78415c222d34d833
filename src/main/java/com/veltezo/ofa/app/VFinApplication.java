package com.veltezo.ofa.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.veltezo.ofa.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the application context for the framework, logs uncaught crashes and
 * tracks the open activities so that exitApp can close them and end the process.
 */
public class VFinApplication extends Application {

    private static VFinApplication sInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    /**
     * The running application, or null before onCreate.
     */
    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        initCrashHandler();
    }

    /**
     * Logs an uncaught exception, then hands it to the handler that was installed before.
     */
    protected void initCrashHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.e("uncaught exception in " + thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void exitApp() {
        List<Activity> open;
        synchronized (mActivities) {
            open = new ArrayList<Activity>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (mActivities) {
                mActivities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (mActivities) {
                mActivities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
