/*
 * Drives the app's cashier end to end under Robolectric against the StandIn server: a synthetic
 * camera frame carrying a QR code opens the start screen, which hands the order to
 * PaymentActivity, and each test then picks a pay type and follows the SMS, result and dialog
 * screens. The helpers chain in this order: scanOrder records the start screen in lastStart,
 * typeCode and smsCode complete the SMS step, payResult walks the status page, and backToStart
 * hands the result back to the start screen recorded earlier. The balances, orders and sent codes
 * that the tests check live in the StandIn objects built in begin and are closed in end.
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
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veltezo.finance.activity.HomeActivity;
import com.veltezo.finance.activity.TNPaySdkStartActivity;
import com.veltezo.finance.activity.ZxingActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.zxing.CameraManager;
import com.veltezo.paysdk.model.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;

import standin.StandIn;
import standin.Wallet;

/**
 * The cashier from the scan: a QR code shown to the camera opens the order's cashier; the order is paid with the
 * 牛宝 balance, a new card, the wallet or a down payment after an SMS code, or handed to WeChat; and the rules the
 * pay rests on (wrong SMS code, re-order and limit codes).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * Started fresh for each test and closed in end, so orders, codes and balances never carry
     * over between tests.
     */
    private StandIn standIn;
    /**
     * The logged-in user; tests set balanceFen or cards on it before scanning, and read them back
     * to see what the payment changed.
     */
    private Wallet.User user;

    @Before
    public void begin() throws Exception {
        // The StandIn server must be up before newUser registers the user with it and before logIn
        // signs that user in.
        standIn = startStandIn();
        user = newUser(standIn);
        // the portal login: the cashier needs its session id beside the token
        logIn(user, com.veltezo.finance.R.id.rb_login_member);
        // the phone is on silent, so the scanner only vibrates (no beep to play)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void end() {
        // Closing here also runs when a test fails, so the next test gets its own server.
        standIn.close();
    }

    // ---------------------------------------------------------------- the scan

    /** The camera (the phone's, Robolectric's shadow camera) hands the scanner one preview frame showing this QR code. */
    static void showQrCode(ZxingActivity scan, String text) throws Exception {
        // surfaceCreated is called directly with the preview's holder, which opens the camera
        // through CameraManager before a frame can be delivered.
        SurfaceView preview = (SurfaceView) scan.findViewById(com.veltezo.finance.R.id.camera_preview);
        scan.surfaceCreated(preview.getHolder());
        // The camera is read from CameraManager's private field so that the shadow camera receives
        // the frame at the preview size the scanner set up.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    /** An NV21 preview frame, white, with the QR code (drawn by zxing's writer) in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // Worked example: a 640x480 preview gives side = 480 * 3 / 5 = 288, so the code fits in
        // the shorter dimension with a white margin around it.
        int side = Math.min(width, height) * 3 / 5;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of the
        // resolution, so 640x480 needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 0xff makes every pixel white, and chroma 0x80 leaves the colour neutral; only the
        // luma plane is then drawn on.
        Arrays.fill(nv21, 0, width * height, (byte) 0xff);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        // For 640x480 with side 288 this gives left = 176 and top = 96, which centres the code.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module becomes a black luma byte; the chroma plane stays untouched, so
                // the frame is pure greyscale.
                if (qr.get(x, y)) nv21[(top + y) * width + left + x] = 0;
            }
        }
        return nv21;
    }

    /** Scans the order's QR code and returns the cashier it opens (the order info found through the fap-web). */
    private PaymentActivity scanOrder(String bizOrderId) throws Exception {
        // The scanner is launched with an empty intent, as from the home screen.
        ZxingActivity scan = start(ZxingActivity.class, new Intent());
        showQrCode(scan, "https://m.finance.example/pay/scan?orderId=" + bizOrderId);
        TNPaySdkStartActivity startPay = next(TNPaySdkStartActivity.class);
        // Checks that the scanner took the orderId query parameter out of the URL and passed it on
        // as the start screen's order_id.
        assertEquals(bizOrderId, startPay.getIntent().getStringExtra("order_id"));
        // Recorded here so that backToStart can later hand the result to this same start screen;
        // backToStart is only valid after scanOrder has run in the same test.
        lastStart = startPay;
        return next(PaymentActivity.class);
    }

    /**
     * Shared between scanOrder and backToStart and written again by every scan.
     */
    private TNPaySdkStartActivity lastStart;

    @Test
    public void scanOpensTheCashierOfTheOrder() throws Exception {
        // The first argument becomes the order's bizId, and it is checked on the PayReq below.
        String order = standIn.cashier.createOrder(3, "88.50", "三亚五日游");
        PaymentActivity pay = scanOrder(order);

        PayReq req = (PayReq) pay.getIntent().getSerializableExtra("payReq");
        assertEquals(order, req.bizOrderId);
        assertEquals(3, req.bizId);
        assertEquals("88.50", req.totalAmount);
        assertEquals(user.uid, req.userId);
        // the pay types of the order (/app/order/submit)
        TextView price = view(pay, R.id.sdk_tv_order_pay_price);
        // The cashier loads the price asynchronously, so the test waits for it before touching the
        // pay types.
        waitUntil(() -> price.getText().toString().contains("88.50"));
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
    }

    @Test
    public void aQrCodeWithoutOrderOrALoggedOutUserClosesTheStart() throws Exception {
        ZxingActivity scan = start(ZxingActivity.class, new Intent());
        // A URL without an orderId parameter is not an order, so the start screen shows a toast
        // and finishes.
        showQrCode(scan, "https://m.finance.example/activity/spring");
        TNPaySdkStartActivity startPay = next(TNPaySdkStartActivity.class);
        toastShown("不是有效订单的二维码");
        assertTrue(startPay.isFinishing());

        // Clearing the data manager logs the user out; the start screen is then opened directly
        // with a valid order and refuses it because there is no user.
        IApplication.getInstance().getDataManager().cleanup();
        start(TNPaySdkStartActivity.class, new Intent().putExtra("order_id", standIn.cashier.createOrder(1, "10.00", "x")));
        toastShown("用户信息为空,请重新登录");
    }

    // ---------------------------------------------------------------- paying

    /** Types the code on the SMS screen's keypad and presses OK. */
    static void typeCode(VerityCodeActivity sms, String code) {
        // the user types the code once the page has the answer to its SMS request
        TextView sentTo = sms.findViewById(R.id.sdk_tv_title_text);
        // Digits typed before the SMS request returns could be lost, so typing waits until the
        // title shows where the code was sent.
        waitUntil(() -> sentTo.getText().toString().startsWith(sms.getString(R.string.sdk_sms_to)));
        int[] keys = {R.id.sdk_digit_keypad_0, R.id.sdk_digit_keypad_1, R.id.sdk_digit_keypad_2, R.id.sdk_digit_keypad_3,
                R.id.sdk_digit_keypad_4, R.id.sdk_digit_keypad_5, R.id.sdk_digit_keypad_6, R.id.sdk_digit_keypad_7,
                R.id.sdk_digit_keypad_8, R.id.sdk_digit_keypad_9};
        // Each character indexes the key table by its digit value, so the code must be digits
        // only; any other character throws ArrayIndexOutOfBoundsException.
        for (char c : code.toCharArray()) sms.findViewById(keys[c - '0']).performClick();
        click(sms, R.id.sdk_digit_keypad_ok);
    }

    /** The SMS code the stand-in sent for this payment. */
    private String smsCode() {
        // Returns whatever code was sent last to this mobile; a test that sends a second code must
        // wait for it first, or it will read the earlier one.
        waitUntil(() -> standIn.lastSmsCode(user.mobile) != null);
        return standIn.lastSmsCode(user.mobile);
    }

    /** The result page queries the status after its wait, and the order button goes back to the cashier. */
    private Intent payResult() {
        OrderPayStatusActivity status = next(OrderPayStatusActivity.class);
        // Advances the main looper's clock by 10 seconds so that the status page's delayed status
        // query runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View toOrder = view(status, R.id.sdk_bt_to_my_order);
        click(status, R.id.sdk_bt_to_my_order);
        // Checks the order button is visible as well as clickable.
        assertTrue(toOrder.isShown());
        // The intent the status page started the cashier with; it carries pay_result.
        return started(PaymentActivity.class);
    }

    /**
     * The cashier receives the result (brought back above the start screen, SINGLE_TOP) and ends with it; the start
     * screen gets it under the request code it started the cashier with. (Robolectric matches a result to its
     * request by the intent's filter, which the status page's later start of the cashier shadows.)
     */
    private void backToStart(PaymentActivity pay, Intent result) {
        // The cashier's onNewIntent is called directly, which delivers the result the way a
        // SINGLE_TOP relaunch would.
        ReflectionHelpers.callInstanceMethod(pay, "onNewIntent", ClassParameter.from(Intent.class, result));
        assertTrue(pay.isFinishing());
        // Reads the request code the start screen used, so that its onActivityResult treats this
        // as the cashier's answer.
        int requestCode = ReflectionHelpers.getField(lastStart, "requestCode");
        ReflectionHelpers.callInstanceMethod(lastStart, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, shadowOf(pay).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(pay).getResultIntent()));
        // Lets the work posted by onActivityResult run, such as the toast and the start of the
        // home screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payWithTheBalanceAfterTheSmsCode() throws Exception {
        // Balance is in fen: 50000 fen is 500.00.
        user.balanceFen = 50000;
        String order = standIn.cashier.createOrder(1, "88.50", "三亚五日游");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeCode(sms, smsCode());

        Intent result = payResult();
        assertEquals("success", result.getStringExtra("pay_result"));
        // "88.50" is 8850 fen, so 50000 - 8850 = 41150 fen remains.
        assertEquals(50000 - 8850, user.balanceFen);
        assertTrue(standIn.cashier.orders.get(order).paid());
        backToStart(pay, result);
        toastShown("支付成功");
        assertEquals(HomeActivity.class.getName(), started(HomeActivity.class).getComponent().getClassName());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        user.balanceFen = 50000;
        String order = standIn.cashier.createOrder(1, "20.00", "门票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        String code = smsCode();
        // Chooses a six-digit code that is guaranteed to differ from the one sent: 000000, or
        // 111111 if 000000 was the real code.
        typeCode(sms, code.equals("000000") ? "111111" : "000000");
        TextView error = view(sms, R.id.sdk_tv_sms_error);
        waitUntil(() -> error.getText().toString().contains("验证码错误"));
        assertEquals(50000, user.balanceFen);
        // "20.00" is 2000 fen, still fully owed because the wrong code was refused.
        assertEquals(2000, standIn.cashier.orders.get(order).remainFen);
    }

    @Test
    public void overTheLimitGoesBackToTheOrder() throws Exception {
        // 10000000 fen is 100000.00, which covers the 60000.00 order, so the refusal comes from
        // the limit and not from the balance.
        user.balanceFen = 10000000;
        String order = standIn.cashier.createOrder(1, "60000.00", "环球旅行");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeCode(sms, smsCode());
        // 1840018: the dialog's OK goes back to the cashier, which loads the order again
        dialogWith("超过单笔支付限额");
        clickText(dialog().getWindow().getDecorView(), getString(R.string.sdk_okay));
        Intent back = started(PaymentActivity.class);
        assertTrue(back.getBooleanExtra("is_need_refresh", false));
        // The balance is unchanged because the refused payment took nothing.
        assertEquals(10000000, user.balanceFen);
    }

    @Test
    public void aChangedOrderAsksForANewOrder() throws Exception {
        user.balanceFen = 50000;
        String order = standIn.cashier.createOrder(1, "30.00", "门票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "牛宝余额");
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        String code = smsCode();
        // The order's remaining amount now differs from the 3000 fen the cashier loaded, so the
        // payment is refused when the code is checked.
        standIn.cashier.orders.get(order).remainFen = 2500; // the merchant changed the order meanwhile
        typeCode(sms, code);
        // 1840017: re-order
        dialogWith("请重新下单");
        clickText(dialog().getWindow().getDecorView(), getString(R.string.sdk_okay));
        assertTrue(started(PaymentActivity.class).getBooleanExtra("is_need_refresh", false));
        assertEquals(50000, user.balanceFen);
    }

    @Test
    public void addADebitCardAndPayWithIt() throws Exception {
        String order = standIn.cashier.createOrder(2, "120.00", "酒店");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "银行卡支付");
        BankAddActivity add = next(BankAddActivity.class);
        click(add, R.id.sdk_ed_type);
        // Picks the debit type on the card type dialog.
        clickText(dialog().getWindow().getDecorView(), getString(R.string.sdk_bank_save));
        click(add, R.id.sdk_ed_bank);
        clickText(dialog().getWindow().getDecorView(), "中国建设银行");
        type(add, R.id.sdk_ed_bank_no, "6217000011112222333");
        type(add, R.id.sdk_ed_name, "张三");
        click(add, R.id.sdk_ed_owner_id_type);
        clickText(dialog().getWindow().getDecorView(), "身份证");
        // A five-digit ID number fails the form's format check, so pressing OK only shows the
        // toast and no SMS screen opens.
        type(add, R.id.sdk_ed_owner_id, "12345");
        type(add, R.id.sdk_ed_phone, user.mobile);
        click(add, R.id.sdk_btn_ok);
        toastShown(RuntimeEnvironment.getApplication().getString(R.string.sdk_format_invalid, getString(R.string.sdk_bank_owner_number)));
        // A valid 18-digit ID number lets the form through to the SMS step.
        type(add, R.id.sdk_ed_owner_id, "110101199001011234");
        click(add, R.id.sdk_btn_ok);
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        typeCode(sms, smsCode());

        assertEquals("success", payResult().getStringExtra("pay_result"));
        assertTrue(standIn.cashier.orders.get(order).paid());
        // The added card is the user's first, so it sits at index 0.
        assertEquals("6217000011112222333", user.cards.get(0).cardNo);
    }

    @Test
    public void addACreditCardAndPayWithIt() throws Exception {
        // a new credit card: its validity and CVV on the add page
        String first = standIn.cashier.createOrder(2, "80.00", "酒店");
        PaymentActivity pay = scanOrder(first);
        clickText(pay.getWindow().getDecorView(), "银行卡支付");
        BankAddActivity add = next(BankAddActivity.class);
        click(add, R.id.sdk_ed_type);
        clickText(dialog().getWindow().getDecorView(), getString(R.string.sdk_bank_credit));
        click(add, R.id.sdk_ed_bank);
        clickText(dialog().getWindow().getDecorView(), "中国建设银行");
        type(add, R.id.sdk_ed_bank_no, "4367420011112222");
        type(add, R.id.sdk_ed_validity, "0928");
        type(add, R.id.sdk_ed_cvv2, "123");
        type(add, R.id.sdk_ed_name, "张三");
        click(add, R.id.sdk_ed_owner_id_type);
        clickText(dialog().getWindow().getDecorView(), "身份证");
        type(add, R.id.sdk_ed_owner_id, "110101199001011234");
        type(add, R.id.sdk_ed_phone, user.mobile);
        click(add, R.id.sdk_btn_ok);
        // This payment is the user's first SMS, so smsCode cannot read an older code here.
        typeCode(next(VerityCodeActivity.class), smsCode());
        assertEquals("success", payResult().getStringExtra("pay_result"));
        assertEquals("2", user.cards.get(0).cardType);

        // the saved credit card, chosen from the bank list: validity and CVV on the credit card page
        String second = standIn.cashier.createOrder(2, "60.00", "门票");
        pay = scanOrder(second);
        clickText(pay.getWindow().getDecorView(), "银行卡支付");
        BankListActivity list = next(BankListActivity.class);
        // The list names the card by bank, type and the last four digits of 4367420011112222.
        clickText(list.getWindow().getDecorView(), "中国建设银行信用卡(2222)");
        CreditCardPayActivity credit = next(CreditCardPayActivity.class);
        TextView cardNo = view(credit, R.id.sdk_tv_no);
        assertEquals(credit.getString(R.string.sdk_bank_credit_no, "2222"), cardNo.getText().toString());
        type(credit, R.id.sdk_ed_validity, "0928");
        type(credit, R.id.sdk_ed_cvv2, "123");
        // Counts the codes sent so far; this is the user's second payment, so the first payment's
        // code is still the last one until the new code arrives.
        int sent = standIn.codes.size();
        click(credit, R.id.sdk_btn_ok);
        VerityCodeActivity sms = next(VerityCodeActivity.class);
        // Without this wait smsCode would return the first payment's code.
        waitUntil(() -> standIn.codes.size() > sent);
        typeCode(sms, smsCode());
        assertEquals("success", payResult().getStringExtra("pay_result"));
        assertTrue(standIn.cashier.orders.get(second).paid());
        // The second order must be paid with the saved card, not with a card newly added by this
        // step.
        assertEquals(user.cards.get(0), standIn.cashier.orders.get(second).payments.get(0).card);
    }

    @Test
    public void payWithABoundCardChosenFromTheList() throws Exception {
        // Binds the card in StandIn before the scan, so the cashier lists it; "(2333)" below is
        // the last four digits of its number.
        Wallet.Card card = WalletTestSupport.addCard(user, "104", "中国银行", "6216610011112222333");
        String order = standIn.cashier.createOrder(1, "45.00", "门票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "银行卡支付");
        BankListActivity list = next(BankListActivity.class);
        clickText(list.getWindow().getDecorView(), "中国银行储蓄卡(2333)");
        typeCode(next(VerityCodeActivity.class), smsCode());

        assertEquals("success", payResult().getStringExtra("pay_result"));
        assertEquals(card, standIn.cashier.orders.get(order).payments.get(0).card);
    }

    @Test
    public void theWalletOffersToOpenOneAndShowsItsAgreement() throws Exception {
        String order = standIn.cashier.createOrder(2, "50.00", "机票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "钱包支付");
        com.veltezo.paysdk.wallet.WalletActivity wallet = next(com.veltezo.paysdk.wallet.WalletActivity.class);
        click(wallet, R.id.sdk_rl_wallet_open_account);
        com.veltezo.paysdk.wallet.WalletNewBankListActivity banks = next(com.veltezo.paysdk.wallet.WalletNewBankListActivity.class);
        clickText(banks.getWindow().getDecorView(), "中国工商银行");
        com.veltezo.paysdk.wallet.WalletOpenAccountActivity open = next(com.veltezo.paysdk.wallet.WalletOpenAccountActivity.class);
        TextView agree = view(open, R.id.sdk_tv_agree);
        waitUntil(() -> agree.getText().toString().equals("同意《钱包服务协议》及《快捷支付服务协议》"));
        click(open, R.id.sdk_tv_agree);
        clickText(dialogWith("钱包服务协议").getWindow().getDecorView(), "钱包服务协议");
        // the agreement in the SDK's web page
        WebViewActivity web = next(WebViewActivity.class);
        // The wallet agreement opens in the SDK's web page at the link checked here.
        assertEquals("http://m.finance.example/msite/protocol/wallet", web.getIntent().getStringExtra("load_url"));
    }

    @Test
    public void weChatPayReachesAPhoneWithoutWeChat() throws Exception {
        String order = standIn.cashier.createOrder(1, "15.00", "门票");
        PaymentActivity pay = scanOrder(order);
        clickText(pay.getWindow().getDecorView(), "更多支付方式");
        // Robolectric's package manager has no WeChat installed, so the cashier only shows the
        // not-installed toast.
        clickText(pay.getWindow().getDecorView(), "微信支付");
        toastShown(getString(R.string.sdk_order_pay_webchat_not_install));
        assertTrue(!standIn.cashier.orders.get(order).paid());
    }

    @Test
    public void aDownPaymentTermSetsThePriceToPay() throws Exception {
        String order = standIn.cashier.createOrder(1, "300.00", "跟团游");
        PaymentActivity pay = scanOrder(order);
        CheckBox shouFu = view(pay, R.id.sdk_cb_check_box);
        shouFu.performClick();
        // Runs the posted work that shows the down-payment terms dialog before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // 90.00 is 30% of the 300.00 order, so choosing this term makes the price to pay 90.00.
        clickText(dialog().getWindow().getDecorView(), "首付90.00元，分6期");
        clickInDialog(R.id.sdk_tv_alert_confirm);
        TextView price = view(pay, R.id.sdk_tv_order_pay_price);
        assertTrue(price.getText().toString().contains("90.00"));
    }

    private static String getString(int id) {
        // Reads strings from the application's resources, so it works outside any activity.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
