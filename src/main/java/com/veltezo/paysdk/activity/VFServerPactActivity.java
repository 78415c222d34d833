/*
 * Shows the service contract page bundled in the app assets (www/pact.html) in a WebView with
 * JavaScript on and zoom off. Tapped links load inside the same WebView, and the SDK progress
 * indicator follows page loading until it reaches 100.
 */
package com.veltezo.paysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltezo.paysdk.R;

/**
 * Service Contract Activity
 */
public class VFServerPactActivity extends EngineActivity {
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_server_pact);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        mWebview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // Because the client loads each URL itself and returns true, navigation stays inside this
        // WebView instead of going to another app.
        mWebview.setWebViewClient(new mWebClient());
        mWebview.setWebChromeClient(new mWebChromeClient());
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebview.loadUrl("file:///android_asset/www/pact.html");
    }

    public void ActionBack(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);

    }

    private class mWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // showProgress runs on every progress update, including the final one, and
            // hideProgress follows only when progress reaches 100.
            showProgress();
            if (newProgress == 100) {
                hideProgress();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class mWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
