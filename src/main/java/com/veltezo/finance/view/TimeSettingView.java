/*
 * An hour picker backed by a vertical ListView. The hours table repeats the 24-hour cycle starting
 * at 22, and getSettedTime maps selectedPosition to an hour through it. onScroll records the first
 * visible row and, only on its first call, schedules a selection adjustment. When scrolling goes
 * idle, onScrollStateChanged snaps the list by whole rows in the scroll direction, then schedules
 * another adjustment; the snap runs at most once per 500 ms. TimeAdapter and
 * SelectionUpdateRunnable are both given this view.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;

/**
 * 时间设置 view
 */
public class TimeSettingView extends RelativeLayout implements AbsListView.OnScrollListener {
    private final String tag = "TimeSettingView";
    ListView listView;
    TimeAdapter adapter;
    /**
     * 选中的item的position
     */
    int selectedPosition;

    /**
     * Row positions index into this table, so the list rows and getSettedTime agree on which hour
     * a position means.
     */
    public final int[] hours = {22, 23, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            23, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 0, 1, 2, 3, 4, 5,
            6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 0, 1};

    private Context context;
    private int firstVisibleItem = 0;
    /**
     * Stays -1 until the first onScroll seeds it; after that it tracks the row the last snap aimed
     * at.
     */
    private int previousPosition = -1;
    private long lastScrollTime = 0L; // 上次滚动时间

    private View rootView;

    /**
     * Makes only the first onScroll seed previousPosition and trigger an adjustment.
     */
    private boolean firstScroll = true;
    OnItemChangedListener itemChangedListener;

    public TimeSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public TimeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Returns true only if more than 500 ms have passed since the previous call, and it always
     * resets the clock: calls at 0 ms (true, since lastScrollTime starts at 0), 300 ms (false) and
     * 900 ms (true, 600 > 500).
     */
    private boolean isIntervalElapsed() {
        boolean isElapsed = (System.currentTimeMillis() - lastScrollTime) > 500;
        lastScrollTime = System.currentTimeMillis();
        return isElapsed;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.finance_time_setting_view, this, true);
        listView = (ListView) rootView.findViewById(R.id.time_setting_listview);
        listView.setOnScrollListener(this);
        adapter = new TimeAdapter(this, context);
        listView.setAdapter(adapter);
    }

    private void adjustSelection() {
        // Posting runs the adjustment after the current message, so it sees the list after
        // setSelection has taken effect.
        listView.post(new SelectionUpdateRunnable(this));
    }

    public int getSettedTime() {
        LogUtils.d(tag, "getSettedTime selectedItemPosition =" + selectedPosition);
        return hours[selectedPosition];
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (firstScroll) {
            previousPosition = this.firstVisibleItem;
            adjustSelection();
        }
        firstScroll = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.d(tag, "onScrollStateChanged");
        switch (scrollState) {

            case SCROLL_STATE_FLING:
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                break;

            case SCROLL_STATE_IDLE: {
                // An idle event within 500 ms of the previous check is dropped, so one burst of
                // scrolling snaps at most once.
                if (!isIntervalElapsed()) {
                    return;
                }
                // 停止滚动后按滚动方向对齐到整项
                int thetem = view.getFirstVisiblePosition();
                int positon;
                // If the first visible row did not move back, the list jumps to the next row:
                // previous 5, first visible 7 gives selection 8 and previousPosition 8. Otherwise
                // it aligns to the first visible row: previous 8, first visible 6 gives 6 and 6.
                if (firstVisibleItem >= previousPosition) {
                    positon = thetem + 1;
                    listView.setSelection(positon);
                    previousPosition = firstVisibleItem + 1;
                    LogUtils.d(tag, "###########向上############## position" + thetem + "1");
                } else {
                    positon = thetem;
                    listView.setSelection(positon);
                    previousPosition = firstVisibleItem;
                    LogUtils.d(tag, "###########向下############## position" + thetem);
                }

                adjustSelection();
                break;
            }
        }
    }

    public void setItemChangedListener(OnItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }
    /**
     * Moves the list directly without touching previousPosition or selectedPosition.
     */
    public void setSelection(int pos){
        listView.setSelection(pos);
    }
}
