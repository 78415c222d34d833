/*
 * Drives the SDK's withdraw flow through its screens as a user would, against a user with a real
 * name, an id number, a balance of 10000 fen and the pay password "135790". startWithdraw logs in,
 * calls VFPaySdk.VFWithdraw with the shared Result listener and returns the VFWithdrawActivity
 * that comes up. The first test adds a withdraw card through the province, city, bank and branch
 * pickers, with pick() handing each choice back to the form. It then withdraws 30 and checks the
 * balance and the trade. The second test asks for more than the balance and expects the server's
 * refusal. Both tests read the backend objects directly to see what changed.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import com.veltezo.paysdk.activity.VFAddWithdrawBankCardActivity;
import com.veltezo.paysdk.activity.VFSelectBankNameActivity;
import com.veltezo.paysdk.activity.VFSelectCityActivity;
import com.veltezo.paysdk.activity.VFSelectProvinceActivity;
import com.veltezo.paysdk.activity.VFSelectSubBranchActivity;
import com.veltezo.paysdk.activity.VFTransferResultActivity;
import com.veltezo.paysdk.activity.VFWithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private StandIn standIn;
    private Wallet.User user;
    /**
     * JUnit makes a new instance for each test, so a report from one test can never satisfy
     * another test's await.
     */
    private final WalletTestSupport.Result result = new WalletTestSupport.Result();

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
        user.realName = "李四";
        user.idNo = "320501198805051234";
        user.balanceFen = 10000;
        // Stored as the server keeps it, the MD5 of the SDK's ciphertext, so typing "135790" on
        // the secure keyboard later matches.
        setPayPassword(user, "135790");
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** No card yet: a withdraw card is added through the pickers, then the amount goes from the balance to it. */
    @Test
    public void withdrawToNewBankCard() throws Exception {
        VFWithdrawActivity withdraw = startWithdraw();
        // With no card yet, the withdraw screen first shows a dialog; its OK button leads on to
        // the add-card form.
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        VFAddWithdrawBankCardActivity add = next(VFAddWithdrawBankCardActivity.class);
        // Each click must be followed by its own next(), because next() takes whichever activity
        // was started next.
        click(add, R.id.layout_province);
        pick(add, next(VFSelectProvinceActivity.class), "江苏省");
        click(add, R.id.layout_city);
        pick(add, next(VFSelectCityActivity.class), "苏州市");
        click(add, R.id.layout_bank);
        pick(add, next(VFSelectBankNameActivity.class), "招商银行");
        click(add, R.id.layout_branch);
        pick(add, next(VFSelectSubBranchActivity.class), "城中支行");
        // Typed with spaces; the card is expected below as "6225880211223344", so the spaces are
        // dropped before the number reaches the server.
        type(add, R.id.et_account, "6225 8802 1122 3344");
        clickText(add.getWindow().getDecorView(), "提交");

        // The form finishing marks the card as saved, so the checks below run only after that.
        WalletTestSupport.waitUntil(add::isFinishing);
        assertEquals(1, user.cards.size());
        Wallet.Card card = user.cards.get(0);
        assertFalse(card.quick);
        assertEquals("6225880211223344", card.cardNo);
        assertEquals("308", card.bankId);
        assertEquals("苏州市", card.city);
        assertEquals("招商银行苏州市城中支行", card.branchName);
        assertEquals("李四", card.holder);

        // After back() brings the withdraw screen to the front again, it shows the bank name of
        // the card just added.
        back(withdraw);
        assertEquals("招商银行", ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText().toString());
        // 30 taken from 100.00 leaves "70.00", which is checked below.
        type(withdraw, R.id.et_money, "30");
        click(withdraw, R.id.btn_withdraw);
        typePayPassword("135790");

        VFSDKResultModel model = result.await();
        assertEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        next(VFTransferResultActivity.class);
        assertEquals("70.00", user.balance());
        assertEquals(Wallet.WITHDRAW, user.trades.get(0).type);
        // assertSame checks that the trade refers to the very card object saved above, not just an
        // equal one.
        assertSame(card, user.trades.get(0).card);
    }

    /** More than the balance: the server refuses and its message reaches the caller; nothing moves. */
    @Test
    public void shortBalanceIsRefused() throws Exception {
        Wallet.Card card = addCard(user, "102", "中国工商银行", "6222020200112233445");
        // Not quick-pay, matching the kind of card that the add-card form saved in the first test.
        card.quick = false;
        VFWithdrawActivity withdraw = startWithdraw();
        // Waits until the screen has loaded the card's bank name, so the amount is typed against a
        // card already shown.
        WalletTestSupport.waitUntil(() -> ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText().length() > 0);
        // 100.01 is one fen over the balance of 10000 fen.
        type(withdraw, R.id.et_money, "100.01");
        click(withdraw, R.id.btn_withdraw);

        VFSDKResultModel model = result.await();
        // No pay password is typed in this test, so the refusal reaches the listener without that
        // step.
        assertNotEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("余额不足", model.getMessage());
        // Nothing moved: the balance is still 100.00 and no trade was recorded.
        assertEquals("100.00", user.balance());
        assertEquals(0, user.trades.size());
    }

    private VFWithdrawActivity startWithdraw() throws Exception {
        VFPayParam param = login(user.loginName);
        param.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
        VFPaySdk.VFWithdraw(host(), param, null, result);
        return next(VFWithdrawActivity.class);
    }

    private static void pick(Activity form, Activity picker, String text) {
        // All four pickers list their rows under the same view id; returnResult then hands the
        // picker's result to the form and brings the form back to the front.
        clickText(picker.findViewById(R.id.list_bank_name), text);
        returnResult(form, picker);
    }
}
