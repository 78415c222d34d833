/*
 * Hosts a Cordova web view for a financing site whose base address is read from the app config. If
 * the config has no address, an error dialog finishes the activity. Otherwise a login path with
 * the memberId extra is appended, custom web and chrome clients are installed, JavaScript is
 * enabled and the page is loaded. The progress bar blocks touches until a page finishes loading,
 * which also shows the close text; later Cordova messages hide that text while the page is
 * scrolled down. On one detail page, Back must be pressed twice within 2000 ms, and navigating to
 * an index page closes the activity.
 */
package com.veltezo.finance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFPaySdk;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class BaoBaoActivity extends CordovaActivity {

    public static final String KEY_MEMBERID = "memberId";
    private static final int EXIT_APP_INTERVAL = 2000;
    private TextView tvClose;
    private long mExitTime;
    private ProgressBar pb;

    /**
     * memberId may be null; onCreate then loads the base address without the login path.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, BaoBaoActivity.class);
        intent.putExtra(KEY_MEMBERID, memberId);
        context.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baobao);
        String url = IApplication.getInstance().getConfig("veltezo_financing_loc");
        // isEmpty covers both null and "". In that branch only the dialog is set up; appView, pb
        // and tvClose stay unset, and the dialog's button finishes the activity.
        if (TextUtils.isEmpty(url)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("错误");
            builder.setMessage("appconfig.txt 中未配置示例理财url地址  veltezo_financing_loc");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
            Logger.e("appconfig.txt 中未配置示例理财url地址  veltezo_financing_loc");
        } else {

            // appView must be assigned before the clients are made, since both are built around
            // it.
            super.appView = (CordovaWebView) findViewById(R.id.webView);
            pb = (ProgressBar) findViewById(R.id.pb);
            tvClose = (TextView) findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            String veltezoId = getIntent().getStringExtra(KEY_MEMBERID);
            if (veltezoId != null) {
                // Example: base "B" and id "42" give "B/doLogin.htm?pm=0&memberId=42".
                url += "/doLogin.htm?pm=0&memberId=" + veltezoId;
            }
            Logger.d("financing url: " + url);
            CordovaWebViewClient mCordovaWebViewClient = makeWebViewClient(appView);
            CordovaChromeClient mCordovaChromeClient = makeChromeClient(appView);
            appView.setWebViewClient(mCordovaWebViewClient);
            appView.setWebChromeClient(mCordovaChromeClient);
            // Links each client back to the web view it serves.
            mCordovaWebViewClient.setWebView(appView);
            mCordovaChromeClient.setWebView(appView);
            WebSettings webSettings = appView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // block touches while the progress bar is still shown
            appView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event, so the page gets no touches while the bar
                    // is visible; once it is hidden or dropped, touches pass through.
                    return pb != null && pb.getVisibility() == View.VISIBLE;
                }
            });

            loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Only the detail page gets the double-press rule; everywhere else Back gets the
            // default handling.
            if (appView != null && appView.getUrl() != null && appView.getUrl().contains("/my/huojidetail.htm")) {
                // press back twice within the interval to leave
                if (System.currentTimeMillis() - mExitTime > EXIT_APP_INTERVAL) {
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
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CordovaWebViewClient makeWebViewClient(CordovaWebView appView) {
        CordovaWebViewClient mCordovaWebViewClient = new CordovaWebViewClient(this, appView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating to an index page closes this activity; the super call still decides
                // how the load itself is handled.
                if(url.contains("/index.htm")){
                    finish();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // pb may already be null after a Back press or onDestroy.
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                // tvClose is set here because this client is only built in onCreate's configured
                // branch.
                tvClose.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        };
        return mCordovaWebViewClient;
    }

    @Override
    protected CordovaChromeClient makeChromeClient(CordovaWebView appView) {
        CordovaChromeClient mCordovaChromeClient = new CordovaChromeClient(this, appView) {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // JS alerts become long toasts instead of dialogs; confirm lets the script
                // continue, and returning true marks the alert as handled.
                Logger.e("js回调message: -->" + message);
                Toast.makeText(getActivity(),message , Toast.LENGTH_LONG).show();
                result.confirm();
                return true;
            }

        };
        return mCordovaChromeClient;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pb != null) {
            pb.setVisibility(View.GONE);
            pb = null;
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Cordova routes messages through here, and each one refreshes the close text: it is
        // hidden while the page is scrolled down and shown at the top.
        if (appView.getScrollY() > 0) {
            tvClose.setVisibility(View.GONE);
        } else {
            tvClose.setVisibility(View.VISIBLE);
        }
        return super.onMessage(id, data);
    }
}
