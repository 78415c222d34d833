/*
 * Logs users in through LoginActivity against StandIn and follows the screens that come next:
 * creating a gesture, binding a mobile, or finishing at once when a gesture is already saved. The
 * radio buttons choose between the wallet and portal paths, or the application config does when
 * the choice is hidden. A successful login is checked by LoginActivity finishing with RESULT_OK
 * and the user being saved as the last valid user with its login type.
 */
package com.veltezo.finance.activity.login;

import static com.veltezo.finance.AppTestSupport.PATTERN;
import static com.veltezo.finance.AppTestSupport.draw;
import static com.veltezo.finance.AppTestSupport.gesture;
import static com.veltezo.finance.AppTestSupport.saveGesture;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.finance.AppTestSupport.userWithoutMobile;
import static com.veltezo.finance.AppTestSupport.waitLoaded;
import static com.veltezo.paysdk.WalletTestSupport.PASSWORD;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.IApplicationTest;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.DataManager;
import com.veltezo.finance.pattern.CreateGesturePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Wallet;

/** Log in with user name and password: wallet or portal login, then account and member detail, mobile, gesture. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Opens a fresh login screen with the default login type, submits the name and password, and
     * returns the screen so tests can follow its result.
     */
    private LoginActivity submit(String name, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, name);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Wallet login (the first choice); a user without a gesture draws one twice, then the login ends. */
    @Test
    public void walletLoginLoadsAccountThenCreatesGesture() {
        Wallet.User user = newUser(standIn);
        LoginActivity login = submit(user.loginName, PASSWORD);
        CreateGesturePwdActivity create = next(CreateGesturePwdActivity.class);
        // The flag tells the gesture screen that a login opened it.
        assertEquals("login", create.getIntent().getStringExtra("flag"));
        DataManager data = IApplication.getInstance().getDataManager();
        // Account and member detail are already loaded into DataManager by the time the gesture
        // screen appears.
        assertEquals(user.uid, data.getUserInfo().getUid());
        assertEquals(user.mobile, data.getAccountInfo().getMobile());
        // A new user starts with a zero wallet balance, shown as 0.00.
        assertEquals("0.00", data.getMemberDetail().getWalletBalance());

        // Drawing the same pattern twice confirms it.
        draw(create, R.id.gesturepwd_create_lockview, PATTERN);
        draw(create, R.id.gesturepwd_create_lockview, PATTERN);
        assertTrue(create.isFinishing());
        // The new gesture is stored under the user's mobile.
        assertEquals("0125", gesture(user.mobile));
        // The login screen finishes only once the gesture screen's result has been delivered to
        // it.
        returnResult(login, create);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user.uid, UserInfo.getLastValidUserInfo().getUid());
        assertEquals(UserInfo.LOGIN_TYPE_WALLET, UserInfo.getLastValidUserInfo().getLoginType());
    }

    /** Portal login (second choice): session, login, passport token, then the wallet's partner login. */
    @Test
    public void portalLogin() {
        Wallet.User user = newUser(standIn);
        // With a gesture already saved, no gesture screen follows, so the login finishes by
        // itself.
        saveGesture(user.mobile, PATTERN);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rb_login_member);
        // Picking the member login hides the register button.
        assertEquals(View.GONE, login.findViewById(R.id.btn_register).getVisibility());
        type(login, R.id.et_phone, user.loginName);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        // The portal login takes several requests, so the test polls for the finish.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserInfo saved = UserInfo.getLastValidUserInfo();
        assertEquals(user.uid, saved.getUid());
        assertEquals(UserInfo.LOGIN_TYPE_TUNIY, saved.getLoginType());
        // The saved token is known on the wallet side, which shows the partner login ran.
        assertTrue(standIn.wallet.signedIn(saved.getToken()));
    }

    /** An account without a mobile binds one with an SMS code, then draws its gesture. */
    @Test
    public void accountWithoutMobileBindsOne() {
        Wallet.User user = userWithoutMobile(standIn);
        LoginActivity login = submit(user.loginName, PASSWORD);
        BindMobileActivity bind = next(BindMobileActivity.class);
        // Any eleven-digit number that StandIn does not hold yet.
        String mobile = "13712345678";
        type(bind, R.id.et_mobile, mobile);
        click(bind, R.id.btn_get_code);
        waitLoaded();
        // Types the code StandIn actually sent to this number.
        type(bind, R.id.et_code, standIn.lastSmsCode(mobile));
        click(bind, R.id.btn_submit);
        waitUntil(bind::isFinishing);
        // StandIn's record of the user now holds the bound mobile.
        assertEquals(mobile, standIn.user(user.loginName).mobile);
        returnResult(login, bind);
        // After binding, the gesture screen follows as in a plain wallet login.
        next(CreateGesturePwdActivity.class);
    }

    /** A wrong password shows the server's message, for both login types; the screen stays. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        Wallet.User user = newUser(standIn);
        // Any six-digit password other than PASSWORD.
        LoginActivity login = submit(user.loginName, "654321");
        toastShown("用户名或密码错误");
        // Clears the first toast so the second check cannot pass on it.
        ShadowToast.reset();
        click(login, R.id.rb_login_member);
        // The fields keep their values, so the member login retries the same wrong credentials.
        click(login, R.id.btn_login);
        toastShown("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    /** login_choose=true shows the choice of login type, wallet first, and the register button. */
    @Test
    public void loginChooseShowsTheChoice() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        assertTrue(view(login, R.id.login_radiogroup).isShown());
        assertTrue(((RadioButton) view(login, R.id.rb_login_wallet)).isChecked());
        assertTrue(view(login, R.id.btn_register).isShown());
    }

    /** Without login_choose the choice is hidden and the portal login is used. */
    @Test
    @Config(application = IApplicationTest.OtherConfigApp.class)
    public void withoutLoginChooseThePortalLoginIsUsed() {
        // This test runs under the other application config, which leaves out login_choose.
        Wallet.User user = newUser(standIn);
        LoginActivity login = submit(user.loginName, PASSWORD);
        assertEquals(View.GONE, login.findViewById(R.id.login_radiogroup).getVisibility());
        // The portal path ends with the wallet's partner login request, and the wallet's own login
        // endpoint must not be called.
        waitUntil(() -> standIn.requests.toString().contains("/mwallet/login/partnerLogin.htm"));
        assertFalse(standIn.requests.toString().contains("/mwallet/login/login.htm"));
    }
}
