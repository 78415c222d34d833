/*
 * Walks the login, bind-mobile and register screens through one bad input after another and checks
 * the toast or dialog after each click. Checks that need no server come first, then wrong codes
 * sent to StandIn. StandIn supplies the real SMS code and captcha, so the test can type a value
 * sure to differ from them.
 */
package com.veltezo.finance.activity.login;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.finance.AppTestSupport.waitLoaded;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Slips the login, bind-mobile and register screens catch: an empty field or a wrong code gives its message. */
@RunWith(RobolectricTestRunner.class)
public class InputSlipsTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    @Test
    public void slipsGiveTheirMessage() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_login);
        // An empty account field is refused first.
        toastShown("请输入账号!");
        type(login, R.id.et_phone, "someone");
        // Five digits fail the six-digit password check before any request is sent.
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        toastShown("请输入6位数密码!");

        // Binding a mobile needs a logged-in user.
        logIn(newUser(standIn));
        BindMobileActivity bind = start(BindMobileActivity.class, new Intent());
        click(bind, R.id.btn_get_code);
        toastShown("请输入手机号!");
        // Seven digits fail the eleven-digit length check.
        type(bind, R.id.et_mobile, "1371234");
        click(bind, R.id.btn_get_code);
        toastShown("请输入11位手机号码!");
        type(bind, R.id.et_mobile, "13787654321");
        click(bind, R.id.btn_get_code);
        // Waits for the code request to finish so StandIn holds a code for this number.
        waitLoaded();
        String sent = standIn.lastSmsCode("13787654321");
        // Three digits of the real code fail the local length check.
        type(bind, R.id.et_code, sent.substring(0, 3));
        click(bind, R.id.btn_submit);
        toastShown("请输入正确的验证码!");
        // Picks whichever of two six-digit codes differs from the one sent, so only the server can
        // reject it.
        type(bind, R.id.et_code, sent.equals("111111") ? "222222" : "111111");
        click(bind, R.id.btn_submit);
        toastShown("短信验证码错误");
        assertFalse(bind.isFinishing());

        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(register, R.id.btn_get_sms_code);
        dialogWith("请先输入手机号码和图形验证码");
        // The captcha is fetched asynchronously, so the test waits until StandIn has issued one.
        waitUntil(() -> standIn.portal.lastCaptcha() != null);
        type(register, R.id.edit_phone_num, "13655556666");
        // The same trick for the four-character captcha: the typed one is always wrong.
        type(register, R.id.edit_img_verify_code, standIn.portal.lastCaptcha().equals("1111") ? "2222" : "1111");
        click(register, R.id.btn_get_sms_code);
        toastShown("图形验证码错误");
    }
}
