/*
 * Drives two registration flows through the real screens under Robolectric and checks both what
 * the UI ends on and what the StandIn object recorded. A fresh StandIn is started before each test
 * and closed after it. Verification codes are read back from it, not known in advance, so each
 * code can only be typed after the step that makes it exist.
 */
package com.veltezo.finance.activity.login;

import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.PASSWORD;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.RegisterActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.pattern.CreateGesturePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Registration: the portal account from the login screen, and the wallet account's two screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Recreated before every test, so each test registers against records made only in that test.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so each StandIn started in setUp is closed.
        standIn.close();
    }

    /** Image captcha, SMS code, register; back on the login screen the new user is logged in. */
    @Test
    public void registerFromLoginThenLoggedIn() {
        String phone = "13611112222";
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        // The image captcha for the register screen reaches standIn's portal asynchronously.
        // Typing lastCaptcha() before this wait could type null.
        waitUntil(() -> standIn.portal.lastCaptcha() != null);
        type(register, R.id.edit_phone_num, phone);
        type(register, R.id.edit_img_verify_code, standIn.portal.lastCaptcha());
        click(register, R.id.btn_get_sms_code);
        // The SMS code is read only after this toast confirms the request went out, so
        // lastSmsCode(phone) returns the code sent for this phone.
        toastShown("验证码已发送，请注意查收");
        type(register, R.id.edit_sms_verify_code, standIn.lastSmsCode(phone));
        type(register, R.id.edit_pwd, PASSWORD);
        click(register, R.id.btn_submit);
        waitUntil(register::isFinishing);
        // Registration finishes the register screen, and its result is then fed to the login
        // screen. The next screen seen is gesture-password setup.
        returnResult(login, register);
        next(CreateGesturePwdActivity.class);
        // Being logged in is shown by the last valid UserInfo holding the uid standIn gave this
        // phone.
        assertEquals(standIn.user(phone).uid, UserInfo.getLastValidUserInfo().getUid());
    }

    /** RegisterMainActivity (nickname, phone, password, confirm the number) and RegisterCodeActivity (SMS code). */
    @Test
    public void walletRegistrationScreens() {
        String phone = "13633334444";
        RegisterMainActivity main = start(RegisterMainActivity.class, new Intent());
        type(main, R.id.et_nick_name, "旅人");
        type(main, R.id.et_phone, phone);
        type(main, R.id.et_password, PASSWORD);
        click(main, R.id.btn_submit);
        // Submitting asks for the number to be confirmed in a dialog, and only its OK leads on to
        // the code screen.
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        RegisterCodeActivity code = next(RegisterCodeActivity.class);
        type(code, R.id.et_code, standIn.lastSmsCode(phone));
        click(code, R.id.btn_submit);
        waitUntil(code::isFinishing);
        // Checked on the code screen before its result is handed back, so a failure here points at
        // the code step and not at main's handling.
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("旅人", standIn.user(phone).nickName);
        assertEquals(standIn.user(phone).uid, IApplication.getInstance().getDataManager().getUserInfo().getUid());
        // Handing the RESULT_OK back is what makes main finish as well.
        returnResult(main, code);
        assertTrue(main.isFinishing());
    }
}
