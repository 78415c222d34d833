/*
 * Exercises recharge flows against a StandIn. The user starts with a name, an ID number and a pay
 * password but no card. Tests either add two cards directly and pick the second one, or add a card
 * through the SDK's own screens partway through the recharge. startRecharge covers the shared
 * steps up to the pay password, and each test then handles the SMS screen. The balance, the trades
 * and which card a trade used are checked afterwards.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.back;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.veltezo.paysdk.activity.VFAddBankCardActivity;
import com.veltezo.paysdk.activity.VFBankCardInfoActivity;
import com.veltezo.paysdk.activity.VFRechargeActivity;
import com.veltezo.paysdk.activity.VFRechargeSuccessActivity;
import com.veltezo.paysdk.activity.VFSelectFastBankNameActivity;
import com.veltezo.paysdk.activity.VFSelectPaymentModeActivity;
import com.veltezo.paysdk.activity.VFSmsVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private StandIn standIn;
    private Wallet.User user;
    /**
     * Set by addCards to the second card, so the tests can check that the picked card, not the
     * first, was charged.
     */
    private Wallet.Card second;
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own Result.
     */
    private final WalletTestSupport.Result result = new WalletTestSupport.Result();

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
        user.realName = "王五";
        // idNo is reused later as the value typed on the card-info screen.
        user.idNo = "110101199001011234";
        setPayPassword(user, "246810");
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** Amount, pick a card, pay password, SMS code, success page: the balance goes up on the picked card's trade. */
    @Test
    public void rechargeByBoundCard() throws Exception {
        // Two cards are added so that picking the second one shows the choice reaches the trade.
        addCards();
        // Returns after the pay password; the SMS screen comes next.
        startRecharge("88.50");
        VFSmsVerificationActivity sms = next(VFSmsVerificationActivity.class);
        type(sms, R.id.et_code, standIn.lastSmsCode(user.mobile));
        click(sms, R.id.btn_submit);

        assertEquals(VFPayCodeEnum.OK.getPayCode(), result.await().getResultCode());
        VFRechargeSuccessActivity done = next(VFRechargeSuccessActivity.class);
        assertEquals("88.50元", ((TextView) done.findViewById(R.id.tv_recharge_money)).getText().toString());
        // The balance starts at zero, so 88.50 here is exactly the recharge.
        assertEquals("88.50", user.balance());
        assertEquals(Wallet.RECHARGE, user.trades.get(0).type);
        // assertSame checks it is the very card object returned for the second card.
        assertSame(second, user.trades.get(0).card);
    }

    /** A wrong SMS code: the caller gets the server's message and the balance stays. */
    @Test
    public void wrongSmsCodeLeavesBalance() throws Exception {
        addCards();
        startRecharge("20");
        VFSmsVerificationActivity sms = next(VFSmsVerificationActivity.class);
        // Picks a code sure to differ from the real one: "222222" if the real code is "111111",
        // otherwise "111111".
        String wrong = standIn.lastSmsCode(user.mobile).equals("111111") ? "222222" : "111111";
        type(sms, R.id.et_code, wrong);
        click(sms, R.id.btn_submit);

        VFSDKResultModel model = result.await();
        assertNotEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("短信验证码错误", model.getMessage());
        // Balance unchanged and, on the next line, no trade recorded.
        assertEquals("0.00", user.balance());
        assertEquals(0, user.trades.size());
    }

    /**
     * No card yet: the recharge screen asks for one, the card's details are entered (bank from the server's list),
     * and the recharge's own SMS code binds the card and credits the wallet.
     */
    @Test
    public void rechargeByCardAddedOnTheWay() throws Exception {
        VFPayParam param = login(user.loginName);
        param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        VFPaySdk.VFRecharge(host(), param, null, result);
        VFRechargeActivity recharge = next(VFRechargeActivity.class);
        // With no card, the recharge screen shows a dialog whose OK leads to the add-card screen.
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        VFAddBankCardActivity add = next(VFAddBankCardActivity.class);
        type(add, R.id.et_card_number, "6222 0202 0011 2233 445");
        // The "下一步" button is found by its label.
        clickText(add.getWindow().getDecorView(), "下一步");
        VFBankCardInfoActivity info = next(VFBankCardInfoActivity.class);
        click(info, R.id.layout_bank_name);
        VFSelectFastBankNameActivity banks = next(VFSelectFastBankNameActivity.class);
        clickText(banks.findViewById(R.id.list_bank_name), "中国工商银行");
        // The bank picker's outcome is delivered back to the card-info screen, as Robolectric does
        // not return activity results by itself.
        returnResult(info, banks);
        type(info, R.id.et_id_card, user.idNo);
        type(info, R.id.et_mobile, user.mobile);
        click(info, R.id.button_next);

        // After the card is submitted, the test goes back to the recharge screen, which should now
        // show the new card's bank.
        back(recharge);
        assertEquals("中国工商银行", ((TextView) recharge.findViewById(R.id.tv_bank_name)).getText().toString());
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.btn_recharge);
        typePayPassword("246810");
        // The SMS code sent for this recharge is the only one submitted; it both binds the card
        // and credits the wallet.
        VFSmsVerificationActivity sms = next(VFSmsVerificationActivity.class);
        type(sms, R.id.et_code, standIn.lastSmsCode(user.mobile));
        click(sms, R.id.btn_submit);

        assertEquals(VFPayCodeEnum.OK.getPayCode(), result.await().getResultCode());
        assertEquals("50.00", user.balance());
        assertEquals(1, user.cards.size());
        assertEquals("6222020200112233445", user.cards.get(0).cardNo);
        // "102" is the id behind "中国工商银行" in the server's bank list, the same id addCards uses for
        // that bank.
        assertEquals("102", user.cards.get(0).bankId);
        // The only card is the one added on the way, and the trade used that same object.
        assertSame(user.cards.get(0), user.trades.get(0).card);
    }

    /**
     * The ICBC card is added first and the 招商银行 card second; only the second is kept in a field.
     */
    private void addCards() {
        addCard(user, "102", "中国工商银行", "6222020200112233445");
        second = addCard(user, "308", "招商银行", "6225880211223344");
    }

    /** Logs in, opens the recharge screen, types the amount, picks the second card and pays with the password. */
    private void startRecharge(String amount) throws Exception {
        VFPayParam param = login(user.loginName);
        param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        VFPaySdk.VFRecharge(host(), param, null, result);

        VFRechargeActivity recharge = next(VFRechargeActivity.class);
        // Waits until the screen shows a bank name, so the default card is in place before the
        // picker replaces it.
        WalletTestSupport.waitUntil(() -> ((TextView) recharge.findViewById(R.id.tv_bank_name)).getText().length() > 0);
        type(recharge, R.id.et_money, amount);
        // Opens the payment-mode picker; the id is used as it is spelled.
        click(recharge, R.id.layout_select_parment);
        VFSelectPaymentModeActivity picker = next(VFSelectPaymentModeActivity.class);
        clickText(picker.findViewById(R.id.listview_payment), "招商银行");
        returnResult(recharge, picker);
        // Confirms the picked card now shows on the recharge screen before paying.
        assertEquals("招商银行", ((TextView) recharge.findViewById(R.id.tv_bank_name)).getText().toString());
        click(recharge, R.id.btn_recharge);
        typePayPassword("246810");
    }
}
