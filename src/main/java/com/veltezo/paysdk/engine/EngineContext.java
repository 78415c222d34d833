/*
 * Holds what an engine flow shares with its screens: the caller's pay listener, a completion
 * listener and the current activity, plus abstract hooks a subclass supplies for contexts and
 * navigation. Results pass through a wrapper listener that calls the caller's listener first and
 * then the completion listener.
 */
package com.veltezo.paysdk.engine;

import android.content.Context;
import android.content.Intent;

import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.activity.EngineActivity;

/**
 * 上下文-维护Activity 每个引擎对应一个Context
 * 
 */
public abstract class EngineContext {
	public interface EngineCompleteListener {
		public void onComplete(Intent params);
	}

	protected VFPayListener payListenerBase;
	/**
	 * getPayListener hands out this wrapper. setPayListener replaces only the inner listener, so
	 * the wrapper still fires the complete listener with null after every result.
	 */
	protected VFPayListener payListener = new VFPayListener() {

		@Override
		public void onFinished(VFSDKResultModel sdkResult) {
			if (payListenerBase != null) {
				payListenerBase.onFinished(sdkResult);
			}
			if (completeListener != null) {
				completeListener.onComplete(null);
			}
		}

	};
	protected EngineCompleteListener completeListener;

	public final VFPayListener getPayListener() {
		return payListener;
	}

	public final void setPayListener(VFPayListener payListener) {
		this.payListenerBase = payListener;
	}

	public EngineCompleteListener getCompleteListener() {
		return completeListener;
	}

	public void setCompleteListener(EngineCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	public abstract Context getCurrentContext();

	public abstract Context getApplicationContext();

	/**
	 * 界面跳转
	 * 
	 * @param intent
	 */
	public abstract void startActivity(Intent intent);

	// 界面维护
	// ============================================================================
	protected EngineActivity currentActivity;

	public final EngineActivity getCurrentActivity() {
		return currentActivity;
	}

	public final void setCurrentActivity(EngineActivity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * 线程切换
	 * 
	 * @param runnable
	 */
	public final void runOnUIThread(Runnable runnable) {
		// With no current activity the runnable is dropped, not queued.
		if (runnable != null && currentActivity != null) {
			currentActivity.runOnUiThread(runnable);
		}
	}

}
