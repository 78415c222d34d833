/*
 * Shows one notice whose title, content and time arrive as Intent extras, with a back button that
 * finishes the screen.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.finance.app.BaseActivity;

public class NoticeActivity extends BaseActivity {

    private Button backButton;

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private String noticeTitle;
    private String noticeContent;
    private String noticeTime;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);

        titleView = (TextView)findViewById(R.id.notice_title);
        timeView = (TextView)findViewById(R.id.notice_time);
        contentView = (TextView)findViewById(R.id.notice_content);

        backButton = (Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        noticeTitle = getIntent().getStringExtra("notice_title");
        noticeContent = getIntent().getStringExtra("notice_content");
        noticeTime = getIntent().getStringExtra("notice_time");

        // A missing extra is shown as empty text rather than null.
        titleView.setText(noticeTitle==null?"":noticeTitle);
        // Five spaces are put before the content as an indent, even when the content is missing.
        contentView.setText("     "+(noticeContent==null?"":noticeContent));
        timeView.setText(noticeTime==null?"":noticeTime);
    }

}
