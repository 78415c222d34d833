package com.veltezo.finance.app;

import com.veltezo.finance.R;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.base.VFinActivity;
import com.veltezo.finance.view.ActivityContentView;
import com.veltezo.finance.view.LoadingDialog2;

/**
 * A generic activity that keeps track of a progress state, and can display a progress dialog.
 */
public abstract class BaseNewActivity extends VFinActivity{
    private static final String TAG = BaseNewActivity.class.getSimpleName();
    /**
     * Created on the first showProgress call and dropped in onPause, so each resumed window gets
     * its own dialog.
     */
    private volatile LoadingDialog2 progressDialog;

    /**
     * launch an activity.
     *
     * @param intent intent
     */
    public void launchActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * get content layout.
     *
     * @return content layout
     */
    public ActivityContentView getActivityContentView() {
        // Must call super: getRootView here delegates back to this method, so calling it instead
        // would recurse forever.
        return (ActivityContentView) super.getRootView();
    }

    /**
     * finish current activity.
     */
    public void finish() {
        super.finish();
    }

    /**
     * show a default message progress dialog.
     */
    public synchronized void showDefaultProgress() {
        showProgress(R.string.shouxin_progress_loading);
    }

    /**
     * show a default message progress dialog.
     */
    public void showLoading() {
        showDefaultProgress();
    }

    /**
     * show a progress dialog.
     *
     * @param messageResId message resource id
     */
    public synchronized void showProgress(int messageResId) {
        showProgress(messageResId, true);
    }

    /**
     * show a progress dialog.
     *
     * @param messageResId  message resource id
     * @param cancelOnTouch currently ignored
     */
    public synchronized void showProgress(int messageResId, boolean cancelOnTouch) {
        // Repeat calls reuse the same dialog and only change its message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(this, R.style.Theme_UserDialog);
        }
        progressDialog.setMessage(messageResId);
        // Skipped while already showing or while finishing. If the window token is dead, show
        // throws, and the error is only logged.
        if (!progressDialog.isShowing() && !isFinishing()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtils.e(TAG, "Show progress dialog #{}" +e);
            }
        }
        LogUtils.d(TAG, "Show progress dialog #{}" +this);
    }

    /**
     * dismiss progress dialog.
     */
    public void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden. The dialog is kept for
        // reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            LogUtils.d(TAG, "Dismiss progress dialog #{}" + this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createContentView() {
        return new ActivityContentView(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getRootView() {
        // Routes through getActivityContentView so callers get the typed content view from the
        // superclass lookup.
        return getActivityContentView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field makes the next showProgress build a fresh dialog for the resumed
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        LogUtils.d(TAG, "clear progress dialog #{}" + this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


}
