/*
 * Shows an H5 page in a WebView for a logged-in user. onCreate configures the WebView, reads url,
 * title and param from the intent, then asks TokenManager for an SSO cookie and requests the pay
 * switch; a logged-out user gets a tip and the screen closes. TokenManager replies through
 * MessageHandler into handleMessage, which saves the SSO token as a cookie for the session before
 * loading the url, so the page opens with the cookie in place. Back first walks the WebView
 * history, and onDestroy destroys the WebView and clears the saved cookie.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.cookie.TokenManager;
import com.veltezo.finance.net.http.request.PaySwitchRequest;
import com.veltezo.finance.net.http.entity.req.ReqPaySwitchEntity;

/**
 * 
 * webview shows h5 page.
 * 
 */
public class OrderListH5Activity extends BaseActivity implements View.OnClickListener {
	WebView webView;
	String url;// 地址
	private String title; // 标题
	private String token; // token,请求后台接口的身份凭证
	private String sessionId;
	/**
	 * Stays null until TokenManager delivers a token; onDestroy clears the cookie only when it is
	 * set.
	 */
	private String ssoToken = null;
	private long lastBackPressTime;
	
	int paySwitch = 2;
	private Button backButton;
	public String param = null;
	/**
	 * Field initializers run in textual order, so handler exists before tokenManager is
	 * constructed with it.
	 */
	private Handler handler = new MessageHandler(OrderListH5Activity.this);
	private TokenManager tokenManager=new TokenManager(handler);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_h5);
		// Session id cached under this key; it pairs with ssoToken when saving and clearing the
		// cookie.
		sessionId = ActivityCacheStore.getValue(getPackageName(), "veltezo_session_id");

		webView = (WebView) findViewById(R.id.webview);
		backButton =(Button)findViewById(R.id.rl_left);
		backButton.setOnClickListener(this);
		final WebViewClient client = createWebViewClient();
		final WebChromeClient chromeClient = createChromeClient();
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Allows mixed http and https content on API 21 and above.
		if (Build.VERSION.SDK_INT >= 21) {// 兼容5.0http、https混合访问
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Removes this JavaScript bridge on API levels 11 through 16.
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		param = getIntent().getStringExtra("param");
		LogUtils.d("WebViewActivity", "url =" + url);
		// get login status and login info.
		if (IApplication.getInstance().isLoggedIn()) {
			// The page is not loaded here; loading waits for the SSO token message.
			tokenManager.requestCookie(sessionId, 0);
			token = ActivityCacheStore.getValueOrDefault(getPackageName(), "token", "");
			LogUtils.d("WebViewActivity", "token =" + token);
			requestPaySwitch();
		} else {
			showTip("登录信息为空,请重新登录");
			// Without a login there is no token for the cookie, so the screen closes.
			finish();
		}
	}

	/**
	 * request server to get pay switch.
	 */
	private void requestPaySwitch() {
		// PaySwitchResponseListener handles the reply.
		LogUtils.d("", "getPaySwitch");
		ReqPaySwitchEntity entity = new ReqPaySwitchEntity();
		entity.setToken(token);
		new PaySwitchRequest(new PaySwitchResponseListener(this)).execute(entity);
	}

	@Override
	public void initBundle(Bundle bundle) {
		
	}
	
	/**
	 * Only the SSO token message is handled; a null payload is ignored and nothing loads.
	 */
	protected void handleMessage(Message msg){
		switch (msg.what) {
		case TokenManager.MSG_SSO_TOKEN:
			if(msg!=null&&msg.obj!=null){
				ssoToken=msg.obj.toString();
				LogUtils.d("WebViewActivity", "ssoToken =" + ssoToken);
				IApplication.getInstance()
						.saveCookie(sessionId, ssoToken);
				// With no url extra the token is still saved, but no page is loaded.
				if (TextUtils.isEmpty(getIntent()
						.getStringExtra("url"))) {
					return;
				}
				webView.loadUrl(url);// open webview according to the url
			}
			break;
		}
	}
	
	/** 创建WebViewClient对象 */
	protected WebViewClient createWebViewClient() {
		return new WebViewClientImpl(this);
	}

	/** 创建WebChromeClient对象 */
	protected WebChromeClient createChromeClient() {
		return new WebChromeClientImpl(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.popin,R.anim.popout);
	}

	public boolean goBackInWebView(){
		boolean canBack = false;
		if (webView.canGoBack()) {
			webView.goBack();
			canBack = true;
		}
		return canBack;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case HandlerMsg.MSG_LOGIN:
			if (resultCode == RESULT_OK) {
				// After a successful login this instance closes and a new one opens, carrying only
				// the url extra.
				finish();
				Intent intent = new Intent(this, OrderListH5Activity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;
		case 1001:
			// Any non-OK result from request 1001 reloads the page.
			if (resultCode != RESULT_OK) {
				reloadPage();
			}
			break;
		default:
			break;
		}

	}

	// reload webpage
	private void reloadPage() {
		webView.loadUrl(url);// 加载网页
		// ReloadPageRunnable runs 800 ms after the reload starts.
		webView.postDelayed(new ReloadPageRunnable(this), 800);
	}

	@Override
	public void onBackPressed() {
		if (!goBackInWebView()) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_left:
			if (!goBackInWebView()) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the cookie is cleared and before super.onDestroy.
		if (webView != null) {
			webView.destroy();
		}

		if(!TextUtils.isEmpty(ssoToken)){  
			// 删除cookie
			IApplication.getInstance().clearCookie(sessionId, ssoToken);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the detail page, back must be pressed twice within 2000 ms. Because
			// lastBackPressTime starts at 0, the first press only records the time; a second
			// press, e.g. 1500 ms later, finishes the screen.
			if (webView.getUrl() != null && webView.getUrl().contains(
					"/my/huojidetail.htm")) {
				// Returning true consumes the key, so onBackPressed does not run for it.
				if (System.currentTimeMillis() - lastBackPressTime>2000){
					lastBackPressTime = System.currentTimeMillis();
					return true;
				} else {
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch from this screen, including the login restart, uses these enter and close
		// animations.
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_close);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_close);
	}

}
