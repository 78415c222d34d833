package com.veltezo.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.net.LoginRequest;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.security.VFEncryptData;

import org.apache.http.Header;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandIn;
import standin.Wallet;

/** Shared by the wallet SDK tests: the stand-in, an app login, a host activity, the looper and the screens. */
public final class WalletTestSupport {
    public static final String PASSWORD = "123456";
    private static int mobiles;

    private WalletTestSupport() {
    }

    /** Starts the stand-in backend (close it with StandIn.close()). */
    public static StandIn startStandIn() throws Exception {
        VFPaySdk.running = false;
        broughtUp.clear();
        controllers.clear();
        return StandIn.start();
    }

    /** A new stand-in user (login name = its mobile, login password PASSWORD). */
    public static Wallet.User newUser(StandIn standIn) {
        String mobile = String.format("139%08d", ++mobiles);
        return standIn.addUser(mobile, PASSWORD, mobile);
    }

    /** Gives the user a pay password as the set-pay-password step leaves it: the server keeps MD5 of what is sent. */
    public static void setPayPassword(Wallet.User user, String payPassword) {
        user.payPwdMd5 = md5(new VFEncryptData(payPassword).getCiphertext());
    }

    /** A quick-pay card already bound to the user (starting data). */
    public static Wallet.Card addCard(Wallet.User user, String bankId, String bankName, String cardNo) {
        Wallet.Card card = new Wallet.Card();
        card.id = "C" + cardNo;
        card.bankId = bankId;
        card.bankName = bankName;
        card.cardNo = cardNo;
        card.cardType = "1";
        card.mobile = user.mobile;
        card.holder = user.realName;
        user.cards.add(card);
        return card;
    }

    /**
     * Logs in as LoginActivity does (LoginRequest, wallet login type; the answer and the request's encryptTicket go
     * to the DataManager), then builds the VFPayParam as WalletFragment does from the DataManager.
     */
    public static VFPayParam login(String loginName) throws Exception {
        final LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication(), loginName, PASSWORD);
        request.setLoginType(LoginRequest.LOGIN_TYPE_WALLET);
        final String[] outcome = new String[1];
        request.setResponseHandler(new VFinResponseHandler<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfo responseBean, JSONObject response) {
                responseBean.setEncryptTicket(request.getEncryptTicket());
                responseBean.setLoginType(LoginRequest.LOGIN_TYPE_WALLET);
                IApplication.getInstance().getDataManager().setUserInfo(responseBean);
                IApplication.getInstance().getDataManager().setEncryptTicket(request.getEncryptTicket());
                outcome[0] = "ok";
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                outcome[0] = "error " + error.getMessage();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                outcome[0] = "failure " + responseString + " " + throwable;
            }
        });
        request.execute();
        waitUntil(() -> outcome[0] != null);
        assertEquals("login", "ok", outcome[0]);
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        VFPayParam param = new VFPayParam();
        param.setUserId(userInfo.getUid());
        param.setToken(userInfo.getToken());
        param.setEncryptTicket(IApplication.getInstance().getDataManager().getEncryptTicket());
        return param;
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** A started, resumed activity from which the app calls the SDK. */
    public static Activity host() {
        return shown(Robolectric.buildActivity(Host.class).setup());
    }

    /** The caller's activity. */
    public static class Host extends Activity {
    }

    /**
     * The phone brings up a pay-SDK screen while the SDK's jump step waits 300 ms for it to register
     * (RechargeUIJumpTaskImpl and the like); a first start under Robolectric can take longer, so whichever screen or
     * context starts it, it is brought up at once here. Listed in robolectric.properties.
     */
    @Implements(Instrumentation.class)
    public static class BringUp extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            Instrumentation.ActivityResult result =
                    super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.startsWith("com.veltezo.paysdk.activity.")) {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                try {
                    broughtUp.add(shown(Robolectric.buildActivity(
                            Class.forName(name).asSubclass(Activity.class), started).setup()));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return result;
        }
    }

    private static final Deque<Activity> broughtUp = new ArrayDeque<>();

    /**
     * While Robolectric sets up the next test it runs the main looper before it makes the new ActivityThread, and on
     * a busy machine a frame of a window an earlier test left open can come due then; its text layout asks for the
     * application, which Robolectric's shadow gives only with an ActivityThread. Until there is one, the application
     * last seen answers, the one such a window belongs to. Listed in robolectric.properties.
     */
    @Implements(value = ActivityThread.class, isInAndroidSdk = false)
    public static class LastApplication extends ShadowActivityThread {
        private static Application last;

        @Implementation
        protected static Application currentApplication() {
            if (RuntimeEnvironment.getActivityThread() != null) {
                last = ShadowActivityThread.currentApplication();
            }
            return last;
        }
    }

    private static <T extends Activity> T shown(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The activity comes back to the front after the screens above it closed (onPause .. onRestart, onResume). */
    public static void back(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what the SDK reports to its caller. */
    public static final class Result implements VFPayListener {
        public VFSDKResultModel model;

        @Override
        public void onFinished(VFSDKResultModel sdkResult) {
            model = sdkResult;
        }

        /** Waits for the report. */
        public VFSDKResultModel await() {
            waitUntil(() -> model != null);
            return model;
        }
    }

    /** Runs the main looper (HTTP answers come from worker threads) until the condition holds; fails after 15 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the code starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> !broughtUp.isEmpty()
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0] == null) {
            return type.cast(broughtUp.poll());
        }
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return shown(Robolectric.buildActivity(type, started[0]).setup());
    }

    /** Runs the looper until the view with this id is shown, and returns it. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(final Activity activity, final int id) {
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return (V) activity.findViewById(id);
    }

    public static void type(Activity activity, int id, String text) {
        TextView field = view(activity, id);
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View v = view(activity, id);
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view (or its clickable ancestor, e.g. a list row) whose text contains this text. */
    public static void clickText(final View root, final String text) {
        final View[] found = new View[1];
        waitUntil(() -> (found[0] = findText(root, text)) != null);
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = parent;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The dialog shown last (waits for one that is showing). */
    public static Dialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the dialog shown last to be one with this view, and returns the view. */
    public static View dialogView(final int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Clicks the view with this id in the dialog shown last. */
    public static void clickInDialog(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it shows this text (a loading dialog may show before it). */
    public static Dialog dialogWith(final String text) {
        waitUntil(() -> findText(dialog().getWindow().getDecorView(), text) != null);
        return dialog();
    }

    /** Types the pay password on the secure keyboard of the dialog shown last. */
    public static void typePayPassword(String digits) {
        View keyboard = dialogView(R.id.keyboard_view);
        for (char c : digits.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished picker set to the activity that started it for a result, and brings that back. */
    public static void returnResult(Activity caller, Activity picker) {
        assertTrue("picker finished", picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        back(caller);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
