/*
 * Base for the SDK's screens. Its onCreate runs a fixed sequence of hook methods that subclasses
 * override, so every screen sets its layout, reads its intent and builds its views in the same
 * order. It also owns two lazily created loading dialogs: a plain one and a payment one with a
 * time count. Any screen can show and hide them, and both are dropped whenever the screen pauses.
 * Create, resume and stop are reported to EventTracker. Small helpers attach this screen as click
 * listener, enable or disable views, and clear pending handler work.
 */
package com.veltezo.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.view.LoadingDialog;
import com.veltezo.paysdk.view.LoadingPayDialog;

public abstract class BaseActivity extends Activity implements OnClickListener {

    private static final String LOG_TAG = "sdk--" + BaseActivity.class.getSimpleName();
    
    private static final int TIME = 1200;
    
    private boolean isFling;

    /**
     * Created on the first showProgressDialog call and reset to null in onPause, so a new dialog
     * is built after each pause.
     */
    private volatile LoadingDialog mProgressDialog;

    private volatile LoadingPayDialog mProgressPayDialog;
    
    private boolean bolckFling = false;

    /**
     * Initialize data before setting the layout
     */
    protected void initInitialData() {
    }

	/**
	 * Receives the saved state. It runs right after the layout is set and before the no-argument
	 * variant.
	 */
	protected void getIntentData(Bundle savedInstanceState) {
	}
    
    protected void getIntentData() {
    }

    /**
     * Initialize header
     */
    protected void initHeaderView() {
    }

    /**
     * Initialize body
     */
    protected void initContentView() {
    }

    /**
     * Initialize bottom
     */
    protected void initFooterView() {
    }

    /**
     * Initialize data
     */
    protected void initData() {
    }

    /**
     * Set content layout
     */
    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(LOG_TAG, "current activity: {}" + this.getClass().getName());
        super.onCreate(savedInstanceState);
        initInitialData();
        bolckFling = false;
        // The title feature must be requested before setContentLayout adds content, because
        // Android rejects feature requests after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout();
        // Intent data is read after the layout is set and before the header, content and footer
        // hooks. Those hooks can therefore use both views and extras.
        getIntentData(savedInstanceState);
        getIntentData();
        EventTracker.trackCreate(this, savedInstanceState, getIntent());   
        initHeaderView();
        initContentView();
        initFooterView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackResume(this, getIntent());
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a dialog from staying attached to a window that is going away.
        // Nulling the fields makes the show methods build fresh dialogs later.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (mProgressPayDialog != null) {
            mProgressPayDialog.dismiss();
            mProgressPayDialog = null;
        }
        LogUtils.d(LOG_TAG, "clear progress dialog #{}" + this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Stop events use the SDK-wide context from TNPaySdk, not this activity.
        EventTracker.trackStop(TNPaySdk.getInstance().getContext());
    }
    
    @Override
    public void onClick(View v) {
    }
    
    protected void trackerScreenWithParameters(){		
	}
    
    /**
     * Set listener for view
     * @param views
     */
    protected void setOnClickListener(View... views) {
        // Null entries are skipped, so callers can pass views that a layout may lack.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }
    
    /**
     * Remove pending callbacks and messages from the handlers
     * @param handlers
     */
    public void cleanAllHandler(Handler... handlers) {
        for (Handler handler : handlers) {
            if(handler!=null){
            	// A null token removes every pending callback and message of that handler.
            	handler.removeCallbacksAndMessages(null);
            }
        }
    }
    
    
    
    protected void setOnClickDisable(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(false);
            }
        }
    }

    protected void setOnClickEnable(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(true);
            }
        }
    }
    
    /**
     * jump to home activity
     */
    public void jumpToHomeActivity() {
   	 	Intent intent = new Intent(BaseActivity.this, PaymentActivity.class);
        // With CLEAR_TOP, if a PaymentActivity is already in the task, the screens above it are
        // closed and it is brought back to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
   }
    
    /**
     * show progress dialog
     * @param resId resource id of message content
     * @param cancellable touch outside canceled
     */
    public synchronized void showProgressDialog(int resId, boolean cancellable) {
        if (mProgressDialog == null) {
            LoadingDialog dialog = new LoadingDialog(this, R.style.SdkDialogLoading);
            // Back can always cancel the dialog. Only cancelling by a touch outside follows the
            // argument.
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.setCanceledOnTouchOutside(cancellable);
        mProgressDialog.setMessageId(resId);
        // Showing is skipped when the dialog is already visible or the activity is finishing. A
        // BadTokenException, thrown when the window token is no longer valid, is only logged.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            try {
                mProgressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtils.e(LOG_TAG, "Show progress dialog #{}" + e);
            }
        }
        LogUtils.d(LOG_TAG, "Show progress dialog #{}" + this);
    }

    /**
     * show progress dialog
     * @param resId resource id of message content
     */
    public synchronized void showProgressDialog(int resId) {
        // Defaults to letting a touch outside cancel the dialog.
        this.showProgressDialog(resId, true);
    }

    /**
     * show progress pay dialog
     * @param resId resource id of message content
     * @param cancellable touch outside canceled
     */
    public void showProgressPayDialog(int resId, boolean cancellable) {
        // Passes a time count of 0.
        this.showProgressPayDialog(resId, cancellable, 0);
    }

    /**
     * show progress pay dialog
     * @param resId resource id of message content
     * @param cancellable touch outside canceled
     * @param timeCount 剩余支付时间
     */
    public synchronized void showProgressPayDialog(int resId, boolean cancellable, int timeCount) {
        if (mProgressPayDialog == null) {
            LoadingPayDialog dialog = new LoadingPayDialog(this, R.style.SdkDialogLoading);
            dialog.setCancelable(true);
            mProgressPayDialog = dialog;
        }

        mProgressPayDialog.setCanceledOnTouchOutside(cancellable);
        mProgressPayDialog.setMessageId(resId);
        // The time count is set on every call, even when the dialog already exists, so a reused
        // dialog shows the latest value.
        mProgressPayDialog.setTimeCount(timeCount);
        if (!mProgressPayDialog.isShowing() && !isFinishing()) {
            try {
                mProgressPayDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtils.e(LOG_TAG, "Show progress pay dialog #{}" + e);
            }
        }
        LogUtils.d(LOG_TAG, "Show progress pay dialog #{}" + this);
    }
    
    /**
     * dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // Hides the dialog but keeps the instance, so the next show reuses it with new settings
        // until onPause drops it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            LogUtils.d(LOG_TAG, "Dismiss progress dialog #{}" + this);
        }
    }
    
    /**
     * dismiss progress pay dialog
     */
    public void dismissProgressPayDialog() {
        if (mProgressPayDialog != null && mProgressPayDialog.isShowing()) {
            mProgressPayDialog.dismiss();
            LogUtils.d(LOG_TAG, "Dismiss progress pay dialog #{}" + this);
        }
    }
    
    public void setBolckFling(boolean bolckFling){
    	this.bolckFling = bolckFling;
    }
}
