package com.veltezo.finance;

import static com.veltezo.finance.AppTestSupport.PATTERN;
import static com.veltezo.finance.AppTestSupport.WRONG_PATTERN;
import static com.veltezo.finance.AppTestSupport.draw;
import static com.veltezo.finance.AppTestSupport.gesture;
import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.more.AboutActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.welcome.AboutUsActivity;
import com.veltezo.finance.activity.welcome.VersionActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.pattern.ResetGesturePwdActivity;
import com.veltezo.paysdk.activity.VFFoundPayPwdActivity;
import com.veltezo.paysdk.activity.VFSetPaymentPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import standin.StandIn;
import standin.Wallet;

/** The settings screen (SecurityCenterActivity) of a logged-in user and the about pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandIn standIn;
    private Wallet.User user;
    private SecurityCenterActivity settings;

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        logIn(user);
        // The settings screen starts only after logIn, so it opens for a logged-in user.
        settings = start(SecurityCenterActivity.class, new Intent());
    }

    @After
    public void end() {
        standIn.close();
    }

    /** Change gesture: the stored pattern first, then the new one twice, which replaces it. */
    @Test
    public void changeGesture() {
        click(settings, R.id.layout_amend_gesture_pwd);
        ResetGesturePwdActivity reset = next(ResetGesturePwdActivity.class);
        // The first drawing is compared with the stored gesture, and WRONG_PATTERN differs from
        // the PATTERN that logIn saved, so the screen shows its old-gesture-wrong text.
        draw(reset, R.id.gesturepwd_create_lockview, WRONG_PATTERN);
        assertEquals(reset.getString(R.string.gesture_pwd_old_wrong), text(reset, R.id.gesturepwd_create_text));
        draw(reset, R.id.gesturepwd_create_lockview, PATTERN);
        // The new gesture is drawn twice, and the second, matching drawing ends the change and
        // finishes the screen.
        draw(reset, R.id.gesturepwd_create_lockview, WRONG_PATTERN);
        draw(reset, R.id.gesturepwd_create_lockview, WRONG_PATTERN);
        assertTrue(reset.isFinishing());
        // 0367 lists the cells 0, 3, 6, 7 of WRONG_PATTERN, now stored for this mobile in place of
        // PATTERN.
        assertEquals("0367", gesture(user.mobile));
    }

    /** Find pay password: through VFPaySdk, the new password twice and the SMS code replace the old one. */
    @Test
    public void findPayPassword() {
        // An old pay password exists before the find flow starts.
        setPayPassword(user, "246802");
        click(settings, R.id.layout_found_pay_pwd);
        VFSetPaymentPwdActivity set = next(VFSetPaymentPwdActivity.class);
        // In two rounds the new password is keyed in and then confirmed.
        for (int round = 0; round < 2; round++) {
            View keyboard = view(set, com.veltezo.paysdk.R.id.keyboard_view);
            // Each key is the keyboard view whose tag is that digit as a one-character string.
            for (char c : "864200".toCharArray()) keyboard.findViewWithTag(String.valueOf(c)).performClick();
            click(set, com.veltezo.paysdk.R.id.button_next);
        }
        VFFoundPayPwdActivity sms = next(VFFoundPayPwdActivity.class);
        type(sms, com.veltezo.paysdk.R.id.et_code, standIn.lastSmsCode(user.mobile));
        click(sms, com.veltezo.paysdk.R.id.btn_submit);

        toastShown("找回支付密码成功!");
        // The expected hash comes from setPayPassword on a throwaway user, so the check does not
        // depend on how the hash is built.
        Wallet.User expected = new Wallet.User();
        setPayPassword(expected, "864200");
        assertEquals(expected.payPwdMd5, user.payPwdMd5);
    }

    /** Log out: confirmed, the server ends the session and the login screen opens in a new task. */
    @Test
    public void logOut() {
        click(settings, R.id.btn_logout);
        clickInDialog(R.id.my_alert_dialog_ok_layout);

        Intent login = started(LoginActivity.class);
        // getIntExtra returns 0 when flag is missing, so the assert also fails on an absent extra.
        assertEquals(1, login.getIntExtra("flag", 0));
        // Compared with equals, so any flag beyond these two also fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
        assertNull(IApplication.getInstance().getDataManager().getUserInfo());
        assertTrue(standIn.requests.stream().anyMatch(r -> r.contains("/mwallet/login/loginout.htm -> 200")));
    }

    /** About: the installed version, its release notes (asked by versionCode) and the about page from assets. */
    @Test
    public void aboutPages() throws Exception {
        // The notes are keyed by versionCode 10, while the about screen shows the installed
        // version as 1.0.
        standIn.portal.setVersionNotes("10", "首个版本：理财、钱包与账户");
        clickText(settings.getWindow().getDecorView(), "关于");
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("版本号1.0", text(about, R.id.version_no));

        click(about, R.id.btn_vision_desc);
        VersionActivity notes = next(VersionActivity.class);
        waitUntil(() -> text(notes, R.id.version_desc).equals("首个版本：理财、钱包与账户"));

        click(about, R.id.btn_veltezo_finance);
        AboutActivity page = next(AboutActivity.class);
        WebView web = view(page, R.id.webview);
        // Only the URL handed to the WebView is checked here, and the asset itself is checked
        // below.
        assertEquals("file:///android_asset/www/about.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("www/about.html")) {
            // read returns -1 on an empty stream, so this needs the asset to hold at least one
            // byte.
            assertTrue(in.read() >= 0);
        }
    }

    /**
     * Looks the id up through the activity and fails on a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
