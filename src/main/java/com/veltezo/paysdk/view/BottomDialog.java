/*
 * Base dialog that slides in from the bottom of the screen over a transparent background. The
 * constructor caches the window and its live LayoutParams; onCreate then applies the animation,
 * background and bottom gravity and lets outside touches cancel. Subclasses can set the dim level
 * and full-screen width from their own onCreate, and then pass a content view to showDialog().
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veltezo.paysdk.R;

/**
 * 底部对话框基类
 *
 */
public class BottomDialog extends Dialog {

    private Context mContext;

    private Window mWindow;

    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Caches the window's own LayoutParams object, so setDimAmount and setWithMatchParent both
     * edit the same instance.
     */
    public BottomDialog(Context context) {
        super(context);
        mContext = context;
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
    }
    
    private void windowDeploy() {
        mWindow.setWindowAnimations(R.style.SdkDialogAnim); // 设置弹出/弹入动画
        mWindow.setBackgroundDrawableResource(R.color.sdk_transparent); // 设置透明背景
        mWindow.setGravity(Gravity.BOTTOM); // 设置靠近底部
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowDeploy();
        // Touching outside cancels the dialog; subclasses may override this after calling
        // super.onCreate.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置背景色深
     */
    protected void setDimAmount(float dim) {
        // Writes only to the cached params object; the value reaches the window when those params
        // are next applied, for example by setWithMatchParent's setAttributes.
        mLayoutParams.dimAmount = dim;
    }

    /**
     * 设置宽度为全屏
     */
    protected void setWithMatchParent() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        // Uses the default display's width, e.g. 720 px, as the dialog's width; only the width
        // changes, the height keeps its existing setting.
        mLayoutParams.width = display.getWidth(); // 设置宽度全屏
        mWindow.setAttributes(mLayoutParams);
    }

    /**
     * 显示对话框
     */
    @SuppressWarnings("deprecation")
    protected void showDialog(View content) {
        // Sets the content before show() so the view is in place when onCreate applies the window
        // settings.
        setContentView(content);
        show();
    }

}
