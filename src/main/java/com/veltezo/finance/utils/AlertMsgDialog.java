/*
 * Shows a full-width dialog with a message, an OK button with caller-chosen text and an
 * always-visible cancel button. Create it with the constructor or getInstance, call showDialog,
 * and call dismiss to close it. Neither button closes the dialog by itself; both only forward the
 * click to OnCompleteListener, which must be non-null.
 */
package com.veltezo.finance.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltezo.finance.R;

public class AlertMsgDialog {

	private Context context = null;
	private OnCompleteListener mOnCompleteListener = null;
	private AlertDialog alertDialog = null;
	private String content = null;
	private String okText = null;

	public AlertMsgDialog(Context context, String content, String okText,
			OnCompleteListener mOnCompleteListener) {
		this.context = context;
		this.content = content;
		this.okText = okText;
		this.mOnCompleteListener = mOnCompleteListener;
	}

	public static AlertMsgDialog getInstance(Context context, String content,
			String okText, OnCompleteListener mOnCompleteListener) {
		return new AlertMsgDialog(context, content, okText, mOnCompleteListener);
	}

	@SuppressWarnings("deprecation")
	public void showDialog() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		alertDialog = new AlertDialog.Builder(context).create();
		// The window is set up after show(), because AlertDialog builds its own content when first
		// shown and would replace an earlier setContentView.
		alertDialog.show();

		Window window = alertDialog.getWindow();
		// Width is the whole screen (for example 1080 px on a 1080 px wide display); height wraps
		// the content.
		window.setLayout((int) (1.0 * screenWidth), LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.dialog_alert_msg);

		TextView tContent = (TextView) window.findViewById(R.id.text_content);
		tContent.setText(content);

		// ok
		View ok_layout = window.findViewById(R.id.my_alert_dialog_ok_layout);

		TextView ok = (TextView) window.findViewById(R.id.dialog_textview);
		ok.setText(okText);
		ok_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open after this call; the listener has to call dismiss() to
				// close it.
				mOnCompleteListener.onComplete();
			}

		});

		View cancel_layout = window
				.findViewById(R.id.my_alert_dialog_cancel_layout);
		cancel_layout.setVisibility(View.VISIBLE);
		cancel_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnCompleteListener.onCancel();

			}

		});
	}

	/**
	 * Nulling the reference makes repeated calls, or calls before showDialog, do nothing.
	 */
	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * onComplete is called for the OK area and onCancel for the cancel area.
	 */
	public interface OnCompleteListener {

		// 确定
		void onComplete();

		// 取消
		void onCancel();

	}

}
