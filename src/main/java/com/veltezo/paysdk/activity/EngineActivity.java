/*
 * Base class for the SDK's screens. Each activity it backs registers with the current engine on
 * every resume and reports to it when destroyed. It also gives subclasses a loading dialog, toast
 * helpers and the engine as an event listener. Subclasses set their layout before calling
 * super.onCreate, because initWidget runs at the end of it.
 */
package com.veltezo.paysdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.veltezo.paysdk.view.LoadingDialog;
import com.veltezo.paysdk.manager.EngineFactory;

public abstract class EngineActivity extends Activity {
    // loading
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化loading
        mLoadingDialog = new LoadingDialog(this);

        // initWidget is called after the loading dialog exists, so a subclass may call
        // showProgress from inside it.
        initWidget();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, not only the first, so the engine's current activity follows
        // whichever screen returns to the foreground.
        EngineFactory.getCurrentEngine().getEngineContext().setCurrentActivity(this);
        EngineFactory.getCurrentEngine().pushActivity(this);
        super.onResume();
    }

    /**
     * 处理activity退出事件
     */
    @Override
    protected void onDestroy() {
        // The engine is told about the finish before the platform tears the activity down.
        EngineFactory.getCurrentEngine().activityFinish(this);
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    public abstract void initWidget();

    /**
     * 显示请求进度条
     */
    public void showProgress() {
        // The dialog is created in onCreate, so this and hideProgress only work after onCreate has
        // run.
        mLoadingDialog.show();
    }

    /**
     * 隐藏请求进度条
     */
    public void hideProgress() {
        mLoadingDialog.dismiss();
    }

    /**
     * 显示短时间Toast
     * @param msg
     */
    public void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showShortToast(int strResId) {
        showShortToast(getString(strResId));
    }

    /**
     * 显示长时间Toast
     * @param msg
     */
    public void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public void showLongToast(int strResId) {
        showLongToast(getString(strResId));
    }

    /**
     * 展示Toast
     * @param msg
     * @param duration
     */
    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public interface ActivityListener {
        public void onEvent(int msg, Bundle args);
    }

    /**
     * The current engine itself is the listener, so an onEvent call from a subclass goes straight
     * to it.
     */
    public final ActivityListener getActivityListener() {
        return EngineFactory.getCurrentEngine();
    }

    /**
     * Activity数据更新，子类按需重写
     * @param params
     */
    public void updateActivity(Bundle params) {

    }
}
