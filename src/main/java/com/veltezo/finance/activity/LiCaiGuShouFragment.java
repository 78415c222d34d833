/*
 * Shows fixed-income products in a pull-to-refresh scroll view, sorted six ways, with a banner
 * carousel above the list. Each sort order, called a tab, has its own cached list, page counter
 * and ended flag. requestProducts builds a request from that state and gives it a callback made
 * with this fragment and the tab type. showProductList turns a response into LiCaiInfo items,
 * attaches or extends the list adapter and caches the items. The one loading flag allows a single
 * product request at a time across all tabs, and activity must be set in onCreate before any
 * request or view setup runs.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.adapter.AdsAdapter;
import com.veltezo.finance.adapter.BannerPagerAdapter;
import com.veltezo.finance.adapter.ProductListAdapter;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.bean.LiCaiInfo;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.net.http.entity.req.ReqCarouselListEntity;
import com.veltezo.finance.net.http.entity.req.ReqDQLCNewEntity;
import com.veltezo.finance.net.http.entity.res.ResCarouselListContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResCarouselListEntity;
import com.veltezo.finance.net.http.entity.res.ResLiCaiListDetailEntity;
import com.veltezo.finance.net.http.entity.res.ResLiCaiListEntity;
import com.veltezo.finance.net.http.request.CarouselListRequest;
import com.veltezo.finance.net.http.request.ProductListRequest;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.ActivityDescDialog;
import com.veltezo.finance.view.AdsPlayer;
import com.veltezo.finance.view.OnBannerClickListener;
import com.veltezo.finance.view.OnListItemClickListener;
import com.veltezo.finance.view.ViewGroupListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as click listener for the sort buttons and banner close icon, refresh listener for the
 * pull view, banner callback for the ad player and item-click listener for the product list;
 * onCreateView registers all of these.
 */
public class LiCaiGuShouFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener<ScrollView>,
        OnBannerClickListener, OnListItemClickListener {

    /**
     * Used as the log tag and also passed as the tag of both the product and carousel requests.
     */
    private final String tag = "LiCaiGuShouFragment";
    /**
     * Host activity, cast in onCreate, so the host must be a BaseActivity; it shows the progress
     * dialog and builds adapters, dialogs, dots and statistics events.
     */
    BaseActivity activity;
    /**
     * Refreshable child of pullRefreshView; its first child view is handed to the scroll listener
     * in onCreateView.
     */
    MyScrollView contentScrollView;
    PullToRefreshScrollView2 pullRefreshView;
    /**
     * Per-tab caches of every page loaded so far. onItemClick looks up positions here instead of
     * in the adapter, so each list must keep the same order as the rows shown for its tab.
     */
    private List<LiCaiInfo> defaultProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> rateProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> periodProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> amountProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> rateDescProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> amountDescProducts = new ArrayList<LiCaiInfo>();
    /**
     * Holds one of the six type values 0 to 5 below, not just the four sort buttons.
     */
    int currentTab = 0; //记录当前选中的Tab
    /**
     * Keys for the six tabs. The period button toggles between periodType and amountType, and the
     * amount button toggles between rateDescType and amountDescType (see switchSort).
     */
    private final int defaultType = 0;
    private final int rateType = 1;
    private final int periodType = 2;
    private final int amountType = 3;
    private final int rateDescType = 4;
    private final int amountDescType = 5;
    /**
     * Their values are written straight into the request's orderType and orderBy fields for the
     * period-button tabs.
     */
    private final int defaultSort = 0;
    private final int rateSort = 1;
    private final int periodSort = 2;
    private final int amountSort = 3;
    /**
     * Items per page sent with every product request.
     */
    private final int pageSize = 12;
    /**
     * One-based page numbers sent as currentPage; onRefresh sets the current tab's back to 1 and
     * increasePage adds one.
     */
    private int defaultPage = 1;
    private int ratePage = 1;
    private int periodPage = 1;
    private int amountPage = 1;
    private int rateDescPage = 1;
    private int amountDescPage = 1;
    /**
     * Once a tab's flag is set, requestProducts returns at once for that tab until onRefresh
     * clears it.
     */
    private boolean defaultEnded = false;
    private boolean rateEnded = false;
    private boolean periodEnded = false;
    private boolean amountEnded = false;
    private boolean rateDescEnded = false;
    private boolean amountDescEnded = false;
    /**
     * Shared by all tabs and package-visible; requestProducts sets it and itself clears it only on
     * its ended-tab early returns.
     */
    boolean loading = false;
    private ViewGroupListView productListView;
    private ImageView sortIconOne;
    private ImageView sortIconTwo;
    private ImageView closeIcon;
    private TextView defaultSortView;
    private TextView rateSortView;
    private TextView periodSortView;
    private TextView amountSortView;
    private AdsPlayer adsPlayer;
    private LinearLayout indicatorLayout;
    private LinearLayout periodSortLayout;
    private LinearLayout amountSortLayout;
    private LinearLayout bottomTipLayout;
    private LinearLayout adsContainerLayout;
    /**
     * Parallel lists indexed by banner position, refilled by showBanner and read by onBannerClick.
     */
    private List<String> bannerUrls = new ArrayList<String>();
    private List<String> bannerDescs = new ArrayList<String>();
    private List<String> bannerTypes = new ArrayList<String>();
    /**
     * Multiplied by the real banner count to give the last argument of CommonUtils.setInitialItem;
     * with 4 banners it passes 12.
     */
    private final int indicatorSpacingUnit = 3;

    /**
     * 预期收益计算
     *
     * @param rate 年化收益率
     * @param days 周期天数
     * @return 预期收益
     */
    private String calcEarnMoney(String rate, String days) {
        // Stays null when either input is empty or fails to parse, so callers get null rather than
        // an error string.
        String result = null;
        if (!TextUtils.isEmpty(rate) && !TextUtils.isEmpty(days)) {
            try {
                // days goes through Integer.parseInt, so "90.5" throws, the exception is swallowed
                // and null is returned.
                double r = Double.parseDouble(rate);
                double d = Integer.parseInt(days);
                // 收益金额 = 收益率*本金*(收益天数/365)。
                BigDecimal bigDecimal = BigDecimal.valueOf(r).multiply(BigDecimal.valueOf(100 * d));
                // ROUND_UP pushes any remainder to the next cent, so 1.9726 becomes 1.98 and the
                // result is "1.98(元)".
                // 保留两位小数，向上进位
                result = bigDecimal.divide(BigDecimal.valueOf(365), 2, BigDecimal.ROUND_UP).floatValue() + "(元)";

            } catch (Exception e) {
            }
        } else {
            // Only the empty-input case is logged; parse failures pass the catch block silently.
            LogUtils.e(tag, "getEarnMoney null");
        }
        // The 100 in the formula is the principal: rate "0.05" and days "30" give 0.05*3000/365 =
        // 0.41095, rounded up to 0.42, returned as "0.42(元)". Going through floatValue drops
        // trailing zeros, so an exact 1.00 comes out as "1.0(元)".
        return result;
    }

    /**
     * 标记某Tab项是否结束加载
     *
     * @param tabType
     * @param page
     */
    void markPageEnded(int tabType, int page) {
        // Marks the tab ended when its page counter has already reached the given page; with
        // defaultPage 3, passing 3 or less sets defaultEnded and passing 4 does not. Unknown tab
        // types change nothing.
        switch (tabType) {
            case defaultType:
                if (defaultPage >= page) {
                    defaultEnded = true;
                }
                break;
            case rateType:
                if (ratePage >= page) {
                    rateEnded = true;
                }
                break;
            case periodType:
                if (periodPage >= page) {
                    periodEnded = true;
                }
                break;
            case amountType:
                if (amountPage >= page) {
                    amountEnded = true;
                }
                break;
            case rateDescType:
                if (rateDescPage >= page) {
                    rateDescEnded = true;
                }
                break;
            case amountDescType:
                if (amountDescPage >= page) {
                    amountDescEnded = true;
                }
                break;
        }
    }

    /**
     * 缓存产品列表数据
     *
     * @param tabType
     * @param listItems
     */
    private void addProducts(int tabType, List<LiCaiInfo> listItems) {
        // Appends to the tab's cache without removing duplicates; only onRefresh clears a cache.
        // Unknown tab types are ignored.
        switch (tabType) {
            case defaultType:
                defaultProducts.addAll(listItems);
                break;
            case rateType:
                rateProducts.addAll(listItems);
                break;
            case periodType:
                periodProducts.addAll(listItems);
                break;
            case amountType:
                amountProducts.addAll(listItems);
                break;
            case rateDescType:
                rateDescProducts.addAll(listItems);
                break;
            case amountDescType:
                amountDescProducts.addAll(listItems);
                break;
        }
    }

    /**
     * 理财产品列表请求
     *
     * @param tabType      tab项
     * @param needDialoLog 是否显示progressDialog
     */
    void requestProducts(int tabType, boolean needDialoLog) {
        // Package-visible so the callback and listener classes built with this fragment can reach
        // it.
        LogUtils.d(tag, "getPorductsList type =" + tabType);
        // Only one product request may be outstanding for all tabs, so a tab switch or refresh
        // during a request is dropped here.
        if (loading) {//防止重复请求
            return;
        }
        // Set before the ended checks, so every early return in the switch must reset it or no
        // later request could run.
        loading = true;
        ReqDQLCNewEntity entity = new ReqDQLCNewEntity();
        // Order mapping: default sends orderType 1, rate sends 2, the two period-button tabs send
        // 3 with orderBy 2 or 1, and the two amount-button tabs send 4 with orderBy 2 or 1.
        switch (tabType) {
            case defaultType://默认
                if (defaultEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(defaultPage);
                entity.setOrderType(1);
                break;
            case rateType://收益率
                if (rateEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(ratePage);
                entity.setOrderType(2);
                break;
            case periodType://期限
                if (periodEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(periodPage);
                // amountSort is 3 and periodSort is 2, so this tab sends orderType 3 and orderBy
                // 2.
                entity.setOrderType(amountSort);
                entity.setOrderBy(periodSort);
                break;
            case amountType://期限
                if (amountEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(amountPage);
                entity.setOrderType(amountSort);
                // Same orderType 3 as periodType but orderBy rateSort, which is 1; this is the
                // other direction of the period button.
                entity.setOrderBy(rateSort);
                break;
            case rateDescType://起投金额
                if (rateDescEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(rateDescPage);
                entity.setOrderType(4);
                entity.setOrderBy(2);
                break;
            case amountDescType://起投金额
                if (amountDescEnded) {
                    loading = false;
                    return;
                }
                entity.setCurrentPage(amountDescPage);
                entity.setOrderType(4);
                entity.setOrderBy(1);
                break;
        }
        // Pull-to-refresh passes false because the pull view shows its own progress; first load
        // and tab switches pass true.
        if (needDialoLog) {
            activity.showProgressDialog();
        }
        entity.setPageSize(pageSize);
        // Every request from this fragment asks for product type 3, whatever the tab.
        entity.setProductType(3);
        // The callback captures tabType at send time, so a response arriving after the user has
        // switched tabs is still matched to the tab that asked for it.
        ProductListRequest request = new ProductListRequest(new LiCaiGuShouProductsCallback(this, tabType), tag);
        request.sendRequest(entity);
    }

    /**
     * 更新页脚的指示器，用指定的图标替换原图标
     *
     * @param parent 指示器所在的布局
     * @param index  指定的图标在序列中的索引
     */
    private void updateIndicator(LinearLayout parent, int index) {
        // Every child is cast to ImageView, so the layout must hold only the dots added by
        // addIndicatorDot.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i == index) {
                ((ImageView) parent.getChildAt(i)).setImageResource(R.drawable.point_on);
            } else {
                ((ImageView) parent.getChildAt(i)).setImageResource(R.drawable.white_point);
            }
        }
    }

    /**
     * banner
     *
     * @param resItem
     */
    void showBanner(ResCarouselListEntity resItem) {
        // An empty or null carousel leaves the previous banner lists, adapter and container
        // visibility as they were.
        if (resItem.getCarousel() != null && resItem.getCarousel().size() > 0) {
            // All three lists are cleared and refilled together so one index refers to the same
            // banner in each.
            bannerTypes.clear();
            bannerUrls.clear();
            bannerDescs.clear();
            List<String> adsPictureUrls = new ArrayList<String>();
            List<ResCarouselListContentDataEntity> listItems = resItem.getCarousel();
            for (int i = 0; i < listItems.size(); i++) {
                // Null direct types become "" so the equals("2") check in onBannerClick cannot
                // meet a null; URLs and descriptions may stay null.
                bannerTypes.add(listItems.get(i).getDirectType() == null ? "" : listItems.get(i).getDirectType());
                bannerUrls.add(listItems.get(i).getDirectUrl());
                bannerDescs.add(listItems.get(i).getDesc());
                // Null photo URLs become "" so the picture list keeps one entry per banner and
                // stays aligned with the other lists.
                adsPictureUrls.add(listItems.get(i).getPhotoUrl() == null ? "" : listItems.get(i).getPhotoUrl());
            }
            // Shows the container again even if the close icon hid it earlier.
            adsContainerLayout.setVisibility(View.VISIBLE);
            BannerPagerAdapter<String> adsAdapter = new BannerPagerAdapter<String>(this, adsPictureUrls);
            setupBanner(adsPlayer, indicatorLayout, adsAdapter);
        }
    }

    /**
     * 显示产品列表
     *
     * @param product
     */
    void showProductList(ResLiCaiListEntity product, int tabType) {
        // A zero count or null data adds nothing to the cache or the adapter, and no page is
        // appended.
        if (product.getCount() > 0 && product.getData() != null) {
            List<ResLiCaiListDetailEntity> resProducts = product.getData();
            List<LiCaiInfo> listItems = new ArrayList<LiCaiInfo>();
            for (int i = 0; i < resProducts.size(); i++) {
                ResLiCaiListDetailEntity resItem = resProducts.get(i);
                LiCaiInfo info = new LiCaiInfo();
                info.setProId(resItem.getProductId());
                info.setProName(resItem.getProductName());
                // timeLimit is turned into a string here, then parsed back to an int inside
                // calcEarnMoney.
                info.setDates(resItem.getTimeLimit() + "");
                info.setYearRate(resItem.getPredictYearRate());
                info.setEarnMoney(calcEarnMoney(info.getYearRate(), info.getDates()));
                info.setMinAmount(resItem.getPurchaseAmount());
                // Any non-empty recommend-icon value marks the item as recommended; the icon value
                // itself is not kept.
                info.setTuijian(!TextUtils.isEmpty(resItem.getRecommendIcons()));
                if (!TextUtils.isEmpty(resItem.getPrdMark())) {
                    // Comma-separated marks fill up to four flags by position, and empty slots are
                    // skipped. "a,,b" gives flagOne "a", no flagTwo and flagThree "b".
                    String[] prdMark = resItem.getPrdMark().split(",");
                    if (!TextUtils.isEmpty(prdMark[0])) {
                        info.setFlagOne(prdMark[0]);
                    }
                    if (prdMark.length >= 2 && !TextUtils.isEmpty(prdMark[1])) {
                        info.setFlagTwo(prdMark[1]);
                    }
                    if (prdMark.length >= 3 && !TextUtils.isEmpty(prdMark[2])) {
                        info.setFlagThree(prdMark[2]);
                    }
                    if (prdMark.length >= 4 && !TextUtils.isEmpty(prdMark[3])) {
                        info.setFlagFour(prdMark[3]);
                    }
                }
                int proType = resItem.getProductType();
                info.setProType(proType);
                // Sell progress is read only for product type 1, as a fraction turned into a
                // truncated percent: "0.456" gives 45.
                if (proType == 1) {
                    if (resItem.getSellPer() != null) {
                        info.setProgress((int) (Double.parseDouble(resItem.getSellPer().trim()) * 100));
                    } else {
                        info.setProgress(0);
                        LogUtils.e(tag, "progress is null!!");
                    }
                }
                if (resItem.getStatusDescCode() != null) {
                    // Status codes are trimmed and compared case-insensitively, then mapped to
                    // bottom types 1 to 8; a null or unknown code gives 9.
                    if ("DFS".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(1);
                        LogUtils.e(tag, "time is null!! resItem =" + resItem.getProductName());
                        // The fetch time is recorded with the remaining seconds so both describe
                        // the same moment; a null countSecond gives 0 seconds.
                        info.setGetDataTime(System.currentTimeMillis());
                        if (resItem.getCountSecond() != null) {
                            info.setRemainningSeconds(Long.parseLong(resItem.getCountSecond().trim()));
                        } else {
                            LogUtils.e(tag, "time is null!!");
                            info.setRemainningSeconds(0);
                        }

                    } else if ("QG".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(2);
                    } else if ("JX".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(3);
                    } else if ("JH".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(4);
                    } else if ("HKZ".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(5);
                    } else if ("YHK".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(6);
                    } else if ("SQ".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(7);
                    } else if ("TS".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
                        info.setButtomType(8);
                    } else {
                        info.setButtomType(9);
                        LogUtils.e(tag, "buttomType is wrong!!");
                    }
                } else {
                    LogUtils.e(tag, "buttomType is null!!");
                    info.setButtomType(9);
                }
                info.setButtomDesc(resItem.getStatusDesc());
                listItems.add(info);
            }
            // Read before the branch so the adapter's tab type can be compared with the tab of
            // this response.
            ProductListAdapter listAdapter = (ProductListAdapter) productListView.getAdapter();
            // A response for a tab that is no longer selected is only cached. A fresh adapter is
            // built when there is none, as after a refresh, or when it belongs to another tab.
            // Otherwise the new page is appended to the one on screen.
            if (tabType != currentTab) {
                LogUtils.d(tag, "products cached for unselected tab =" + tabType);
            } else if (listAdapter == null || listAdapter.getTabType() != tabType) {
                listAdapter = new ProductListAdapter(activity, listItems, tabType, 0);
                productListView.setAdapter(listAdapter);
                // Only the first item of a fresh first page decides the bottom tip: it is shown
                // for bottom types 3, 5, 6, 7 and 8 and hidden otherwise. Appended pages never
                // change it.
                if (listItems.size() > 0) {
                    int buttomShowType = listItems.get(0).getButtomType();
                    if (buttomShowType == 3 || buttomShowType == 5
                            || buttomShowType == 6 || buttomShowType == 7 || buttomShowType == 8) {
                        bottomTipLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomTipLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                listAdapter.addItems(listItems);
            }
            // Cached in every branch, including the unselected-tab branch, so switchSort can later
            // show these items without a request.
            addProducts(tabType, listItems);
        }
    }

    /**
     * 初始化广告栏
     *
     * @param pager
     */
    private void setupBanner(AdsPlayer pager, LinearLayout indicatorLayout, AdsAdapter adsAdapter) {
        // Each call installs a new adapter and rebuilds the dots, so showBanner can run again on
        // refresh.
        pager.setAdapter(adsAdapter);
        indicatorLayout.removeAllViews();
        // A single banner gets no dots; two or more get one dot each, the first one highlighted.
        if (indicatorLayout != null && adsAdapter.getRealCount() > 1) {
            for (int i = 0; i < adsAdapter.getRealCount(); i++) {
                addIndicatorDot(indicatorLayout, i);
            }
        }
        // Auto play starts only when there is at least one real banner.
        if (adsAdapter.getRealCount() > 0) {
            CommonUtils.setInitialItem(pager, adsAdapter.getCount(), adsAdapter.getRealCount() * indicatorSpacingUnit);
            pager.setAutoPlay(true);
        }
    }

    /**
     * 轮播广告请求
     */
    private void requestCarousel() {
        // Every carousel request from this fragment asks for the same fixed layout id.
        ReqCarouselListEntity carouselListEntity = new ReqCarouselListEntity();
        carouselListEntity.setLayoutId(31003);
        // The callback receives this fragment, and the response is handled through showBanner,
        // which ignores an empty carousel.
        CarouselListRequest request = new CarouselListRequest(new LiCaiGuShouCarouselCallback(this), tag);
        request.sendRequest(carouselListEntity);

    }

    /**
     * 为广告板块添加页脚的指示器
     *
     * @param layout
     * @param i
     */
    private void addIndicatorDot(LinearLayout layout, int i) {
        LogUtils.d("", "addAdvertiseIndicator index =" + i);
        // The first dot starts as point_on and the rest as white_point, matching a start on banner
        // 0.
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.point_on);
        // The 27 by 8 size is in raw pixels, while the left margin below is converted from 6 dp.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(27, 8);
        if (i != 0) {
            imageViewParams.leftMargin = DensityUtils.dip2px(activity, 6);
            imageView.setImageResource(R.drawable.white_point);
        }
        layout.addView(imageView, imageViewParams);
    }

    /**
     * 某Tab项页码加一
     *
     * @param tabType
     */
    final void increasePage(int tabType) {
        // Unknown tab types change nothing. onRefresh sets the current tab's counter back to 1.
        switch (tabType) {
            case defaultType:
                defaultPage++;
                break;
            case rateType:
                ratePage++;
                break;
            case periodType:
                periodPage++;
                break;
            case amountType:
                amountPage++;
                break;
            case rateDescType:
                rateDescPage++;
                break;
            case amountDescType:
                amountDescPage++;
                break;
        }
    }

    /**
     * 广告点击事件
     *
     * @param position
     */
    @Override
    public void onBannerClick(int position) {
        // A position past the banner lists, for example a stale one after a refill, is ignored
        // with no statistics event.
        if (position < bannerTypes.size()) {
            // The position is reported one-based, so the first banner sends "1".
            StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_banner", "order", (position + 1) + "");//统计数
            // Direct type "2" opens the banner URL, and an empty URL is only logged. Any other
            // type, including "" from a null, opens a description dialog.
            if (bannerTypes.get(position).equals("2")) {
                if (!TextUtils.isEmpty(bannerUrls.get(position))) {
                    CommonUtils.openUrl(activity, bannerUrls.get(position));
                } else {
                    LogUtils.e(tag, "url is null!!");
                }
            } else {
                ActivityDescDialog dlg = new ActivityDescDialog(activity);
                ArrayList<String> desc = new ArrayList<String>();
                // If no description exists for the position, the dialog still opens with an empty
                // content list.
                if (position < bannerDescs.size()) {
                    desc.add(bannerDescs.get(position));
                }
                dlg.setContent(desc, "活动说明");
                dlg.show();
            }
        }
    }

    /**
     * 理财产品列表条目点击事件
     *
     * @param adapterView
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View adapterView, View v, int position) {
        // Resolves the row through currentTab's cache, which assumes the adapter on screen was
        // built from that same tab's items in the same order.
        String id = null;
        String proName = null;
        switch (currentTab) {
            case defaultType://默认
                if (position < defaultProducts.size()) {
                    id = defaultProducts.get(position).getProId();
                    proName = defaultProducts.get(position).getProName();
                }
                break;
            case rateType://收益率
                if (position < rateProducts.size()) {
                    id = rateProducts.get(position).getProId();
                    proName = rateProducts.get(position).getProName();
                }
                break;
            case periodType://期限
                if (position < periodProducts.size()) {
                    id = periodProducts.get(position).getProId();
                    proName = periodProducts.get(position).getProName();
                }
                break;
            case amountType://期限
                if (position < amountProducts.size()) {
                    id = amountProducts.get(position).getProId();
                    proName = amountProducts.get(position).getProName();
                }
                break;
            case rateDescType://起投金额
                if (position < rateDescProducts.size()) {
                    id = rateDescProducts.get(position).getProId();
                    proName = rateDescProducts.get(position).getProName();
                }
                break;
            case amountDescType://起投金额
                if (position < amountDescProducts.size()) {
                    id = amountDescProducts.get(position).getProId();
                    proName = amountDescProducts.get(position).getProName();
                }
                break;
        }
        // A missing or out-of-range entry leaves id null, so nothing opens and only a log line is
        // written.
        if (!TextUtils.isEmpty(id)) {
            // Statistics are sent only when a name exists, but the detail screen opens whenever
            // there is an id.
            if (!TextUtils.isEmpty(proName)) {
                StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_product", "name", proName);//统计数
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("name", proName);
                dataMap.put("source", "固收理财列表页");
                StatisticsManager.getInstance().onPageView(activity, "pv_tnjr_app_dqlc_product", dataMap);//统计数
            }
            Intent intent = new Intent(activity, LiCaiDetailActivity.class);
            // The detail activity receives only the product id under key "id".
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            LogUtils.e(tag, "id is null!!");
        }
    }

    /**
     * 列表刷新事件
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The countdown is stopped before detaching the adapter. With no adapter attached, the
        // next response for this tab builds a fresh one in showProductList instead of appending.
        ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
        if (adapter != null) {
            adapter.stopCountDown();
            productListView.setAdapter(null);
        }
        // Only the current tab's page, ended flag and cache are reset, so other tabs keep their
        // old cached pages until they are refreshed.
        switch (currentTab) {//清除缓存数据
            case defaultType://默认
                defaultEnded = false;
                defaultPage = 1;
                defaultProducts.clear();
                break;
            case rateType://收益率
                rateEnded = false;
                ratePage = 1;
                rateProducts.clear();
                break;
            case periodType://期限
                periodEnded = false;
                periodPage = 1;
                periodProducts.clear();
                break;
            case amountType://期限
                amountEnded = false;
                amountPage = 1;
                amountProducts.clear();
                break;
            case rateDescType:
                rateDescEnded = false;
                rateDescPage = 1;
                rateDescProducts.clear();
                break;
            case amountDescType:
                amountDescEnded = false;
                amountDescPage = 1;
                amountDescProducts.clear();
                break;
        }
        // The banner and the first page are both requested again. If a product request is still
        // loading, the loading guard drops this one and the list stays empty.
        requestCarousel();
        requestProducts(currentTab, false);
    }

    @Override
    public void onIndicatorChanged(int position) {
        // Called with the ad player's current position (the callback is registered in
        // onCreateView) and highlights the matching dot.
        updateIndicator(indicatorLayout, position);
    }

    /**
     * 点击响应事件
     */
    @Override
    public void onClick(View view) {
        // Period and amount sorting are bound to their layouts, while default and rate are bound
        // to the text views; onCreateView registers listeners to match.
        switch (view.getId()) {
            case R.id.sort_default_tv:
                StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_rank", "type", "默认");//统计数
                switchSort(defaultType);
                break;
            case R.id.sort_rate_tv:
                StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_rank", "type", "收益率");//统计数
                switchSort(rateType);
                break;
            case R.id.sort_period_layout:
                StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_rank", "type", "期限");//统计数
                switchSort(periodType);
                break;
            case R.id.sort_amount_layout:
                StatisticsManager.getInstance().onEvent(activity, "c_tnjr_app_dqlc_rank", "type", "起投金额");//统计数
                switchSort(amountType);
                break;
            case R.id.ads_container_close:
                // Hides the banner until a later non-empty showBanner makes it visible again.
                adsContainerLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which relies on activity for the progress dialog shown by the
        // first request.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up through findView from BaseFragment after inflateView.
        View v = super.inflateView(R.layout.y_veltezo_lc_product_list_layout, container);
        productListView = (ViewGroupListView) findView(R.id.lc_product_listview);
        defaultSortView = (TextView) findView(R.id.sort_default_tv);
        periodSortView = (TextView) findView(R.id.sort_period_tv);
        rateSortView = (TextView) findView(R.id.sort_rate_tv);
        amountSortView = (TextView) findView(R.id.sort_amount_tv);
        sortIconOne = (ImageView) findView(R.id.sort_icon_one);
        sortIconTwo = (ImageView) findView(R.id.sort_icon_two);
        closeIcon = (ImageView) findView(R.id.ads_container_close);
        closeIcon.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        rateSortView.setOnClickListener(this);
        productListView.setOnItemClickListener(this);
        pullRefreshView = (PullToRefreshScrollView2) findView(R.id.pull_refresh_view);
        pullRefreshView.setOnRefreshListener(this);
        contentScrollView = (MyScrollView) pullRefreshView.getRefreshableView();
        adsPlayer = (AdsPlayer) findView(R.id.index_ad_item_ad_pics);
        indicatorLayout = (LinearLayout) findView(R.id.ad_img_point);
        periodSortLayout = (android.widget.LinearLayout) findView(R.id.sort_period_layout);
        amountSortLayout = (LinearLayout) findView(R.id.sort_amount_layout);
        adsContainerLayout = (LinearLayout) findView(R.id.lc_product_list_ads_container);
        bottomTipLayout = (LinearLayout) findView(R.id.drop_latest_info_layout);
        // Hidden until showProductList builds a first adapter whose first item calls for the tip.
        bottomTipLayout.setVisibility(View.GONE);
        periodSortLayout.setOnClickListener(this);
        amountSortLayout.setOnClickListener(this);
        adsPlayer.setCallBack(this);
        // The default tab starts selected to match currentTab being set to defaultType below.
        defaultSortView.setSelected(true);
        currentTab = defaultType;
        final View sView = contentScrollView.getChildAt(0);
        // The listener gets this fragment and the scroll view's first child.
        contentScrollView.setOnScrollListener(new LiCaiGuShouScrollListener(this, sView));
        // The first product page is requested with a progress dialog before the carousel request
        // is sent.
        requestProducts(currentTab, true);
        requestCarousel();
        return v;
    }

    /**
     * 切换产品分类视图
     *
     * @param type 排序方法
     */
    private void switchSort(int type) {
        // Tapping the active default or rate button does nothing, but tapping the active period or
        // amount button flips its direction.
        if (type == currentTab && (type == defaultType || type == rateType)) {
            return;
        }
        // Trace: from default, a period tap selects periodType with the up icon, the next tap
        // selects amountType with the down icon, and a third tap returns to periodType, since only
        // periodType flips to amountType.
        if (type == periodType) {
            if (currentTab == periodType) {
                currentTab = amountType;
                sortIconOne.setImageResource(R.drawable.ic_price_down);
            } else {
                sortIconOne.setImageResource(R.drawable.ic_price_up);
                currentTab = periodType;
            }
            sortIconTwo.setImageResource(R.drawable.ic_price_origin);
        } else if (type == amountType) {
            if (currentTab == rateDescType) {
                currentTab = amountDescType;
                sortIconTwo.setImageResource(R.drawable.ic_price_down);
            } else {
                sortIconTwo.setImageResource(R.drawable.ic_price_up);
                currentTab = rateDescType;
            }
            sortIconOne.setImageResource(R.drawable.ic_price_origin);
        } else {
            currentTab = type;
            sortIconOne.setImageResource(R.drawable.ic_price_origin);
            sortIconTwo.setImageResource(R.drawable.ic_price_origin);
        }
        // Passes the tapped button's type, not currentTab, because updateSortTabs only handles
        // values 0 to 3 and currentTab may be 4 or 5.
        updateSortTabs(type);
        ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
        if (adapter != null) {
            // The old adapter's countdown is stopped even when the adapter stays on screen until a
            // response replaces it.
            adapter.stopCountDown();
        }
        boolean needReuqest = true;
        // A non-empty cache is shown at once by a new adapter over the cached list itself; an
        // empty cache triggers a request with a dialog. The old adapter stays attached until
        // showProductList replaces it.
        switch (currentTab) {//切换数据源
            case defaultType://默认
                if (defaultProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, defaultProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
            case rateType://收益率
                if (rateProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, rateProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
            case periodType://期限
                if (periodProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, periodProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
            case amountType://期限
                if (amountProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, amountProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
            case rateDescType://起投金额
                if (rateDescProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, rateDescProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
            case amountDescType://起投金额
                if (amountDescProducts.size() > 0) {
                    ProductListAdapter listAdapter = new ProductListAdapter(activity, amountDescProducts, currentTab, 0);
                    productListView.setAdapter(listAdapter);
                    needReuqest = false;
                }
                break;
        }
        if (needReuqest) {
            // This may still do nothing if another request is loading or the new tab is already
            // marked ended.
            requestProducts(currentTab, true);
        }
    }

    /**
     * 更新排序切换按钮
     *
     * @param currTab
     */
    private void updateSortTabs(int currTab) {
        // Sets exactly one of the four sort views as selected; any other value leaves the
        // selection unchanged.
        switch (currTab) {
            case defaultType://默认
                defaultSortView.setSelected(true);
                rateSortView.setSelected(false);
                periodSortView.setSelected(false);
                amountSortView.setSelected(false);
                break;
            case rateType://收益率
                defaultSortView.setSelected(false);
                rateSortView.setSelected(true);
                periodSortView.setSelected(false);
                amountSortView.setSelected(false);
                break;
            case periodType://期限
                defaultSortView.setSelected(false);
                rateSortView.setSelected(false);
                periodSortView.setSelected(true);
                amountSortView.setSelected(false);
                break;
            case amountType://起投金额
                defaultSortView.setSelected(false);
                rateSortView.setSelected(false);
                periodSortView.setSelected(false);
                amountSortView.setSelected(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the fragment is destroyed; no adapter means nothing to
        // release.
        ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

}
