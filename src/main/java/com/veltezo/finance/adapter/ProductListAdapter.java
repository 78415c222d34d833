package com.veltezo.finance.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.bean.LiCaiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a product list (one LiCaiInfo each). Products not yet on sale (buttomType 1) count their
 * remaining seconds down once a second on the status button; at zero the button shows buttomDesc.
 * The adapter keeps its own copy of the list, so the caller's list is not changed by addData.
 */
public class ProductListAdapter extends BaseAdapter {

    /** buttomType of a product that is not on sale yet (DFS). */
    private static final int TYPE_COUNTDOWN = 1;
    /** buttomType of a product on sale (QG). */
    private static final int TYPE_ON_SALE = 2;
    /** listStyle whose rows show the sale progress. */
    private static final int STYLE_PROGRESS = 0;

    private final Context context;
    private final List<LiCaiInfo> items = new ArrayList<LiCaiInfo>();
    private final int type;
    private final int listStyle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            if (hasCountdown()) {
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
            }
        }
    };

    /**
     * @param type      the sorting (tab) the products belong to, returned by getType
     * @param listStyle 0 shows the sale progress of each product; other styles hide it
     */
    public ProductListAdapter(Context context, List<LiCaiInfo> items, int type, int listStyle) {
        this.context = context;
        this.type = type;
        this.listStyle = listStyle;
        add(items);
    }

    public int getType() {
        return type;
    }

    /** Same as getType. */
    public int getSortType() {
        return type;
    }

    /** Same as getType. */
    public int getTabType() {
        return type;
    }

    /**
     * Appends products below those shown.
     */
    public void addData(List<LiCaiInfo> data) {
        add(data);
        notifyDataSetChanged();
    }

    /** Same as addData. */
    public void addItems(List<LiCaiInfo> data) {
        addData(data);
    }

    /** Same as addData. */
    public void appendData(List<LiCaiInfo> data) {
        addData(data);
    }

    /**
     * Stops the countdown; the rows keep what they show.
     */
    public void stopCountDown() {
        handler.removeCallbacks(tick);
        counting = false;
    }

    /** Same as stopCountDown. */
    public void cancelTimer() {
        stopCountDown();
    }

    /** Same as stopCountDown. */
    public void release() {
        stopCountDown();
    }

    /** Same as stopCountDown. */
    public void destroy() {
        stopCountDown();
    }

    /**
     * Stops the countdown and empties the list.
     */
    public void reset() {
        stopCountDown();
        items.clear();
        notifyDataSetChanged();
    }

    private void add(List<LiCaiInfo> data) {
        if (data == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (LiCaiInfo info : data) {
            // The remaining seconds count from the moment they were received.
            if (info.getButtomType() == TYPE_COUNTDOWN && info.getGetDataTime() == 0) {
                info.setGetDataTime(now);
            }
            items.add(info);
        }
        if (!counting && hasCountdown()) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private static long remainingSeconds(LiCaiInfo info) {
        long passed = (System.currentTimeMillis() - info.getGetDataTime()) / 1000;
        return Math.max(0, info.getRemainningSeconds() - passed);
    }

    private boolean hasCountdown() {
        for (LiCaiInfo info : items) {
            if (info.getButtomType() == TYPE_COUNTDOWN && remainingSeconds(info) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_views_product_item, parent, false);
        }
        LiCaiInfo info = items.get(position);
        ((TextView) view.findViewById(R.id.gb_views_product_name)).setText(info.getProName());
        view.findViewById(R.id.gb_views_product_recommend)
                .setVisibility(info.isTuijian() ? View.VISIBLE : View.GONE);
        bindFlags((LinearLayout) view.findViewById(R.id.gb_views_product_flags), info);
        ((TextView) view.findViewById(R.id.gb_views_product_rate)).setText(info.getYearRate());
        ((TextView) view.findViewById(R.id.gb_views_product_dates)).setText(info.getDates());
        ((TextView) view.findViewById(R.id.gb_views_product_min_amount)).setText(info.getMinAmount());
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.gb_views_product_progress);
        if (listStyle == STYLE_PROGRESS) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(info.getProgress());
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        bindStatus((TextView) view.findViewById(R.id.gb_views_product_status), info);
        return view;
    }

    private void bindFlags(LinearLayout flagsLayout, LiCaiInfo info) {
        flagsLayout.removeAllViews();
        String[] flags = {info.getFlagOne(), info.getFlagTwo(), info.getFlagThree(), info.getFlagFour()};
        for (String flag : flags) {
            if (TextUtils.isEmpty(flag)) {
                continue;
            }
            TextView flagView = new TextView(context);
            flagView.setText(flag);
            flagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            flagView.setTextColor(context.getResources().getColor(R.color.finance_orange));
            flagView.setPadding(6, 0, 6, 0);
            flagsLayout.addView(flagView);
        }
    }

    private void bindStatus(TextView statusView, LiCaiInfo info) {
        int buttomType = info.getButtomType();
        long remaining = buttomType == TYPE_COUNTDOWN ? remainingSeconds(info) : 0;
        if (remaining > 0) {
            String time = String.format("%02d:%02d:%02d", remaining / 3600, remaining / 60 % 60,
                    remaining % 60);
            statusView.setText(context.getString(R.string.gb_views_countdown, time));
            statusView.setBackgroundResource(R.drawable.licai_buy_btn_countdown);
        } else {
            statusView.setText(info.getButtomDesc());
            statusView.setBackgroundResource(buttomType == TYPE_COUNTDOWN || buttomType == TYPE_ON_SALE
                    ? R.drawable.licai_buy_btn_normal : R.drawable.finance_btn_disabled);
        }
    }
}
