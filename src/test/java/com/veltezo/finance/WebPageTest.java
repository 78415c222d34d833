package com.veltezo.finance;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.showFragment;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.typePayPassword;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.veltezo.finance.activity.BaoBaoActivity;
import com.veltezo.finance.activity.WalletFragment;
import com.veltezo.finance.activity.WebViewActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.activity.VFPaymentActivity;
import com.veltezo.paysdk.activity.VFSetPaymentPwdActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

/** The Cordova pages (WebViewActivity, BaoBaoActivity) of a user logged in through the portal. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String ARGS = "[{\"amount\":\"12.00\",\"orderId\":\"ORD-1\"}]";
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        setPayPassword(user, "246802");
        logIn(user, R.id.rb_login_member);
    }

    @After
    public void end() {
        standIn.close();
    }

    /**
     * A web page (AccountFragment's "my financial" URL): loaded, the SSO token fetched for the portal session goes into
     * the cookies; the page's verifyPayPassword reaches VFPayPlugin and, with the right password, gets success.
     */
    @Test
    public void pageWithSsoCookieChecksPayPassword() {
        String url = "http://m.finance.example/msite/member/mine";
        WebViewActivity.start(host(), url);
        WebViewActivity page = next(WebViewActivity.class);
        CordovaWebView web = view(page, R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String session = SharedPreferenceUtil.getStringValueFromSP(page.getPackageName(), "veltezo_session_id");
        CookieManager cookies = CookieManager.getInstance();
        waitUntil(() -> String.valueOf(cookies.getCookie("http://passport.vendor.example/"))
                .contains("passport_apptoken=SSO"));
        assertTrue(cookies.getCookie("http://vendor.example/").contains("TUNIUmuser=" + session));

        exec(web, "cb1");
        next(VFPaymentActivity.class);
        typePayPassword("246802");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("callbackFromNative(\"cb1\",true,1,"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("ORD-1"));
    }

    /**
     * The financing page (BaoBaoActivity) opened from the wallet's 牛客宝 entry loads its URL for the member; a wrong
     * pay password on it comes back to the page as the server's refusal.
     */
    @Test
    public void financingPageFromWallet() {
        user.realName = "张三";
        WalletFragment wallet = new WalletFragment();
        showFragment(wallet);
        waitUntil(() -> !VFPaySdk.running); // the balance queries of onResume are done
        wallet.getView().findViewById(R.id.layout_niukebao).performClick();
        BaoBaoActivity page = next(BaoBaoActivity.class);
        CordovaWebView web = view(page, R.id.webView);
        assertEquals(IApplication.getInstance().getConfig("veltezo_financing_loc") + "/doLogin.htm?pm=0&memberId="
                + user.veltezoId, shadowOf(web).getLastLoadedUrl());

        exec(web, "cb2");
        next(VFPaymentActivity.class);
        typePayPassword("111111");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("callbackFromNative(\"cb2\",true,1,"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("支付密码错误"));
    }

    /**
     * No pay password yet: the check offers to set one; once set, the page is told so with VFPayPlugin's code 1
     * (SET_PAY_PASSWORD_CODE) and the user sees the SDK's message.
     */
    @Test
    public void pageSetsMissingPayPassword() {
        user.payPwdMd5 = null;
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", "http://m.finance.example/"));
        CordovaWebView web = view(page, R.id.webView);
        exec(web, "cb3");
        next(VFPaymentActivity.class);
        clickText(dialogWith("您还没有设置手机支付密码").getWindow().getDecorView(), "设置密码");
        VFSetPaymentPwdActivity set = next(VFSetPaymentPwdActivity.class);
        for (int round = 0; round < 2; round++) {
            View keyboard = view(set, com.veltezo.paysdk.R.id.keyboard_view);
            for (char c : "975310".toCharArray()) keyboard.findViewWithTag(String.valueOf(c)).performClick();
            click(set, com.veltezo.paysdk.R.id.button_next);
        }
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("callbackFromNative(\"cb3\",false,9,[1],"));
        toastShown("手机支付密码设置成功!");
    }

    /**
     * Cancelling the set-password prompt ends the check as a user cancel: the page hears VFPayPlugin's code for a
     * cancelled set-password, and its next check runs.
     */
    @Test
    public void cancelledPromptAnswersPage() {
        user.payPwdMd5 = null;
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", "http://m.finance.example/"));
        CordovaWebView web = view(page, R.id.webView);
        exec(web, "cb4");
        next(VFPaymentActivity.class);
        dialogWith("您还没有设置手机支付密码").findViewById(com.veltezo.paysdk.R.id.my_alert_dialog_cancel_layout).performClick();
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("callbackFromNative(\"cb4\",false,9,[1],"));
        exec(web, "cb5");
        next(VFPaymentActivity.class);
    }

    /** What the page's cordova.exec does: window._cordovaNative.exec(service, action, callbackId, args). */
    private static void exec(CordovaWebView web, String callbackId) {
        ((CordovaWebView.Bridge) shadowOf(web).getJavascriptInterface("_cordovaNative"))
                .exec("VFPayPlugin", "verifyPayPassword", callbackId, ARGS);
    }
}
