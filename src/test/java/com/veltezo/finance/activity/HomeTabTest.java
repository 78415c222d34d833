/*
 * Tests the home tab's holdings summary against a StandIn portal. Holdings bought on the portal's
 * assets for the user show as total, total income and last income. After the assets change, a
 * pull-to-refresh gesture reloads the figures, and a list row opens its page in WebViewActivity.
 * pull() builds the drag from raw touch events, sized by the view's own refresh distance.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.waitTimed;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.finance.AppTestSupport;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.pullrefresh.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Portal;
import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        // Login happens before HomeActivity starts with isLogin, so the home loads the logged-in
        // summary.
        logIn(user);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** The summary shows the holdings of the stand-in; a pull reloads it; a banner opens its page. */
    @Test
    public void summaryPullToRefreshAndBanner() {
        Portal.Assets assets = standIn.portal.assets(user);
        // A profitFen of 1250 is expected as 12.50. The expected total is 1000.00 even though 300
        // more is bought under FIX01 on the next line.
        assets.buy("NKB01", Portal.NIUKEBAO, "旅财宝", "1000").profitFen = 1250;
        assets.buy("FIX01", "000100", "定期理财", "300");
        // 35 fen is the 0.35 expected as last income.
        assets.yesterdayProfitFen = 35;
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("isLogin", true));
        assertSummary(home, "1000.00", "12.50", "0.35");

        // A second buy on NKB01: the expected total becomes 1500.00 and income 20.00, matching
        // this profitFen of 2000.
        assets.buy("NKB01", Portal.NIUKEBAO, "旅财宝", "500").profitFen = 2000;
        assets.yesterdayProfitFen = 80;
        // Only the StandIn's assets changed; the pull is what has the home fetch them again.
        pull(view(home, R.id.pull_to_refresh));
        assertSummary(home, "1500.00", "20.00", "0.80");

        ListView list = view(home, R.id.list);
        // Row 1 is clicked, not row 0; it is expected to start the url checked below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("http://8.m.portal.example/msite/newer/main",
                started(WebViewActivity.class).getStringExtra("url"));
    }

    private static void assertSummary(HomeActivity home, String total, String income, String lastIncome) {
        // waitTimed retries until all three texts match together, so a half-updated summary cannot
        // pass.
        waitTimed(() -> text(home, R.id.total).equals(total) && text(home, R.id.total_income).equals(income)
                && text(home, R.id.last_income).equals(lastIncome));
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down well past the refresh distance and lets go. */
    private static void pull(PullToRefreshView view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 50;
        // Three heights: the touch starts at y 50, moves down 40 pixels, then goes to 2.5 times
        // getTotalDragDistance below the start.
        float[] ys = {y, y + 40, y + 2.5f * view.getTotalDragDistance()};
        // Every event uses the down time as both its down time and its event time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, ys[2], 0));
        // Lifting at the farthest point ends the gesture there, well past the refresh distance.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, ys[2], 0));
    }
}
