/*
 * Transfers from one wallet user to another through VFTransfer. The test waits for the transfer
 * screen to show the payer's balance, then fills in the payee's mobile, the amount and a note, and
 * confirms with the pay password. Both balances and the payee's trade note are checked afterwards.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.typePayPassword;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.veltezo.paysdk.activity.VFTransferResultActivity;
import com.veltezo.paysdk.activity.VFTransferToWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** Payee account, amount, note, pay password: the payer's balance goes down and the payee's up. */
    @Test
    public void transferToAnotherWalletUser() throws Exception {
        Wallet.User payer = newUser(standIn);
        Wallet.User payee = newUser(standIn);
        // 10000 fen is 100.00, the value the screen is waited on to show.
        payer.balanceFen = 10000;
        setPayPassword(payer, "112233");
        VFPayParam param = login(payer.loginName);
        param.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        VFPaySdk.VFTransfer(host(), param, null, result);

        VFTransferToWalletActivity transfer = next(VFTransferToWalletActivity.class);
        // Waits until the balance is on screen before typing, so the form is filled only after the
        // balance has been shown.
        WalletTestSupport.waitUntil(() -> "100.00".equals(
                ((TextView) transfer.findViewById(R.id.tv_withdraw_money)).getText().toString()));
        // The payee is addressed by mobile, not by login name.
        type(transfer, R.id.et_account, payee.mobile);
        // "25.5" typed; 100.00 − 25.50 leaves the 74.50 checked below.
        type(transfer, R.id.et_money, "25.5");
        type(transfer, R.id.et_remark, "午饭");
        clickText(transfer.getWindow().getDecorView(), "下一步");
        typePayPassword("112233");

        assertEquals(VFPayCodeEnum.OK.getPayCode(), result.await().getResultCode());
        next(VFTransferResultActivity.class);
        assertEquals("74.50", payer.balance());
        assertEquals("25.50", payee.balance());
        // The note typed on the form reaches the payee's side of the trade.
        assertEquals("午饭", payee.trades.get(0).memo);
    }
}
