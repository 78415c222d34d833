/*
 * A placeholder for an empty or failed list that switches among three states: loading (spinner and
 * loading text), retry (only the retry button) and error (only a message). Every constructor
 * builds the same child through init, and setRetryAction wraps the caller's listener so that a tap
 * returns the view to the loading state before the caller reloads.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.finance.R;

/**
 * 没有数据或者读取失败的时候显示。
 *
 */
public class EmptyView extends RelativeLayout{
    private LayoutInflater mInflater;
    
    private TextView txtView;
    private ProgressBar progressBar;
    private Button btnRetry;
    
    public EmptyView(Context context) {
        super(context);
        init(context);
    }
    
    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent and then passed to addView without params, so the child gets
        // this layout's default layout params rather than ones from the layout's root.
        View view = mInflater.inflate(R.layout.view_list_empty, null);
        
        txtView = (TextView) view.findViewById(R.id.text);
        // The view starts in the loading state, the same one startLoading restores.
        txtView.setVisibility(View.VISIBLE);
        txtView.setText("数据加载中...");
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        
        btnRetry = (Button)view.findViewById(R.id.btn_retry);
        btnRetry.setVisibility(View.GONE);
        
        addView(view);
    }
    
    /**
     * 停止“正在加载”
     */
    public void stopLoading(){
        // Leaves only the retry button shown; this is the only state in which it is visible.
        progressBar.setVisibility(View.GONE);
        txtView.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
    }
    
    /**
     * 开始“正在加载”
     */
    public void startLoading(){
        progressBar.setVisibility(View.VISIBLE);
        txtView.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        txtView.setText("数据加载中...");
    }
    
    public void showErrMsg(String msg){
        progressBar.setVisibility(View.GONE);
        txtView.setVisibility(View.VISIBLE);
        txtView.setText(msg);
        btnRetry.setVisibility(View.GONE);
    }
    
    /**
     * 设置重试按钮监听。
     */
    public void setRetryAction(final View.OnClickListener listener){
        btnRetry.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Switching back to loading first hides the retry button, so it cannot be tapped
                // again while the caller's reload runs.
                startLoading();
                listener.onClick(v);
            }
        });
    }
}
