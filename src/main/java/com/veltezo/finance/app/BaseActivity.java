package com.veltezo.finance.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veltezo.finance.view.TitlebarView;
import com.veltezo.paysdk.view.LoadingDialog;

/**
 * Base screen of the app. onCreate runs the hooks in a fixed order: getIntentData, init (where a
 * screen sets its layout and finds its views), setEventListener, loadData. A layout set with
 * setContentView(layout, mode) gets the common title bar above it.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** setContentView mode bit: put the title bar above the layout. */
    public static final int MODE_TITLE = 1;
    /** setContentView mode bit: show the title bar's back button, which closes the screen. */
    public static final int MODE_BACK = 2;

    /** Screen density (1 = 160 dpi), for sizes given in dp. */
    protected float density;
    /** True until a screen has handled its first onResume itself. */
    protected boolean firstResume = true;
    /** True until a screen has reported its page view. */
    protected boolean shouldTrackPageView = true;

    private TitlebarView mTitlebarView;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = getResources().getDisplayMetrics().density;
        initBundle(savedInstanceState);
        getIntentData(savedInstanceState, getIntent());
        init(savedInstanceState);
        initView(savedInstanceState);
        initContent(savedInstanceState);
        onInitView(savedInstanceState);
        initContentView(savedInstanceState);
        initData(savedInstanceState);
        afterInitView();
        setEventListener();
        loadData();
    }

    /**
     * Reads what the screen was started with; runs before init.
     */
    public void getIntentData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * Sets the layout and finds the views.
     */
    public void init(Bundle savedInstanceState) {
    }

    /**
     * Sets the views' listeners; runs after init.
     */
    public void setEventListener() {
    }

    /**
     * Starts the screen's first requests; runs last.
     */
    public void loadData() {
    }

    // Set-up hooks of screens written against the other base class; run in this order after init.

    protected void initBundle(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void afterInitView() {
    }

    /**
     * Sets the layout; with MODE_TITLE in mode the title bar is put above it, and with MODE_BACK
     * its back button is shown.
     */
    public void setContentView(int layoutResID, int mode) {
        if ((mode & MODE_TITLE) == 0) {
            setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitlebarView = new TitlebarView(this);
        if ((mode & MODE_BACK) != 0) {
            mTitlebarView.showLeft();
        } else {
            mTitlebarView.hideLeft();
        }
        root.addView(mTitlebarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public void setContentLayout(int layoutResID, int mode) {
        setContentView(layoutResID, mode);
    }

    /**
     * The title bar of a layout set with MODE_TITLE; null otherwise.
     */
    public TitlebarView getTitlebarView() {
        return mTitlebarView;
    }

    public TitlebarView getTitleBar() {
        return getTitlebarView();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the loading dialog (one per screen) unless it is showing or the screen is closing.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    public void showToast(String text) {
        showShortToast(text);
    }

    public void showToast(int resId) {
        showShortToast(resId);
    }

    public void showTip(String text) {
        showLongToast(text);
    }

    public void showTip(int resId) {
        showLongToast(resId);
    }

    /**
     * Closes the screen.
     */
    public void commonFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
