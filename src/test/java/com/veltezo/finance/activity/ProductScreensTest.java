package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.finance.AppTestSupport.waitTimed;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.finance.Launcher;
import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.FapWeb;
import standin.StandIn;
import standin.Wallet;

/**
 * The other version's product and risk-test screens against the stand-in (FapWeb.Products): the product lists and
 * detail, the finance page, the risk test that gates buying, and the buy page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    private StandIn standIn;
    private FapWeb.Products products;
    private Wallet.User user;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn();
        products = standIn.fapWeb.products;
        user = newUser(standIn);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** The fixed-income list, the 牛变现 tab, and a product's detail opened from the list. */
    @Test
    public void productListToDetail() {
        LiCaiListActivity list = start(LiCaiListActivity.class, new Intent());
        clickText(list.getWindow().getDecorView(), "稳盈90天");
        Intent opened = started(LiCaiDetailActivity.class);
        assertEquals(id("稳盈90天"), opened.getStringExtra("id"));

        click(list, R.id.tab_niubianxian_btn);
        waitUntil(() -> findText(list.getWindow().getDecorView(), "牛变现-季季盈转让") != null);

        LiCaiDetailActivity detail = Robolectric.buildActivity(LiCaiDetailActivity.class, opened).setup().get();
        waitUntil(() -> "7.2".equals(text(detail, R.id.tv_year_rate_text)));
        assertEquals("90", text(detail, R.id.tv_time_limit_text));
        assertEquals("60%", text(detail, R.id.tv_progress_text));
        assertEquals("立即抢购", text(detail, R.id.btn_buy));
    }

    /**
     * 牛变现 while the server is slow: a sort picked while the first list loads gets its own list, and a refresh
     * while the next page loads starts again at page one.
     */
    @Test
    public void niuBianXianSortAndRefreshWhileLoading() {
        for (int i = 0; i < 12; i++) products.add(FapWeb.Products.NIUBIANXIAN, "牛变现-月月盈" + i, "8", 30);
        LiCaiListActivity list = start(LiCaiListActivity.class, new Intent());
        LiCaiNiuBianXianFragment niu;
        synchronized (standIn.wallet) {
            click(list, R.id.tab_niubianxian_btn);
            niu = (LiCaiNiuBianXianFragment) list.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LiCaiNiuBianXianFragment).findFirst().get();
            click(list, R.id.licain_sort_rate_tv);
        }
        ViewGroup rows = (ViewGroup) niu.getView().findViewById(R.id.product_list);
        // the rate order's first page: the twelve 8% products
        waitUntil(() -> rows.getChildCount() == 12);
        assertNull(findText(rows, "牛变现-稳盈90天转让"));

        synchronized (standIn.wallet) {
            niu.scrollView.scrollTo(0, niu.scrollView.getChildAt(0).getHeight());
            assertNotNull(niu.requests[niu.currentTab]);
            niu.onRefresh(null);
        }
        waitUntil(() -> rows.getChildCount() == 12);
        assertNull(findText(rows, "牛变现-稳盈90天转让"));
    }

    /** The finance page (shown in HomeActivity) builds its floors, on a 360×640dp (xhdpi) phone the bottom one too; a fixed-term product opens its detail. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void financePageFloors() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        Launcher.showInHome(home, "com.veltezo.finance.activity.LiCaiFragmentNew");
        View page = home.getWindow().getDecorView();
        waitUntil(() -> findText(page, "4.12%") != null);
        // the product floors are loaded once they are scrolled to
        MyScrollView scroll = (MyScrollView) home.findViewById(R.id.gb_views_refresh_scroll);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitUntil(() -> findText(page, "稳盈30天") != null && findText(page, "稳健增长混合") != null);
        assertTrue(findText(page, "53.43(元)") != null);
        // the sold share's label sits under its bar, on one line
        TextView sold = (TextView) findText(page, "35%");
        View bar = (View) sold.getParent();
        assertEquals(1, sold.getLineCount());
        assertTrue(sold.getLeft() > bar.getWidth() / 4 && sold.getRight() <= bar.getWidth());
        clickText(page, "稳盈30天");
        assertEquals(id("稳盈30天"), started(LiCaiDetailActivity.class).getStringExtra("id"));
    }

    /** A logged-in user who has no risk test yet is sent to the risk test's start page by the buy button. */
    @Test
    public void buyingWithoutRiskTestStartsTheTest() {
        logIn(user);
        LiCaiDetailActivity detail = start(LiCaiDetailActivity.class, new Intent().putExtra("id", id("稳盈30天")));
        waitUntil(() -> "立即抢购".equals(text(detail, R.id.btn_buy)) && !loading());
        click(detail, R.id.btn_buy);
        CePingStartActivity ceping = next(CePingStartActivity.class);
        waitUntil(() -> text(ceping, R.id.tv_ceping_start_title).startsWith("您还没有进行风险测评"));
        assertEquals("开始测评", text(ceping, R.id.btn_start_ceping));
        assertFalse(ceping.findViewById(R.id.btn_submit_vote).isShown());

        later();
        click(ceping, R.id.btn_start_ceping);
        next(CePingDetailActivity.class);
    }

    /** Each answer turns to the next question; the last opens the result page with the answers' score, whose level shows. */
    @Test
    public void riskTestScoreGivesLevel() {
        logIn(user);
        CePingDetailActivity test = start(CePingDetailActivity.class, new Intent());
        answer(test, "40岁以下", "1～3年", "10%以内");
        assertEquals("3/3", text(test, R.id.tv_ceping_col_score_count));
        Intent ended = started(CePingEndActivity.class);
        assertEquals(5 + 3 + 3, ended.getIntExtra("score_extral", 0));
        assertTrue(test.isFinishing());

        CePingEndActivity end = start(CePingEndActivity.class, ended);
        waitUntil(() -> "您的风险承受能力为：稳健型".equals(text(end, R.id.tv_status_desc)));
        assertEquals("稳健型", products.riskLevel(user));
    }

    /**
     * After the test the result page returns to the detail (ceping_success), which then opens the buy page; a detail
     * opened later no longer asks for the test either.
     */
    @Test
    public void afterRiskTestTheDetailBuys() {
        logIn(user);
        String id = id("稳盈30天");
        ActivityController<LiCaiDetailActivity> detail = Robolectric.buildActivity(LiCaiDetailActivity.class,
                new Intent().putExtra("id", id)).setup();
        waitUntil(() -> "立即抢购".equals(text(detail.get(), R.id.btn_buy)) && !loading());

        CePingEndActivity end = start(CePingEndActivity.class, new Intent().putExtra("score_extral", 13));
        waitUntil(() -> "继续购买".equals(text(end, R.id.btn_goto_home)) && !loading());
        click(end, R.id.btn_goto_home);
        Intent back = started(LiCaiDetailActivity.class);
        detail.newIntent(back);
        click(detail.get(), R.id.btn_buy);
        String buyUrl = "http://m.travel.example/msite/selfFinancial/selfProductPay/" + id;
        assertEquals(buyUrl, urlOf(startedAny()));

        LiCaiDetailActivity reopened = start(LiCaiDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> "立即抢购".equals(text(reopened, R.id.btn_buy)) && !loading() && !reopened.cePingPending);
        click(reopened, R.id.btn_buy);
        assertEquals(buyUrl, urlOf(startedAny()));
    }

    /** A token the server does not know (login expired, errorCode 1830001): its message, and no questions. */
    @Test
    public void unknownTokenIsLoginExpired() {
        logIn(user);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("token", "TK-gone").commit();
        CePingDetailActivity test = start(CePingDetailActivity.class, new Intent());
        toastShown("登录已失效，请重新登录");
        assertNull(((ViewPager) test.findViewById(R.id.vp_ceping_colu)).getAdapter());
    }

    /**
     * A missing answer: without an earlier result the start page has no score, and its submit sends nothing; a
     * score that no full set of answers gives (no score handed to the result page: 0) is refused.
     */
    @Test
    public void missingAnswersAreRefused() {
        logIn(user);
        CePingStartActivity ceping = start(CePingStartActivity.class, new Intent());
        waitUntil(() -> "开始测评".equals(text(ceping, R.id.btn_start_ceping)) && !loading());
        later();
        ceping.findViewById(R.id.btn_submit_vote).performClick();
        assertFalse(ceping.isFinishing());
        for (String line : standIn.requests) {
            assertFalse(line, line.contains("FengCeSubmitRequest"));
        }

        CePingEndActivity end = start(CePingEndActivity.class, new Intent());
        waitUntil(() -> "请完成全部题目后再提交".equals(text(end, R.id.tv_status_desc)));
        assertNull(products.riskLevel(user));
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private String id(String name) {
        for (FapWeb.Products.Product p : products.products) {
            if (p.name.equals(name)) return p.id;
        }
        throw new AssertionError("no product " + name);
    }

    /**
     * Picks these answers, one a question. After a pick the page turns by itself to the question after the first
     * answered one; where that is not the next question, the user swipes to it.
     */
    private static void answer(CePingDetailActivity test, String... answers) {
        View root = test.getWindow().getDecorView();
        ViewPager pager = view(test, R.id.vp_ceping_colu);
        waitUntil(() -> pager.getAdapter() != null);
        for (int q = 0; q < answers.length; q++) {
            final int page = q;
            waitTimed(() -> pager.getCurrentItem() == page);
            waitTimed(() -> findText(root, answers[page]) != null);
            clickText(root, answers[q]);
            waitTimed(() -> text(test, R.id.tv_ceping_col_score_count).startsWith((page + 1) + "/"));
        }
    }

    /**
     * A while later: CommonUtils.isClickAllowed takes taps at least a second apart, and the clock starts again with
     * each test while the time of the last tap (of an earlier test) stays. The clock goes on until a tap would be
     * taken, and a bit more.
     */
    private static void later() {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        } while (!CommonUtils.isClickAllowed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** No loading dialog is showing (the answers being waited for have come). */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static Intent startedAny() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String urlOf(Intent intent) {
        return intent.getStringExtra("url") != null ? intent.getStringExtra("url") : intent.getDataString();
    }
}
