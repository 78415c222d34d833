package com.veltezo.finance.app;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veltezo.paysdk.view.LoadingDialog;

/**
 * Base of the tab fragments. A fragment makes its view in onCreateView with obtainContentView, and
 * findViewById then looks in that view (already inside onCreateView). update() is called when the
 * data it shows has changed, e.g. after a login.
 */
public abstract class BaseFragment extends Fragment {

    /** True until a fragment has handled its first showing itself. */
    protected boolean firstShow = true;
    /** True until a fragment has reported its page view. */
    protected boolean reportPageView = true;

    private View mContentView;
    private LoadingDialog mLoadingDialog;

    /**
     * Inflates the layout for container (not attached) and keeps it as this fragment's view.
     */
    public View obtainContentView(int layoutResID, ViewGroup container) {
        mContentView = LayoutInflater.from(getActivity()).inflate(layoutResID, container, false);
        return mContentView;
    }

    public View inflateView(int layoutResID, ViewGroup container) {
        return obtainContentView(layoutResID, container);
    }

    public View createContentView(int layoutResID, ViewGroup container) {
        return obtainContentView(layoutResID, container);
    }

    public View inflateContentView(int layoutResID, ViewGroup container) {
        return obtainContentView(layoutResID, container);
    }

    public View inflateRootView(int layoutResID, ViewGroup container) {
        return obtainContentView(layoutResID, container);
    }

    /**
     * The view with this id in the view made by obtainContentView; null before it.
     */
    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Reloads what the fragment shows.
     */
    public void update() {
    }

    public void onUpdateFragment() {
    }

    public void updateFragment() {
    }

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showLongToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
