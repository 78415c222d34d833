/*
 * Shows a web page inside the SDK. The URL and title come from intent extras, the WebView is
 * configured in initContentView and the page is loaded in initData. The on-screen back control and
 * the hardware back key both step back through the WebView history, and they close the activity
 * only when there is no earlier page. Screens opened or closed from here use the SDK's slide
 * animations.
 */
package com.veltezo.paysdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * H5页面
 */
public class WebViewActivity extends BaseActivity implements android.view.View.OnClickListener {

	// 加载的URL
	private String loadUrl;
	// 进度提示
	ProgressBar progressBar;
	// H5页面标题
	String title;

	// WebView
	private WebView webView;

	/**
	 * WebView设置
	 *
	 * @param webView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView webView) {
		if (null != webView) {
			// getDimension returns pixels as a float, and the cast truncates them for setPadding.
			int padding = (int) getResources().getDimension(R.dimen.sdk_margin_dp10);
			webView.setPadding(padding, padding, padding, padding);
			WebSettings webSettings = webView.getSettings();
			// JavaScript and DOM storage are both enabled, and the SuppressLint annotation
			// silences the lint warning for the JavaScript setting.
			webSettings.setJavaScriptEnabled(true);
			// 设置使用预先代码，缩放网页到屏幕的大小
			webSettings.setUseWideViewPort(true);
			// Together with the wide viewport, this zooms the page out so its full width fits the
			// screen.
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setDomStorageEnabled(true);
			// 设置页面不支持缩放
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);
			// 隐藏垂直滑动条
			webView.setVerticalScrollBarEnabled(false);
			webView.setWebViewClient(new SdkWebViewClient(this, this));
			// 监听触屏事件
			webView.setOnTouchListener(new WebViewTouchListener(this));
		}
	}

	/**
	 * goBackIfPossible
	 *
	 * @return canGoBack
	 */
	public boolean goBackIfPossible() {
		boolean canGoBack = false;
		// The null check covers calls made before initContentView has assigned the WebView.
		if (null != webView && webView.canGoBack()) {
			webView.goBack();
			canGoBack = true;
		}
		return canGoBack;
	}

	@Override
	public void finish() {
		super.finish();
		// Every way of closing this screen goes through here, so each one gets the same exit
		// animation.
		overridePendingTransition(R.anim.sdk_tran_pre_in, R.anim.sdk_tran_pre_out);
	}

	@Override
	protected void getIntentData() {
		Intent intent = getIntent();
		loadUrl = intent.getStringExtra("load_url");
		title = intent.getStringExtra("load_title");
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.sdk_activity_web_view);
	}

	@Override
	protected void initHeaderView() {
	}

	@Override
	protected void initContentView() {
		webView = (WebView) findViewById(R.id.sdk_webView);
		setupWebView(webView);
		progressBar = (ProgressBar) findViewById(R.id.sdk_pb);
		findViewById(R.id.sdk_tv_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		webView.loadUrl(loadUrl);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.sdk_tv_back) {
			if (!goBackIfPossible()) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The progress bar is hidden and its reference dropped before the base class tears the
		// screen down.
		if (null != progressBar) {
			progressBar.setVisibility(View.GONE);
			progressBar = null;
		}
		super.onDestroy();
	}

	/**
	 * 监听Android按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 监听Android按键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up and reported as consumed, so it steps through page history
		// before closing. Other keys go to the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!goBackIfPossible()) {
				finish();
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Both launch methods apply the same forward animation to any screen opened from here.
		overridePendingTransition(R.anim.sdk_tran_next_in, R.anim.sdk_tran_next_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.sdk_tran_next_in, R.anim.sdk_tran_next_out);
	}
}
