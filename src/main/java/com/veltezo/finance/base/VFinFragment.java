/*
 * Abstract base fragment. createView wraps a layout resource through TitleContentWrapper, using
 * the container from onCreateContentView and a title resource, and keeps the result for
 * getViewById. It also keeps the view with id Integer.MAX_VALUE as titleView. When the host
 * activity is created, onInitView runs and then onInitData.
 */
package com.veltezo.finance.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class VFinFragment extends Fragment {
    private View contentView;
    private View titleView;


    protected View onCreateContentView() {
        return null;
    }

    public void onInitView() {

    }

    public void onInitData() {

    }


    /**
     * Passes 0 as the title resource id.
     */
    public View createView(int contentViewResId, ViewGroup parentView) {
        return createView(contentViewResId, parentView, 0);
    }

    public View createView(int contentViewResId, ViewGroup parentView, int titleViewResId) {
        this.contentView = new TitleContentWrapper(getActivity()).wrap(contentViewResId, onCreateContentView(), titleViewResId);
        titleView = this.contentView.findViewById(Integer.MAX_VALUE);
        return this.contentView;
    }

    public void showShortToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public void showToast(String content, int duration) {
        Toast.makeText(getActivity(), content, duration).show();
    }

    public void showLongToast(String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

    /**
     * Throws IllegalStateException when createView has not run yet, because contentView is still
     * null.
     */
    public View getViewById(int resId){
        if(contentView == null){
            throw new IllegalStateException("please use obtainContentView method to create contentview!");
        }
        return contentView.findViewById(resId);
    }



    /**
     * 开始初始化fragment
     */
    private void setup() {
        onInitView();
        onInitData();
    }

    /**
     * setup runs on every onActivityCreated call, so the two hooks run again if the fragment's
     * activity is recreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
    }

}
