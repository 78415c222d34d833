/*
 * Shows one of three states for an empty or failed content area: loading (spinner plus the loading
 * message), an error message with its icon, or a retry button alone. The child views are inflated
 * once in initViews. Each show method sets the visibility of all four children, so the last call
 * decides alone what is visible. A new instance starts in the loading state.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.finance.R;

public class BillEmptyView extends RelativeLayout {

    private LayoutInflater inflater;

    private ProgressBar progressBar;
    private TextView messageText;
    private Button retryButton;
    private ImageView errorIcon;

    public BillEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public BillEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BillEmptyView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        //获取LayoutInflater
        inflater = LayoutInflater.from(context);
        //加载errorlayout
        View errorLayout = inflater.inflate(R.layout.view_bill_empty, null);
        messageText = (TextView) errorLayout.findViewById(R.id.tv_show_message);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("数据加载中...");
        progressBar = (ProgressBar) errorLayout.findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        retryButton = (Button) errorLayout.findViewById(R.id.btn_reload);
        retryButton.setVisibility(View.GONE);
        errorIcon = (ImageView) errorLayout.findViewById(R.id.iv_error_icon);
        errorIcon.setVisibility(View.GONE);
        // Inflating with a null parent drops the layout root's own layout_ attributes, so the
        // layout is attached here with default RelativeLayout child parameters.
        addView(errorLayout);
    }

    /**
     * 设置重试button.
     */
    public void showRetryButton() {
        // Leaves only the button visible; the message text is hidden, so an earlier message is not
        // shown next to it.
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.GONE);
    }

    /**
     * 显示message.
     * @param text
     */
    public void showMessage(String text) {
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(text);
        retryButton.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数据加载信息.
     */
    public void showLoading() {
        // Resets the text to the loading message, since showMessage may have replaced it.
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        messageText.setText("数据加载中...");
        errorIcon.setVisibility(View.GONE);
    }

    /**
     * 设置重试点击事件.
     * @param listener
     */
    public void setRetryAction(final View.OnClickListener listener) {
        // The caller's listener is not set on the button directly but handed, together with this
        // view, to RetryClickListener; calling again replaces the previous one.
        retryButton.setOnClickListener(new RetryClickListener(this, listener));
    }
}
