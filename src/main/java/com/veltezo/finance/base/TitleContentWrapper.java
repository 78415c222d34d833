package com.veltezo.finance.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Puts a title view above a content view in one parent. The parent gets the id
 * Integer.MAX_VALUE, by which VFinActivity.getRootView finds it.
 */
public class TitleContentWrapper {

    private final Context context;

    public TitleContentWrapper(Context context) {
        this.context = context;
    }

    /**
     * @param contentViewResId layout of the content
     * @param parentView       the parent, or null for a vertical LinearLayout
     * @param titleViewResId   layout of the title, or 0 for none
     * @return the parent holding the title and the content
     */
    public View wrap(int contentViewResId, View parentView, int titleViewResId) {
        View contentView = LayoutInflater.from(context).inflate(contentViewResId, null, false);
        return wrap(contentView, parentView, titleViewResId);
    }

    /**
     * @param contentView    the content
     * @param parentView     the parent (a ViewGroup), or null for a vertical LinearLayout
     * @param titleViewResId layout of the title, or 0 for none
     * @return the parent holding the title and the content
     */
    public View wrap(View contentView, View parentView, int titleViewResId) {
        ViewGroup parent;
        if (parentView instanceof ViewGroup) {
            parent = (ViewGroup) parentView;
        } else {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            parent = layout;
        }
        parent.setId(Integer.MAX_VALUE);
        if (titleViewResId != 0) {
            View titleView = LayoutInflater.from(context).inflate(titleViewResId, parent, false);
            parent.addView(titleView);
        }
        parent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }
}
