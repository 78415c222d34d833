/*
 * Shows the outcome of a transfer in or out from values carried by the launching Intent. initData
 * binds the views, reads the extras into fields, then calls refreshUi once. refreshUi picks one of
 * two layouts. The transfer-in layout shows the amount, profit dates and a success icon. The
 * transfer-out layout hides the detail block and fills the arrival date only for a non-fast
 * transfer. The back key and the back button both go through goHome.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.app.BaseActivity;

/**
 * Result screen after a transfer in or out. Both the back key and the back button go to
 * VelteZoBaoMainActivity rather than the previous screen.
 */
public class MoneyArravedTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private Button backButton;
    private TextView amountView;
    private TextView timeLabel;
    private TextView endTimeView;
    private TextView profitDateView;
    private LinearLayout detailLayout;
    private TextView arrivalDateView;
    private TextView hintView;
    private ImageView statusIcon;
    private TextView statusLabel;
    private TextView arrivalHint;

    /**
     * Defaults to transfer in and is overwritten by the "extral_flag" extra, which itself defaults
     * to true when absent.
     */
    private boolean isIncome = true;
    private String profitDate;
    private String profitArrivalDate;
    /**
     * Read from the Intent only for a transfer out; for a transfer in it keeps its default of true
     * and refreshUi never checks it.
     */
    private boolean isFast = true;
    private String endTime;
    private String currency;
    private String outDate;
    private View statusBar;

    /**
     * Must run after initData has bound every view and read the extras, since it uses the view
     * fields directly and only reads the data fields.
     */
    private void refreshUi() {
        endTimeView.setText(endTime);

        if (isIncome) {
            detailLayout.setVisibility(View.VISIBLE);
            titleView.setText("转入详情");
            // For a transfer in the amount line shows the payCurrency extra; for a transfer out
            // the same view gets a fixed submitted message instead.
            amountView.setText(currency);
            timeLabel.setText("转入时间: ");
            profitDateView.setText(profitDate);
            arrivalDateView.setText(profitArrivalDate);
            statusBar.setBackgroundColor(getResources().getColor(R.color.color_EA7A00));
            statusIcon.setImageResource(R.drawable.icon_success_small);
            statusLabel.setText("收益到账时间");
            arrivalHint.setVisibility(View.VISIBLE);
        } else {
            amountView.setText("申请已提交");
            detailLayout.setVisibility(View.GONE);
            titleView.setText("转出详情");
            timeLabel.setText("转出时间: ");
            statusBar.setBackgroundColor(getResources().getColor(R.color.color_2A85FF));
            statusLabel.setText("转出成功");
            arrivalHint.setVisibility(View.GONE);

            // For a fast transfer out, or when out_date is empty, arrivalDateView keeps the text
            // the layout gave it.
            if (!isFast) {
                if (!TextUtils.isEmpty(outDate)) {
                    arrivalDateView.setText(outDate);
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_result);

        titleView = (TextView)findViewById(R.id.lable_title_text);
        backButton = (Button)findViewById(R.id.btn_back);
        amountView = (TextView)findViewById(R.id.money_text);
        timeLabel = (TextView)findViewById(R.id.time);
        endTimeView =  (TextView)findViewById(R.id.time_text);
        profitDateView = (TextView)findViewById(R.id.money_date_text);
        detailLayout = (LinearLayout)findViewById(R.id.detail);
        statusIcon = (ImageView)findViewById(R.id.phone_icon);
        statusLabel = (TextView)findViewById(R.id.real_time);
        hintView = (TextView)findViewById(R.id.hint_text);
        arrivalDateView = (TextView)findViewById(R.id.hint_date_text);
        arrivalHint = (TextView)findViewById(R.id.hint);
        statusBar = findViewById(R.id.status);


        backButton.setOnClickListener(this);

        // Extras for the two modes are read separately, so profitDate and profitArrivalDate stay
        // null for a transfer out and outDate stays null for a transfer in.
        isIncome = getIntent().getBooleanExtra("extral_flag", true);
        if (isIncome) {
            profitDate = getIntent().getStringExtra("profitDate");
            profitArrivalDate = getIntent().getStringExtra("profitArrivalDate");
        } else {
            isFast = getIntent().getBooleanExtra("fast_flag", true);
            outDate = getIntent().getStringExtra("out_date");
        }
        // payCurrency and timeEnd are read in both modes, though payCurrency is displayed only for
        // a transfer in.
        currency = getIntent().getStringExtra("payCurrency");
        endTime = getIntent().getStringExtra("timeEnd");

        refreshUi();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goHome();
                break;
            default:
                break;
        }
    }

    /**
     * finish() after startActivity removes this result screen, so it is not returned to from the
     * main screen.
     */
    private void goHome() {
        startActivity(new Intent(MoneyArravedTimeActivity.this, VelteZoBaoMainActivity.class));
        finish();
    }
}
