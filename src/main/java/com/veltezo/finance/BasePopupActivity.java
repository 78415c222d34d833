/*
 * Stretches the popup window to the full screen width and sets its gravity when initData runs, by
 * measuring the default display and writing the changed attributes back to the window.
 */
package com.veltezo.finance;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.veltezo.finance.app.BaseNewActivity;

public class BasePopupActivity extends BaseNewActivity
{
	@Override
	public void initData(Bundle paramBundle) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.width = (int)(localDisplayMetrics.widthPixels * 1.0D);
		localLayoutParams.gravity = 80;
		getWindow().setAttributes(localLayoutParams);
	}
}
