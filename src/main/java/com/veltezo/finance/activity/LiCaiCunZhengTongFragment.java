/*
 * Shows a pull-to-refresh list of products under a banner carousel, with tabs that change the sort
 * order. Each of six list types (typeDefault..typeFive) keeps its own page counter, exhausted
 * flag, cached rows and slot for the product request in flight, so switching types can reuse rows
 * already loaded. requestProducts builds the page request for a type. bindProductList turns a list
 * response into rows, shows them only when the type is currentType, and adds them to that type's
 * cache. Tab clicks go through changeSortType, pull-to-refresh resets the current type through
 * onRefresh, and the carousel runs from requestCarousel to showCarousel and setupAdsPlayer.
 */
package com.veltezo.finance.activity;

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
import com.veltezo.finance.view.OnBannerClickListener2;
import com.veltezo.finance.view.ViewGroupListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 理财列表页
 *
 */
public class LiCaiCunZhengTongFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener<ScrollView>, OnBannerClickListener,       OnBannerClickListener2 {

    /**
     * Pull-to-refresh wrapper; this fragment is its refresh listener, and its refreshable view is
     * used as a MyScrollView.
     */
    PullToRefreshScrollView2 refreshLayout;
    MyScrollView scrollView;
    /**
     * Host activity, cast once in onCreate; used as the context for adapters, dialogs and
     * analytics, and to show the progress dialog.
     */
    BaseActivity activity;
    private AdsPlayer adsPlayer;
    private LinearLayout adIndicatorLayout;
    /**
     * Tag passed to every log line and to both network requests.
     */
    private final String logTag = "LiCaiGuShouFragment";
    private ViewGroupListView productListView;
    private TextView defaultSortTab;
    private TextView rateSortTab;
    private TextView periodSortTab;
    private TextView amountSortTab;
    private ImageView periodArrow;
    private ImageView amountArrow;
    private LinearLayout periodTab;
    private LinearLayout amountTab;
    private LinearLayout adLayout;
    private ImageView closeButton;

    /**
     * Per-type caches of every row loaded so far, filled by addProducts and cleared for one type
     * by onRefresh; changeSortType shows a cache directly when it is not empty, and onItemClick
     * reads positions from the cache of currentType.
     */
    private List<LiCaiInfo> defaultProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> rateProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> periodProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> amountProducts = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> productsTypeFour = new ArrayList<LiCaiInfo>();
    private List<LiCaiInfo> productsTypeFive = new ArrayList<LiCaiInfo>();
    
    private LinearLayout bottomLayout;
    
    /**
     * Type of the list on screen, 0..5; replies for other types are only cached. The period tab
     * moves it between typePeriod and typeAmount, and the amount tab moves it between typeFour and
     * typeFive.
     */
    int currentType = 0;
    /**
     * List types, also used as the indexes into requests; requestProducts gives each one its own
     * order settings.
     */
    private final int typeDefault = 0;
    private final int typeRate = 1;
    private final int typePeriod = 2;
    private final int typeAmount = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    
    /**
     * Equal to the first four type values; only modeDefault is used, to set the starting
     * currentType.
     */
    private final int modeDefault = 0;
    private final int modeRate = 1;
    private final int modePeriod = 2;
    private final int modeAmount = 3;
    
    // 每页数据量
    private final int pageSize = 12;
    /**
     * Page number sent in the next request of each type, starting at 1 and reset to 1 by onRefresh
     * for the current type; incrementPage advances one by one.
     */
    private int pageDefault = 1;
    private int pageRate = 1;
    private int pagePeriod = 1;
    private int pageAmount = 1;
    private int pageFour = 1;
    private int pageFive = 1;
    /**
     * Set by checkPageExhausted once a page counter reaches the reported total; while a flag is
     * set, requestProducts sends nothing for that type until onRefresh clears it.
     */
    private boolean defaultExhausted = false;
    private boolean rateExhausted = false;
    private boolean periodExhausted = false;
    private boolean amountExhausted = false;
    private boolean fourExhausted = false;
    private boolean fiveExhausted = false;
    /** Per type (typeDefault..typeFive), the callback of its product request in flight, or null. */
    final ProductListCallback[] requests = new ProductListCallback[6];

    /**
     * Parallel lists indexed by banner position, rebuilt together in showCarousel and read by
     * onBannerClick.
     */
    private List<String> adUrls = new ArrayList<String>();
    private List<String> adDescs = new ArrayList<String>();
    private List<String> adTypes = new ArrayList<String>();
    private final int productType = 12;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be a BaseActivity; any other host fails here with a
        // ClassCastException.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.inflateView(R.layout.fragment_licai, container);
        productListView = (ViewGroupListView) findView(R.id.lv_licai_products);
        defaultSortTab = (TextView) findView(R.id.tv_mode_default);
        periodSortTab = (TextView) findView(R.id.tv_mode_period);
        rateSortTab = (TextView) findView(R.id.tv_mode_rate);
        amountSortTab = (TextView) findView(R.id.tv_mode_amount);
        periodArrow = (ImageView) findView(R.id.img_period_tip);
        amountArrow = (ImageView) findView(R.id.img_amount_tip);
        closeButton = (ImageView) findView(R.id.img_close);

        closeButton.setOnClickListener(this);
        defaultSortTab.setOnClickListener(this);
        rateSortTab.setOnClickListener(this);
        // Item taps arrive in onItemClick with a position in the list shown.
        productListView.setOnItemClickListener(this);

        refreshLayout = (PullToRefreshScrollView2) findView(R.id.sl_scroll);
        refreshLayout.setOnRefreshListener(this);
        // The refreshable view must be a MyScrollView, since setOnScrollListener below is called
        // on that type.
        scrollView = (MyScrollView) refreshLayout.getRefreshableView();
        adsPlayer = (AdsPlayer) findView(R.id.ap_advertise);
        adIndicatorLayout = (LinearLayout) findView(R.id.ll_advertise_indicator);
        periodTab = (LinearLayout) findView(R.id.ll_mode_period);
        amountTab = (LinearLayout) findView(R.id.ll_mode_amount);
        adLayout = (LinearLayout) findView(R.id.ll_ad);
        /** 底部操作提示 */
        bottomLayout=(LinearLayout)findView(R.id.ll_promptoperation);
        // The bottom tip starts hidden; bindProductList shows or hides it from the first row's
        // button type.
        bottomLayout.setVisibility(View.GONE);
        // The period and amount listeners go on the enclosing layouts, matching the ll_mode ids
        // handled in onClick.
        periodTab.setOnClickListener(this);
        amountTab.setOnClickListener(this);

        adsPlayer.setCallBack(this);

        // Start on the default sort, with its tab shown as selected.
        defaultSortTab.setSelected(true);
        currentType = modeDefault;

        View scrollChild = scrollView.getChildAt(0);
        scrollView.setOnScrollListener(
                new ScrollListener(this, scrollChild));
        // The first page of the default list is requested with a progress dialog, and then the
        // carousel is requested.
        requestProducts(currentType, true);
        requestCarousel();
        return view;
    }

    /**
     * Returns the earnings text, or null when either input is empty or fails to parse, since the
     * exception is swallowed. Example: yearrate "8" (percent) and dates "90" give 8*100 = 800, then
     * 800*90/365 = 197.26…, rounded up to 197.27, giving "197.27(元)".
     */
    private String calculateEarnMoney(String yearrate, String dates) {
        String moneyEarned = null;
        if (!TextUtils.isEmpty(yearrate) && !TextUtils.isEmpty(dates)) {
            try {
                BigDecimal yearlyEarningPer10k = BigDecimal.valueOf(Double.parseDouble(yearrate)).multiply(BigDecimal.valueOf(100));
                int days = Integer.parseInt(dates);
                BigDecimal moneyTemp2 = yearlyEarningPer10k.multiply(BigDecimal.valueOf(days));
                // floatValue and string concatenation drop trailing zeros, so 197.20 shows as
                // "197.20" only after becoming "197.2(元)"; values of ten million or more would
                // print in exponent form.
                float moneyTemp3 = moneyTemp2.divide(BigDecimal.valueOf(365), 2,
                        BigDecimal.ROUND_UP).floatValue();
                moneyEarned = moneyTemp3 + "(元)";
            } catch (Exception e) {

            }
        } else {
            // An empty rate or empty days skips the calculation and leaves the result null.
            LogUtils.e(logTag, "getEarnMoney null");
        }
        return moneyEarned;
    }

    /** 查看当前理财产品Type是否还有下一页
     *@ param type：
     *@ param totalPage：总页数*/
    void checkPageExhausted(int type, int totalPage) {
        // Marks a type as exhausted once its page counter is at or past totalPage; for example,
        // pageRate 3 with totalPage 3 sets rateExhausted. A totalPage of 0 or 1 exhausts the type
        // at once, since counters start at 1. An unknown type changes nothing.
        switch (type) {
        case typeDefault:
            if (pageDefault >= totalPage) {
                defaultExhausted = true;
            }
            break;
        case typeRate:
            if (pageRate >= totalPage) {
                rateExhausted = true;
            }
            break;
        case typePeriod:
            if (pagePeriod >= totalPage) {
                periodExhausted = true;
            }
            break;
        case typeAmount:
            if (pageAmount >= totalPage) {
                amountExhausted = true;
            }
            break;
        case typeFour:
            if (pageFour >= totalPage) {
                fourExhausted = true;
            }
            break;
        case typeFive:
            if (pageFive >= totalPage) {
                fiveExhausted = true;
            }
            break;
        }
    }

    /** 设置理财列表数据
     *@param typemode：排序类型
     *@param products：当前类型的理财列表数据*/
    private void addProducts(int typemode, List<LiCaiInfo> products) {
        // Appends a page to the cache of its type; an unknown type drops the page.
        switch (typemode) {
        case typeDefault:
            defaultProducts.addAll(products);
            break;
        case typeRate:
            rateProducts.addAll(products);
            break;
        case typePeriod:
            periodProducts.addAll(products);
            break;
        case typeAmount:
            amountProducts.addAll(products);
            break;
        case typeFour:
            productsTypeFour.addAll(products);
            break;
        case typeFive:
            productsTypeFive.addAll(products);
            break;
        }
    }

     /**
     * 获取理财产品列表数据
     *@param cunzhengType：排序类型
     *@ProductListRequest：理财产品列表网络请求，结果处理在，ProductListCallback类中*/
    void requestProducts(int cunzhengType, boolean showPb) {
        // cunzhengType must be 0..5. requests has six slots, so any other value throws at the slot
        // check below before any request is built.
        LogUtils.d(logTag, "getPorductsList type =" + cunzhengType);
        ProductListRequest productListRequest;
        // Each type has at most one product request in flight; another request for that type
        // is dropped, not queued. Each early return below clears it again, so a skipped request
        // leaves later ones free.
        if (requests[cunzhengType] != null) {
            return;
        }
        // The callback stored here is the one handed to ProductListRequest at the end.
        requests[cunzhengType] = new ProductListCallback(this, cunzhengType);
        ReqDQLCNewEntity productListEntity = new ReqDQLCNewEntity();
        // Each type sends its own page counter with a fixed order type. Period and amount share
        // order type 3, and typeFour and typeFive share order type 4; orderBy tells the two apart.
        switch (cunzhengType) {
            case typeDefault:
                if (defaultExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pageDefault);
                productListEntity.setOrderType(1);
                break;
            case typeRate:
                if (rateExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pageRate);
                productListEntity.setOrderType(2);
                break;
            case typePeriod:
                if (periodExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pagePeriod);
                productListEntity.setOrderType(3);
                productListEntity.setOrderBy(2);
                break;
            case typeAmount:
                if (amountExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pageAmount);
                productListEntity.setOrderType(3);
                productListEntity.setOrderBy(1);
                break;

            case typeFour:
                if (fourExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pageFour);
                productListEntity.setOrderType(4);
                productListEntity.setOrderBy(2);
                break;
            case typeFive:
                if (fiveExhausted) {
                    requests[cunzhengType] = null;
                    return;
                }
                productListEntity.setCurrentPage(pageFive);
                productListEntity.setOrderType(4);
                productListEntity.setOrderBy(1);
                break;
            default:
                break;
        }
        // onRefresh passes false, so a refresh reload shows no progress dialog.
        if (showPb) {
            activity.showProgressDialog();
        } 
        // Every page asks for pageSize (12) rows with product type 12.
        productListEntity.setPageSize(pageSize);
        productListEntity.setProductType(12);

        productListRequest = new ProductListRequest(
                requests[cunzhengType], logTag);
        productListRequest.sendRequest(productListEntity);
    }

    /**
     * Shows the full dot at index and empty dots on every other child. Every child must be an
     * ImageView, and an index outside the children leaves all dots empty.
     */
    private void selectIndicator(LinearLayout indicatorLayout, int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == index) {
                ((ImageView) (indicatorLayout.getChildAt(i)))
                        .setImageResource(R.drawable.advertise_indicator_full);
            } else {
                ((ImageView) (indicatorLayout.getChildAt(i)))
                        .setImageResource(R.drawable.advertise_indicator_empty);
            }
        }
    }

    /** 轮播图
     *@ param @param data：轮播图数据*/
    void showCarousel(ResCarouselListEntity data) {
        // A null or empty carousel leaves the banner lists, the player adapter and the visibility
        // as they were.
        if (data.getCarousel() != null && data.getCarousel().size() > 0) {
            // The three lists are cleared and refilled together, so one index names the same
            // banner in each.
            adTypes.clear();
            adUrls.clear();
            adDescs.clear();
            List<String> imgUrls = new ArrayList<String>();
            List<ResCarouselListContentDataEntity> carousel = data
                    .getCarousel();
            for (int i = 0; i < carousel.size(); i++) {
                // A null direct type or photo URL becomes an empty string; URLs and descriptions
                // are stored as received.
                adTypes.add(carousel.get(i).getDirectType() == null ? ""
                        : carousel.get(i).getDirectType());
                adUrls.add(carousel.get(i).getDirectUrl());
                adDescs.add(carousel.get(i).getDesc());
                imgUrls.add(carousel.get(i).getPhotoUrl() == null ? ""
                        : carousel.get(i).getPhotoUrl());
            }
            // Each non-empty carousel makes the banner area visible again, even after the close
            // button hid it.
            adLayout.setVisibility(View.VISIBLE);
            BannerPagerAdapter<?> adAdapter = new BannerPagerAdapter<>(
                    this, imgUrls);
            setupAdsPlayer(adsPlayer, adIndicatorLayout, adAdapter);
        } 
    }

    /** 根据不同type显示不同理财列表信息
     *@param data：理财列表数据
     *@param type：理财列表类型*/
    void bindProductList(ResLiCaiListEntity data, int type
            ) {
        // A response with a zero count or no data changes nothing, neither the screen nor the
        // cache.
        if (data.getCount() > 0 && data.getData() != null) {
            List<ResLiCaiListDetailEntity> responses = data.getData();
            List<LiCaiInfo> products = new ArrayList<LiCaiInfo>();
            for (int i = 0; i < responses.size(); i++) {
                ResLiCaiListDetailEntity resItem = responses.get(i);
                LiCaiInfo productItem = new LiCaiInfo();

                productItem.setProId(resItem.getProductId());
                productItem.setProName(resItem.getProductName());
                // The time limit is kept as text so calculateEarnMoney can parse it as whole days.
                productItem.setDates(resItem.getTimeLimit()+"");
                productItem.setYearRate(resItem.getPredictYearRate());
                productItem.setEarnMoney(calculateEarnMoney(
                        productItem.getYearRate(), productItem.getDates()));
                productItem.setMinAmount(resItem.getPurchaseAmount());

                // Any non-empty recommend icon value marks the row as recommended.
                boolean recommend = !TextUtils.isEmpty(resItem.getRecommendIcons());
                productItem.setTuijian(recommend);
                productItem.setDirectUrl(resItem.getButtonHref());
                // The mark string is split on commas into at most four flags. Empty pieces are
                // skipped and pieces past the fourth are ignored, so "a,,b" sets flags one and
                // three.
                if (!TextUtils.isEmpty(resItem.getPrdMark())) {
                    String[] flagArray = resItem.getPrdMark().split(",");
                    if (!TextUtils.isEmpty(flagArray[0])) {
                        productItem.setFlagOne(flagArray[0]);
                    }
                    if (flagArray.length >= 2) {
                        if (!TextUtils.isEmpty(flagArray[1])) {
                            productItem.setFlagTwo(flagArray[1]);
                        }
                    }
                    if (flagArray.length >= 3) {
                        if (!TextUtils.isEmpty(flagArray[2])) {
                            productItem.setFlagThree(flagArray[2]);
                        }
                    }
                    if (flagArray.length >= 4) {
                        if (!TextUtils.isEmpty(flagArray[3])) {
                            productItem.setFlagFour(flagArray[3]);
                        }
                    }
                }
                productItem.setProType(resItem.getProductType());
                // The sell ratio becomes a whole percentage by truncation: "0.456" gives 45.6,
                // which is stored as 45. A missing value gives 0.
                if (resItem.getSellPer() != null) {
                    productItem.setProgress((int) (Double
                            .parseDouble(resItem.getSellPer().trim()) * 100));
                } else {
                    productItem.setProgress(0);
                    LogUtils.e(logTag, "progress is null!!");
                }
                // Each listed status code maps to a button type from 1 to 8; a null or unlisted
                // code gives 9.
                if (resItem.getStatusDescCode() != null) {
                    if ("DFS".equalsIgnoreCase(resItem.getStatusDescCode()
                            .trim())) {
                        productItem.setButtomType(1);
                        LogUtils.e(logTag, "time is null!! resItem ="
                                + resItem.getProductName());
        
                        // For the first code, the fetch time and the remaining seconds are stored
                        // together, pairing the seconds with the moment they were read. Missing
                        // seconds give 0.
                        productItem
                                .setGetDataTime(System.currentTimeMillis());
                        if (resItem.getCountSecond() != null) {
                            productItem.setRemainningSeconds(Long
                                    .parseLong(resItem.getCountSecond().trim()));
                        } else {
                            LogUtils.e(logTag, "time is null!!");
                            productItem.setRemainningSeconds(0);
                        }
                    } else if ("QG".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(2);
                    } else if ("JX".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(3);
                    } else if ("JH".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(4);
                    } else if ("HKZ".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(5);
                    } else if ("YHK".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(6);
                    } else if ("SQ".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(7);
                    } else if ("TS".equalsIgnoreCase(resItem
                            .getStatusDescCode().trim())) {
                        productItem.setButtomType(8);
                    } else {
                        productItem.setButtomType(9);
                        LogUtils.e(logTag, "buttomType is wrong!!");
                    }
                } else {
                    LogUtils.e(logTag, "buttomType is null!!");
                    productItem.setButtomType(9);
                }
                String buttomDesc=resItem.getStatusDesc();
                productItem.setButtomDesc(buttomDesc);
                products.add(productItem);
            }

            ProductListAdapter listAdapter = (ProductListAdapter) productListView
                    .getAdapter();
            // A page for a type other than currentType only goes to its cache. Later pages of the
            // type already on screen are appended to its adapter. In every other case (no
            // adapter, as after onRefresh, or a different type) a fresh adapter replaces it.
            if (type != currentType) {
                LogUtils.d(logTag, "page cached only, type =" + type);
            } else if (listAdapter != null && listAdapter.getType() == type) {
                listAdapter.appendData(products);
            } else {
                // The bottom tip is set only when a fresh adapter is built, from the first row's
                // button type: 3, 5, 6, 7 or 8 shows it, and any other type hides it. Appended
                // pages leave it unchanged.
                if (products.size()>0 ) {
                    int firstType=products.get(0).getButtomType();
                    if (firstType==7||firstType==3||firstType==8||firstType==5||firstType==6) {
                        /** 显示底部提示 */
                        bottomLayout.setVisibility(View.VISIBLE);
                    }else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
                // The adapter gets this page's list, while the type's cache list receives the same
                // rows through addProducts below.
                listAdapter = new ProductListAdapter(activity, products,
                        type, 2);
                productListView.setAdapter(listAdapter);
            }
            // Every page is cached for its type whichever branch ran above, so switching back to
            // the type shows it without a request.
            addProducts(type, products);
        }
    }

    /** 设置轮播图数据，并开始自动轮播*/
    private void setupAdsPlayer(AdsPlayer adsPlayer,
            LinearLayout indicatorLayout, AdsAdapter adsAdapter) {
        adsPlayer.setAdapter(adsAdapter);
        indicatorLayout.removeAllViews();
        // Dots are added only for more than one real banner; a single banner shows none.
        if (indicatorLayout != null && adsAdapter.getRealCount() > 1) {
            // add indicator
            for (int i = 0; i < adsAdapter.getRealCount(); i++) {
                addAdvertiseIndicator(indicatorLayout, i);
            }
        }
        // Positioning and auto play start only when there is at least one real banner.
        if (adsAdapter.getRealCount() > 0) {
            CommonUtils.initPlayerPosition(adsPlayer,
                    adsAdapter.getCount(), adsAdapter.getRealCount()*3);
            adsPlayer.setAutoPlay(true);
        } 
    }

    /** 请求轮播图*/
    private void requestCarousel() {
        // Asks for the banner set of one fixed layout id; the reply goes to a CarouselCallback
        // holding this fragment.
        ReqCarouselListEntity carouselEntity = new ReqCarouselListEntity();
        carouselEntity.setLayoutId(31005);

        CarouselListRequest listRequest = new CarouselListRequest(
                new CarouselCallback(this), logTag);
        listRequest.sendRequest(carouselEntity);
    }

    /** 轮播图片下放的圆点图*/
    private void addAdvertiseIndicator(LinearLayout indicatorLayout, int index) {
        LogUtils.d("", "addAdvertiseIndicator index =" + index);
        ImageView indicatorItem = new ImageView(activity);
        indicatorItem
                .setImageResource(R.drawable.advertise_indicator_full);
        // The first dot starts full, and every later one starts empty with a 6 dp left margin. The
        // 27 by 8 size is in raw pixels, as LayoutParams takes pixels.
        LinearLayout.LayoutParams indicatorItemLP = new LinearLayout.LayoutParams(27, 8);
        if (index != 0) {
            indicatorItemLP.leftMargin = DensityUtils.dip2px(activity, 6);
            indicatorItem
                    .setImageResource(R.drawable.advertise_indicator_empty);
        } 
        indicatorLayout.addView(indicatorItem, indicatorItemLP);
    }

    /**
     * Advances the page counter of one type; unknown types change nothing.
     */
    final void incrementPage(int type) {
        switch (type) {
        case typeDefault:
            pageDefault++;
            break;
        case typeRate:
            pageRate++;
            break;
        case typePeriod:
            pagePeriod++;
            break;
        case typeAmount:
            pageAmount++;
            break;
        case typeFour:
            pageFour++;
            break;
        case typeFive:
            pageFive++;
            break;
        }
    }

    private void changeSortType(int type) {
        // Clicking the default or rate tab again while its list is shown does nothing. The period
        // and amount tabs are never ignored here.
        if ((type == currentType) && (type == typeDefault || type == typeRate)) {
            return;
        }

        // 再次点击同一排序标签时切换升降序
        if (type == typePeriod) {
            // Trace for the period tab from the default list: the first click sets typePeriod with
            // the down arrow, the second sets typeAmount with the up arrow, and the third goes
            // back to typePeriod.
            if (currentType == typePeriod) {
                currentType = typeAmount;
                periodArrow.setImageResource(R.drawable.lc_arrow_up);
            } else {
                periodArrow.setImageResource(R.drawable.lc_arrow_down);
                currentType = typePeriod;
            }
            amountArrow.setImageResource(R.drawable.lc_arrow_normal);
        } else if (type == typeAmount) {
            // The amount tab cycles typeFour then typeFive the same way. It starts from typeFour
            // whenever currentType is anything else.
            if (currentType == typeFour) {
                currentType = typeFive;
                amountArrow.setImageResource(R.drawable.lc_arrow_up);
            } else {
                amountArrow.setImageResource(R.drawable.lc_arrow_down);
                currentType = typeFour;
            }
            periodArrow.setImageResource(R.drawable.lc_arrow_normal);
        } else {
            currentType = type;
            periodArrow.setImageResource(R.drawable.lc_arrow_normal);
            amountArrow.setImageResource(R.drawable.lc_arrow_normal);
        }
        // Tabs are highlighted by the clicked tab value, not by currentType, since
        // updateTabSelection handles only 0..3 and currentType may be 4 or 5.
        updateTabSelection(type);

        // When the new type already has cached rows, a fresh adapter over that cache is shown and
        // no request is sent. Otherwise the old adapter, after its reset, stays until a reply
        // binds a new one.
        boolean showPb = true;
        ProductListAdapter adapter = (ProductListAdapter) productListView
                .getAdapter();
        if (adapter != null) {
            adapter.reset();
        }
        switch (currentType) {
        case typeDefault:
            if (defaultProducts.size() > 0) {
                adapter = new ProductListAdapter(activity,
                        defaultProducts, currentType, 2);
                productListView.setAdapter(adapter);
                showPb = false;
            }
            break;
        case typeRate:
            if (rateProducts.size() > 0) {
                adapter = new ProductListAdapter(activity, rateProducts,
                        currentType, 2);
                productListView.setAdapter(adapter);
                showPb = false;
            }
            break;
        case typePeriod:
            if (periodProducts.size() > 0) {
                adapter = new ProductListAdapter(activity,
                        periodProducts, currentType, 2);
                productListView.setAdapter(adapter);
                showPb = false;
            }
            break;
        case typeAmount:
            if (amountProducts.size() > 0) {
                adapter = new ProductListAdapter(activity,
                        amountProducts, currentType, 2);
                productListView.setAdapter(adapter);
                showPb = false;
            }
            break;
        case typeFour:
            if (productsTypeFour.size() > 0) {
                adapter = new ProductListAdapter(activity,
                        productsTypeFour, currentType, 2);
                productListView.setAdapter(adapter);
                showPb = false;
            }
            break;
            case typeFive:
                if (productsTypeFive.size() > 0) {
                    adapter = new ProductListAdapter(activity,
                            productsTypeFive, currentType, 2);
                    productListView.setAdapter(adapter);
                    showPb = false;
                }
                break;
        }
        // With an empty cache, the type's next page is requested with a progress dialog; if the
        // type is exhausted or already in flight, requestProducts sends nothing.
        if (showPb) {
            requestProducts(currentType, true);
        }
    }

    /**
     * Selects exactly one of the four tab labels; any other value leaves the selection unchanged.
     */
    private void updateTabSelection(int type) {
        switch (type) {
        case typeDefault:
            defaultSortTab.setSelected(true);
            rateSortTab.setSelected(false);
            periodSortTab.setSelected(false);
            amountSortTab.setSelected(false);
            break;
        case typeRate:
            defaultSortTab.setSelected(false);
            rateSortTab.setSelected(true);
            periodSortTab.setSelected(false);
            amountSortTab.setSelected(false);
            break;
        case typePeriod:
            defaultSortTab.setSelected(false);
            rateSortTab.setSelected(false);
            periodSortTab.setSelected(true);
            amountSortTab.setSelected(false);
            break;
        case typeAmount:
            defaultSortTab.setSelected(false);
            rateSortTab.setSelected(false);
            periodSortTab.setSelected(false);
            amountSortTab.setSelected(true);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort tab logs an analytics event with its own label before switching.
        switch (v.getId()) {
        case R.id.tv_mode_default:
            StatisticsManager.getInstance().trackEvent(activity, "c_tnjr_app_czt_rank",
                    "type", "默认");
            changeSortType(typeDefault);
            break;
        case R.id.tv_mode_rate:
            StatisticsManager.getInstance().trackEvent(activity, "c_tnjr_app_czt_rank",
                    "type", "收益率");
            changeSortType(typeRate);
            break;       
        case R.id.ll_mode_period:
            StatisticsManager.getInstance().trackEvent(activity, "c_tnjr_app_czt_rank",
                    "type", "期限");
            changeSortType(typePeriod);
            break;
        case R.id.ll_mode_amount:
            StatisticsManager.getInstance().trackEvent(activity, "c_tnjr_app_czt_rank",
                    "type", "起投金额");
            changeSortType(typeAmount);
            break;
        case R.id.img_close:
            // Closing only hides the banner area; the player keeps its adapter, and a later
            // non-empty carousel shows the area again.
            adLayout.setVisibility(View.GONE);
            break;
        default:
        	break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        ProductListAdapter productListAdapter = (ProductListAdapter) productListView
                .getAdapter();
        // The adapter is reset and detached, so the list stays empty until the reload arrives.
        if (productListAdapter != null) {
            productListAdapter.reset();
            productListView.setAdapter(null);
        }
        // Only the current type is reset; the other types keep their pages, caches and exhausted
        // flags.
        switch (currentType) {
        case typeDefault:
            defaultExhausted = false;
            pageDefault = 1;
            defaultProducts.clear();
            break;
        case typeRate:
            rateExhausted = false;
            pageRate = 1;
            rateProducts.clear();
            break;
        case typePeriod:
            periodExhausted = false;
            pagePeriod = 1;
            periodProducts.clear();
            break;
        case typeAmount:
            amountExhausted = false;
            pageAmount = 1;
            amountProducts.clear();
            break;
        case typeFour:
        	fourExhausted = false;
            pageFour = 1;
            productsTypeFour.clear();
        	break;
        case typeFive:
            fiveExhausted = false;
            pageFive = 1;
            productsTypeFive.clear();
            break;
        }
        // The carousel is requested again on every refresh.
        requestCarousel();
        // A request still in flight for this type is replaced; its reply is dropped.
        requests[currentType] = null;
        // Reloads page 1 of the current type without a progress dialog.
        requestProducts(currentType, false);
    }

    @Override
    public void onBannerClick(int index) {
        // Indexes past the stored banners are ignored. Direct type "2" opens the banner URL when
        // it is not empty; any other type, including an empty one, shows the banner's description
        // in a dialog.
        if (index < adTypes.size()) {
            if (adTypes.get(index).equals("2")) {
                if (!TextUtils.isEmpty(adUrls.get(index))) {
                CommonUtils.openUrl(activity, adUrls.get(index));
                } else {
                    LogUtils.e(logTag, "url is null!!");
                }

            } else {
                ActivityDescDialog dialog = new ActivityDescDialog(activity);
                ArrayList<String> descList = new ArrayList<String>();
                if (index < adDescs.size()) {
                    descList.add(adDescs.get(index));
                }
                dialog.setContent(descList, "活动说明");
                dialog.show();
            }
        }
    }

    @Override
    public void onItemClick(View view, View itemView, int position) {
        // position is looked up in the cache of currentType, which receives each page in the order
        // the list shows it. A position beyond the cache leaves url and name null.
        String url = null;
        String proName = null;
        switch (currentType) {
        case typeDefault:
            if (position < defaultProducts.size()) {
                url = defaultProducts.get(position).getDirectUrl();
                proName = defaultProducts.get(position).getProName();
            }
            break;
        case typeRate:
            if (position < rateProducts.size()) {
                url = rateProducts.get(position).getDirectUrl();
                proName = rateProducts.get(position).getProName();
            }
            break;
        case typePeriod:
            if (position < periodProducts.size()) {
                url = periodProducts.get(position).getDirectUrl();
                proName = periodProducts.get(position).getProName();
            }
            break;
        case typeAmount:
            if (position < amountProducts.size()) {
                url = amountProducts.get(position).getDirectUrl();
                proName = amountProducts.get(position).getProName();
            }
            break;
        case typeFour:
        	if (position < productsTypeFour.size()) {
                url = productsTypeFour.get(position).getDirectUrl();
                proName = productsTypeFour.get(position).getProName();
            }
        	break;
        case typeFive:
            if (position < productsTypeFive.size()) {
                url = productsTypeFive.get(position).getDirectUrl();
                proName = productsTypeFive.get(position).getProName();
            }
            break;
        }
        // Analytics events are sent only when there is a product name, and the page opens only
        // when there is a non-empty URL; the two checks are independent.
        if (!TextUtils.isEmpty(proName)) {
            StatisticsManager.getInstance().trackEvent(activity,
                    "c_tnjr_app_czt_product", "name", proName);
    
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("source", "定期理财列表页");
            params.put("name", proName);
            StatisticsManager.getInstance().trackEventWithParams(activity,
                    "pv_tnjr_app_czt_product", params);
        } 
        if (!TextUtils.isEmpty(url)) {
            CommonUtils.openProductUrl(activity, url, "czt");
        } else {
            LogUtils.e(logTag, "id is null!!");
        }

    }

    /** 加载轮播图时，轮播图显示得图片切换时回调，修改圆点指针*/
    @Override
    public void onIndicatorChanged(int newIndex) {
        // Moves the filled dot to newIndex.
        selectIndicator(adIndicatorLayout, newIndex);
    }

    @Override
    public void onDestroy() {
        // The adapter is destroyed before the fragment's own teardown; when no adapter is set,
        // nothing is released.
        ProductListAdapter productListAdapter = (ProductListAdapter) productListView
                .getAdapter();
        if (productListAdapter != null) {
            productListAdapter.destroy();
        } 
        super.onDestroy();
    }

}
