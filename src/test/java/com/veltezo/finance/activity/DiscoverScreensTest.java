package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.finance.AppTestSupport.waitTimed;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltezo.finance.Launcher;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.more.AdviceActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.FapWebDiscover;
import standin.StandIn;
import standin.Wallet;

/**
 * The other version's discover, ordering, orders, message, shake and feedback screens against the stand-in
 * (FapWebDiscover): layouts 15, 40 and 426, the 7-entry choice, the order counts and the H5 orders page with the SSO
 * cookie, the paged notices, a shake and its draw, and the feedback that an empty text can't send.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverScreensTest {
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

    /** Both discover screens show layout 15's floors; a cell opens its link. */
    @Test
    public void discoverFloorsOpenTheirLinks() {
        DiscoverActivity discover = start(DiscoverActivity.class, new Intent());
        View page = discover.getWindow().getDecorView();
        waitUntil(() -> findText(page, "购物退税") != null && findText(page, "生活") != null);
        clickText(page, "旅财宝");
        assertEquals("http://m.finance.example/msite/veltezobao", started(WebViewActivity.class).getStringExtra("url"));

        OrderingActivity ordering = start(OrderingActivity.class, new Intent());
        waitUntil(() -> findText(ordering.getWindow().getDecorView(), "礼品卡") != null);
        clickText(ordering.getWindow().getDecorView(), "外币兑换");
        assertEquals("http://m.finance.example/msite/outbound/exchange",
                started(WebViewActivity.class).getStringExtra("url"));
    }

    /** Up to 7 services can be chosen: the 8th is refused with the tip; done returns the 7 as checked_ids. */
    @Test
    public void orderingTakesAtMostSevenEntries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderingActivity.class)
                .putStringArrayListExtra("checked_ids", new ArrayList<>(Arrays.asList("1")));
        UserOrderingActivity ordering = Robolectric.buildActivity(UserOrderingActivity.class, intent).setup().get();
        View page = ordering.getWindow().getDecorView();
        for (String name : new String[] {"定期理财", "基金", "存证通", "购物退税", "外币兑换", "牛担保"}) {
            clickText(page, name);
        }
        assertEquals(ordering.getString(R.string.veltezo_discover_selects_tips), text(ordering, R.id.tv_layout_tips));
        clickText(page, "存款证明");
        assertEquals("最多只能选择7项", text(ordering, R.id.tv_layout_tips));

        click(ordering, R.id.tv_ordering_confirm);
        assertTrue(ordering.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ordering).getResultCode());
        assertEquals(Arrays.asList("1", "3", "2", "12", "21", "22", "23"),
                shadowOf(ordering).getResultIntent().getStringArrayListExtra("checked_ids"));
    }

    /** The orders page shows layout 40's order kinds with the user's unpaid orders counted per kind. */
    @Test
    public void ordersPageCountsUnpaidOrders() {
        standIn.discover.addOrder(user, "26", "北京三日游", "1999.00");
        standIn.discover.addOrder(user, "26", "三亚五日游", "4999.00");
        standIn.discover.addOrder(user, "28", "稳盈90天", "1000.00");
        logIn(user);
        PreOrderingActivity orders = start(PreOrderingActivity.class, new Intent());
        waitUntil(() -> orders.items.size() == 4 && "2".equals(orders.items.get(0).getCount()));
        assertEquals("旅游订单", orders.items.get(0).getTitleT());
        assertNull(orders.items.get(1).getCount());
        assertEquals("1", orders.items.get(2).getCount());
        waitUntil(() -> findText(orders.getWindow().getDecorView(), "礼品卡订单") != null);
    }

    /** The outbound finance page lists layout 426's entries; an entry opens its link. */
    @Test
    public void outboundFinanceList() {
        ChuJingJRActivity chujing = start(ChuJingJRActivity.class, new Intent());
        View page = chujing.getWindow().getDecorView();
        waitUntil(() -> findText(page, "签证存款证明") != null);
        clickText(page, "外币兑换");
        assertEquals("http://m.finance.example/msite/outbound/exchange",
                started(WebViewActivity.class).getStringExtra("url"));
    }

    /**
     * The H5 orders page loads once the portal's SSO token is in the cookies; with those cookies the page (through
     * the passport's SSO check) shows the user's unpaid orders; the pay switch comes from the server.
     */
    @Test
    public void h5OrdersPageWithSsoCookie() throws Exception {
        standIn.discover.addOrder(user, "26", "北京三日游", "1999.00");
        standIn.discover.paySwitch = 0;
        logIn(user, R.id.rb_login_member);
        String url = FapWebDiscover.ORDERS_PAGE + "?bizType=26";
        OrderListH5Activity h5 = start(OrderListH5Activity.class, new Intent().putExtra("url", url));
        WebView web = view(h5, R.id.webview);
        waitUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl()) && h5.paySwitch == 0);

        assertTrue(browse(url).contains("北京三日游 1999.00元 待付款"));
        CookieManager.getInstance().removeAllCookies(null);
        assertTrue(browse(url).contains("请先登录"));
    }

    /** The notices come 13 a page; scrolling to the end loads the next page, and no page after the last. */
    @Test
    public void messagesArePaged() {
        MsgTotalActivity messages = start(MsgTotalActivity.class, new Intent());
        waitUntil(() -> messages.msgAdapter != null && messages.msgAdapter.getCount() == 13 && !messages.isLoading);
        assertEquals(2, messages.totalPages);
        MyScrollView scroll = (MyScrollView) messages.refreshView.getRefreshableView();
        waitUntil(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitUntil(() -> messages.msgAdapter.getCount() == 20 && !messages.isLoading);
        waitUntil(() -> findText(messages.getWindow().getDecorView(), "系统公告20") != null);
        assertEquals(3, messages.currentPage);
    }

    /** From the portal's shake entrance, a shake of the phone sends ShakeRequest with the announced activity; the box shows what the server drew, and a second shake the same. */
    @Test
    public void shakeShowsTheDraw() {
        logIn(user);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        HomeActivity home = start(HomeActivity.class, new Intent());
        Launcher.showInHome(home, PortalFragmentTemp.class.getName());
        View entrance = home.findViewById(R.id.iv_shake_entrance);
        waitUntil(entrance::isShown);
        entrance.performClick();
        ShakeActivity shake = start(ShakeActivity.class, started(ShakeActivity.class));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {19f, 3f, 9.8f}).build());
        waitTimed(() -> shake.resultDialog.isShowing());
        String amount = standIn.discover.draws.get(user.uid + "/G100").amount;
        String shown = shake.statusText.getText().toString();
        assertTrue(shown, amount.equals("0") ? shown.startsWith("很遗憾，没有摇到红包。")
                : shown.equals("恭喜您摇到" + amount + "元红包"));

        clickInDialog(R.id.btn_shake_result_cancel);
        assertFalse(shake.resultDialog.isShowing());
        shake.statusText.setText("");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {2f, 18f, 9.8f}).build());
        waitTimed(() -> shake.resultDialog.isShowing());
        assertEquals(1, standIn.discover.draws.size());
        if (!amount.equals("0")) assertEquals(shown, shake.statusText.getText().toString());
    }

    /** Feedback: send stays off while the text is empty or blank; a text is sent with the mobile and stored. */
    @Test
    public void feedbackRefusesEmptyText() {
        logIn(user);
        AdviceActivity advice = start(AdviceActivity.class, new Intent());
        View send = view(advice, R.id.btnSuggestionSend);
        assertFalse(send.isEnabled());
        type(advice, R.id.advice_input, "   ");
        assertFalse(send.isEnabled());
        assertEquals("3/500", text(advice, R.id.advice_page_tv_counter));

        type(advice, R.id.advice_input, "希望增加外币兑换的币种");
        type(advice, R.id.mobile_input, user.mobile);
        click(advice, R.id.btnSuggestionSend);
        toastShown("感谢您的反馈");
        assertTrue(advice.isFinishing());
        FapWebDiscover.Suggestion stored = standIn.discover.suggestions.get(0);
        assertEquals("希望增加外币兑换的币种", stored.text);
        assertEquals(user.mobile, stored.mobile);
        assertEquals(user.uid, stored.uid);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** GETs the page as the WebView would: the cookies CookieManager holds for each host, redirects followed. */
    private static String browse(String url) throws Exception {
        for (int hops = 0; hops < 5; hops++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (c.getResponseCode() / 100 == 3) {
                url = c.getHeaderField("Location");
                continue;
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        throw new AssertionError("too many redirects");
    }
}
