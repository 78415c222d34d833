/*
 * Shows a full-width dialog that switches between a title-and-content layout and a content-only
 * layout depending on whether a title is given. The cancel button, the divider and back-key
 * cancelling are each controlled by the caller's flags. With no OK listener, the OK area just
 * closes the dialog. Build it with the constructor or getInstance, then call showDialog; dismiss
 * closes it and can be called again.
 */
package com.veltezo.finance.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;

public class MyAlertDialogUtils {

	private Context context = null;
	private String title = null;
	private String content = null;
	private String comfirmText = null;
	private OnClickListener okListener = null;
	private AlertDialog alertDialog = null;
	/**
	 * Both flag defaults are always overwritten by the constructor.
	 */
	private boolean needCancelButton = true;
	private boolean canCancel = true;

	public MyAlertDialogUtils(Context context, String title, String content,
			boolean needCancelButton, String comfirmText,
			OnClickListener okListener, boolean canCancel) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.comfirmText = comfirmText;
		this.okListener = okListener;
		this.needCancelButton = needCancelButton;
		this.canCancel = canCancel;
	}

	public static MyAlertDialogUtils getInstance(Context context, String title,
			String content, boolean needCancelButton, String comfirmText,
			OnClickListener okListener, boolean canCancel) {
		return new MyAlertDialogUtils(context, title, content,
				needCancelButton, comfirmText, okListener, canCancel);
	}

	@SuppressWarnings("deprecation")
	public void showDialog() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();

		// When canCancel is false, the back key and outside taps cannot close the dialog, and only
		// the buttons can.
		alertDialog = new AlertDialog.Builder(context).setCancelable(canCancel)
				.create();
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setLayout((int) (1.0 * screenWidth), LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.my_alert_dialog);

		LinearLayout layoutTitleContent = (LinearLayout) window
				.findViewById(R.id.layout_title_conent);// 标题和内容布局
		LinearLayout layoutContent = (LinearLayout) window
				.findViewById(R.id.layout_content);// 内容布局
		LinearLayout layoutOk = (LinearLayout) window
				.findViewById(R.id.my_alert_dialog_ok_layout);// 确定按钮的布局
		TextView titleTextView = (TextView) window
				.findViewById(R.id.my_alert_dialog_title);// 标题
		TextView contentTextView = (TextView) window
				.findViewById(R.id.my_alert_content);// 内容
		// 判断是否有标题;没有标题时只显示内容
		if (!TextUtils.isEmpty(title)) {
			layoutTitleContent.setVisibility(View.VISIBLE);
			layoutContent.setVisibility(View.GONE);

			titleTextView.setText(title);
		} else {
			layoutTitleContent.setVisibility(View.GONE);
			layoutContent.setVisibility(View.VISIBLE);
			contentTextView.setText(content);
			// Only in content-only mode is the OK area given this background selector.
			layoutOk.setBackgroundResource(R.drawable.dialog_confirm_selector);
		}
		// 内容
		TextView tContent = (TextView) window
				.findViewById(R.id.my_alert_dialog_content);
		// This content view is filled in both modes; in content-only mode the text is also set in
		// contentTextView above.
		tContent.setText(content);

		// ok
		View ok_layout = window.findViewById(R.id.my_alert_dialog_ok_layout);
		// A null okListener is set here and then replaced by the dismiss handler below, so OK
		// always reacts.
		ok_layout.setOnClickListener(okListener);

		TextView ok = (TextView) window.findViewById(R.id.dialog_textview);
		ok.setText(comfirmText);

		// Only this branch makes the cancel area and the divider visible; cancel closes the dialog
		// without calling okListener.
		if (needCancelButton) {
			View cancel_layout = window
					.findViewById(R.id.my_alert_dialog_cancel_layout);
			cancel_layout.setVisibility(View.VISIBLE);
			cancel_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}

			});
			View cancel_ok_divider = window
					.findViewById(R.id.my_alert_dialog_cancel_ok_divider);
			cancel_ok_divider.setVisibility(View.VISIBLE);
		}
		if (okListener == null) {// 没有定义确定监听事件，则关闭对话框
			ok_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Nulling the field makes further calls do nothing until showDialog runs again.
	 */
	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

}
