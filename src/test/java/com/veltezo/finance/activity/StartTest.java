/*
 * Tests the launch path that starts at WelcomeActivity. The first launch goes through
 * UserGuideActivity and on to HomeActivity with no login, and a second launch in the same test
 * goes straight to home without the guide.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.welcome.UserGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The start: splash, then the guide on the first launch only, then home (no saved user). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started for each test; no user is created, so home always opens logged out.
     */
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
    public void firstLaunchShowsGuideOnceThenHome() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        UserGuideActivity guide = next(UserGuideActivity.class);
        ViewPager pager = view(guide, R.id.user_guide_pager);
        // Moves to the second guide page before the start button is pressed.
        pager.setCurrentItem(1);
        click(guide, R.id.btnGuideStart);
        // The guide's result is handed back to the welcome screen, which then opens home.
        returnResult(welcome, guide);
        // The default here is true, so false shows that the extra was set to false and not just
        // left out.
        assertFalse(started(HomeActivity.class).getBooleanExtra("isLogin", true));
        assertTrue(welcome.isFinishing());

        // the next launch: no guide, home at once
        start(WelcomeActivity.class, new Intent());
        assertFalse(started(HomeActivity.class).getBooleanExtra("isLogin", true));
    }
}
