/*
 * Shows a sales progress bar with a percentage label that slides along above it to match the
 * ratio. Both constructors inflate the same layout and find the bar and the label. applyTheme
 * swaps in other drawables and a red text colour.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.DensityUtils;

public class LicaiProgressBar extends RelativeLayout {

    private ProgressBar progressBar;

    private TextView progressText;

    private Context context;

    public LicaiProgressBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.licai_progress_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    public LicaiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.licai_progress_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    public void applyTheme() {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.home_sales_progress));
        progressText.setTextColor(context.getResources().getColor(R.color.finance_color_red));
        progressText.setBackground(context.getResources().getDrawable(R.drawable.shape_pink_corner));
    }

    /**
     * 设置销售比例和销售比例的位置
     *
     * @param salesRatio
     */
    public void setProgress(int salesRatio) {
        // 销售比例的文本的宽度
        int saleDisplayWidth = DensityUtils.dip2px(context, 44);
        // 销售比例文本的左边距
        int saleDisplayLeftMargin = DensityUtils.dip2px(context, 23);
        // 进度条可以移动的范围
        int progressWidth = IApplication.getInstance().getScreenWidth() - 2 * saleDisplayLeftMargin;
        // Largest left margin that still keeps the whole label inside the range.
        int leftDis = (progressWidth - saleDisplayWidth);

        // The margin follows the ratio, multiplied before dividing so less is lost to truncation,
        // then clamped. With a 1080 px screen, a 69 px margin and a 132 px label, the range is 942
        // and the limit 810. Ratio 50 gives 461, ratio 95 gives 884 cut to 810, and ratio 0 gives
        // -10 raised to 0.
        int leftMargin = (progressWidth * salesRatio / 100) - 10;
        leftMargin = leftMargin <= leftDis ? leftMargin : leftDis;
        // 保证不超出左边界
        leftMargin = leftMargin < 0 ? 0 : leftMargin;
        progressBar.setProgress(salesRatio);
        LayoutParams params = (LayoutParams) progressText.getLayoutParams();
        params.leftMargin = leftMargin;
        progressText.setText(salesRatio + "%");
        // Setting the params back makes the new margin take effect on the next layout.
        progressText.setLayoutParams(params);
    }
}
