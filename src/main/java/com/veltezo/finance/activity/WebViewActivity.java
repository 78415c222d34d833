/*
 * Hosts a Cordova web view that loads the url from the intent, with an optional title bar and a
 * back button that walks back through page history before closing. The title is read from the
 * page's top_bar_title element through a JavaScript bridge named HtmlViewer, which posts the value
 * to MyHandler; onHandleMessage falls back to the web view's own title when that value is empty.
 * The same handler is given to a UserProcessor that requests an SSO token for the stored session
 * id, and a MSG_GET_SSO_TOKEN message is used to sync cookies. A progress bar blocks touches while
 * visible and is hidden once a page finishes or reaches full progress.
 */
package com.veltezo.finance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.VFPaySdk;

import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * 函数说明: 独立的webview，直接加载url
 */
public class WebViewActivity extends CordovaActivity {

    public static final String KEY_MEMBERID = "memberId";

    private TextView mTextTitle;

    /**
     * Read from shared preferences in onCreate; used both to request the SSO token and, with the
     * returned token, to sync cookies.
     */
    private String sessionId;

    /**
     * Set to null after a first back press on the detail page and on destroy, so every use checks
     * it for null first.
     */
    private ProgressBar pb;

    // 退出间隔时间
    private static final int EXIT_APP_INTERVAL = 2000;

    // 退出时间
    private long mExitTime;

    /**
     * The handler holds the activity only through a WeakReference, so a message that arrives after
     * the activity is collected is dropped.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Built with mHandler, so its results arrive in onHandleMessage on the main thread.
     */
    private UserProcessor processor = new UserProcessor(mHandler);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Button backbutton = (Button) findViewById(R.id.btnn_left);
        backbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // backHistory returns false when the web view has no earlier page, and only then
                // is the activity closed.
                boolean back = backHistory();
                if (!back) {
                    finish();
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Defaults to true, so callers such as start, which pass only a url, get the title bar.
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        // 标题
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.rl_content).setVisibility(showTitle?View.VISIBLE:View.GONE);
        sessionId = SharedPreferenceUtil.getStringValueFromSP(this.getPackageName(), "veltezo_session_id");
        SharedPreferenceUtil.getStringValueFromSP(this.getPackageName(), "sso_token");

        appView = (CordovaWebView) findViewById(R.id.webView);
        pb = (ProgressBar) findViewById(R.id.pb);
        // Clients come from the overridden factory methods below and are linked to the web view in
        // both directions before any load.
        CordovaWebViewClient webViewClient = makeWebViewClient(appView);
        CordovaChromeClient chromeClient = makeChromeClient(appView);

        appView.setWebViewClient(webViewClient);
        appView.setWebChromeClient(chromeClient);
        webViewClient.setWebView(appView);
        chromeClient.setWebView(appView);
        appView.getSettings().setJavaScriptEnabled(true);
        appView.getSettings().setUseWideViewPort(true);
        appView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        appView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the page cannot be tapped while the
                // progress bar shows.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    // 加载网页时 拦截触屏事件
                    return true;
                }
                return false;
            }
        });
        WebSettings webSettings = appView.getSettings();
        webSettings.setSupportZoom(true);

        loadUrl(url);

        // The reply is handled as MSG_GET_SSO_TOKEN in onHandleMessage, which then syncs cookies
        // for sessionId.
        processor.getSSOToken(sessionId);
        appView.addJavascriptInterface(new MyJavaScriptInterface(mHandler), "HtmlViewer");
    }

    /**
     * 详情页需在间隔时间内连按两次返回键才退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on the detail page: mExitTime starts at 0, so the first back press always records
        // the time and hides the bar. A second press at t+1500 ms is within 2000 ms, so it clears
        // VFPaySdk.running and finishes; at t+2500 ms it only starts a new window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appView.getUrl() != null && appView.getUrl().contains("/my/huojidetail.htm")) {
                if ((System.currentTimeMillis() - mExitTime) > EXIT_APP_INTERVAL) {
                    mExitTime = System.currentTimeMillis();
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                        pb = null;
                    }
                } else {
                    VFPaySdk.running = false;
                    finish();
                }
                return true;
            }
        }
        // Other pages and other keys get Cordova's default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理页面内链接跳转
     */
    @Override
    protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
        return new CordovaWebViewClient(this, webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defaults to true, so the two custom schemes below count as handled and are not
                // loaded by the web view.
                boolean result = true;
                // Finishing here does not return, so the url still goes through the checks below
                // and, for ordinary urls, to Cordova's default handling.
                if (url.contains("/index.htm")) {
                    finish();
                }
                if (url.startsWith("tuniuapp://travel/telephone")) {
                    Intent phoneintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(phoneintent);
                } else if (url.startsWith("tuniuapp://travel/orderpay")) {
                    // The dialog cannot be cancelled, so only OK closes it, and OK steps back one
                    // page in history.
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setTitle("提示")
                            .setMessage("订单已生成，请到网站进行付款")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    backHistory();
                                }
                            }).setCancelable(false).create().show();
                } else {
                    // Any other url gets Cordova's normal handling, and its return value is passed
                    // on.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                // The page title shows first and may then be replaced by the top_bar_title value
                // that the script below sends through the bridge.
                mTextTitle.setText(view.getTitle());
                view.loadUrl("javascript:window.HtmlViewer.showHTML"
                        + "(document.getElementById('top_bar_title').value);");
                super.onPageFinished(view, url);
            }

        };
    }

    /**
     * 更新标题栏
     */
    @Override
    protected CordovaChromeClient makeChromeClient(CordovaWebView webView) {
        return new CordovaChromeClient(this, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The title script runs both here and in onPageFinished, so the bridge may post
                // the title more than once per page.
                if (newProgress == 100) {
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    view.loadUrl("javascript:window.HtmlViewer.showHTML"
                            + "(document.getElementById('top_bar_title').value);");
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become long toasts; confirming the JsResult lets the page's script
                // continue instead of waiting on a dialog.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                result.confirm();
                return true;
            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pb != null) {
            pb.setVisibility(View.GONE);
            pb = null;
        }
    }

    class MyJavaScriptInterface {

        private Handler handler;

        MyJavaScriptInterface(Handler handler) {
            this.handler = handler;
        }

        /**
         * WebView calls bridge methods off the main thread, so this only posts a message and
         * leaves the title update to onHandleMessage.
         */
        @JavascriptInterface
        public void showHTML(String html) {
            Message m = new Message();
            m.what = HandlerMsg.MSG_GET_WEBVIEW_TITLE;
            m.obj = html;
            handler.sendMessage(m);
        }

    }

    static class MyHandler extends Handler {
        WeakReference<WebViewActivity> mActivity;

        MyHandler(WebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.onHandleMessage(msg);
            }
        }
    }

    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
        // 标题栏
            case HandlerMsg.MSG_GET_WEBVIEW_TITLE:
                // A null or blank value, for example when the page has no top_bar_title element,
                // falls back to the web view's own title.
                if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString().trim())) {
                    mTextTitle.setText(appView.getTitle());
                } else {
                    mTextTitle.setText(msg.obj.toString());
                }
                break;
            // 同步cookie
            case HandlerMsg.MSG_GET_SSO_TOKEN:
                // Pairs the stored session id with the token carried in the message object.
                IApplication.getInstance().syncCookie(sessionId,
                        msg.obj.toString());
                break;

            default:
                break;
        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public Object onMessage(String id, Object data) {
        return super.onMessage(id, data);
    }

    /**
     * 
     * 对于使用h5页面，优先返回h5页面的逻辑
     */
    @Override
    public boolean backHistory() {
        // Delegates to Cordova; the boolean tells the back button whether a history step happened
        // or the activity should finish.
        return super.backHistory();
    }
}
