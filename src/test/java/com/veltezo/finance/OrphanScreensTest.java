package com.veltezo.finance;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.showFragment;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.finance.AppTestSupport.waitLoaded;
import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltezo.finance.activity.LifeServiceFragment;
import com.veltezo.finance.activity.MoreFragment;
import com.veltezo.finance.activity.MyFinancialActivity;
import com.veltezo.finance.activity.TransactionActivity;
import com.veltezo.finance.activity.TransactionFragment;
import com.veltezo.finance.activity.WalletFragment;
import com.veltezo.finance.activity.WelcomeActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.transfer.TransactionDetailsActivity;
import com.veltezo.finance.activity.transfer.WalletAssetsActivity;
import com.veltezo.finance.wxapi.WXEntryActivity;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.activity.VFRealNameActivity;
import com.veltezo.paysdk.activity.VFRechargeActivity;
import com.veltezo.paysdk.activity.VFTransferToWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import standin.StandIn;
import standin.Wallet;

/** Screens of this version that nothing opens (older tabs, wallet lists, WeChat entry): started, they show their data. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * Created in begin and closed in end, so no test sees another test's users or requests.
     */
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        // 25680 fen is shown on the wallet screens as 256.80.
        user.balanceFen = 25680;
        setPayPassword(user, "246802");
        Wallet.Trade trade = new Wallet.Trade();
        trade.id = "T-42";
        trade.type = Wallet.RECHARGE;
        trade.status = Wallet.DONE;
        // 1800 fen, which the trade lists show as +18.00.
        trade.amountFen = 1800;
        trade.memo = "充值";
        // The trade refers to a card added to the same user.
        trade.card = addCard(user, "105", "中国建设银行", "6217000011112222333");
        trade.time = System.currentTimeMillis();
        user.trades.add(trade);
        // tradesAndHoldings looks for this product's name and amount on MyFinancialActivity.
        standIn.portal.assets(user).buy("P-7", standin.Portal.NIUKEBAO, "牛客宝7天", "1000.00");
        logIn(user);
    }

    @After
    public void end() {
        standIn.close();
    }

    /**
     * The wallet tab (balances; recharge, transfer; withdraw without real name offers real-name first; wallet assets),
     * the life-service grid and the "more" tab.
     */
    @Test
    public void walletTabs() {
        WalletFragment wallet = new WalletFragment();
        showFragment(wallet);
        // The balance fields are read only after the SDK stops running.
        waitUntil(() -> !VFPaySdk.running); // the balance queries of onResume
        assertEquals(user.nickName, text(wallet.getView(), R.id.tv_nickname));
        // Both totals come from 25680 fen: 25680 / 100 = 256.80.
        assertEquals("256.80", text(wallet.getView(), R.id.tv_my_wallet_total_balance));
        assertEquals("256.80", text(wallet.getView(), R.id.tv_my_wallet_balance));
        wallet.getView().findViewById(R.id.layout_tab_recharge).performClick();
        // Each SDK screen is left before the next tab is clicked, and leave checks that the SDK
        // call has ended.
        leave(next(VFRechargeActivity.class), com.veltezo.paysdk.R.id.tv_bank_name);
        wallet.getView().findViewById(R.id.layout_tab_transfer).performClick();
        leave(next(VFTransferToWalletActivity.class), com.veltezo.paysdk.R.id.tv_withdraw_money);
        wallet.getView().findViewById(R.id.layout_tab_withdraw).performClick();
        // The user from newUser has no real name, so withdraw asks for one in a dialog first.
        dialogWith("您还未实名认证!");
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        // A loadedField of 0 skips the wait for a filled field, so only the loading dialog is
        // waited for.
        leave(next(VFRealNameActivity.class), 0);
        wallet.getView().findViewById(R.id.layout_wallet).performClick();
        assertEquals("256.80", text(next(WalletAssetsActivity.class), R.id.text_use_money));

        LifeServiceFragment life = new LifeServiceFragment();
        showFragment(life);
        clickText(life.getView(), "充值");
        leave(next(VFRechargeActivity.class), com.veltezo.paysdk.R.id.tv_bank_name);

        MoreFragment more = new MoreFragment();
        showFragment(more);
        assertEquals(user.nickName, text(more.getView(), R.id.tv_name));
        // The mobile is masked as its first three characters, four asterisks, then everything from
        // index 7, so an 11-digit mobile keeps its last four digits.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(more.getView(), R.id.tv_phone));
        more.getView().findViewById(R.id.layout_security_center).performClick();
        // started checks only the class of the requested activity and does not bring it up.
        started(SecurityCenterActivity.class);
    }

    /** The wallet trade list (activity and fragment) with the trade's details, and the held finance products. */
    @Test
    public void tradesAndHoldings() {
        TransactionActivity list = start(TransactionActivity.class, new Intent());
        // The trade row is found by its amount, 1800 fen shown as +18.00.
        clickText(list.getWindow().getDecorView(), "+18.00");
        TransactionDetailsActivity details = next(TransactionDetailsActivity.class);
        // The details load after the screen opens, so the test waits for the trade id T-42 before
        // reading anything.
        waitUntil(() -> text(details, R.id.tv_serial_number).equals("T-42"));
        assertEquals("充值", text(details, R.id.tv_note));

        TransactionFragment fragment = new TransactionFragment();
        showFragment(fragment);
        waitForText(fragment.getView(), "+18.00");

        MyFinancialActivity financial = start(MyFinancialActivity.class, new Intent());
        waitForText(financial.getWindow().getDecorView(), "牛客宝7天");
        waitForText(financial.getWindow().getDecorView(), "1000.00");
    }

    /** WeChat's entry: a shown app message is toasted, a request for content brings up the app's launcher screen. */
    @Test
    public void weChatEntry() {
        // Built directly rather than through start, so the WeChat callbacks can be called on this
        // instance.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "来自微信的理财分享";
        message.mediaObject = ext;
        entry.onShowMessageFromWXReq(message);
        toastShown("来自微信的理财分享");
        entry.onGetMessageFromWXReq(message);
        // A content request must start WelcomeActivity, which is checked but not brought up.
        started(WelcomeActivity.class);
    }

    /** The user leaves the SDK screen once it shows its data (its key handling ends the SDK's call). */
    private static void leave(Activity sdkScreen, int loadedField) {
        // When a field is given, the wait ends once its text is non-empty.
        if (loadedField != 0) waitUntil(() -> text(sdkScreen, loadedField).length() > 0);
        // After that, no dialog may be showing, which means the screen's loading is over.
        waitLoaded();
        // Back is sent as a full press, down then up, to the screen's own key handling.
        sdkScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sdkScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs the work the key handling posted before the SDK state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VFPaySdk.running);
    }

    private static void waitForText(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if no view under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
