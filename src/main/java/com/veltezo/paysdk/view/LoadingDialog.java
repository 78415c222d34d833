/*
 * A loading dialog that shows a GIF and one message line. It is its own show and dismiss listener.
 * On show, the GIF becomes visible, is sized to 40dp and starts; on dismiss, it is hidden and
 * stopped. A caller that later sets its own show or dismiss listener replaces these, and the GIF
 * then no longer starts or stops.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.commons.CommonUtils;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener {
	private GifView mGifLoadingView;

	private TextView mMessageView;

	/**
	 * With the SDK's loading dialog theme.
	 */
	public LoadingDialog(Context context) {
		this(context, R.style.SdkDialogLoading);
	}

	public LoadingDialog(Context context, int style) {
		super(context, style);
		// Inflated with the application context and no parent, so the layout root's own layout
		// params are not applied.
		View loadingView = LayoutInflater.from(
				context.getApplicationContext()).inflate(
				R.layout.sdk_loading_dialog, null);
		this.setContentView(loadingView);
		mGifLoadingView = (GifView) loadingView
				.findViewById(R.id.sdk_gif_loading);
		mGifLoadingView.setResourceId(R.raw.sdk_loading_gray);
		mMessageView = (TextView) loadingView.findViewById(R.id.sdk_tv_loading);
		this.setOnDismissListener(this);
		this.setOnShowListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mGifLoadingView.setVisibility(View.GONE);
		mGifLoadingView.stop();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		mGifLoadingView.setVisibility(View.VISIBLE);
		mGifLoadingView.setAutoPlay(true);
		// 40dp is converted to pixels for the current display on every show.
		mGifLoadingView.setImageWidth(CommonUtils.dipToPx(getContext(), 40.0F));
		mGifLoadingView.start();
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}

	public void setMessageId(int resourceId) {
		mMessageView.setText(resourceId);
	}
}
