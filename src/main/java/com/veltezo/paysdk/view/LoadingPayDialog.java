/*
 * A payment-wait dialog with a GIF, a message and a seconds countdown. Showing it starts the GIF
 * at 160dp and a countdown timer that updates the time text once a second. Dismissing it hides and
 * stops the GIF and cancels the timer. To change the countdown length, call setTimeCount before
 * show.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.commons.CommonUtils;

public class LoadingPayDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener {
	private GifView mGifLoadingView;

	private TextView mMessageView;

	TextView mTimeCountView;

	/**
	 * Countdown length in seconds. The default of 0 is turned into 8 when the countdown starts.
	 */
	private int mTimeCount;

	Context mContext;

	private CountDownTimer mCountDownTimer;

	public LoadingPayDialog(Context context, int style) {
		super(context, style);
		mContext = context;
		View loadingView = LayoutInflater.from(
				context.getApplicationContext()).inflate(
				R.layout.sdk_loading_pay_dialog, null);
		this.setContentView(loadingView);
		mGifLoadingView = (GifView) loadingView
				.findViewById(R.id.sdk_gif_loading);
		mGifLoadingView.setResourceId(R.raw.sdk_loading_pay);
		mMessageView = (TextView) loadingView.findViewById(R.id.sdk_tv_loading);
		mTimeCountView = (TextView) loadingView.findViewById(R.id.sdk_tv_time);
		this.setOnDismissListener(this);
		this.setOnShowListener(this);
	}

	private void startTimeCount() {
		// This writes 8 into the field, so later shows keep using 8 unless setTimeCount changes
		// it.
		if (mTimeCount == 0) {
			mTimeCount = 8;
		}

		// The timer runs one extra second; 8 gives 9000 ms. Each tick shows the remaining whole
		// seconds by integer division, so 8500 ms left shows 8. onFinish does nothing, so the last
		// shown value stays.
		mCountDownTimer = new CountDownTimer((mTimeCount + 1) * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mTimeCountView.setText(mContext.getString(
						R.string.sdk_loading_time,
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {

			}
		}.start();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mGifLoadingView.setVisibility(View.GONE);
		mGifLoadingView.stop();
		// The timer is null if the dialog was dismissed without ever being shown.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		mGifLoadingView.setVisibility(View.VISIBLE);
		mGifLoadingView.setAutoPlay(true);
		mGifLoadingView.setImageWidth(CommonUtils.dipToPx(mContext, 160.0F));
		mGifLoadingView.start();
		// Each show builds a new timer; the one from the previous show was cancelled on dismiss.
		startTimeCount();
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}

	public void setMessageId(int resourceId) {
		mMessageView.setText(resourceId);
	}

	public void setTimeCount(int timeCount) {
		this.mTimeCount = timeCount;
	}
}
