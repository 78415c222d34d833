/*
 * Runs real-name verification for a new user: VFRealName, then the form, then the SMS code the
 * StandIn sent to the user's mobile. It finishes by reading the user back from the StandIn to
 * check the stored name, ID number and the single bound card.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.veltezo.paysdk.activity.VFRealNameActivity;
import com.veltezo.paysdk.activity.VFSmsVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** Form, SMS code, result: the server's user is verified and the card is bound to it. */
    @Test
    public void realNameWithSmsCode() throws Exception {
        Wallet.User user = newUser(standIn);
        VFPayParam param = login(user.loginName);
        // AUTHENALNAME selects the real-name flow.
        param.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        VFPaySdk.VFRealName(host(), param, null, result);

        VFRealNameActivity form = next(VFRealNameActivity.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, "110101199001011234");
        // Typed with spaces but expected as "6222020200112233445", so the spaces are gone by the
        // time the card is stored. The bank name is never entered.
        type(form, R.id.et_card_number, "6222 0202 0011 2233 445");
        // The form's phone must be the user's mobile, because the SMS code is later read back by
        // that number.
        type(form, R.id.et_phone, user.mobile);
        click(form, R.id.button_next);

        VFSmsVerificationActivity sms = next(VFSmsVerificationActivity.class);
        type(sms, R.id.et_code, standIn.lastSmsCode(user.mobile));
        click(sms, R.id.btn_submit);

        assertEquals(VFPayCodeEnum.OK.getPayCode(), result.await().getResultCode());
        // The user is fetched again by mobile to check what was stored.
        Wallet.User server = standIn.user(user.mobile);
        assertEquals("张三", server.realName);
        assertEquals("110101199001011234", server.idNo);
        assertEquals(1, server.cards.size());
        assertEquals("6222020200112233445", server.cards.get(0).cardNo);
        assertEquals("中国工商银行", server.cards.get(0).bankName);
    }
}
