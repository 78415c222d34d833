/*
 * Robolectric tests of the home screen's account tab, each against its own StandIn server and a
 * new Wallet user nicknamed 小明. Each test puts a balance, assets, cards or trades on the StandIn,
 * then reaches the tab through account(), which logs in, starts HomeActivity with isLogin and
 * clicks the account tab through tab(). It then drives buttons and child screens and checks the
 * shown text or the StandIn's records, polling with waitUntil for background work. The logged-out
 * case goes through askLogin() instead, which checks the login request and returns its Intent for
 * a LoginActivity built by hand.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.PATTERN;
import static com.veltezo.finance.AppTestSupport.guideSeen;
import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.saveGesture;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.PASSWORD;
import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.dialog;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.finance.AppTestSupport;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.more.AccountInfomationActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.transfer.AddBankCardActivity;
import com.veltezo.finance.activity.transfer.MineBankCardActivity;
import com.veltezo.finance.view.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import standin.Portal;
import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * Started in setUp and closed in tearDown, so no server state carries from one test to the
     * next.
     */
    private StandIn standIn;
    /**
     * The user the tests fill in and read back; its nickName is the text the account screens must
     * show.
     */
    private Wallet.User user;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        user.nickName = "小明";
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Not logged in, the account tab asks for a login (request 112); a cancelled login leaves the home tab without
     * asking again; after a login the tab shows the account.
     */
    @Test
    public void accountTabNeedsLogin() {
        // Started without isLogin, so tapping the account tab must ask for a login instead of
        // showing the account.
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Robolectric records the started Intent but does not launch it, so the LoginActivity is
        // built from that Intent.
        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class, askLogin(home)).setup().get();
        cancelled.onBackPressed();
        // Hands the cancelled login's result back to home for request 112.
        returnResult(home, cancelled);
        // After the cancel the tab view must be back on the home index and not on the account tab.
        assertEquals(HomeActivity.INDEX_HOME, ((TabView) view(home, R.id.tab_view)).getCheckedIndex());

        // Set before the second login, which the test then expects to finish by itself once the
        // credentials are accepted.
        guideSeen();
        saveGesture(user.mobile, PATTERN);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, askLogin(home)).setup().get();
        type(login, R.id.et_phone, user.loginName);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        // The login call to the StandIn runs in the background, so the test polls until the
        // activity finishes.
        waitUntil(login::isFinishing);
        returnResult(home, login);
        // The nickname from setUp shows the tab now holds account data.
        assertEquals("小明", text(home, R.id.user_name));
    }

    /** Totals from the stand-in; my financial and my 旅财宝 pages; account info; settings. */
    @Test
    public void totalsPagesAccountInfoAndSettings() {
        // 20000 fen is 200.00 yuan of wallet balance.
        user.balanceFen = 20000;
        // A 1000 holding with 1250 fen profit; added to the 200 balance the totals read 1200.0
        // assets and 12.5 profit.
        standIn.portal.assets(user).buy("2001", Portal.NIUKEBAO, "旅财宝", "1000").profitFen = 1250;
        HomeActivity home = account();
        // Both totals load asynchronously, so they are polled together.
        waitUntil(() -> text(home, R.id.my_total_assets).equals("1200.0")
                && text(home, R.id.my_total_profit).equals("12.5"));

        // Each click is checked at once against the Intent started for WebViewActivity and its url
        // extra.
        click(home, R.id.btn_my_financial);
        assertEquals("http://m.finance.example/msite/selfFinancial/myFinanceDetails",
                started(WebViewActivity.class).getStringExtra("url"));
        click(home, R.id.btn_my_tuniubao);
        assertEquals("http://m.finance.example/msite/member/mine",
                started(WebViewActivity.class).getStringExtra("url"));

        click(home, R.id.btn_my_message);
        // next() returns the activity the click started, so its nickname field can be read.
        AccountInfomationActivity info = next(AccountInfomationActivity.class);
        assertEquals("小明", text(info, R.id.account_info_nickname));

        // Only the start of SecurityCenterActivity is checked for the settings button.
        click(home, R.id.my_setting);
        started(SecurityCenterActivity.class);
    }

    /** My bank cards lists the wallet's cards (debit and credit) and unbinds one. */
    @Test
    public void bankCardsListAndUnbind() {
        // A card with quick set to false; the test expects it in the debit list marked 提现卡.
        addCard(user, "102", "中国工商银行", "6222020200112233445").quick = false;
        // cardType "2" puts this card in the credit list, marked 充值卡.
        addCard(user, "308", "招商银行", "4392250011223344").cardType = "2";
        HomeActivity home = account();
        click(home, R.id.btn_my_card);
        MineBankCardActivity cards = next(MineBankCardActivity.class);
        View debit = view(cards, R.id.listview_save_card), credit = view(cards, R.id.listview_credit_card);
        // Both lists fill from the StandIn asynchronously, hence the poll for a bank name in each.
        waitUntil(() -> findText(debit, "中国工商银行") != null && findText(credit, "招商银行") != null);
        assertNotNull(findText(debit, "提现卡"));
        assertNotNull(findText(credit, "充值卡"));

        ((ViewGroup) debit).getChildAt(0).findViewById(R.id.btn_unbund).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Unbinding the only debit card hides its section; the StandIn must then keep just the
        // credit card.
        waitUntil(() -> !cards.findViewById(R.id.layout_save_card).isShown());
        assertEquals(1, user.cards.size());
        assertEquals("招商银行", user.cards.get(0).bankName);
        assertNotNull(findText(credit, "招商银行"));
    }

    /** A card added on AddBankCardActivity goes to the wallet's cards and shows on my bank cards. */
    @Test
    public void addBankCard() {
        HomeActivity home = account();
        click(home, R.id.btn_my_card);
        MineBankCardActivity cards = next(MineBankCardActivity.class);
        cards.getTitlebarView().getAddBtn().performClick(); // the button the screen hides
        AddBankCardActivity add = next(AddBankCardActivity.class);
        // ASCII: the JDK's HttpURLConnection sends the request class's unencoded query as raw UTF-8, which the
        // stand-in's JDK server refuses (400); a phone's HttpURLConnection percent-encodes it.
        type(add, R.id.kv_name, "ZhangSan");
        // The ID number and mobile go with the holder name into the binding request.
        type(add, R.id.kv_id_card, "110101199001011234");
        type(add, R.id.kv_phone, user.mobile);
        // The spaces must be stripped before sending, as card.cardNo checks below.
        type(add, R.id.et_card_number, "6222 0202 0011 2233 445");
        click(add, R.id.button_submit);
        // The activity finishes once the StandIn has accepted the card.
        waitUntil(add::isFinishing);

        assertEquals(1, user.cards.size());
        Wallet.Card card = user.cards.get(0);
        assertEquals("6222020200112233445", card.cardNo);
        assertEquals("ZhangSan", card.holder);
        assertEquals(user.mobile, card.mobile);
        // Returning add's result to the card list starts a new MineBankCardActivity, picked up by
        // next().
        returnResult(cards, add);
        MineBankCardActivity again = next(MineBankCardActivity.class);
        // The new card is found by its last four digits, 3445.
        waitUntil(() -> findText(view(again, R.id.listview_save_card), "3445") != null);
    }

    /** Transaction records lists the user's finance trades from the stand-in. */
    @Test
    public void transactionRecords() {
        // Two trades for the same user; the list must show the first by product name and the
        // second by its amount as 300.00元.
        Portal.Assets assets = standIn.portal.assets(user);
        assets.buy("2001", Portal.NIUKEBAO, "旅财宝", "1000");
        assets.buy("2002", "000100", "定期理财", "300");
        HomeActivity home = account();
        click(home, R.id.btn_transaction_records);
        VeltezoTransActivity records = next(VeltezoTransActivity.class);
        View list = view(records, R.id.list);
        waitUntil(() -> findText(list, "旅财宝") != null && findText(list, "300.00元") != null);
    }

    /** Taps the account tab while logged out: LoginActivity is started for request 112; returns its Intent. */
    private static Intent askLogin(HomeActivity home) {
        tab(home, HomeActivity.INDEX_ACCOUNT);
        // Tapping the tab while logged out must start LoginActivity for a result.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(112, request.requestCode);
        // my_total_assets is absent, so the account layout was not shown before a login.
        assertNull(home.findViewById(R.id.my_total_assets));
        return request.intent;
    }

    /** The logged-in user's home screen, on the account tab. */
    private HomeActivity account() {
        // The session is in place before HomeActivity starts with isLogin true.
        logIn(user);
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("isLogin", true));
        tab(home, HomeActivity.INDEX_ACCOUNT);
        // Looks up my_total_assets so the account layout is in place before the caller uses it.
        view(home, R.id.my_total_assets);
        return home;
    }

    /**
     * Clicks the TabView child at index, then idles the main looper so the posted tab switch runs
     * before returning.
     */
    private static void tab(HomeActivity home, int index) {
        ((ViewGroup) view(home, R.id.tab_view)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView; the id must name one.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
