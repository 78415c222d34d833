package com.veltezo.finance;

import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.view.LockPatternView;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.WalletTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandIn;
import standin.Wallet;

/**
 * Shared by the app's tests: the stand-in and its users, the state the app keeps in SharedPreferences (first launch,
 * saved login, gesture), a login as LoginActivity does it, starting screens, drawing a gesture, toasts.
 * Use it with com.veltezo.paysdk.WalletTestSupport (static import of both): waitUntil, next (the next started
 * activity, brought up), view, type, click, clickText, findText, dialog, clickInDialog, returnResult (an activity
 * result handed back to its caller), back, PASSWORD, startStandIn, newUser.
 */
public final class AppTestSupport {
    /** Grid cells 0..8 row by row: the top row, then the right middle (stored as the columns "0122"). */
    public static final int[] PATTERN = {0, 1, 2, 5};
    /** Another pattern of four cells (the left column, then the bottom middle: "0001"). */
    public static final int[] WRONG_PATTERN = {0, 3, 6, 7};
    private static int names;

    private AppTestSupport() {
    }

    /** A stand-in user with a login name and no mobile bound (password PASSWORD). */
    public static Wallet.User userWithoutMobile(StandIn standIn) {
        return standIn.addUser("nomobile" + ++names, WalletTestSupport.PASSWORD, null);
    }

    // ---------------------------------------------------------------- the state the app keeps

    /** The guide was shown before (WelcomeActivity's "isFirstLaunch" preference is false). */
    public static void guideSeen() {
        SharedPreferenceUtil.setBooleanDataIntoSP(RuntimeEnvironment.getApplication().getPackageName(),
                "isFirstLaunch", false);
    }

    /** Stores this pattern as the gesture of the user of this mobile (as CreateGesturePwdActivity does). */
    public static void saveGesture(String mobile, int... cells) {
        IApplication.getInstance().getLockPatternUtils().saveLockPattern(mobile, cells(cells));
    }

    /** The stored gesture of this mobile's user ("" when none). */
    public static String gesture(String mobile) {
        return UserLocalStorage.getInstance().getGesturePwd(mobile);
    }

    public static List<LockPatternView.Cell> cells(int... cells) {
        List<LockPatternView.Cell> list = new ArrayList<>();
        for (int c : cells) list.add(LockPatternView.Cell.of(c / 3, c % 3));
        return list;
    }

    /**
     * Logs the user (one with a mobile) in through LoginActivity, wallet login: a gesture (PATTERN) is stored first,
     * so the screen ends with RESULT_OK once account and member detail are loaded. The login is then saved as the
     * app saves it (UserInfo, AccountInfo in SharedPreferences; DataManager), and the guide counts as seen.
     */
    public static void logIn(Wallet.User user) {
        logIn(user, R.id.rb_login_wallet);
    }

    /** As logIn(user), with this login type's radio button (R.id.rb_login_member: portal login, portal session). */
    public static void logIn(Wallet.User user, int loginTypeButton) {
        guideSeen();
        saveGesture(user.mobile, PATTERN);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, loginTypeButton);
        type(login, R.id.et_phone, user.loginName);
        type(login, R.id.et_pwd, WalletTestSupport.PASSWORD);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals("login result", Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    // ---------------------------------------------------------------- screens

    /** Starts the screen as another app would (new task) and brings it up. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(
                intent.setClass(RuntimeEnvironment.getApplication(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return next(type);
    }

    /** Shows the fragment in a plain FragmentActivity (a fragment no screen of this version hosts); returns that. */
    public static FragmentActivity showFragment(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Waits for the next activity the code starts and checks its class, without bringing it up. */
    public static Intent started(Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Draws the cells (0..8, row by row) on the LockPatternView with this id, with one finger. */
    public static void draw(Activity activity, int id, int... cells) {
        final LockPatternView grid = view(activity, id);
        waitUntil(() -> grid.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, cells[0], down);
        for (int c : cells) touch(grid, MotionEvent.ACTION_MOVE, c, down);
        touch(grid, MotionEvent.ACTION_UP, cells[cells.length - 1], down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View grid, int action, int cell, long down) {
        float w = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3f;
        float h = (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                grid.getPaddingLeft() + (cell % 3 + 0.5f) * w, grid.getPaddingTop() + (cell / 3 + 0.5f) * h, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Waits until the last toast shown has this text (ShadowToast.reset() forgets the toasts before). */
    public static void toastShown(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until no dialog shows (the loading dialog closed: the answer was handled). */
    public static void waitLoaded() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The text of the last toast (null if none). */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Like waitUntil, but the main looper's clock moves on 100 ms a round (animations, postDelayed); 15 s. */
    public static void waitTimed(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
