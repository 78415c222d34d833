/*
 * Entry page of the questionnaire. For a logged-in user it reads the cached token, keeps it in a
 * field, and requests test data through CePingQueryResponseListener while the loading indicator
 * shows. The start button opens the question pages on top of this one. The submit button sends the
 * score field with the token, and sends nothing while that score is negative.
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
import com.veltezo.finance.net.http.entity.req.ReqOneTokenParamEntity;
import com.veltezo.finance.net.http.request.CePingRequest;
import com.veltezo.finance.net.http.request.FengCeSubmitRequest;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 开始测评
 */

public class CePingStartActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = this.getClass().getName();

    private String token;

    private Button backButton;

    ImageView statusIcon;

    TextView titleText;

    Button startTestButton;

    Button submitButton;

    /**
     * -1 means no score yet. Inside this class it is only ever set to -1, and submitScore ignores
     * any negative value.
     */
    int score = -1;

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ceping_start_layout);

        backButton = (Button) findViewById(R.id.btn_back);
        startTestButton = (Button) findViewById(R.id.btn_start_ceping);

        submitButton = (Button) findViewById(R.id.btn_submit_vote);

        startTestButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
        titleText = (TextView) findViewById(R.id.tv_ceping_start_title);

        // Needs both the login flag and a user object; otherwise the page shows a toast and closes
        // without any request.
        if (IApplication.getInstance().isLogin() && IApplication.getInstance().getUserManager().getUser() != null) {
            // 1. 进行存储token的操作
            // 2. 进行评测的数量的查找操作
            score = -1;
            // Kept in a field because the submit button reuses it later.
            token = ActivityCacheStore.getString(getPackageName(), "token", "");

            loadQuestions(token);

        } else {
            Toast.makeText(this, "查询信息为空,请重新登录", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
        	finish();
                break;
            case R.id.btn_start_ceping:
                // 跳转至测评页面
        	if (CommonUtils.isClickAllowed()) {
        	    // This page is not finished, so it stays beneath the question pages.
        	    Intent startTest = new Intent(this, CePingDetailActivity.class);
                    startActivity(startTest);
        	}
                break;
            case R.id.btn_submit_vote:
                // 提交测评结果 测评结束
        	if (CommonUtils.isClickAllowed())
        	    submitScore(token);
                break;
            default:
                break;
        }
    }

    private void loadQuestions(String cacheToken) {
        LogUtils.d(tag, "cePingStart");
        // With an empty token it only logs, shows no loading indicator and sends nothing.
        if (TextUtils.isEmpty(cacheToken)) {
            LogUtils.e(tag, "cePingStart token is null");
        } else {
            // 开启loading动画
            showLoading();
            ReqOneTokenParamEntity reqEntity = new ReqOneTokenParamEntity();
            reqEntity.setToken(cacheToken);

            CePingRequest request = new CePingRequest(new CePingQueryResponseListener(this));
            request.execute(reqEntity);
        }
    }

    private void submitScore(String cacheToken) {
        LogUtils.d(tag, "cePingStart");
        // Both an empty token and a score below 0 end in a log entry only. The reply to a sent
        // score goes to StartSubmitResponseListener.
        if (TextUtils.isEmpty(cacheToken) || score < 0) {
            LogUtils.e(tag, "cePingStart token is null");
        } else {
            // 开启loading动画
            showLoading();

            // 提交评测结果
            ReqFengCeSubmitEntity reqEntity = new ReqFengCeSubmitEntity();
            reqEntity.setToken(cacheToken);
            reqEntity.setScore(score);

            FengCeSubmitRequest request = new FengCeSubmitRequest(new StartSubmitResponseListener(this));
            request.send(reqEntity);
        }

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FFF", "cancel update broadcast");
        // Frees the FRMS instance on every pause, as the end page also does.
        FRMS.getInstance().free();
    }

}
