/*
 * Drives the cashier screens end to end from a QR scan, for a user logged in as a member with
 * 50000 fen of balance. Each test creates its own order in standIn.cashier and opens it through
 * scanOrder. It then follows one pay path: down payment, split payment, a promotion card, pay
 * types with no client, or the open-down-payment page. After that it checks the screen reached
 * along with the order and user records. The scan, SMS-code and status helpers serve every path.
 * scanOrder also keeps the TNPaySdkStartActivity so that a result can be handed back by hand.
 */
package com.veltezo.paysdk;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialog;
import static com.veltezo.paysdk.WalletTestSupport.dialogView;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltezo.finance.activity.TNPaySdkStartActivity;
import com.veltezo.finance.activity.ZxingActivity;
import com.veltezo.paysdk.promotion.PromotionBankAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import standin.Cashier;
import standin.StandIn;
import standin.Wallet;

/**
 * The cashier's other ways to pay, from the scan: a down payment (the term dialog, then the SMS code), a split payment
 * (the amount typed on the cashier's keypad; the rest stays due), a new card for the order's promotion banks, Alipay
 * and UnionPay on a phone without them, and the open-down-payment page in the SDK's web page. Nothing in the code
 * starts OpenShoufuActivity, so nothing here reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierSplitPayTest {
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        // The balance is in fen, so 50000 is 500.00. The assertions subtract each payment from it.
        user.balanceFen = 50000;
        logIn(user, com.veltezo.finance.R.id.rb_login_member);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void end() {
        standIn.close();
    }

    // ---------------------------------------------------------------- as in CashierTest: scan, SMS code, result

    /** Scans the order's QR code (one preview frame of the shadow camera) and returns the cashier it opens. */
    private PaymentActivity scanOrder(String bizOrderId) throws Exception {
        ZxingActivity scan = start(ZxingActivity.class, new Intent());
        // The order id goes into a scan URL, and showQrCode feeds it to the scanner as the decoded
        // QR code.
        CashierTest.showQrCode(scan, "https://m.finance.example/pay/scan?orderId=" + bizOrderId);
        // Kept in lastStart, because the split-payment test later needs its requestCode and
        // onActivityResult.
        lastStart = next(TNPaySdkStartActivity.class);
        PaymentActivity pay = next(PaymentActivity.class);
        // the pay types are in
        TextView price = view(pay, R.id.sdk_tv_order_pay_price);
        // The price text fills only once the pay types have answered. Returning earlier would let
        // clicks land on an empty cashier.
        waitUntil(() -> price.getText().length() > 0);
        return pay;
    }

    /**
     * Set by each scanOrder, so it refers to the start screen of the latest scan.
     */
    private TNPaySdkStartActivity lastStart;

    /** Types the code the stand-in sent on the SMS screen's keypad once the page has its answer, and presses OK. */
    private void typeSmsCode(VerityCodeActivity sms, String mobile) {
        // Reads the code standIn sent to that mobile. CashierTest.typeCode does the keypad entry.
        CashierTest.typeCode(sms, standIn.lastSmsCode(mobile));
    }

    private static int digitKey(char c) {
        int[] keys = {R.id.sdk_digit_keypad_0, R.id.sdk_digit_keypad_1, R.id.sdk_digit_keypad_2, R.id.sdk_digit_keypad_3,
                R.id.sdk_digit_keypad_4, R.id.sdk_digit_keypad_5, R.id.sdk_digit_keypad_6, R.id.sdk_digit_keypad_7,
                R.id.sdk_digit_keypad_8, R.id.sdk_digit_keypad_9};
        // Maps '0'..'9' to keypad ids by index: '7' - '0' is 7, which gives sdk_digit_keypad_7.
        // Any other char gives an index outside 0..9 and throws.
        return keys[c - '0'];
    }

    /** The result page, after its wait for the status query. */
    private static OrderPayStatusActivity payStatus() {
        OrderPayStatusActivity status = next(OrderPayStatusActivity.class);
        // Advances the main looper 10 seconds so the page's delayed status query has run before
        // callers read the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Looks up the order button, which callers then press.
        view(status, R.id.sdk_bt_to_my_order);
        return status;
    }

    private static String getString(int id, Object... args) {
        // Resolves a resource string with its format arguments, for comparing against toasts and
        // labels.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    // ---------------------------------------------------------------- down payment

    @Test
    public void aDownPaymentIsPaidAfterTheSmsCodeAndTheRestGoesOnCredit() throws Exception {
        // 300.00 is 30000 fen. The chosen term pays 9000 fen now, taken from the balance, and
        // leaves 30000 - 9000 = 21000 fen on credit, the two numbers asserted at the end.
        String order = standIn.cashier.createOrder(1, "300.00", "跟团游");
        PaymentActivity pay = scanOrder(order);
        CheckBox shouFu = view(pay, R.id.sdk_cb_check_box);
        shouFu.performClick();
        // Ticking the box opens the term dialog on the next looper pass, so the looper is idled
        // before the dialog is searched.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialog().getWindow().getDecorView(), "首付90.00元，分6期");
        clickInDialog(R.id.sdk_tv_alert_confirm);
        assertTrue(shouFu.isChecked());
        assertEquals("每期35.00元", ((TextView) view(pay, R.id.sdk_tv_shou_fu_default_term_info)).getText().toString());

        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        // The SMS screen names the 90.00 down payment, not the full 300.00.
        assertTrue(((TextView) view(sms, R.id.sdk_tv_sms_title)).getText().toString().contains("90.00"));
        typeSmsCode(sms, user.mobile);

        click(payStatus(), R.id.sdk_bt_to_my_order);
        // The status page's order button restarts PaymentActivity carrying pay_result.
        assertEquals("success", started(PaymentActivity.class).getStringExtra("pay_result"));
        assertEquals(50000 - 9000, user.balanceFen);
        Cashier.Order o = standIn.cashier.orders.get(order);
        assertTrue(o.paid());
        assertEquals(21000, o.payments.get(0).creditFen);
    }

    // ---------------------------------------------------------------- split payment

    /** Opens the split payment and types the amount on the cashier's keypad, then closes the keypad. */
    private static void splitAmount(PaymentActivity pay, String digits) {
        // The right-hand function opens the keypad dialog. Its OK key is used only to reach the
        // dialog's root view, which holds the digit keys.
        click(pay, R.id.sdk_tv_right_function);
        View keypad = dialogView(R.id.sdk_digit_keypad_ok);
        // Every char must be a digit, as digitKey requires.
        for (char c : digits.toCharArray()) keypad.getRootView().findViewById(digitKey(c)).performClick();
        // Cancelling closes the keypad. Once the looper runs, the typed amount shows in
        // sdk_edt_grade_price.
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(digits, ((TextView) view(pay, R.id.sdk_edt_grade_price)).getText().toString());
    }

    @Test
    public void aSplitPaymentPaysPartOfTheOrderAndTheRestStaysDue() throws Exception {
        // 100 is split off a 300.00 order. The balance becomes 50000 - 10000 = 40000 fen and the
        // rest 30000 - 10000 = 20000 fen, shown as 200.00.
        String order = standIn.cashier.createOrder(1, "300.00", "跟团游");
        PaymentActivity pay = scanOrder(order);
        splitAmount(pay, "100");
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeSmsCode(sms, user.mobile);

        OrderPayStatusActivity status = payStatus();
        TextView rest = view(status, R.id.sdk_tv_pay_state_remain_amount);
        assertTrue(rest.getText().toString().contains("200.00"));
        assertEquals(20000, standIn.cashier.orders.get(order).remainFen);
        assertEquals(40000, user.balanceFen);
        // pay again: the cashier loads the order's rest
        click(status, R.id.sdk_bt_pay_state_again);
        Intent again = started(PaymentActivity.class);
        assertTrue(again.getBooleanExtra("is_need_refresh", false));
        // The status page's pay-again button starts PaymentActivity with is_need_refresh. That
        // intent is delivered to the existing pay instance through onNewIntent, called by
        // reflection, and the same instance then reloads the 200.00 rest.
        ReflectionHelpers.callInstanceMethod(pay, "onNewIntent", ClassParameter.from(Intent.class, again));
        TextView price = view(pay, R.id.sdk_tv_order_pay_price);
        waitUntil(() -> price.getText().toString().equals("200.00"));
        // back: the split payment is reported
        pay.onBackPressed();
        // Back sets pay's result, but nothing here delivers it. The test calls lastStart's
        // onActivityResult itself, with its stored requestCode and pay's result code and intent,
        // and that is what leads to the split-payment toast.
        int requestCode = ReflectionHelpers.getField(lastStart, "requestCode");
        ReflectionHelpers.callInstanceMethod(lastStart, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, shadowOf(pay).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(pay).getResultIntent()));
        toastShown(getString(com.veltezo.finance.R.string.pay_grad_success_tip));
    }

    @Test
    public void aSplitAmountAboveTheRestIsRefused() throws Exception {
        String order = standIn.cashier.createOrder(1, "300.00", "跟团游");
        PaymentActivity pay = scanOrder(order);
        // 400 exceeds the 300.00 rest. A toast names 300.00, no screen starts, and remainFen stays
        // 30000.
        splitAmount(pay, "400");
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        toastShown(getString(R.string.sdk_order_graded_pay_prompt_more, "300.00"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(30000, standIn.cashier.orders.get(order).remainFen);
    }

    // ---------------------------------------------------------------- promotion banks

    @Test
    public void aNewCardForThePromotionPaysTheOrder() throws Exception {
        String order = standIn.cashier.createOrder(2, "120.00", "酒店");
        // The order has bizId 2 and its promotion flag set before the scan, so the cashier loads
        // with the promotion entry that sdk_ll_add opens.
        standIn.cashier.orders.get(order).promotion = true;
        PaymentActivity pay = scanOrder(order);
        click(pay, R.id.sdk_ll_add);
        PromotionBankAddActivity add = next(PromotionBankAddActivity.class);
        click(add, R.id.sdk_ed_pm_type);
        // The card type and the bank are each picked from a dialog by their shown text.
        clickText(dialog().getWindow().getDecorView(), getString(R.string.sdk_bank_save));
        click(add, R.id.sdk_ed_pm_bank);
        clickText(dialog().getWindow().getDecorView(), "中国工商银行");
        type(add, R.id.sdk_ed_pm_name, "张三");
        type(add, R.id.sdk_ed_pm_owner_id, "110101199001011234");
        type(add, R.id.sdk_ed_pm_phone, user.mobile);
        // a card of another bank is not in the offer
        type(add, R.id.sdk_ed_pm_bank_no, "6217000011112222333");
        click(add, R.id.sdk_btn_pm_ok);
        assertEquals(getString(R.string.sdk_pm_cardbin_error), ((TextView) view(add, R.id.sdk_tv_pm_error)).getText().toString());

        // Only this second number passes the card check. It leads to the SMS code and ends as the
        // user's first saved card.
        type(add, R.id.sdk_ed_pm_bank_no, "6222020011112222333");
        click(add, R.id.sdk_btn_pm_ok);
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeSmsCode(sms, user.mobile);
        click(payStatus(), R.id.sdk_bt_to_my_order);
        assertEquals("success", started(PaymentActivity.class).getStringExtra("pay_result"));
        assertTrue(standIn.cashier.orders.get(order).paid());
        assertEquals("6222020011112222333", user.cards.get(0).cardNo);
    }

    // ---------------------------------------------------------------- Alipay, UnionPay

    @Test
    public void alipayAndUnionPayFindNoClientOnThePhone() throws Exception {
        // Each pay type still confirms a payment at standIn.cashier before finding no client on
        // the phone, so the order records two unpaid payments.
        String order = standIn.cashier.createOrder(1, "15.00", "门票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "更多支付方式");
        // Each pay type is picked by its label once the further pay types are shown.
        clickText(pay.getWindow().getDecorView(), "支付宝支付");
        toastShown(getString(R.string.sdk_order_pay_alipay_not_install));
        clickText(pay.getWindow().getDecorView(), "银联支付");
        toastShown(getString(R.string.sdk_order_pay_union_not_install));
        // both orders were made (/pay/confirm), neither is paid
        Cashier.Order o = standIn.cashier.orders.get(order);
        assertEquals(2, o.payments.size());
        assertFalse(o.payments.get(0).paid || o.payments.get(1).paid);
        assertFalse(o.paid());
    }

    // ---------------------------------------------------------------- the SDK's web page

    @Test
    public void theOpenDownPaymentButtonShowsItsPage() throws Exception {
        String order = standIn.cashier.createOrder(1, "300.00", "跟团游");
        // creditStatus is set to 2 before the scan so the cashier loads with it. The test then
        // expects the open-first-pay button and its label.
        standIn.cashier.orders.get(order).creditStatus = 2;
        PaymentActivity pay = scanOrder(order);
        TextView open = view(pay, R.id.sdk_bt_open_first_pay);
        assertEquals("开通首付", open.getText().toString());
        click(pay, R.id.sdk_bt_open_first_pay);
        WebViewActivity web = next(WebViewActivity.class);
        WebView page = web.findViewById(R.id.sdk_webView);
        String url = "http://m.finance.example/msite/protocol/shoufu";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the page loaded: its title is the one the cashier gave
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(getString(R.string.sdk_first_payment), ((TextView) web.findViewById(R.id.sdk_tv_header_title)).getText().toString());
        // The header's back finishes the web page.
        click(web, R.id.sdk_tv_back);
        assertTrue(web.isFinishing());
    }
}
