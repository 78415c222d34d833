/*
 * Exercises two custom views, PullToRefreshScrollView2 and SdkDigitKeyboardView, on a bare
 * Activity with no app screen. The pull test feeds raw MotionEvents straight to dispatchTouchEvent
 * and counts OnRefreshListener calls. The keyboard test clicks key views and records each string
 * the DigitInputListener receives. Each string is the whole current input, not the single key
 * pressed.
 */
package com.veltezo.finance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.MyScrollView;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The gestures behind the Gen B screens: a pull down on a PullToRefreshScrollView2 refreshes, and
 * the digit keyboard reports the whole input.
 */
@RunWith(RobolectricTestRunner.class)
public class GenBViewsTest {

    @Test
    public void pullDownRefreshesTheScrollView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView2 refreshView = new PullToRefreshScrollView2(activity);
        TextView content = new TextView(activity);
        content.setText("content");
        // Added to the pull view itself, yet the checks below find it as the first child of the
        // inner MyScrollView, so addView forwards to the refreshable view.
        refreshView.addView(content);
        activity.setContentView(refreshView);
        final List<String> calls = new ArrayList<String>();
        refreshView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> view) {
                calls.add("refresh");
            }
        });
        // Runs the posted main-thread work, so the view is set up before the checks and touch
        // events.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshView.getRefreshableView() instanceof MyScrollView);
        assertEquals(content, refreshView.getRefreshableView().getChildAt(0));

        // Offsets are multiplied by density so that a pull of 40 or 200 means the same in dp at
        // any screen density. At density 2, for example, 40 dp is 80 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A short pull (under the header's 60 dp after friction) closes again without a refresh.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10 + 40 * dp, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10 + 40 * dp, 0));
        assertEquals(0, calls.size());

        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The second gesture moves 20 dp first and then on to 200 dp, well past the 60 dp header
        // even after friction. The release therefore fires exactly one refresh.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10 + 20 * dp, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10 + 200 * dp, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10 + 200 * dp, 0));
        assertEquals(1, calls.size());
        assertTrue(refreshView.isRefreshing());
        // The view stays refreshing until onRefreshComplete. The listener never calls it, so the
        // test does, to end that state.
        refreshView.onRefreshComplete();
        assertTrue(!refreshView.isRefreshing());
    }

    @Test
    public void keyboardReportsTheWholeInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkDigitKeyboardView keyboard = new SdkDigitKeyboardView(activity);
        final List<String> inputs = new ArrayList<String>();
        keyboard.setKeyListener(new DigitInputListener() {
            @Override
            public void onDigitInput(String digits) {
                inputs.add(digits);
            }
        });
        keyboard.findViewById(R.id.sdk_keyboard_1).performClick();
        keyboard.findViewById(R.id.sdk_keyboard_0).performClick();
        keyboard.findViewById(R.id.sdk_keyboard_del).performClick();
        keyboard.findViewById(R.id.sdk_keyboard_9).performClick();
        // Each callback carries the full input. 1 gives "1" and 0 gives "10", then delete drops
        // the last digit back to "1" and 9 gives "19".
        assertEquals("[1, 10, 1, 19]", inputs.toString());
        // clearInput empties the buffer, so the next key starts a new input, "7" rather than
        // "197".
        keyboard.clearInput();
        keyboard.findViewById(R.id.sdk_keyboard_7).performClick();
        assertEquals("7", inputs.get(inputs.size() - 1));
    }
}
