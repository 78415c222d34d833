/*
 * Keeps navigation of the H5 screen inside its own WebView and ties the screen's progress bar and
 * header title to page loads: the bar shows when a page starts, hides when it finishes, and then
 * the title is set.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * H5页面的加载：页内链接在本页打开，加载时显示进度，加载完显示标题（未传标题时用网页标题）。
 */
class SdkWebViewClient extends WebViewClient {

	private final WebViewActivity activity;

	private final Context context;

	SdkWebViewClient(WebViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the URL was handled here, after it was loaded into this
		// same view rather than passed to another app.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		TextView titleView = (TextView) activity.findViewById(R.id.sdk_tv_header_title);
		if (titleView != null) {
			// A title passed to the screen takes priority; only a null or empty one falls back to
			// the page's own title.
			titleView.setText(TextUtils.isEmpty(activity.title) ? view.getTitle() : activity.title);
		}
	}
}
