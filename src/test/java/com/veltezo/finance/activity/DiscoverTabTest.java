/*
 * Tests the home screen's discover tab under Robolectric against a StandIn holding one wallet
 * user. Most grid entries start WebViewActivity with a fixed url. "提现" leads into the wallet's
 * withdraw page or its real-name form, depending on whether the user has a real name. Each test
 * shapes the user, then opens the tab through discover() and follows the activity its click
 * starts.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.finance.AppTestSupport;
import com.veltezo.finance.R;
import com.veltezo.paysdk.activity.VFRealNameActivity;
import com.veltezo.paysdk.activity.VFWithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void setUp() throws Exception {
        // A fresh StandIn for every test, closed in tearDown, so users and their data never carry
        // over between tests.
        standIn = startStandIn();
        user = newUser(standIn);
        // Every user gets a pay password up front; real name and cards are left to each test.
        setPayPassword(user, "135790");
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** Each service opens its page; "提现" of a verified user starts the wallet's withdraw. */
    @Test
    public void servicesOpenTheirPagesAndWithdraw() {
        // With a real name and ID number set, "提现" is expected to open the withdraw page rather
        // than the dialog checked in the next test.
        user.realName = "李四";
        user.idNo = "320501198805051234";
        // The bank name given here is the one the withdraw page must show at the end.
        addCard(user, "102", "中国工商银行", "6222020200112233445").quick = false;
        View grid = discover();
        // Pairs of grid label and the url its WebViewActivity must receive in the "url" extra.
        String[][] pages = {{"旅财宝", "http://8.m.lvcai.example/msite/fp/nkb"},
                {"定期理财", "http://8.m.lvcai.example/msite/selfFinancial/selfProductIndex"},
                {"预约理财", "http://8.m.lvcai.example/msite/financial"},
                {"信贷", "http://m.lvcai.example/event/cms/index/name/fenxiang"},
                {"退税", "http://m.lvcai.example/taxrefund/"},
                {"礼品卡", "http://m.lvcai.example/giftCard/"}};
        for (String[] page : pages) {
            clickText(grid, page[0]);
            // The label doubles as the assertion message, so a failure names the entry whose url
            // differs.
            assertEquals(page[0], page[1], started(WebViewActivity.class).getStringExtra("url"));
        }
        clickText(grid, "提现");
        VFWithdrawActivity withdraw = next(VFWithdrawActivity.class);
        // The bank name may be filled in after the page starts, so the check waits instead of
        // reading it once.
        waitUntil(() -> ((TextView) withdraw.findViewById(com.veltezo.paysdk.R.id.tv_bank_name)).getText()
                .toString().equals("中国工商银行"));
    }

    /** Without real-name verification, "提现" asks for it first and starts the wallet's real-name form. */
    @Test
    public void withdrawAsksForRealNameFirst() {
        // No real name is set in this test, so the tap is expected to bring up the dialog.
        clickText(discover(), "提现");
        dialogWith("您还未实名认证!");
        // Confirming the dialog is what starts the real-name form awaited next.
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        next(VFRealNameActivity.class);
    }

    /** The logged-in user's home screen, on the discover tab; returns the grid. */
    private View discover() {
        logIn(user);
        // Login comes first, and the intent also carries isLogin true, as in the home tab test.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("isLogin", true));
        ((ViewGroup) view(home, R.id.tab_view)).getChildAt(HomeActivity.INDEX_DISCOVERY).performClick();
        // The tab click switches pages before grid_view is looked up; clickText searches this grid
        // for the labels.
        return view(home, R.id.grid_view);
    }
}
