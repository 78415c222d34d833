/*
 * Shows a bundled HTML page in a WebView under a titled screen. A loading dialog follows the
 * page's progress, and clicked links open in the same view.
 */
package com.veltezo.finance.activity.more;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {


    private WebView mWebview;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about, 3);
        getTitlebarView().setTitle(R.string.activity_title_about_us);

        mWebview = (WebView) findViewById(R.id.webview);

        // The page is read from the app's assets folder.
        String url = "file:///android_asset/www/about.html";

        //加载url指向的网页
        mWebview.loadUrl(url);

        WebSettings webSettings = mWebview.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置不支持缩放
        webSettings.setSupportZoom(false);
        //设置mWebClient，以便在当点击页面上的链接时依然在本webview中显示
        mWebview.setWebViewClient(new mWebClient());
        mWebview.setWebChromeClient(new mWebChromeClient());
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");


    }

    /**
     * Calls showLoadingDialog on every progress report and dismisses it only when progress reaches
     * 100, so the dialog stays up for the whole load.
     */
    private class mWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            showLoadingDialog();
            if (newProgress == 100) {
                //网页加载完成
                dismissLoadingDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Handles link clicks by loading the target address into the same WebView, whatever its
     * scheme.
     */
    private class mWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            //返回true,由本WebView处理,不调用系统或者第三方浏览器
            return true;
        }

    }

}
