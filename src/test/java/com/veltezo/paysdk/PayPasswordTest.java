/*
 * Drives the SDK's pay-password flows end to end under Robolectric. Each test starts a StandIn and
 * a new user, then calls a VFPaySdk entry point with a WalletTestSupport.Result as listener. It
 * walks the screens the SDK opens, in order, with next(...), then awaits the result and checks
 * both the model and the user's stored state. checkPayPassword builds the check request that two
 * tests share, and enterTwice fills the set-password screen. A stored pay password is compared as
 * the md5 of VFEncryptData's ciphertext, so the tests need the client's encoding and the user
 * record to agree.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.md5;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.veltezo.paysdk.activity.VFFoundPayPwdActivity;
import com.veltezo.paysdk.activity.VFPaymentActivity;
import com.veltezo.paysdk.activity.VFSetPaymentPwdActivity;
import com.veltezo.paysdk.security.VFEncryptData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * A new StandIn is created in start and closed in stop, so no test sees another test's users,
     * codes or requests.
     */
    private StandIn standIn;
    /**
     * A fresh user with no pay password; a test that needs one calls setPayPassword first.
     */
    private Wallet.User user;

    @Before
    public void start() throws Exception {
        // The StandIn must exist before newUser, which creates the user on it.
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
    }

    @After
    public void stop() {
        // JUnit runs @After whether the test passed or failed, so the StandIn is closed in both
        // cases.
        standIn.close();
    }

    /**
     * No pay password yet: the auth gate of the password check routes to the set-password screen; the password
     * entered twice is what the server keeps, and the caller is told it was set.
     */
    @Test
    public void gateSetsMissingPayPassword() throws Exception {
        // Only the call is made here; the result arrives after the screens below have been driven.
        WalletTestSupport.Result result = checkPayPassword();
        next(VFPaymentActivity.class);
        // The dialog is found by its message and the button by its label, so changing either
        // string in the SDK breaks this step.
        clickText(dialogWith("您还没有设置手机支付密码").getWindow().getDecorView(), "设置密码");
        VFSetPaymentPwdActivity set = next(VFSetPaymentPwdActivity.class);
        enterTwice(set, "975310");

        VFSDKResultModel model = result.await();
        assertEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("手机支付密码设置成功!", model.getMessage());
        // The user record holds the md5 of the ciphertext, not the digits, so the expected value
        // is computed the same way from "975310".
        assertEquals(md5(new VFEncryptData("975310").getCiphertext()), user.payPwdMd5);
    }

    /** The right pay password passes the check with the server's answer; a wrong one is refused with its message. */
    @Test
    public void rightAndWrongPayPassword() throws Exception {
        setPayPassword(user, "246802");
        WalletTestSupport.Result right = checkPayPassword();
        // With a password already set, the gate skips the set-password dialog and goes straight to
        // password entry.
        next(VFPaymentActivity.class);
        typePayPassword("246802");
        VFSDKResultModel ok = right.await();
        assertEquals(VFPayCodeEnum.OK.getPayCode(), ok.getResultCode());
        // "ORD-1" is the order id set in checkPayPassword, returned by the server under
        // data.orderId.
        assertEquals("ORD-1", ok.getJsonResult().getJSONObject("data").getString("orderId"));

        // A new Result is used for the second call, made only after the first has answered.
        WalletTestSupport.Result wrong = checkPayPassword();
        next(VFPaymentActivity.class);
        typePayPassword("111111");
        VFSDKResultModel refused = wrong.await();
        // A wrong password comes back as ERROR_CODE_BUSINESS carrying the server's message.
        assertEquals(VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode(), refused.getResultCode());
        assertEquals("支付密码错误", refused.getMessage());
    }

    /** Forgotten pay password: the new one entered twice, then the SMS code texted to the user, replaces the old. */
    @Test
    public void resetPayPasswordWithSms() throws Exception {
        setPayPassword(user, "246802");
        VFPayParam param = login(user.loginName);
        param.setTradeType(VFTradeTypeEnum.FOUNDPAYPWD.getTradeType());
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        VFPaySdk.VFFoundPayPwd(host(), param, null, result);

        // The new password is entered first and the SMS screen only opens after it.
        VFSetPaymentPwdActivity set = next(VFSetPaymentPwdActivity.class);
        enterTwice(set, "864200");
        VFFoundPayPwdActivity sms = next(VFFoundPayPwdActivity.class);
        // Nothing has been reported yet; the result only arrives after the SMS code is submitted.
        assertNull(result.model);
        // The code is read back from what the StandIn sent to the user's mobile.
        type(sms, R.id.et_code, standIn.lastSmsCode(user.mobile));
        click(sms, R.id.btn_submit);

        VFSDKResultModel model = result.await();
        assertEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("找回支付密码成功!", model.getMessage());
        // The hash now matches "864200" and no longer "246802".
        assertEquals(md5(new VFEncryptData("864200").getCiphertext()), user.payPwdMd5);
    }

    /** VFCheckPayPwd as the H5 bridge (VFPayPlugin) calls it, for order ORD-1 of 12.00. */
    private WalletTestSupport.Result checkPayPassword() throws Exception {
        // Logs in on every call, so each check gets its own param.
        VFPayParam param = login(user.loginName);
        VFOrder order = new VFOrder();
        order.setAmount("12.00");
        order.setOrderId("ORD-1");
        param.setOrder(order);
        param.setTradeType(VFTradeTypeEnum.CHECKPAYPWD.getTradeType());
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        // Returns before any screen is driven; the caller walks the flow and then awaits.
        VFPaySdk.VFCheckPayPwd(host(), param, null, result);
        return result;
    }

    /** Types the password on the set-password screen's keyboard, "next", types it again, "next". */
    private static void enterTwice(Activity set, String digits) {
        // Round 0 enters the password and round 1 confirms it.
        for (int round = 0; round < 2; round++) {
            View keyboard = set.findViewById(R.id.keyboard_view);
            for (char c : digits.toCharArray()) {
                // Keys are found by a tag equal to the digit, e.g. "975310" clicks tags "9", "7",
                // "5", "3", "1", "0".
                keyboard.findViewWithTag(String.valueOf(c)).performClick();
            }
            // Runs the UI work the key clicks posted before "next" is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            click(set, R.id.button_next);
        }
    }
}
