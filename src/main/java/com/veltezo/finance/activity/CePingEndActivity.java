/*
 * Final page of the questionnaire. It reads the score passed by the question pages and, when the
 * user is logged in, submits it with the cached token while the loading indicator shows;
 * EndSubmitResponseListener handles the reply. Back, the back button and the home button all open
 * LiCaiDetailActivity flagged ceping_success and close this page. Retry opens the question pages
 * again.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.bsfit.android.fingerprint.FRMS;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqFengCeSubmitEntity;
import com.veltezo.finance.net.http.request.FengCeSubmitRequest;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 风测结束页面
 */

public class CePingEndActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = this.getClass().getName();

    private int score;

    private Button backButton;

    ImageView statusIcon;

    TextView titleText;

    TextView descText;

    Button retryButton;

    Button homeButton;

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ceping_end_layout);
        // 接收测评信息
        if (getIntent() != null) {
            // A missing extra gives a score of 0, which is still submitted.
            score = getIntent().getIntExtra("score_extral", 0);
            LogUtils.d(tag, "score = " + score);
        }

        backButton = (Button) findViewById(R.id.btn_back);
        retryButton = (Button) findViewById(R.id.btn_retry);
        homeButton = (Button) findViewById(R.id.btn_goto_home);
        statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
        titleText = (TextView) findViewById(R.id.tv_title_status);
        descText = (TextView) findViewById(R.id.tv_status_desc);


        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Without both a login flag and a user object the score is not sent; a toast asks for a
        // new login and the page closes.
        if (IApplication.getInstance().isLogin() && IApplication.getInstance().getUserManager().getUser() != null) {
            // 1. 判断Activity中的持久化存储的Token
            // 2. 进行提交获取分数的操作
            String token = ActivityCacheStore.getString(getPackageName(), "token", "");
            submitScore(token);
        } else {
            Toast.makeText(this, "查询信息为空,请重新登录", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
	// Opens LiCaiDetailActivity with ceping_success set, then finishes; the following super call
	// also ends the activity.
	Intent intent = new Intent(this, LiCaiDetailActivity.class);
	intent.putExtra("ceping_success", true);
	startActivity(intent);
	finish();
	super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // The back and home buttons share one path.
            case R.id.btn_goto_home:
        	Intent intent = new Intent(this, LiCaiDetailActivity.class);
        	intent.putExtra("ceping_success", true);
        	startActivity(intent);
        	finish();
        	break;
            case R.id.btn_retry:
                // 跳转至测评页面
        	if (CommonUtils.isClickAllowed()) {
        	    Intent startTest = new Intent(this, CePingDetailActivity.class);
                    startActivity(startTest);
        	}
        	finish();
                break;
            default:
                break;
        }
    }

    private void submitScore(String cacheToken) {
        LogUtils.d(tag, "cePingStart");
        // With an empty token only an error is logged: no loading indicator is shown and nothing
        // is sent.
        if (TextUtils.isEmpty(cacheToken)) {
            LogUtils.e(tag, "cePingStart token is null");
        } else {
            // 开启loading动画
            showLoading();

            // 提交评测结果
            LogUtils.d(tag, "cePingSubmit");
            ReqFengCeSubmitEntity reqEntity = new ReqFengCeSubmitEntity();
            reqEntity.setToken(cacheToken);
            reqEntity.setScore(score);

            FengCeSubmitRequest request = new FengCeSubmitRequest(new EndSubmitResponseListener(this));
            request.send(reqEntity);
        }

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FFF", "cancel update broadcast");
        // The FRMS instance is freed every time this page pauses.
        FRMS.getInstance().free();
    }

}
