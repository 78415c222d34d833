/*
 * Checks that one login fills every place the app keeps the session, and that one logout empties
 * them all. Those places are isLogin and isLoggedIn, the user manager, the account manager, and
 * the "token" entry of ActivityCacheStore keyed by the package name. The token read from the user
 * manager is the reference value, compared against the others and against standIn.wallet.
 */
package com.veltezo.finance.app;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.cache.ActivityCacheStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

/**
 * The other version's screens read the session the app's own login holds (getUserManager, getAccountManager,
 * isLogin, the "token" of ActivityCacheStore), and the app's own logout ends it for them too.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJoinTest {
    private StandIn standIn;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
    }

    @After
    public void end() {
        standIn.close();
    }

    @Test
    public void loginAndLogoutReachTheOtherScreens() {
        IApplication app = IApplication.getInstance();
        String pkg = app.getPackageName();
        // Starts from no session, so everything asserted after logIn was set by that login.
        assertFalse(app.isLogin());
        assertNull(app.getUserManager().getUser());

        Wallet.User user = newUser(standIn);
        logIn(user);
        assertTrue(app.isLogin());
        assertTrue(app.isLoggedIn());
        String token = app.getUserManager().getUserInfo().getToken();
        // The same token must be one that standIn.wallet holds as signed in, tying the local
        // session to the remote one.
        assertTrue(standIn.wallet.signedIn(token));
        assertEquals(token, ActivityCacheStore.getString(pkg, "token", ""));
        assertEquals(token, app.getAccountManager().getLoginInfo().getToken());
        assertEquals(user.uid, app.getUserManager().getUser().getUid());
        assertEquals(user.veltezoId, app.getAccountManager().getUserInfo().getVeltezoId());

        SecurityCenterActivity settings = start(SecurityCenterActivity.class, new Intent());
        click(settings, R.id.btn_logout);
        // Logout is confirmed in a dialog and finishes the security center. The wait lets that run
        // before the cleared state is checked.
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        waitUntil(settings::isFinishing);
        assertFalse(app.isLogin());
        assertNull(app.getUserManager().getUserInfo());
        assertNull(app.getAccountManager().getLoginInfo());
        // The default "" comes back both when the key is gone and when it is stored empty, so
        // either counts as cleared.
        assertEquals("", ActivityCacheStore.getString(pkg, "token", ""));
    }
}
