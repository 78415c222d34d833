/*
 * Shows a row of four or five dated milestones under a horizontal progress bar. setDates must run
 * first. It clears the view, inflates the layout that matches the list size and finds the step,
 * date, name and column views. It then sizes the columns to split the screen width and fills in
 * the texts. setProgress moves the bar to the middle of the current milestone's column and marks
 * the steps reached so far.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.net.http.entity.res.ResLiCaiMainTimeListEntity;

import java.util.List;

public class LicaiDatesProgressView extends RelativeLayout {

    private Context context;
    private ProgressBar progressBar;
    private TextView step1;
    private TextView step2;
    private TextView step3;
    private TextView step4;
    private TextView step5;
    private TextView valueText1;
    private TextView valueText2;
    private TextView valueText3;
    private TextView valueText4;
    private TextView valueText5;
    private TextView nameText1;
    private TextView nameText2;
    private TextView nameText3;
    private TextView nameText4;
    private TextView nameText5;
    private LinearLayout column1;
    private LinearLayout column2;
    private LinearLayout column3;
    private LinearLayout column4;
    private LinearLayout column5;
    //含有的日期个数
    private int dateCount = 4;
    //每列的宽度
    private int columnWidth = 0;
    //总宽度
    private int totalWidth = 0;

    public LicaiDatesProgressView(Context context) {
        super(context);
        this.context = context;
    }

    public LicaiDatesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Gives columns one to four the computed width by changing their layout params in place.
     */
    private void applyColumnWidth() {
        LayoutParams params;
        params = (LayoutParams) column1.getLayoutParams();
        params.width = columnWidth;
        params = (LayoutParams) column2.getLayoutParams();
        params.width = columnWidth;
        params = (LayoutParams) column3.getLayoutParams();
        params.width = columnWidth;
        params = (LayoutParams) column4.getLayoutParams();
        params.width = columnWidth;
    }

    public void setDates(List<ResLiCaiMainTimeListEntity> dates) {
        removeAllViews();
        // Any size but 4 or 5 only logs and leaves the view empty, since removeAllViews has
        // already run.
        if (dates.size() < 4 || dates.size() > 5) {
            LogUtils.d("", "size is uncorrect!!");
            return;
        }
        dateCount = dates.size();
        if (dateCount == 4) {
            LayoutInflater.from(context).inflate(R.layout.licai_progress_layout_four_dates, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.licai_progress_layout_five_dates, this, true);
        }
        step1 = (TextView) findViewById(R.id.round_step1);
        step2 = (TextView) findViewById(R.id.round_step2);
        step3 = (TextView) findViewById(R.id.round_step3);
        step4 = (TextView) findViewById(R.id.round_step4);
        valueText1 = (TextView) findViewById(R.id.date1);
        valueText2 = (TextView) findViewById(R.id.date2);
        valueText3 = (TextView) findViewById(R.id.date3);
        valueText4 = (TextView) findViewById(R.id.date4);
        nameText1 = (TextView) findViewById(R.id.name1);
        nameText2 = (TextView) findViewById(R.id.name2);
        nameText3 = (TextView) findViewById(R.id.name3);
        nameText4 = (TextView) findViewById(R.id.name4);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        column1 = (LinearLayout) findViewById(R.id.column1);
        column2 = (LinearLayout) findViewById(R.id.column2);
        column3 = (LinearLayout) findViewById(R.id.column3);
        column4 = (LinearLayout) findViewById(R.id.column4);
        // The fifth column's views exist only in the five-date layout.
        if (dateCount == 5) {
            column5 = (LinearLayout) findViewById(R.id.column5);
            step5 = (TextView) findViewById(R.id.round_step5);
            valueText5 = (TextView) findViewById(R.id.date5);
            nameText5 = (TextView) findViewById(R.id.name5);
        }
        float progressBarLeftMagin = context.getResources().getDimension(R.dimen.float_detail_progress_margin);
        // With a 1080 px screen and a 30 px margin, totalWidth is 1020, and four dates give
        // columns of 255 px.
        totalWidth = (int) (IApplication.getInstance().getScreenWidth() - 2 * progressBarLeftMagin);
        columnWidth = totalWidth / dateCount;
        applyColumnWidth();
        setTextDates(dates);
    }

    /**
     * Step 0 empties the bar, and step dateCount or more fills it; a step in between lands on the
     * centre of that column. With four dates a column is 25 and half of it is 12 after integer
     * division, so step 2 gives 12 + 24 = 36. With five dates, step 3 gives 10 + 40 = 50.
     */
    public void setProgress(int step) {
        if (step == 0) {
            progressBar.setProgress(0);
        } else {
            if (step >= dateCount) {
                progressBar.setProgress(100);
            } else {
                int columnProgress = 100 / dateCount;
                int halfColumnProgress = columnProgress / 2;
                int progress = halfColumnProgress + (halfColumnProgress * 2 * (step - 1));
                progressBar.setProgress(progress);
            }
            // Steps are marked cumulatively: step n sets the reached background on step views 1
            // through n; values above 5 match no case.
            switch (step) {
                case 1:
                    step1.setBackgroundResource(R.drawable.licai_progress_round_step);
                    break;
                case 2:
                    step1.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step2.setBackgroundResource(R.drawable.licai_progress_round_step);
                    break;
                case 3:
                    step1.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step2.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step3.setBackgroundResource(R.drawable.licai_progress_round_step);
                    break;
                case 4:
                    step1.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step2.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step3.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step4.setBackgroundResource(R.drawable.licai_progress_round_step);
                    break;
                case 5:
                    step1.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step2.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step3.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step4.setBackgroundResource(R.drawable.licai_progress_round_step);
                    step5.setBackgroundResource(R.drawable.licai_progress_round_step);

            }
        }
    }

    /**
     * Needs setDates to have inflated the layout, and reads the first four entries of the list.
     */
    public void setTextDates(List<ResLiCaiMainTimeListEntity> dates) {
        valueText1.setText(dates.get(0).getDateValue());
        valueText2.setText(dates.get(1).getDateValue());
        valueText3.setText(dates.get(2).getDateValue());
        valueText4.setText(dates.get(3).getDateValue());
        nameText1.setText(dates.get(0).getDateName());
        nameText2.setText(dates.get(1).getDateName());
        nameText3.setText(dates.get(2).getDateName());
        nameText4.setText(dates.get(3).getDateName());
        // In the five-date layout the fifth entry fills the extra column, and the second column's
        // texts turn grey.
        if (dateCount == 5 && dates.size() >= 5) {
            valueText5.setText(dates.get(4).getDateValue());
            nameText5.setText(dates.get(4).getDateName());
            valueText2.setTextColor(context.getResources().getColor(R.color.finance_color_gray_tab));
            nameText2.setTextColor(context.getResources().getColor(R.color.finance_color_gray_tab));
        }

    }
}
