package com.veltezo.finance.pattern;

import static com.veltezo.finance.AppTestSupport.PATTERN;
import static com.veltezo.finance.AppTestSupport.WRONG_PATTERN;
import static com.veltezo.finance.AppTestSupport.draw;
import static com.veltezo.finance.AppTestSupport.gesture;
import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.HomeActivity;
import com.veltezo.finance.activity.WelcomeActivity;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

/** A saved login: the start shows the gesture lock; the right pattern opens home, else the user logs in again. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private static final int GRID = R.id.gesturepwd_unlock_lockview;
    private StandIn standIn;
    private Wallet.User user;
    private WelcomeActivity welcome;
    private UnlockGesturePwdActivity lock;
    private String token;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** Logged in before; the app starts again and shows the lock. */
    private void startLocked() {
        logIn(user);
        token = IApplication.getInstance().getDataManager().getUserInfo().getToken();
        welcome = start(WelcomeActivity.class, new Intent());
        lock = next(UnlockGesturePwdActivity.class);
    }

    /** Logged out here and at the server, and the lock hands over to the login screen. */
    private LoginActivity loggedOutToLogin() {
        assertTrue(lock.isFinishing());
        waitUntil(() -> !standIn.wallet.signedIn(token));
        assertNull(UserInfo.getLastValidUserInfo());
        returnResult(welcome, lock);
        return next(LoginActivity.class);
    }

    /** Only the right pattern opens home, not one with its columns in other rows. */
    @Test
    public void rightPatternOpensHome() {
        startLocked();
        draw(lock, GRID, 3, 4, 5, 8);
        assertFalse(lock.isFinishing());
        draw(lock, GRID, PATTERN);
        assertTrue(lock.isFinishing());
        returnResult(welcome, lock);
        assertTrue(started(HomeActivity.class).getBooleanExtra("isLogin", false));
        assertTrue(standIn.wallet.signedIn(token));
    }

    /** Patterns under four cells use no attempt; the fifth wrong pattern logs out. */
    @Test
    public void fiveWrongPatternsLogOut() {
        startLocked();
        draw(lock, GRID, 0, 1, 2);
        toastShown("输入长度不够，请重试");
        for (int i = 1; i <= 4; i++) {
            draw(lock, GRID, WRONG_PATTERN);
            assertEquals("密码错误，还可以再输入" + (5 - i) + "次",
                    ((TextView) view(lock, R.id.gesturepwd_unlock_text)).getText().toString());
            assertFalse(lock.isFinishing());
        }
        draw(lock, GRID, WRONG_PATTERN);
        loggedOutToLogin();
    }

    /** Switch account logs out; forgot gesture also drops the gesture and fills in the user's mobile on login. */
    @Test
    public void switchAccountAndForgotGestureLogOut() {
        startLocked();
        click(lock, R.id.gesturepwd_switch_account);
        loggedOutToLogin();

        startLocked();
        click(lock, R.id.gesturepwd_unlock_forget);
        assertEquals("", gesture(user.mobile));
        LoginActivity login = loggedOutToLogin();
        assertEquals(user.mobile, ((TextView) view(login, R.id.et_phone)).getText().toString());
    }
}
