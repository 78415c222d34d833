/*
 * A reusable title bar with a title and left, right and add buttons, built from one inflated
 * layout whose parts are looked up once in init and then configured by chainable setters that
 * return this. When hosted in an Activity, the left and right buttons start out clearing
 * VFPaySdk.running and finishing that Activity; initLeft and initRightBtn replace that handler
 * only when given a non-null listener. The remaining helpers reach any child by id and silently do
 * nothing when the id is missing or the view has the wrong type.
 */
package com.veltezo.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.paysdk.VFPaySdk;

/**
 * 新的通用titlebar，简化xml.<br/>
 *
 */
public class TitlebarView extends RelativeLayout {
    private static final String TAG = "TitlebarView";
    private View rl_title;
    private Button btn_right;
    private Button btn_left;
    private Button btn_add;
    private TextView tv;
    private Context mContext;

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public TitlebarView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        Log.d(TAG, "TitlebarView init");
        this.mContext = context;
        // Attaches the layout to this view, so the findViewById calls that follow search the
        // inflated children.
        View.inflate(context, R.layout.view_titlebar, this);
        rl_title = findViewById(R.id.rl_content);
        btn_left = (Button)rl_title.findViewById(R.id.btn_left);
        btn_right = (Button)rl_title.findViewById(R.id.btn_right);
        btn_add = (Button)rl_title.findViewById(R.id.btn_add);
        tv = (TextView)rl_title.findViewById(R.id.tv_title);
        // Outside an Activity there is nothing to finish, so the buttons get no default click
        // handler.
        if(context instanceof Activity) {
            btn_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	VFPaySdk.running = false;
                    ((Activity)mContext).finish();
                }
            });
            
            btn_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	VFPaySdk.running = false;
                    ((Activity)mContext).finish();
                }
            });
        }
       
        Log.d(TAG, "TitlebarView init success");
    }
    
    public TitlebarView setTitle(String title) {
        tv.setText(title);
        return this;
    }
    
    public TitlebarView setTitle(int title) {
        tv.setText(mContext.getString(title));
        return this;
    }
    
    /**
     * Each argument is optional: null text keeps the current text, a null background removes the
     * background, and a null listener keeps the previous one. The button is made visible only when
     * text or a background is given; for example initLeft("Back", null, null) sets the text, shows
     * the button, strips its background and keeps the default finishing handler.
     */
    public TitlebarView initLeft(String txt, Integer backgroudId, OnClickListener listener) {
        if(txt != null) {
            btn_left.setText(txt);
            btn_left.setVisibility(VISIBLE);
        }
        if(backgroudId != null) {
            btn_left.setBackgroundResource(backgroudId);
            btn_left.setVisibility(VISIBLE);
        } else {
            btn_left.setBackgroundDrawable(null);
        }
        if(listener != null) {
            btn_left.setOnClickListener(listener);
        }
        return this;
    }
    
    public TitlebarView initLeft(Integer backgroudId, OnClickListener listener) {
        return initLeft(null, backgroudId, listener);
    }
    
    public TitlebarView initLeft(OnClickListener listener) {
        return initLeft(null, null, listener);
    }
    
    public TitlebarView initRight(OnClickListener listener) {
       // With null for both text and background this resolves to the String overload, clearing the
       // right button's background while keeping its text.
       return initRightBtn(null,null,listener);
    }

    public TitlebarView setRightBtnBg(int bgId){
    	// Leaves the current click handler in place, since the listener argument is null.
    	return initRightBtn(bgId,null);
    }
    
    /**
     * 初始化右侧按钮，只有图片<br/>
     */
    public TitlebarView initRightBtn(int backgroundId,OnClickListener listener) {
        return initRightBtn(null,backgroundId,listener);
    }
    
    /**
     * 初始化右侧按钮，既有文字也有图片
     */
    public TitlebarView initRightBtn(String text, Integer backgroudId, OnClickListener listener) {
        // Same rules as initLeft: null text is kept, a null background is cleared, and a null
        // listener leaves the existing handler.
        if (text != null) {
            btn_right.setText(text);
            btn_right.setVisibility(VISIBLE);
        }
        if (backgroudId != null) {
            btn_right.setBackgroundResource(backgroudId);
            btn_right.setVisibility(VISIBLE);
        } else {
            btn_right.setBackgroundDrawable(null);
        }
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }
        return this;
    }
    
    /**
     * 初始化右侧按钮，既有文字也有图片
     */
    public TitlebarView initRightBtn(int textResId, Integer backgroudId, OnClickListener listener) {
        // Resolves the string resource and delegates, so the null and visibility rules of the
        // String overload apply.
        String text = getContext().getString(textResId);
        return initRightBtn(text,backgroudId,listener);
    }

    public TitlebarView hideRight() {
        btn_right.setVisibility(GONE);
        return this;
    }
    
    public TitlebarView hideLeft() {
        btn_left.setVisibility(GONE);
        return this;
    }
    public TitlebarView showLeft(){
        btn_left.setVisibility(VISIBLE);
        return this;
    }
    /**
     * 标题条默认有背景，添加此方法能更改背景
     */
    public TitlebarView setTitleBgResource(int id) {
        // -1 acts as a sentinel that removes the bar's background instead of loading a resource.
        if(id != -1) {
            rl_title.setBackgroundResource(id);
        } else {
            rl_title.setBackgroundDrawable(null);
        }
        return this;
    }
    
    public Button getRightBtn() {
        return btn_right;
    }
    
    public Button getLeftBtn() {
        return btn_left;
    }

	public Button getAddBtn() {
		return btn_add;
	}
    public TextView getTextView(){
    	return tv;
    }
    
    public void setTextViewText(int viewId, CharSequence text) {
        // Searches only this title bar and its children, so ids of views elsewhere on the screen
        // are not found.
        View view = findViewById(viewId);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
        }
    }
    
    public void setTextViewText(int viewId, int textId) {
        // Resolves the text through the context saved in init before delegating.
        setTextViewText(viewId, mContext.getString(textId));
    }
    
    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        // A missing id is ignored rather than reported.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
    
    public void setImageViewResource(int viewId, int resId) {
        View view = findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(resId);
        }
    }
    
    public void setImageViewBitmap(int viewId, Bitmap bmp) {
        View view = findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(bmp);
        }
    }
    
    public void setTextColor(int id, int color) {
        View view = findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
        }
    }
    
    public void setViewClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        // Setting a listener on the left or right button's id here also replaces its default
        // finishing handler.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
