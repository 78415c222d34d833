/*
 * Collects a new payment password twice through the SDK's secure keyboard. When both entries
 * match, it passes the second encrypted entry to the activity listener under SetPasswordCode. The
 * keyboard listener stores each update in mFirstResult or mSecondResult depending on isFirst, and
 * actionNext clears isFirst after the first Next. The flow is: type six digits, Next, retype,
 * Next. Leaving by the back button or back key goes through a confirmation dialog that reports
 * SET_PAYPWD_CANCEL_CODE to the current engine.
 */
package com.veltezo.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.security.VFKeyBoardView;
import com.veltezo.paysdk.security.VFPasswordView;
import com.veltezo.paysdk.utils.VFShowDialog;

/**
 * Payment Password Activity
 */
public class VFSetPaymentPwdActivity extends EngineActivity {

    public static int SetPasswordCode = 500;
    /**
     * Event code sent with a null bundle to the current engine when the user confirms abandoning
     * the flow.
     */
    public static final int SET_PAYPWD_CANCEL_CODE = 101;

    /**
     * Toggle for taps on the password view: when false the next tap hides the keyboard, and when
     * true it shows it.
     */
    private boolean isClick = false;
    /**
     * True while the first entry is typed; actionNext sets it false for the confirmation entry,
     * and nothing here sets it back.
     */
    private boolean isFirst = true;

    private VFKeyBoardView mKeyBoardView;
    private VFPasswordView mPassView;
    private Button btnNext;
    private TextView tvTitle;

    private TranslateAnimation mShowAnima, mHideAnima;
    private VFEncryptData mFirstResult, mSecondResult;
    private VFPayParam param;

    // 密码长度
    private static final int PASSWORD_LENGTH = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_set_payment_pwd);
        param = SDKDataManager.getInstance().getParam();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        mPassView = (VFPasswordView) this.findViewById(R.id.pay_password_view);
        mKeyBoardView = (VFKeyBoardView) this.findViewById(R.id.keyboard_view);
        btnNext = (Button) this.findViewById(R.id.button_next);
        tvTitle = (TextView) this.findViewById(R.id.text_title);
        if (param.getTradeType() == VFTradeTypeEnum.FOUNDPAYPWD.getTradeType()) {
            tvTitle.setText("设置密码");
        } else {
            tvTitle.setText("设置密码");
        }

        // Arguments are fromX, toX, fromY, toY in pixels. Show slides the keyboard up from 400px
        // below into place, and hide slides it 400px down, each over 300 ms.
        mShowAnima = new TranslateAnimation(0, 0, 400, 0);
        mShowAnima.setDuration(300);
        mHideAnima = new TranslateAnimation(0, 0, 0, 400);
        mHideAnima.setDuration(300);

        mPassView.setOnClickListener(new PaymentListener());
        btnNext.setOnClickListener(new PaymentListener());
        mKeyBoardView.setOnKeyBoardClickedListener(new VFKeyBoardView.OnKeyBoardClickedListener() {
            @Override
            public void onValueChanged(VFEncryptData result) {
                // The star count mirrors the keyboard's current length. Next is enabled only at
                // exactly PASSWORD_LENGTH, so 5 digits keep it disabled and 6 enable it.
                mPassView.setStarCount(result.getLength());
                if (isFirst) {
                    mFirstResult = result;
                } else {
                    mSecondResult = result;
                }
                btnNext.setEnabled(result.getLength() == PASSWORD_LENGTH);
            }
        });
    }

    private void actionNext() {
        if (isFirst) {
            showShortToast(R.string.vf_sdk_input_pwd_again_txt);
            // Clearing the keyboard and stars starts the confirmation entry from zero, while
            // mFirstResult keeps the first entry.
            mKeyBoardView.reset();
            mPassView.setStarCount(0);
            isFirst = false;

        } else {
            if (mFirstResult != null && mSecondResult != null) {
                // Entries are compared by ciphertext string. On a mismatch the keyboard is cleared
                // and isFirst stays false, so only the confirmation is retyped.
                if (!mFirstResult.getCiphertext().equals(mSecondResult.getCiphertext())) {
                    showShortToast(R.string.vf_sdk_two_pwd_not_equal_text);
                    mKeyBoardView.reset();
                    mPassView.setStarCount(0);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("encryptResult", mSecondResult);

                // Only the second entry is sent, under the key encryptResult.
                getActivityListener().onEvent(SetPasswordCode, bundle);
            } else {
                showShortToast("请输入密码!");
            }
        }
    }

    /**
     * 显示或隐藏KeyboardView
     *
     * @param isShow
     */
    private void setKeyBoardViewAnima(boolean isShow) {
        if (isShow) {
            mKeyBoardView.setVisibility(View.VISIBLE);
            mKeyBoardView.startAnimation(mShowAnima);
        } else {
            // The hide listener, attached as the slide starts, sets the keyboard to GONE only when
            // the slide ends, so it stays visible while moving out.
            mKeyBoardView.startAnimation(mHideAnima);
            mHideAnima.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mKeyBoardView.setVisibility(View.GONE);
                }
            });
        }
    }

    class PaymentListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pay_password_view) {
                if (isClick) {
                    // isClick is passed before being flipped, so the first tap (false) hides the
                    // keyboard and the next (true) shows it again.
                    setKeyBoardViewAnima(isClick);
                    isClick = false;
                } else {
                    setKeyBoardViewAnima(isClick);
                    isClick = true;
                }
            } else if (v.getId() == R.id.button_next) {
                actionNext();
            }
        }
    }

    public void ActionBack(View v) {
        showPromptDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPromptDialog(this);
            // Returning true consumes the back key, so the activity stays open until the dialog is
            // answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回键监听
     */
    public static void showPromptDialog(Activity activity) {
        // Confirming dismisses the dialog, sends SET_PAYPWD_CANCEL_CODE to the current engine,
        // calls its finishAllActivity and applies the closing animation on the given activity.
        // Cancelling only dismisses the dialog.
        final VFShowDialog showDialog = new VFShowDialog(activity);
        showDialog.setContent("您确定放弃此操作吗?");
        showDialog.setOKText("确定");

        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                showDialog.dismiss();
                EngineFactory.getCurrentEngine().onEvent(SET_PAYPWD_CANCEL_CODE, null);
                EngineFactory.getCurrentEngine().finishAllActivity();
                activity.overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
            }

            @Override
            public void onCancel() {
                showDialog.dismiss();
            }
        });
        showDialog.show();
    }
}
