/*
 * Collects a free-text suggestion and a mobile number, shows a running character count against
 * 500, and submits both together with the cached token. initContent builds the screen, attaches
 * the send listener and the text watcher, and draws the first count. The watcher and click
 * listener are handed this activity and work through its package-private fields and methods.
 * sendAdvice fills the request entity, shows the loading indicator and sends it, with
 * SendResultCallback receiving the outcome.
 */
package com.veltezo.finance.activity.more;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqSuggestionEntity;
import com.veltezo.finance.net.http.request.SuggestionRequest;

/**
 * Activity for sending user suggestions.
 */
public class AdviceActivity extends BaseActivity {
    EditText suggestionInput = null;

    EditText mobileInput = null;

    private TextView counterView = null;

    Button sendButton = null;

    TextWatcher textWatcher = new AdviceTextWatcher(this);

    /**
     * Adds one per char, so the result equals str.length() in UTF-16 units: "ab" gives 2, and a
     * character stored as a surrogate pair counts as 2.
     */
    private long countChars(CharSequence str) {
        double len = 0;
        for(int i = 0; i < str.length(); i++) {
            str.charAt(i);
            len++;
        }
        return Math.round(len);
    }

    /**
     * Produces text such as "12/500"; counterView must already be assigned, so this runs only
     * after the lookup in initContent.
     */
    final void updateCounter() {
        counterView.setText(String.valueOf(getTextLength()) + "/500");
    }

    private long getTextLength() {
        return countChars(suggestionInput.getText().toString());
    }

    final void sendAdvice() {
        LogUtils.d("", "sendAdvice");

        ReqSuggestionEntity reqSuggestionEntity = new ReqSuggestionEntity();

        // The token is read from the cache stored under the package name, falling back to an empty
        // string when none is stored.
        reqSuggestionEntity.setToken(ActivityCacheStore.getString(this.getPackageName(), "token", ""));
        reqSuggestionEntity.setMobile(mobileInput.getText().toString());
        reqSuggestionEntity.setSuggestion(suggestionInput.getText().toString());

        showLoading();
        new SuggestionRequest(new SendResultCallback(this)).send(reqSuggestionEntity);
    }


    @Override
    public void initContent(Bundle savedInstanceState) {

        setContentLayout(2130968606, 3);
        getTitleBar().setTitle(getString(R.string.advice_title));

        suggestionInput = (EditText) findViewById(R.id.advice_input);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        sendButton = (Button) findViewById(R.id.btnSuggestionSend);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendClickListener(this));
        suggestionInput.addTextChangedListener(textWatcher);
        // Puts the cursor after any text already in the field.
        suggestionInput.setSelection(suggestionInput.length());

        counterView = (TextView) findViewById(R.id.advice_page_tv_counter);
        // Runs after counterView is assigned on the line above; an empty field shows "0/500".
        updateCounter();
    }

}
