package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.finance.Launcher;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.config.ConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;
import standin.Wallet;

/**
 * The other version's portal home, wallet home and account screens, shown in HomeActivity as the Launcher shows
 * them, against the stand-in (FapWebHome): layouts 21, 429 and 428, products, badges, totals and the avatar upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private StandIn standIn;
    private Wallet.User user;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** Logged out: the floors of layout 21, its products, the shake entrance; the shake asks to log in first. */
    @Test
    public void portalHome() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        Launcher.showInHome(home, PortalFragmentTemp.class.getName());
        View page = home.getWindow().getDecorView();
        waitUntil(() -> findText(page, "出境金融") != null && findText(page, "更多") != null);
        waitUntil(() -> findText(page, "稳盈30天") != null && findText(page, "稳盈90天") != null);
        View shake = home.findViewById(R.id.iv_shake_entrance);
        waitUntil(shake::isShown);

        shake.performClick();
        started(LoginActivity.class);
    }

    /** Logged in: the top menu with its new-item badges (one cleared by a tap, for good), first pay, the grid; the name opens the account tab. */
    @Test
    public void walletHomeBadges() {
        logIn(user);
        HomeActivity home = start(HomeActivity.class, new Intent());
        WalletMainFragment wallet = (WalletMainFragment) Launcher.showInHome(home, WalletMainFragment.class.getName());
        View page = home.getWindow().getDecorView();
        View redPackets = home.findViewById(R.id.wallet_main_top_menu_badge3_iv);
        View coupons = home.findViewById(R.id.wallet_main_top_menu_badge4_iv);
        waitUntil(() -> redPackets.isShown() && coupons.isShown());
        assertFalse(home.findViewById(R.id.wallet_main_top_menu_badge1_iv).isShown());
        waitUntil(() -> "5000.00".equals(text(home, R.id.wallet_third_part_money_tv)));
        assertEquals("0.00", text(home, R.id.wallet_third_part_title_tv2));
        assertTrue(findText(page, "旅财宝") != null && findText(page, "境外保险") != null);

        click(home, R.id.wallet_main_top_menu_text3_tv);
        assertFalse(redPackets.isShown());
        assertTrue(started(WebViewActivity.class).getStringExtra("url").endsWith("/wallet/redPackets"));
        // the server forgot it: a reload shows the coupons' badge only
        wallet.onRefresh(wallet.refreshView);
        waitUntil(() -> standIn.requests.stream().filter(r -> r.contains("NetItemsRequest")).count() >= 2);
        waitUntil(coupons::isShown);
        assertFalse(redPackets.isShown());
        // the name, logged in: the account tab, no login
        click(home, R.id.tv_name);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("account").getView());
    }

    /** Total assets and yesterday's profit, and each grid's amount, from the wallet, the fund and the holdings. */
    @Test
    public void accountTotals() {
        user.balanceFen = 12000;
        standIn.fapWeb.fund(user).balanceFen = 50000;
        standIn.fapWeb.fund(user).yesterdayProfitFen = 5;
        logIn(user);
        HomeActivity home = start(HomeActivity.class, new Intent());
        showAccountWithUploadService(home);
        waitUntil(() -> "620.00".equals(text(home, R.id.my_assets_tv)));
        assertEquals("0.05", text(home, R.id.my_account_revenue_tv));
        View page = home.getWindow().getDecorView();
        waitUntil(() -> findText(page, "120.00") != null && findText(page, "500.00") != null);

        click(home, R.id.blind_icon);
        assertEquals("******", text(home, R.id.my_assets_tv));
        assertTrue(findText(page, "120.00") == null);
    }

    /** An avatar picked from the gallery and cropped goes up through UploadService; the answer's URL is shown. */
    @Test
    public void avatarUpload() throws Exception {
        logIn(user);
        HomeActivity home = start(HomeActivity.class, new Intent());
        showAccountWithUploadService(home);
        byte[] sent = pickAndCrop(home);

        waitUntil(() -> ConfigStore.getAvatarUrl(home.getPackageName()).contains("/fap-web/face/"));
        String url = ConfigStore.getAvatarUrl(home.getPackageName());
        // the avatar view loads it from there
        String path = url.substring(url.indexOf("/fap-web/face/"));
        waitUntil(() -> standIn.requests.stream().anyMatch(r -> r.startsWith("http GET") && r.contains(path)));
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) got.write(b);
            assertArrayEquals(sent, got.toByteArray());
        }
    }

    /** An upload the server answers with 1830001 (session ended) brings up AlertLoginExpireDialog. */
    @Test
    public void avatarUploadLoginExpired() throws Exception {
        logIn(user);
        HomeActivity home = start(HomeActivity.class, new Intent());
        showAccountWithUploadService(home);
        IApplication.getInstance().getUserManager().getUserInfo().setToken("TKexpired");
        pickAndCrop(home);
        // past the picker and crop intents, to the next screen
        Intent[] alert = new Intent[1];
        waitUntil(() -> (alert[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && alert[0].getComponent() != null);
        assertEquals(AlertLoginExpireDialog.class.getName(), alert[0].getComponent().getClassName());
        assertEquals("登录信息失效，请重新登录", alert[0].getStringExtra("login_msg"));
    }

    // ---------------------------------------------------------------- helpers

    /** Shows the account page; its bindService reaches UploadService as the phone would bind it. */
    private AccountFragmentTemp showAccountWithUploadService(HomeActivity home) {
        Launcher.bindServices(home);
        AccountFragmentTemp account = (AccountFragmentTemp) Launcher.showInHome(home,
                AccountFragmentTemp.class.getName());
        waitUntil(() -> account.uploadService != null);
        return account;
    }

    /** Taps the avatar, picks from the gallery, and returns the crop (a small JPEG); the bytes uploaded. */
    private byte[] pickAndCrop(HomeActivity home) throws Exception {
        click(home, R.id.my_account_logo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(1) == null ? items : items.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(home.getCacheDir(), "picked.jpg");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        File head = new File(home.getExternalCacheDir(), "head.jpg");
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(head)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return Files.readAllBytes(head.toPath());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
