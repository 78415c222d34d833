/*
 * Abstract base activity. onCreate notifies the push agent that the app started, stores one dp in
 * pixels in two fields, then calls handleIntent, initData, onPrepare and onFinishPrepare in that
 * order. Pause and resume are reported to MobclickAgent. onStop recomputes whether the whole app
 * is still in the foreground, and onStart logs the return to the foreground. Content views are
 * wrapped with a title bar by TitleContentWrapper, and the root view is found by the id
 * Integer.MAX_VALUE.
 */
package com.veltezo.finance.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class VFinActivity extends AppCompatActivity {

    /**
     * Starts true, so the first onStart logs nothing. Only onStop updates it.
     */
    private boolean isForeground = true;
    public int oneDpPx;
    /**
     * Holds the result of the float overload of dipToPx, stored in an int field like oneDpPx.
     */
    public int oneDpPxFloat;
    /**
     * 根view
     */
    private View rootView;

    /**
     * init intent data.
     *
     * @param intent intent
     * @param data   data
     */
    public void handleIntent(Bundle data, Intent intent) {

    }

    /**
     * createContentView supplies the parent container passed to the wrapper. The base version
     * returns null; BaseNewActivity returns an ActivityContentView.
     */
    public void setContentViewWithTitle(View contentView, int titleResId) {
        View wrapedView = new TitleContentWrapper(this).wrap(contentView, createContentView(), titleResId);
        setContentView(wrapedView);
    }

    public void showToast(String content, int duration) {
        Toast.makeText(this, content, duration).show();
    }

    /**
     * inflate view with given resource id.
     *
     * @param contentViewResId content view reource id
     * @param titleViewResId   title view resource id
     */
    public void inflateContentView(int contentViewResId, int titleViewResId) {
        // Inflated with no parent and attachToRoot false, so the view is attached only when
        // setContentViewWithTitle sets it as content.
        View contentView = getLayoutInflater().inflate(contentViewResId,null,false);
        setContentViewWithTitle(contentView,titleViewResId);
    }

    public void showShortToast(int res) {
        showShortToast(getString(res));
    }

    public void showShortToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public void showLongToast(int res) {
        showLongToast(getString(res));
    }

    public void showLongToast(String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * create parent content view.
     *
     * @return content view
     */
    protected View createContentView() {
        return null;
    }

    /**
     * get the root view of current activity, looked up by the id Integer.MAX_VALUE.
     *
     * @return root view of current activity
     */
    public View getRootView() {
        // Cached after the first non-null lookup. A null result is not cached and is looked up
        // again on the next call.
        if (rootView == null) {
            rootView = findViewById(Integer.MAX_VALUE);
        }
        return rootView;
    }

    public void onPrepare() {

    }

    public void onFinishPrepare() {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        oneDpPx = DensityUtils.dipToPx(this, 1);
        oneDpPxFloat = DensityUtils.dipToPx(this, 1.0f);
        initActivity(savedInstanceState);

    }

    /**
     * handleIntent receives savedInstanceState as its bundle and the launch intent separately. It
     * runs before initData, so values read from the intent are ready there.
     */
    private void initActivity(Bundle savedInstanceState) {
        handleIntent(savedInstanceState, getIntent());
        initData(savedInstanceState);
        onPrepare();
        onFinishPrepare();
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(!isForeground){
            Log.d("BaseActivity", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check covers the whole app, not this activity. Moving between this app's own
        // activities keeps the flag true and logs nothing; going to the background sets it false,
        // so the next onStart logs the return.
        isForeground = CommonUtils.isAppOnForeground(IApplication.getInstance().getApplicationContext());
        if(!isForeground){
         Log.d("BaseActivity",">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    public VFinActivity getActivity() {
        return this;
    }

}
