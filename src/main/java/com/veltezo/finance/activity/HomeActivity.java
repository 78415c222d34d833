/*
 * Hosts three tabs (home, discover, account) as fragments in one container, and checks for an app
 * update at startup. init adds all three fragments detached. setSelectedNavigationItem then
 * attaches the chosen one and detaches the rest, whenever the tab view, switchTab or onStart picks
 * an index. mLastIndex remembers that choice and is saved as "tab" across recreation. Opening the
 * account tab without login starts LoginActivity, and onActivityResult either updates every
 * fragment or falls back to home. A version request made through UserProcessor replies to
 * MyHandler, which passes the data to parseJsonDate; a newer server version opens a dialog that
 * starts DownloadService.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.VersionInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.finance.view.TabView;
import com.veltezo.ofa.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * Tab indexes passed to setSelectedNavigationItem, stored in mLastIndex and written to the
     * saved state.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_DISCOVERY = 1;
    public static final int INDEX_ACCOUNT = 2;

    /**
     * Maximum gap in milliseconds between two back presses for the second press to exit.
     */
    private static final int EXIT_APP_INTERVAL = 2000;

    private TabView mTabView;
    /**
     * Tab chosen last; onStart reapplies it each time the activity starts.
     */
    private int mLastIndex;
    /**
     * Read from the "isLogin" intent extra, refreshed from IApplication in switchTab, and set true
     * after a successful login result.
     */
    private boolean mIsLogin;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast because the current time minus 0 exceeds 2000.
     */
    private long mExitTime;
    private MyAlertDialogUtils mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        mIsLogin = getIntent().getBooleanExtra("isLogin", false);
        // Only on first creation: after recreation the FragmentManager restores the three tagged
        // fragments itself, and adding them again would put a second set under the same tags.
        if (savedInstanceState == null) {
            Fragment homeFragment = Fragment.instantiate(this, HomeFragment.class.getName(), null);
            Fragment discoverFragment = Fragment.instantiate(this, DiscoverFragment.class.getName(), null);
            Fragment accountFragment = Fragment.instantiate(this, AccountFragment.class.getName(), null);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layout_content, homeFragment, "home");
            ft.add(R.id.layout_content, discoverFragment, "discover");
            ft.add(R.id.layout_content, accountFragment, "account");
            // All start detached so none shows until setSelectedNavigationItem attaches one,
            // finding each by these tags.
            ft.detach(homeFragment).detach(discoverFragment).detach(accountFragment).commit();
        }
        mTabView = (TabView) findViewById(R.id.tab_view);
        mTabView.setOnCheckedChangeListener(new TabView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(int newCheckedIndex) {
                // On a logged-out tap on the account tab, the tab view is still checked on account
                // and mLastIndex becomes INDEX_ACCOUNT, which onActivityResult resets to home if
                // login does not succeed.
                setSelectedNavigationItem(newCheckedIndex);
                mTabView.setCheckedItem(newCheckedIndex);
                mLastIndex = newCheckedIndex;
            }
        });

        // Restores the saved tab, defaulting to home when the key is absent.
        if (savedInstanceState != null) {
            mLastIndex = savedInstanceState.getInt("tab", INDEX_HOME);
            setSelectedNavigationItem(mLastIndex);
            mTabView.setCheckedItem(mLastIndex);
        }
        myHandler = new MyHandler(this);
        mUserProcessor = new UserProcessor(myHandler);
        // The reply arrives later on myHandler as MSG_GET_VERSION.
        mUserProcessor.getVersionInfo("1",null);//获取版本信息
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Runs after init and on every later start, so the remembered tab's fragment and checked
        // item are applied again each time.
        setSelectedNavigationItem(mLastIndex);
        mTabView.setCheckedItem(mLastIndex);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab view's checked index under the key init reads back.
        outState.putInt("tab", mTabView.getCheckedIndex());
    }

    private void setSelectedNavigationItem(int position) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment homeFragment = fm.findFragmentByTag("home");
        Fragment discoverFragment = fm.findFragmentByTag("discover");
        Fragment accountFragment = fm.findFragmentByTag("account");
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // All three tags must resolve; otherwise the call does nothing and this transaction is
        // never committed.
        if (homeFragment != null && discoverFragment != null && accountFragment != null) {
            switch (position) {
                case INDEX_HOME:
                    ft.attach(homeFragment).detach(discoverFragment).detach(accountFragment).commit();
                    break;
                case INDEX_DISCOVERY:
                    ft.detach(homeFragment).attach(discoverFragment).detach(accountFragment).commit();
                    break;
                case INDEX_ACCOUNT:
                    // The Account tab is attached only after login. Without it, LoginActivity is
                    // started with request code MSG_LOGIN, and onActivityResult handles the result.
                    if (mIsLogin) {
                        ft.detach(homeFragment).detach(discoverFragment).attach(accountFragment).commit();
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, HandlerMsg.MSG_LOGIN);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Shows the tab at index (INDEX_HOME, INDEX_DISCOVERY, INDEX_ACCOUNT), as a tap on it does. */
    public void switchTab(int index) {
        // Re-reads login state from the application, since it may have changed after the intent
        // extra was read.
        mIsLogin = IApplication.getInstance().isLogin();
        setSelectedNavigationItem(index);
        mTabView.setCheckedItem(index);
        mLastIndex = index;
    }

    /** The home page is loading with nothing to show yet: a loading dialog until its content arrives. */
    public void refreshHome() {
        showLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HandlerMsg.MSG_LOGIN:
                // Each fragment the manager holds is cast to BaseFragment and told to update, so
                // the tabs can reflect the logged-in state.
                if (resultCode == RESULT_OK) {
                    mIsLogin = true;
                    FragmentManager fm = getSupportFragmentManager();
                    for (Fragment fragment : fm.getFragments()) {
                        ((BaseFragment)fragment).update();
                    }
                } else {
                    // Login cancelled or failed: mLastIndex no longer points at the account tab,
                    // so later restores use home.
                    if (mLastIndex == INDEX_ACCOUNT) {
                        mLastIndex = INDEX_HOME;
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts; repeats and other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms differ by 1500, not above 2000, so the second
            // exits; presses at 10000 and 12500 differ by 2500, so the second only shows the toast
            // again and restarts the window.
            if ((currentTime - mExitTime) > EXIT_APP_INTERVAL) {
                mExitTime = currentTime;
                showLongToast(R.string.press_exit_app);
                return true;
            }
            commonFinish();
            IApplication.getInstance().exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isLogin() {
        return mIsLogin;
    }


    private UserProcessor mUserProcessor;
    private MyHandler myHandler;

    private void parseJsonDate(String received){
        Logger.e("response information -------" + received.toString());
        VersionInfo versioninfo = JsonUtils.jsonToObject(received, VersionInfo.class);//解析出version的内容
        // Skips a null result or one whose string form is "[]".
        if(versioninfo!=null&&!versioninfo.toString().equals("[]")){
            Integer nowVersion =  HomeActivity.getVersion(this).versionCode;
            // Dots are removed before parsing, so "1.2.3" becomes 123 and is compared with the
            // installed versionCode; a non-numeric result throws NumberFormatException, which the
            // caller in MyHandler catches and reports with its generic toast.
            Integer newVersion =  Integer.parseInt(versioninfo.getVersionCode().replace(".",""));
            if(nowVersion<newVersion){
                showLogoutDialog(versioninfo);
            }
        }
    }

    /**
     * Returns the PackageInfo of the context's own package, or null when the lookup throws
     * NameNotFoundException.
     */
    public static PackageInfo getVersion(Context c){
        PackageInfo pi = null;
        try {
            pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /** 版本更新的弹窗 */
    private void showLogoutDialog(VersionInfo version) {
        // A forcedUpdate value of 1 makes the dialog non-cancelable; any other value leaves it
        // cancelable.
        boolean isCancle = true;
        Integer updated = version.getForcedUpdate();
        if(updated==1){
            isCancle=false;
        }
        final String urlPath = version.getFilePath();//更新apk的地址
        mDialog = MyAlertDialogUtils.getInstance(this, "版本更新", version.getWhatsNews(), isCancle, "确定",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming dismisses the dialog and hands the apk address to
                        // DownloadService under the "url" extra.
                        mDialog.dismiss();
                        Intent in = new Intent(HomeActivity.this, DownloadService.class);
                        in.putExtra("url", urlPath);
                        startService(in);
                    }
                }, false);
        mDialog.showDialog();
    }

    /**
     * Static with a WeakReference so queued messages do not hold the activity; any message handled
     * after the activity is gone is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<HomeActivity> mActivity;

        MyHandler(HomeActivity activity) {
            mActivity = new WeakReference<HomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HandlerMsg.MSG_GET_VERSION://版本信息，检查更新的版本
                    // msg.obj must be a JSONObject with string fields success, msg and data, and
                    // any failure here ends in the catch with a generic toast. When success is
                    // "true" the data string goes to parseJsonDate; otherwise the server's msg
                    // text is shown.
                    if(msg.arg1 == HandlerMsg.ARG_SUCCESS){
                        try {
                            String success = ((JSONObject)msg.obj).getString("success");
                            String message = ((JSONObject)msg.obj).getString("msg");
                            String data =    ((JSONObject)msg.obj).getString("data");
                            if(success.equals("true")){
                                activity.parseJsonDate(data);
                            }else{
                                Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity,"系统异常，请稍后再试",Toast.LENGTH_LONG).show();
                        }

                    }else{
                        // Any arg1 other than ARG_SUCCESS shows a fixed network-error toast.
                        Toast.makeText(activity,"网络错误，请稍后再试",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

}
