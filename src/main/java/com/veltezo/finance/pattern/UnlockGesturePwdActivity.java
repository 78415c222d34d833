/*
 * Checks a drawn gesture against the one stored for the locally saved mobile number and reports
 * the outcome to the calling screen through setResult. Each finished drawing reaches the pattern
 * listener: a match finishes with RESULT_OK, and a wrong pattern of at least the minimum length
 * raises a failure counter. At five failures the user is logged out and the screen finishes with
 * RESULT_CANCELED and a needLogin extra. The switch-account and forgot-gesture links take the same
 * logout-and-cancel path, and the forgot path first clears the saved gesture. init must run first,
 * since it loads the views and mMobile that every later step uses.
 */
package com.veltezo.finance.pattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.ResultCodeInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.view.LockPatternUtils;
import com.veltezo.finance.view.LockPatternView;
import com.veltezo.finance.view.LockPatternView.Cell;
import com.veltezo.finance.view.LockPatternView.DisplayMode;
import com.veltezo.finance.view.LockPatternView.OnPatternListener;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.http.ResponseError;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 解锁手势密码
 */
public class UnlockGesturePwdActivity extends BaseActivity{
	
	private LockPatternView mLockPatternView;
	private TextView mHeadTextView;
	private Animation mShakeAnim;
	private TextView tvForgetPwd;
	private TextView tvSwitchAccount;
    private ImageView imgHead;
    private String mMobile;
    /**
     * Evaluated once, when the class is first loaded; the avatar is looked up in this directory as
     * a file named by the mobile number.
     */
    public final static File cacheDir = IApplication.getInstance().getExternalCacheDir();
    private Bitmap userImage;

	/**
	 * Counts only wrong patterns of at least LockPatternUtils.MIN_PATTERN_SIZE cells; shorter
	 * drawings show a toast and are not counted.
	 */
	private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();
	
	Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            mCountdownTimer = new CountDownTimer(30001, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }

            }.start();
        }
    };
	
	/**
	 * Posted 2000 ms after a wrong pattern so the wrong display stays visible for a moment, then
	 * clears the grid for the next try.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};
	
	protected OnPatternListener mChooseNewLockPatternListener = new OnPatternListener() {

		public void onPatternStart() {
			// Cancels any pending clear, so a new drawing started within the 2 s window is not
			// wiped while it is being drawn.
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		// Runs once per finished drawing; every outcome either finishes the activity or schedules
		// the grid to be cleared.
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			// The drawn pattern is compared with the gesture stored for mMobile in the form
			// LockPatternUtils stores it.
            if(pattern != null){
    			if (IApplication.getInstance().getLockPatternUtils().checkPattern(mMobile, pattern)) {
    				mLockPatternView.setDisplayMode(DisplayMode.Correct);
                    // The caller sees RESULT_OK only on this branch; every other exit from this
                    // screen uses RESULT_CANCELED.
                    setResult(Activity.RESULT_OK); //验证通过
                    finish();
    			}else{
    				mLockPatternView.setDisplayMode(DisplayMode.Wrong);
    				
					// A too-short drawing is shown as wrong but leaves the counter unchanged, so
					// it cannot lead to logout.
					if (pattern.size() >= LockPatternUtils.MIN_PATTERN_SIZE){
						mFailedPatternAttemptsSinceLastTimeout ++;
                        // Remaining tries are 5 minus counted failures: after the 3rd counted
                        // failure the header reads 2; after the 5th it reads 0 just before the
                        // logout below.
                        int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                        if (retry >= 0){
                            mHeadTextView.setText("密码错误，还可以再输入" + retry +"次");
                            mHeadTextView.setTextColor(Color.RED);
                            mHeadTextView.startAnimation(mShakeAnim);
                        }
					}else{
					    showShortToast("输入长度不够，请重试");
					}
					
					// This 5 must match the 5 used for the retry count above, or the message and
					// the logout point disagree.
					if (mFailedPatternAttemptsSinceLastTimeout >= 5){
						loginOut();
                        Intent intent = new Intent();
                        intent.putExtra("needLogin", true);
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
					}else{
						// Only reached when the screen stays open; the logout branch finishes
						// without scheduling a clear.
						mLockPatternView.postDelayed(mClearPatternRunnable, 2000L);
					}
    			}
            }
		}

		public void onPatternCellAdded(List<Cell> pattern) {
		}

		private void patternInProgress() {
		}
	};

	@Override
	public void init(Bundle savedInstanceState) {
		// mMobile is read in this method and is used later by the avatar lookup and by every
		// pattern check.
		setContentView(R.layout.activity_unlock_gesture_pwd);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(false);
		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		tvForgetPwd = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
		tvSwitchAccount = (TextView) findViewById(R.id.gesturepwd_switch_account);
		imgHead = (ImageView) findViewById(R.id.gesturepwd_unlock_face);
		mMobile = UserLocalStorage.getInstance().getMobile();

        AccountInfo accountInfo = AccountInfo.getFromLocal();
        // Shows the nickname, or the masked mobile number when there is no nickname; the failure
        // messages later replace this text.
        mHeadTextView.setText(TextUtils.isEmpty(accountInfo.getNickName()) ? accountInfo.getMobileStar() : accountInfo.getNickName());

		tvSwitchAccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logs out and returns needLogin so the caller can send the user to sign in with
				// another account.
				loginOut();
                Intent intent = new Intent();
                intent.putExtra("needLogin", true);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
			}
		});

		tvForgetPwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String veltezoMobile =UserLocalStorage.getInstance().getMobile();	//获取登录手机号
				// The stored gesture is cleared only when a mobile number is saved; logout and
				// cancel happen either way.
				if (!TextUtils.isEmpty(veltezoMobile)){
					UserLocalStorage.getInstance().clearGesturePwd(veltezoMobile);
				}
				
				loginOut();
                Intent intent = new Intent();
                intent.putExtra("needLogin", true);
                // Unlike the switch-account path, this one also returns the current mobile number
                // as userName.
                intent.putExtra("userName", mMobile);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
			}
		});

        //头像显示
        userImage = BitmapFactory.decodeFile(new File(cacheDir, mMobile).getPath());
        // decodeFile returns null when the file is missing or cannot be decoded, and the default
        // icon is shown instead.
        if (userImage != null) {
            imgHead.setImageBitmap(userImage);
        } else {
            imgHead.setImageResource(R.drawable.ic_home_user);
        }
	}

    /**
     * 注销登录
     */
    private void loginOut() {

        // User info is read here, before the cleanup call below; uid and token are added only when
        // it exists, while the session id is always sent.
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        RequestParams requestParams = new RequestParams();
        requestParams.put("veltezoSession", getSessionID());
        if (userInfo != null) {
            requestParams.put("uid", userInfo.getUid());
            requestParams.put("token", userInfo.getToken());
        }
        VFinHttpClient.getInstance().post("https://pay.wallet.example/mwallet/login/loginout.htm", requestParams, new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ResultCodeInfo responseBean, JSONObject response) {
                // The callbacks only close the loading dialog and show a toast on error; they do
                // not change any local state.
                dismissLoadingDialog();
            }
            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                dismissLoadingDialog();
                showShortToast(error.getMessage());
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadingDialog();
                showShortToast(R.string.exception_default);
            }
        });
        IApplication.getInstance().getDataManager().cleanup();
        // createInstance has to run before CookieSyncManager.getInstance() below, which throws if
        // no instance was created.
        CookieSyncManager.createInstance(this);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removes only session cookies, those without an expiry; cookies with an expiry date are
        // kept.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取sessionID
     */
    private String getSessionID() {
        // Reads the id from the preferences file named after the package; a missing or empty value
        // becomes "0", so the request always carries a session value.
        String sessionID = SharedPreferenceUtil.getStringValueFromSP(getPackageName(),
                        "veltezo_session_id");
        if (TextUtils.isEmpty(sessionID)) {
            sessionID = "0";
        }
        return sessionID;
    }
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The timer exists only after a lockout has started; cancelling it stops ticks from
	    // touching this screen's views after it is destroyed.
	    if (mCountdownTimer != null) {
	        mCountdownTimer.cancel();
        }
	}
}
