/*
 * Robolectric tests drive the session, settings and push screens against the StandIn started
 * before each test. They check both the app's own state (IApplication, ActivityCacheStore,
 * ServerConfig) and what StandIn recorded. Network answers arrive asynchronously, so the tests
 * poll with waitUntil or drain the main looper before they assert. Push traffic is simulated by
 * broadcasting Xiaomi push intents to the app's own package through push, and command builds the
 * command payloads. tearDown resets the server URL so that a switch made in one test does not
 * carry into the next.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.started;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.more.TimeSettingDialogActivity;
import com.veltezo.finance.activity.more.UserSettingActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.MiMessageReceiver;
import com.veltezo.finance.app.http.TuiSongTimeSettingBroadcastReceiver;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.ServerConfig;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqUserLogoutEntity;
import com.veltezo.finance.net.http.request.UserLogoutRequest;
import com.veltezo.finance.utils.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.FapWebSession;
import standin.StandIn;
import standin.Wallet;

/**
 * The other version's session, settings and push: the login-expired prompt, the debug-only environment switch, the
 * push quiet hours and the Xiaomi push receiver, against the stand-in (FapWebSession).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {
    /**
     * The server URL restored after each test; debugModeSwitchesTheServer also expects the cancel
     * button to bring ServerConfig back to this value.
     */
    private static final String DEFAULT_SERVER = "http://finance.example/fap-web";
    private StandIn standIn;
    private String pkg;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh StandIn, so users and tokens made in one test never appear in
        // another.
        standIn = startStandIn();
        // The package name is the ActivityCacheStore namespace for every cache read in these
        // tests.
        pkg = RuntimeEnvironment.getApplication().getPackageName();
    }

    @After
    public void tearDown() {
        // ServerConfig is a shared instance, so it is reset before StandIn closes, even when the
        // settings screen switched it.
        ServerConfig.getInstance().setServerUrl(DEFAULT_SERVER);
        standIn.close();
    }

    /**
     * The prompt shown for errorCode 1830001 logs out on the server (its token is then unknown: 1830001 again),
     * clears the app's session and goes home, where the account tab asks for a login.
     */
    @Test
    public void loginExpiredLogsOutAndAsksForLogin() {
        Wallet.User user = newUser(standIn);
        logIn(user);
        // The token is captured before the dialog clears the session, so it can be checked on
        // StandIn and replayed in a logout request afterwards.
        String token = IApplication.getInstance().getUserManager().getUserInfo().getToken();

        AlertLoginExpireDialog dialog = start(AlertLoginExpireDialog.class,
                new Intent().putExtra("login_msg", "登录信息失效，请重新登录"));
        assertEquals("登录信息失效，请重新登录", ((TextView) view(dialog, R.id.tv_description)).getText().toString());
        click(dialog, R.id.btn_confirm);
        // The confirm click has to finish the dialog and drop the login state and the cached token
        // at once, before the server has confirmed the logout.
        assertTrue(dialog.isFinishing());
        assertFalse(IApplication.getInstance().isLogin());
        assertEquals("", ActivityCacheStore.getString(pkg, "token"));
        // The server-side logout finishes asynchronously, so the test polls until StandIn no
        // longer knows the token.
        waitUntil(() -> !standIn.wallet.signedIn(token));

        HomeActivity home = next(HomeActivity.class);
        ((ViewGroup) view(home, R.id.tab_view)).getChildAt(HomeActivity.INDEX_ACCOUNT).performClick();
        // Draining the main looper runs the work the tab click posted, so the login request has
        // been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The account tab starts the login for a result, so the test reads the for-result queue
        // rather than the plain started-activity queue.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // the old token is unknown now: login expired
        final String[] status = new String[1];
        ReqUserLogoutEntity again = new ReqUserLogoutEntity();
        again.setToken(token);
        again.setUid(user.uid);
        new UserLogoutRequest(new StringCallback() {
            @Override
            public void onSuccess(String s, String response, ParsedNetworkTime time) {
                status[0] = s;
            }

            @Override
            public void onError(VolleyError error) {
                // A transport error is recorded as "error", so the assertion below fails instead
                // of the wait hanging.
                status[0] = "error";
            }
        }, "test").send(again);
        waitUntil(() -> status[0] != null);
        // The second logout with the same token gets the login-expired code, which proves the
        // first logout removed the token.
        assertEquals("1830001", status[0]);
    }

    /** In debug mode (appconfig debug=true) the settings page switches the server and remembers the choice. */
    @Test
    public void debugModeSwitchesTheServer() {
        UserSettingActivity settings = start(UserSettingActivity.class, new Intent());
        assertFalse(settings.isFinishing());
        // With the default server set, the current-environment label reads "test".
        assertEquals("test", ((TextView) view(settings, R.id.curEnviromentTextView)).getText().toString());
        click(settings, R.id.Server_1_CheckBox);
        click(settings, R.id.btnApply);
        // Picking the first server and applying writes its URL into ServerConfig at once.
        assertEquals("http://203.0.113.23:15402/fap-web", ServerConfig.getInstance().getServerUrl());

        UserSettingActivity reopened = start(UserSettingActivity.class, new Intent());
        // When the page opens again, the earlier choice is restored.
        assertTrue(((RadioButton) view(reopened, R.id.Server_1_CheckBox)).isChecked());
        ((TextView) view(reopened, R.id.etInputURL)).setText("http://finance.example/fap-web-2");
        click(reopened, R.id.btnCustomURL);
        // A custom URL takes effect straight away, without the apply button.
        assertEquals("http://finance.example/fap-web-2", ServerConfig.getInstance().getServerUrl());
        click(reopened, R.id.btnCancel);
        // Cancel brings back the default server, yet the cached index of the first server is still
        // 1.
        assertEquals(DEFAULT_SERVER, ServerConfig.getInstance().getServerUrl());
        assertEquals(1, ActivityCacheStore.getInt(pkg, "setting_usersetting_index"));
    }

    /** Outside debug mode the settings page closes at once and the server stays. */
    @Test
    public void noSwitchOutsideDebugMode() throws Exception {
        // configMap is private, so reflection sets the debug flag to false for this test only.
        Field config = IApplication.class.getDeclaredField("configMap");
        config.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) config.get(IApplication.getInstance());
        map.put("debug", "false");

        UserSettingActivity settings = start(UserSettingActivity.class, new Intent());
        // The page is already finishing right after start, so it has no chance to change the
        // server URL.
        assertTrue(settings.isFinishing());
        assertEquals(DEFAULT_SERVER, ServerConfig.getInstance().getServerUrl());
    }

    /**
     * The quiet hours picked in the dialog are kept and handed to the push service; its accept-time answer reaches
     * the receiver of the settings screen.
     */
    @Test
    public void pushQuietHours() {
        // A start of 22 and an end of 7 give a quiet window that wraps past midnight.
        TimeSettingDialogActivity picker = start(TimeSettingDialogActivity.class,
                new Intent().putExtra("denyStartTime", 22).putExtra("denyEndTime", 7));
        // The summary is filled asynchronously, so it is polled rather than read once.
        waitUntil(() -> "22:00 - 07:00".equals(((TextView) view(picker, R.id.summaryView)).getText().toString()));
        click(picker, R.id.messageTimeDialogBtnConfirm);
        assertEquals(1002, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The test hands the picked hours to CommonUtils.setPushTime itself; the cache reads below
        // check that they were stored.
        CommonUtils.setPushTime(picker, result.getIntExtra("startTime", -1), result.getIntExtra("endTime", -1));
        assertEquals(22, ActivityCacheStore.getInt(pkg, "start_time_pre", -1));
        assertEquals(7, ActivityCacheStore.getInt(pkg, "end_time_pre", -1));

        final List<Object> results = new ArrayList<>();
        // The handler on the main looper collects each message object the receiver sends; the test
        // expects exactly one, Boolean.TRUE.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.obj);
            }
        };
        // The receiver is registered directly on the application with its action, so no settings
        // screen has to be running.
        RuntimeEnvironment.getApplication().registerReceiver(new TuiSongTimeSettingBroadcastReceiver(handler),
                new IntentFilter("time.setting.broadcastreceiver"));
        // The accept-time command has to lead to the registered receiver posting TRUE to the
        // handler.
        push(command("accept-time", Arrays.asList("07:00", "21:59")));
        waitUntil(() -> results.equals(Collections.singletonList(Boolean.TRUE)));
    }

    /**
     * A register result registers the device once (PushRegistRequest, stored by the stand-in); a clicked notice
     * opens the screen its content names.
     */
    @Test
    public void pushRegistrationAndClickedNotice() {
        // A fixed ANDROID_ID gives a known key under which StandIn stores the push registration.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        push(command("register", Collections.singletonList("REG-1")));
        // The cached registered flag is polled first, so the request has finished before StandIn's
        // record is read.
        waitUntil(() -> ActivityCacheStore.getBoolean(pkg, MiMessageReceiver.REGISTED_OK_PREF_KEY, false));
        FapWebSession.PushRegistration registration = standIn.session.pushRegistrations.get("a1b2c3d4e5f60718");
        assertEquals("REG-1", registration.regId);
        assertEquals(Arrays.asList("android", "phone"), registration.topics);

        // A second register command with another regId must not register again: StandIn keeps
        // REG-1.
        push(command("register", Collections.singletonList("REG-2")));
        // The looper is drained so any registration the second command posted would already have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("REG-1", standIn.session.pushRegistrations.get("a1b2c3d4e5f60718").regId);

        // point_type and point_content go as message extras; the content is a JSON notice with
        // title, content and time fields.
        Map<String, String> extra = new HashMap<>();
        extra.put("point_type", "1");
        extra.put("point_content", "{\"title\":\"系统公告\",\"content\":\"旅财宝收益已到账\",\"time\":\"2024-05-01\"}");
        push(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("key_message", new MiPushMessage("notice", extra, true)));
        // The receiver only asks for NoticeActivity to start, so its intent is taken and the
        // activity is built from it to check what it shows.
        Intent opened = started(NoticeActivity.class);
        NoticeActivity notice = bringUp(NoticeActivity.class, opened);
        assertEquals("系统公告", ((TextView) view(notice, R.id.notice_title)).getText().toString());
        assertEquals("2024-05-01", ((TextView) view(notice, R.id.notice_time)).getText().toString());
    }

    /**
     * Wraps a push command name and its arguments in the intent action used by the Xiaomi push
     * receiver.
     */
    private static Intent command(String name, List<String> arguments) {
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("key_command", new MiPushCommandMessage(name, arguments, 0));
    }

    /** The push service's broadcast to the app's receiver. */
    private static void push(Intent intent) {
        // setPackage keeps the broadcast to the app's own receivers, and draining the looper means
        // onReceive has run by the time push returns.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates, starts and resumes an activity from an intent the app only asked to start, so its
     * views can be read.
     */
    private static <T extends Activity> T bringUp(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
