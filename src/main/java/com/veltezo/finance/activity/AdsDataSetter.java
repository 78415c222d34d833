/*
 * Fills one home-page ad floor after its player is laid out. It picks an adapter by the type of
 * the first item and attaches it, rebuilds the indicator dots, sets the start position and can
 * start auto-play. Progress items get an inner adapter that draws the rate, the product name and a
 * progress bar for each page. Any other item type goes to the banner pager adapter. With a single
 * progress item there is no page change, so its texts are written straight into the floor.
 */
package com.veltezo.finance.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.adapter.AdsAdapter;
import com.veltezo.finance.adapter.BannerPagerAdapter;
import com.veltezo.finance.bean.ProgressItemInfo;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.AdsPlayer;

import java.util.List;

/**
 * 首页广告楼层：播放器排版后装上数据（图片地址，或进度楼层的产品），加指示点，自动轮播的楼层开始播放。
 */
class AdsDataSetter<T> implements Runnable {

    private final PortalFragmentTemp fragment;
    private final LinearLayout indicator;
    private final AdsPlayer player;
    private final List<T> items;
    private final LayoutType type;
    /**
     * When true, playback starts right after the data is set; the five-argument constructor passes
     * false.
     */
    private final boolean autoPlay;

    AdsDataSetter(PortalFragmentTemp fragment, LinearLayout indicator, AdsPlayer player, List<T> items,
            LayoutType type) {
        this(fragment, indicator, player, items, type, false);
    }

    AdsDataSetter(PortalFragmentTemp fragment, LinearLayout indicator, AdsPlayer player, List<T> items,
            LayoutType type, boolean autoPlay) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.player = player;
        this.items = items;
        this.type = type;
        this.autoPlay = autoPlay;
    }

    @Override
    public void run() {
        // Also keeps items.get(0) below from failing on an empty list.
        if (fragment.activity == null || items == null || items.isEmpty()) {
            return;
        }
        AdsAdapter adapter;
        // The first element decides the adapter for the whole list, so the list is expected to
        // hold a single element type.
        if (items.get(0) instanceof ProgressItemInfo) {
            adapter = new ProgressAdapter((List<ProgressItemInfo>) items);
        } else {
            adapter = new BannerPagerAdapter<T>(fragment.activity, items);
        }
        player.setAdapter(adapter);
        // Old dots are cleared first, so a repeated run does not add a second set.
        indicator.removeAllViews();
        // A single page gets no dots. Each dot comes from one of two fragment helpers, chosen by
        // whether the floor uses the fixed default layout.
        if (adapter.getRealCount() > 1) {
            for (int i = 0; i < adapter.getRealCount(); i++) {
                if (type == LayoutType.Fixed_ViewPgeDefault) {
                    PortalFragmentTemp.access$3800(fragment, indicator, i);
                } else {
                    PortalFragmentTemp.access$3000(fragment, indicator, i);
                }
            }
        }
        // The start value is the real count times 100; for 3 ads that is 300, which maps to the
        // first ad under position % 3.
        if (adapter.getRealCount() > 1) {
            // 从中间一轮的第一项开始（两个方向都能滑），翻页时回调更新指示点和文字
            CommonUtils.setAdsStartPosition(player, adapter.getCount(), adapter.getRealCount() * 100);
        } else if (items.get(0) instanceof ProgressItemInfo) {
            // 只有一项时不会翻页：直接显示它的文字
            View module = (View) player.getParent();
            // The texts are looked up in the player's parent view and written only if both views
            // are found there.
            TextView rate = (TextView) module.findViewById(R.id.month_profit);
            TextView name = (TextView) module.findViewById(R.id.ads_product_name);
            if (rate != null && name != null) {
                rate.setText(((ProgressItemInfo) items.get(0)).getYearRateText());
                name.setText(((ProgressItemInfo) items.get(0)).getProductNameText());
            }
        }
        if (autoPlay) {
            player.startPlay(true);
        }
    }

    /**
     * 进度楼层的一页：产品名、预期年化与已售进度。
     */
    private final class ProgressAdapter extends AdsAdapter {

        /**
         * The same list the outer runnable received, cast to its progress element type.
         */
        private final List<ProgressItemInfo> infos;

        ProgressAdapter(List<ProgressItemInfo> infos) {
            this.infos = infos;
        }

        @Override
        public int getRealCount() {
            // Number of distinct products; larger pager positions wrap onto them in
            // instantiateItem.
            return infos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pager positions wrap onto the list. With 3 products, position 301 shows product 1
            // (301 % 3). The wrapped index is also the one reported on click.
            final int index = position % getRealCount();
            ProgressItemInfo info = infos.get(index);
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            TextView rate = new TextView(container.getContext());
            rate.setText(info.getYearRateText());
            rate.setTextColor(container.getResources().getColor(R.color.finance_text));
            rate.setTextSize(22);
            TextView name = new TextView(container.getContext());
            name.setText(info.getProductNameText());
            name.setTextColor(container.getResources().getColor(R.color.finance_text));
            ProgressBar bar = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // With a maximum of 100, the item's progress value fills the bar on a 0 to 100 scale.
            bar.setMax(100);
            bar.setProgress(info.getProgress());
            page.addView(rate);
            page.addView(name);
            page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the wrapped product index to the player, not the raw pager position.
                    player.performBannerClick(index);
                }
            });
            // The page view is both added to the container and returned as the page key. That is
            // why isViewFromObject compares by identity and destroyItem casts the key back to a
            // view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
