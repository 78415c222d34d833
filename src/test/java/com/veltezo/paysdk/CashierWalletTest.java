/*
 * Tests the wallet pay type of the cashier under Robolectric against the StandIn server: opening a
 * wallet with a new card, opening it with a card the real-named user already has, refusals that
 * leave it closed, and binding another bank's card to an open wallet. Each test opens the cashier
 * straight from the start screen through walletOf, and a user without a wallet then goes on
 * through openAccountForm. The wallet SMS screen and the pay SMS screen share smsCode and
 * typeCode, and payResult reads the outcome. The tests arrange a real name, bound cards or an open
 * wallet by writing directly to the StandIn user and Cashier objects before the cashier loads.
 */
package com.veltezo.paysdk;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltezo.finance.activity.TNPaySdkStartActivity;
import com.veltezo.paysdk.wallet.WalletActivity;
import com.veltezo.paysdk.wallet.WalletBankPayActivity;
import com.veltezo.paysdk.wallet.WalletNewBankListActivity;
import com.veltezo.paysdk.wallet.WalletOpenAccountActivity;
import com.veltezo.paysdk.wallet.WalletOtherBankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;

import standin.Cashier;
import standin.StandIn;
import standin.Wallet;

/**
 * The cashier's wallet: a user without one opens it with a new card (bank list, card form, SMS code) and pays from
 * it, or with the card it already has under its real name; a wrong code and a refused opening leave it closed; with a
 * wallet, a card of another bank is bound and pays.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierWalletTest {
    /**
     * A valid 18-digit ID number shared by the tests; the holder check in
     * aWrongCodeOrARefusedOpeningLeavesTheWalletClosed types a different one on purpose.
     */
    private static final String ID_NO = "110101199001011234";
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        logIn(user, com.veltezo.finance.R.id.rb_login_member);
    }

    @After
    public void end() {
        standIn.close();
    }

    /** The order's cashier, as the scan opens it (the scan itself: CashierTest), at its wallet page. */
    private WalletActivity walletOf(String order) {
        // Starts the start screen directly with the order id, skipping the scan; it needs the
        // session from logIn.
        start(TNPaySdkStartActivity.class, new Intent().putExtra("order_id", order));
        PaymentActivity pay = next(PaymentActivity.class);
        clickText(pay.getWindow().getDecorView(), "钱包支付");
        return next(WalletActivity.class);
    }

    /** From the wallet page without a wallet to the form of a new ICBC card. */
    private WalletOpenAccountActivity openAccountForm(WalletActivity wallet) {
        click(wallet, R.id.sdk_rl_wallet_open_account);
        WalletNewBankListActivity banks = next(WalletNewBankListActivity.class);
        clickText(banks.getWindow().getDecorView(), "中国工商银行");
        // Whether the form is blank or pre-filled depends on the name and ID number set on the
        // user beforehand.
        return next(WalletOpenAccountActivity.class);
    }

    /** The code the stand-in sent for this SMS screen, once the screen says where it went. */
    private String smsCode(Activity sms) {
        TextView sentTo = sms.findViewById(R.id.sdk_tv_title_text);
        // Waiting for the title means the SMS request has been answered, so the code read next is
        // the one for this screen.
        waitUntil(() -> sentTo.getText().toString().startsWith(sms.getString(R.string.sdk_sms_to)));
        // Reads the last code sent to the user's mobile.
        return standIn.lastSmsCode(user.mobile);
    }

    /** Types the code on the SMS screen's keypad and presses OK. */
    private static void typeCode(Activity sms, String code) {
        // Unlike CashierTest's version, this does not wait for the screen; callers reach it
        // through smsCode, which has already waited.
        int[] keys = {R.id.sdk_digit_keypad_0, R.id.sdk_digit_keypad_1, R.id.sdk_digit_keypad_2, R.id.sdk_digit_keypad_3,
                R.id.sdk_digit_keypad_4, R.id.sdk_digit_keypad_5, R.id.sdk_digit_keypad_6, R.id.sdk_digit_keypad_7,
                R.id.sdk_digit_keypad_8, R.id.sdk_digit_keypad_9};
        // Only digit characters are allowed; any other character indexes outside the key table.
        for (char c : code.toCharArray()) sms.findViewById(keys[c - '0']).performClick();
        click(sms, R.id.sdk_digit_keypad_ok);
    }

    private static String wrong(String code) {
        // Returns a six-digit code that can never equal the one given.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The result page's status after its wait; its order button goes back to the cashier with the result. */
    private static String payResult() {
        OrderPayStatusActivity status = next(OrderPayStatusActivity.class);
        // Advances the clock 10 seconds so the status page's delayed query runs before its button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(status, R.id.sdk_bt_to_my_order);
        return started(PaymentActivity.class).getStringExtra("pay_result");
    }

    @Test
    public void openAWalletWithANewCardAndPayFromIt() throws Exception {
        String order = standIn.cashier.createOrder(2, "50.00", "机票");
        WalletActivity wallet = walletOf(order);
        WalletOpenAccountActivity form = openAccountForm(wallet);
        TextView agree = view(form, R.id.sdk_tv_agree);
        // The agreement text appears only after the form has loaded, so fields typed earlier could
        // be reset.
        waitUntil(() -> agree.getText().toString().equals("同意《钱包服务协议》及《快捷支付服务协议》"));
        type(form, R.id.sdk_ed_name, "张三");
        type(form, R.id.sdk_ed_owner_id, ID_NO);
        type(form, R.id.sdk_ed_bank_no, "6222020000111122223");
        type(form, R.id.sdk_ed_phone, user.mobile);
        click(form, R.id.sdk_btn_ok);

        WalletVerityCodeActivity sms = next(WalletVerityCodeActivity.class);
        typeCode(sms, smsCode(sms));
        // Waits for the success note before reading StandIn, so the wallet has been opened on the
        // server.
        dialogWith(sms.getString(R.string.sdk_wallet_open_account_ok));
        Cashier.WalletAccount account = standIn.cashier.walletOf(user);
        assertTrue(account.open);
        // Opening the wallet also records the typed name as the user's real name.
        assertEquals("张三", user.realName);
        assertEquals("6222020000111122223", account.cards.get(0).cardNo);

        // after the success note the wallet page (on top again) loads the wallet's cards
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent back = started(WalletActivity.class);
        // The wallet page comes back with CLEAR_TOP, so the existing instance gets the intent; it
        // is delivered by hand through onNewIntent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ReflectionHelpers.callInstanceMethod(wallet, "onNewIntent", ClassParameter.from(Intent.class, back));
        View openEntry = wallet.findViewById(R.id.sdk_rl_wallet_open_account);
        // The open-account entry hides once the wallet has loaded its cards, which makes the new
        // card clickable.
        waitUntil(() -> !openEntry.isShown());
        clickText(wallet.getWindow().getDecorView(), "中国工商银行");
        VerityCodeActivity paySms = next(VerityCodeActivity.class);
        // The pay SMS screen knows it is paying from the wallet, not with a plain card.
        assertTrue(paySms.isWalletPay);
        typeCode(paySms, smsCode(paySms));

        assertEquals("success", payResult());
        assertTrue(standIn.cashier.orders.get(order).paid());
        assertEquals(account.cards.get(0), standIn.cashier.orders.get(order).payments.get(0).card);
    }

    @Test
    public void aWrongCodeOrARefusedOpeningLeavesTheWalletClosed() throws Exception {
        // A real name and ID number on the user make the form pre-fill the name and lock it.
        user.realName = "李四";
        user.idNo = ID_NO;
        String order = standIn.cashier.createOrder(2, "50.00", "机票");
        WalletOpenAccountActivity form = openAccountForm(walletOf(order));
        // the real name (C10) is filled in and locked
        TextView name = view(form, R.id.sdk_ed_name);
        waitUntil(() -> name.getText().toString().equals("李四") && !name.isEnabled());
        // Types an ID number different from the user's ID_NO, so the card holder does not match
        // the real-named user.
        type(form, R.id.sdk_ed_owner_id, "110101198001015678");
        type(form, R.id.sdk_ed_bank_no, "6222020000111122223");
        type(form, R.id.sdk_ed_phone, user.mobile);
        click(form, R.id.sdk_btn_ok);

        WalletVerityCodeActivity sms = next(WalletVerityCodeActivity.class);
        String code = smsCode(sms);
        // A wrong code leaves the screen open with an error, so the right code can be typed on the
        // same screen next.
        typeCode(sms, wrong(code));
        TextView error = view(sms, R.id.sdk_tv_sms_error);
        waitUntil(() -> error.getText().toString().contains("验证码错误"));
        assertFalse(standIn.cashier.walletOf(user).open);

        // the right code, but the card's holder is not the real-named user: 1840019, the screen closes on OK
        typeCode(sms, code);
        clickText(dialogWith("持卡人与实名信息不一致").getWindow().getDecorView(), sms.getString(R.string.sdk_okay));
        assertTrue(sms.isFinishing());
        assertFalse(standIn.cashier.walletOf(user).open);
        // No card was bound by either attempt.
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void aRealNamedUsersBoundCardOpensTheWallet() throws Exception {
        user.realName = "赵六";
        user.idNo = ID_NO;
        // The card is bound before the cashier loads, so the wallet page lists it as the
        // real-named user's card.
        Wallet.Card card = addCard(user, "102", "中国工商银行", "6222020000111122223");
        String order = standIn.cashier.createOrder(2, "50.00", "机票");
        WalletActivity wallet = walletOf(order);
        // the real-named card is listed; choosing it opens the form filled in from it (masked, not checked again)
        clickText(wallet.getWindow().getDecorView(), "尾号2223");
        WalletOpenAccountActivity form = next(WalletOpenAccountActivity.class);
        TextView cardNo = view(form, R.id.sdk_ed_bank_no);
        // The number is shown with its first six and last four digits kept and the rest masked;
        // spaces are removed because the field groups digits.
        assertEquals("622202******2223", cardNo.getText().toString().replace(" ", ""));
        TextView name = view(form, R.id.sdk_ed_name);
        // Waits until the form has filled itself from the card, after which the name is locked.
        waitUntil(() -> !name.isEnabled());
        click(form, R.id.sdk_btn_ok);

        WalletVerityCodeActivity sms = next(WalletVerityCodeActivity.class);
        typeCode(sms, smsCode(sms));
        dialogWith(sms.getString(R.string.sdk_wallet_open_account_ok));
        Cashier.WalletAccount account = standIn.cashier.walletOf(user);
        assertTrue(account.open);
        // The wallet holds exactly the already-bound card, and user.cards still has one entry, so
        // no duplicate card was added.
        assertEquals(Arrays.asList(card), account.cards);
        assertEquals(1, user.cards.size());
    }

    @Test
    public void withAWalletAnotherBanksCardIsBoundAndPays() throws Exception {
        user.realName = "王五";
        user.idNo = ID_NO;
        Cashier.WalletAccount account = standIn.cashier.walletOf(user);
        // Seeds an open wallet in StandIn with one ICBC card, so the wallet page lists it instead
        // of the open-account entry.
        account.open = true;
        account.cards.add(addCard(user, "102", "中国工商银行", "6222020000111122223"));
        String order = standIn.cashier.createOrder(2, "80.00", "酒店");
        WalletActivity wallet = walletOf(order);
        // the wallet's cards are listed above the other-bank row
        waitUntil(() -> findText(wallet.getWindow().getDecorView(), "2223") != null);
        clickText(wallet.getWindow().getDecorView(), wallet.getString(R.string.sdk_wallet_bank_other));
        WalletOtherBankListActivity banks = next(WalletOtherBankListActivity.class);
        clickText(banks.getWindow().getDecorView(), "中国农业银行");

        WalletBankPayActivity bind = next(WalletBankPayActivity.class);
        TextView name = view(bind, R.id.sdk_et_owner_name);
        // The bind form fills in the real name from the user, and the test waits for it before
        // typing.
        waitUntil(() -> name.getText().toString().equals("王五"));
        type(bind, R.id.sdk_et_owner_id_card, ID_NO);
        type(bind, R.id.sdk_et_bank_no, "6228480000555566667");
        type(bind, R.id.sdk_et_owner_phone, user.mobile);
        click(bind, R.id.sdk_btn_pay_ok);
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeCode(sms, smsCode(sms));

        assertEquals("success", payResult());
        assertTrue(standIn.cashier.orders.get(order).paid());
        // Index 1 because the seeded ICBC card is the user's first card; the newly bound one comes
        // after it.
        Wallet.Card card = user.cards.get(1);
        assertEquals("6228480000555566667", card.cardNo);
        assertEquals(card, standIn.cashier.orders.get(order).payments.get(0).card);
    }
}
