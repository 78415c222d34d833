/*
 * Checks SDK-wide behaviour rather than one trade. The auth gate routes a user who has a pay
 * password but no card to the add-card screen. The SDK also holds a single running slot: a second
 * call made while one is in flight is dropped for good, and calls work again once the first has
 * answered. Request counts come from the StandIn's request log.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.veltezo.paysdk.activity.VFAddBankCardActivity;
import com.veltezo.paysdk.activity.VFRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
        // With a pay password set, the card check is what the gate acts on.
        setPayPassword(user, "246802");
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** A pay password but no bound card: the auth gate of the recharge routes to the add-card screen. */
    @Test
    public void gateRoutesNoCardToAddCard() throws Exception {
        VFPayParam param = login(user.loginName);
        param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        // The listener is never read; the test only follows the screens.
        VFPaySdk.VFRecharge(host(), param, null, new WalletTestSupport.Result());

        next(VFRechargeActivity.class);
        clickText(dialogWith("您还没有绑定银行卡").getWindow().getDecorView(), "添加银行卡");
        next(VFAddBankCardActivity.class);
    }

    /** A call made while another runs is ignored (no request, no answer); once the first has answered, calls run again. */
    @Test
    public void secondCallWhileRunningIsIgnored() throws Exception {
        VFPayParam param = login(user.loginName);
        param.setQueryType(VFQueryTypeEnum.QUERY_BANK_LIST.getQueryType());
        Activity host = host();
        WalletTestSupport.Result first = new WalletTestSupport.Result();
        WalletTestSupport.Result second = new WalletTestSupport.Result();
        VFPaySdk.VFQueryMyCardList(host, param, null, first);
        // Made right after the first call on the same host and param, before the first has
        // answered.
        VFPaySdk.VFQueryMyCardList(host, param, null, second);

        assertEquals(VFPayCodeEnum.OK.getPayCode(), first.await().getResultCode());
        // The ignored call's listener has not been called.
        assertNull(second.model);
        // Only one request reached the server for the two calls.
        assertEquals(1, requests("/my/queryMyBank.htm"));
        // The running flag is cleared once the first call has answered, which lets the third call
        // through.
        assertFalse(VFPaySdk.running);

        WalletTestSupport.Result third = new WalletTestSupport.Result();
        VFPaySdk.VFQueryMyCardList(host, param, null, third);
        assertEquals(VFPayCodeEnum.OK.getPayCode(), third.await().getResultCode());
        // Still null after the third call, so the ignored call is not replayed later.
        assertNull(second.model);
        assertEquals(2, requests("/my/queryMyBank.htm"));
    }

    /**
     * Counts request-log lines that contain the path. The match is by substring, so any logged
     * line holding the path text counts.
     */
    private int requests(String path) {
        int n = 0;
        for (String line : standIn.requests) {
            if (line.contains(path)) n++;
        }
        return n;
    }
}
