/*
 * Shows a paged list of products under six sort modes, plus an ad carousel, inside a
 * pull-to-refresh scroll view. Clicks on the sort controls go through switchTab, which picks a
 * sort mode and either reuses that mode's cached list or calls requestProducts. showProductList
 * turns a reply into LiCaiInfo rows; it shows them only if their mode is still current, but it
 * always appends them to that mode's cache. Each mode keeps its own page number, end flag, cache
 * and in-flight slot in requests, so modes page independently. onCreate sets activity, which
 * onCreateView needs when it wires the views and sends the first product and carousel requests.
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
 * Serves as its own click, pull-to-refresh and banner listener, so every event handler below reads
 * the shared tab state directly.
 */
public class LiCaiNiuBianXianFragment extends BaseFragment implements View.OnClickListener,
		OnRefreshListener<ScrollView>, OnBannerClickListener, OnBannerClickListener2 {
	/**
	 * Passed as the tag to both network requests and used in every log line of this class.
	 */
	private final String logTag = "LiCaiGuShouFragment";
	/**
	 * Set in onCreate from getActivity(); used for the loading indicator, adapters, dialogs and
	 * statistics, so nothing that uses it may run before onCreate.
	 */
	BaseActivity activity;
	
	private TextView defaultTab;
	private TextView termTab;
	private TextView rateTab;
	private TextView amountTab;
	private ImageView sortArrowFirst;
	private ImageView sortArrowSecond;
	private ImageView closeAdsButton;
	
	private ViewGroupListView productListView;

    private LinearLayout adsContainer;
	private LinearLayout tipLayout;
	
	MyScrollView scrollView;
	PullToRefreshScrollView2 mPullToRefreshScrollView;
	private AdsPlayer adsPlayer;
	private LinearLayout adsIndicatorLayout;
	private LinearLayout termSortLayout;
	private LinearLayout amountSortLayout;
	
	
	/**
	 * Caches of fetched rows, one per sort mode, indexed by the same values as currentTab:
	 * default, rate, term, amount, four, five. addProducts appends pages to them, switchTab reuses
	 * them and onRefresh clears only the current one.
	 */
	private List<LiCaiInfo> defaultProducts = new ArrayList<LiCaiInfo>();
	private List<LiCaiInfo> rateProducts = new ArrayList<LiCaiInfo>();
	private List<LiCaiInfo> termProducts = new ArrayList<LiCaiInfo>();
	private List<LiCaiInfo> amountProducts = new ArrayList<LiCaiInfo>();
	private List<LiCaiInfo> productsTypeFour = new ArrayList<LiCaiInfo>();
	private List<LiCaiInfo> productsTypeFive = new ArrayList<LiCaiInfo>();

	
	/**
	 * Ranges over 0..5, although there are only four tab views: the term control toggles between
	 * modes 2 and 3, and the amount control toggles between modes 4 and 5.
	 */
	int currentTab = 0;
	private final int tabDefault = 0;
	private final int tabRate = 1;
	private final int tabTerm = 2;
	private final int tabAmount = 3;
	private final int tabFour = 4;
	private final int tabFive = 5;
	
	private final int sortDefault = 0;
	private final int sortByRate = 1;
	private final int sortByTerm = 2;
	private final int sortByAmount = 3;
	/**
	 * Sent as the page size with every product request; it is never compared with the number of
	 * rows returned.
	 */
	private final int pageSize = 12;
	/**
	 * Next page to fetch per mode, starting at 1; incrementPage advances it, markEndIfReached
	 * compares it with the server's page total, and onRefresh resets it to 1.
	 */
	private int defaultPage = 1;
	private int ratePage = 1;
	private int termPage = 1;
	private int amountPage = 1;
	private int fourPage = 1;
	private int fivePage = 1;
	
	/**
	 * Set by markEndIfReached once a mode's last page is reached; while set, requestProducts sends
	 * nothing for that mode until onRefresh clears the flag.
	 */
	private boolean defaultEnded = false;
	private boolean rateEnded = false;
	private boolean termEnded = false;
	private boolean amountEnded = false;
	private boolean fourEnded = false;
	private boolean fiveEnded = false;
	
	/**
	 * Per tab (tabDefault..tabFive), the callback of its product request in flight, or null.
	 */
	final ProductListCallback[] requests = new ProductListCallback[6];
	
	private List<String> adsUrls = new ArrayList<String>();
	private List<String> adsDescriptions = new ArrayList<String>();
	private List<String> adsTypes = new ArrayList<String>();
	
	/**
	 * Sent as the product type in every product request, whatever the sort mode.
	 */
	private final int productType = 11;
	
	
	/**
	 * Returns null when either input is empty, and also when parsing or arithmetic throws, because
	 * the catch block is empty. showProductList stores the result unchecked as the row's earnings
	 * text.
	 */
	private String calculateEarnings(String rate, String days) {
        String earnings = null;

        if (TextUtils.isEmpty(rate) || TextUtils.isEmpty(days)) {
            LogUtils.e(logTag, "getEarnMoney null");
        } else {
            try {
                // Yearly rate (percent) times 100 times days over 365. With rate "5" and days "30":
                // 5 * 100 * 30 / 365 = 41.0958..., which ROUND_UP turns into "41.1(元)".
                BigDecimal b = BigDecimal.valueOf(Double.parseDouble(rate)).multiply(BigDecimal.valueOf(100 * Integer.parseInt(days)));
                // Scale 2 with ROUND_UP rounds away from zero at the second decimal; converting to
                // float then drops a trailing zero, so 41.10 prints as 41.1.
                float f = b.divide(BigDecimal.valueOf(365), 2, BigDecimal.ROUND_UP).floatValue();
                earnings = f + "(元)";
            } catch (Exception e) {
            }
        }
        return earnings;
    }
	
	/**
	 * Marks a mode as finished when its current page is at or past totalPage. With totalPage 3,
	 * the flag is set on page 3 and stays clear on pages 1 and 2. A totalPage of 0 ends the mode
	 * at once, and a type outside 0..5 is ignored.
	 */
	void markEndIfReached(int type, int totalPage) {
		switch (type) {
		case tabDefault:
			if (defaultPage >= totalPage)
				defaultEnded = true;
			break;
		case tabRate:
			if (ratePage >= totalPage)
				rateEnded = true;
			break;
		case tabTerm:
			if (termPage >= totalPage)
				termEnded = true;
			break;
		case tabAmount:
			if (amountPage >= totalPage)
				amountEnded = true;
			break;
		case tabFour:
			if (fourPage >= totalPage) {
				fourEnded = true;
			}
			break;
		case tabFive:
			if (fivePage >= totalPage) {
				fiveEnded = true;
			}
			break;
		}
	}
	
	/**
	 * Appends a page of rows to the cache of the given mode. An unknown type drops the rows.
	 */
	private void addProducts(int type, List<LiCaiInfo> list) {
		switch (type) {
		case  tabDefault:
			defaultProducts.addAll(list);
			break;
		case  tabRate:
			rateProducts.addAll(list);
			break;
		case  tabTerm:
			termProducts.addAll(list);
			break;
		case  tabAmount:
			amountProducts.addAll(list);
			break;
		case  tabFour:
			productsTypeFour.addAll(list);
			break;
		case  tabFive: 
			productsTypeFive.addAll(list);
			break;
		}
	}
	
	/**
	 * type indexes requests directly, so it must be 0..5. Each mode maps to an order type and, for
	 * modes 2 to 5, an orderBy value: default 1; rate 2; term 3/2; amount 3/1; four 4/2; five 4/1.
	 * The loading indicator appears only after the end check passes, so an ended mode never shows
	 * it.
	 */
	void requestProducts(int type, boolean isShowTranscation) {
		LogUtils.d(logTag, "getPorductsList type =" + type);
		// While a tab has a request in flight, another request for that tab is dropped. Other
		// tabs are not held up.
		if (requests[type] != null)
			return;
		// The slot is claimed before the end checks, which is why each branch below has to release
		// it again.
		requests[type] = new ProductListCallback(this, type);
		ReqDQLCNewEntity reqEntity = new ReqDQLCNewEntity();
		
		switch (type) {
		case tabDefault:
			if (defaultEnded) {
				// Each early return must clear the tab's request, or no later one could ever be sent.
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(defaultPage);
			reqEntity.setOrderType(1);
			break;
		case tabRate:
			if (rateEnded) {
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(ratePage);
			reqEntity.setOrderType(2);
			
			break;
		case tabTerm:
			if (termEnded) {
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(termPage);
			reqEntity.setOrderType(3);
			reqEntity.setOrderBy(2);
			
			break;
		case tabAmount:
			if (amountEnded) {
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(amountPage);
			reqEntity.setOrderType(3);
			reqEntity.setOrderBy(1);
			break;
			
		case tabFour:
			if (fourEnded) {
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(fourPage);
			reqEntity.setOrderType(4);
			reqEntity.setOrderBy(2);
			break;
		case tabFive:
			if (fiveEnded) {
				requests[type] = null;
				return;
			}
			reqEntity.setCurrentPage(fivePage);
			reqEntity.setOrderType(4);
			reqEntity.setOrderBy(1);
			break;
		}
		 // onCreateView and switchTab pass true; onRefresh passes false.
		 if (isShowTranscation) {
	            activity.showLoading();
	     }
		 
		reqEntity.setPageSize(pageSize);
		reqEntity.setProductType(productType);
		// The callback stored in requests[type] is given to the request, so a reply reaches the
		// instance that belongs to that mode.
		ProductListRequest request = new ProductListRequest(requests[type], logTag);
		request.sendRequest(reqEntity);
	}
	
	/**
	 * Gives the child at position the first image and all the others the second. A position past
	 * the child count leaves every dot unselected.
	 */
	private void selectIndicator(LinearLayout indicatorContainer, int position) {//改变指示器选中状态
		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			if (i == position) {
				((ImageView) indicatorContainer.getChildAt(i)).setImageResource(2130837851);
			} else {
				((ImageView) indicatorContainer.getChildAt(i)).setImageResource(2130837668);
			}
		}
	}
	
	
	/**
	 * A null or empty carousel returns early, so the ads, their lists and the container visibility
	 * stay as they were. Otherwise the three ad lists are rebuilt index-aligned with the photo
	 * list given to the adapter. A null direct type or photo URL becomes "", and URLs and
	 * descriptions are stored as they are.
	 */
	void showCarousel(ResCarouselListEntity resData) {
        //广告轮播
        if (resData.getCarousel() != null && resData.getCarousel().size() > 0) {
            adsTypes.clear();
            adsUrls.clear();
            adsDescriptions.clear();
            List<String> adUrls = new ArrayList<String>();
            List<ResCarouselListContentDataEntity> ads = resData.getCarousel();
            for (int i = 0; i < ads.size(); i++) {
            	adsTypes.add(ads.get(i).getDirectType() == null ? "" :ads.get(i).getDirectType());
                adsUrls.add(ads.get(i).getDirectUrl());
                adsDescriptions.add(ads.get(i).getDesc());
                adUrls.add(ads.get(i).getPhotoUrl() == null? "" : ads.get(i).getPhotoUrl());
                
            }
            adsContainer.setVisibility(View.VISIBLE);
            // The adapter gets only the photo URLs; onBannerClick reads the other three lists by
            // the same position.
            AdsAdapter adsAdapter = new BannerPagerAdapter(this, adUrls);
            setupAds(adsPlayer, adsIndicatorLayout, adsAdapter);
   
        }

    }
	
	/**
	 * Indicators are added only when there are two or more ads, so a single ad shows no dots. With
	 * at least one ad, the player's start position is set from the adapter's count and three times
	 * its real count, and autoplay is switched on.
	 */
	private void setupAds(AdsPlayer adsPlayer, LinearLayout adsIndicatorLayout, AdsAdapter adapter) {
		adsPlayer.setAdapter(adapter);
    	adsIndicatorLayout.removeAllViews();
    	
        if (adsIndicatorLayout != null && adapter.getRealCount() > 1) {
            for (int i = 0; i < adapter.getRealCount(); i++) {
               addIndicator(adsIndicatorLayout, i);
            }
        }
        if (adapter.getRealCount() > 0) {
        	CommonUtils.setAdsStartPosition(adsPlayer, adapter.getCount(), adapter.getRealCount() * 3);
        	adsPlayer.setAutoPlay(true);
        }
	}
	
	
	/**
	 * Asks for the carousel of the fixed layout id; CarouselCallback receives this fragment so it
	 * can deliver the reply back here. onCreateView and onRefresh are the callers.
	 */
	private void  requestCarousel() {//请求广告轮播图
		ReqCarouselListEntity reqCarouselEntity = new ReqCarouselListEntity();
		reqCarouselEntity.setLayoutId(31004);
		CarouselListRequest request = new CarouselListRequest(new CarouselCallback(this), logTag);
		request.sendRequest(reqCarouselEntity);
		
	}
	
	/**
	 * Index 0 gets the selected image; every other index gets the unselected image and a 6 dp left
	 * margin. Width and height are raw pixels, 27 by 8, while the margin is converted from dp.
	 */
	private void addIndicator(LinearLayout indicatorContainer, int index) {
        LogUtils.d("", "addAdvertiseIndicator index =" + index);
        ImageView view = new ImageView(activity);
        view.setImageResource(2130837851);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(27, 8);
        
        if (index != 0) {
            view.setImageResource(2130837668);
            params.leftMargin = DensityUtils.dip2px(activity, 6);
        }
        indicatorContainer.addView(view, params);
        
    }
	
	/**
	 * Does nothing unless the reply has a positive count and a non-null data list. productSortMode
	 * is the mode the page was requested for and is compared against currentTab below.
	 */
	void showProductList (ResLiCaiListEntity resData, int productSortMode) {//根据返回的列表数据，显示数据
		if (resData.getCount() > 0 && resData.getData() != null) {
			List<ResLiCaiListDetailEntity> resList = resData.getData();
			List<LiCaiInfo> productsList = new ArrayList<LiCaiInfo>(); 
			for (int i = 0; i < resList.size(); i++) {
				ResLiCaiListDetailEntity resItem = resList.get(i);
				LiCaiInfo info = new LiCaiInfo();
				info.setProId(resItem.getProductId());
				info.setProName(resItem.getProductName());
				// The time limit is stored as text, which calculateEarnings parses back as an
				// integer of days.
				info.setDates(resItem.getTimeLimit() + "");
				info.setYearRate(resItem.getPredictYearRate());
				info.setEarnMoney(calculateEarnings(info.getYearRate(), info.getDates()));
				info.setMinAmount(resItem.getPurchaseAmount());
				info.setTuijian(!TextUtils.isEmpty(resItem.getRecommendIcons()));
				info.setDirectUrl(resItem.getButtonHref());
				// The mark is split on commas into at most four flags, and empty parts are
				// skipped. ",B" gives only flagTwo "B", and "A,,C" gives flagOne "A" and flagThree
				// "C". Parts after the fourth are ignored.
				if (!TextUtils.isEmpty(resItem.getPrdMark())) {
					String[] flagArray = resItem.getPrdMark().split(",");
					if (!TextUtils.isEmpty(flagArray[0]))
						info.setFlagOne(flagArray[0]);
					if (flagArray.length >= 2)
						if (!TextUtils.isEmpty(flagArray[1]))
							info.setFlagTwo(flagArray[1]);
					if (flagArray.length >= 3)
						if (!TextUtils.isEmpty(flagArray[2]))
							info.setFlagThree(flagArray[2]);
					if (flagArray.length >= 4)
						if (!TextUtils.isEmpty(flagArray[3]))
							info.setFlagFour(flagArray[3]);
				}
				
				// The sell fraction is scaled to a whole percent and truncated: "0.355" becomes
				// 35, and a null value becomes 0.
				info.setProType(resItem.getProductType());
				if (resItem.getSellPer() != null)
					info.setProgress((int)(Double.parseDouble(resItem.getSellPer().trim()) * 100));
				else {
					info.setProgress(0);
					LogUtils.e(logTag, "progress is null!!");
				}
					
				
				// The trimmed code is matched without regard to case: DFS 1, QG 2, JX 3, JH 4, HKZ
				// 5, YHK 6, SQ 7, TS 8. Any other code, or a null code, gives 9.
				if (resItem.getStatusDescCode() != null) {//根据返回的状态码设置按钮类型
					if ("DFS".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(1);
						LogUtils.e(logTag, "time is null!! resItem =" + resItem.getProductName());
						// The fetch time is stored beside the countdown so that both describe the
						// same moment; a null countdown is stored as 0 seconds.
						info.setGetDataTime(System.currentTimeMillis());
						if (resItem.getCountSecond() != null)
							info.setRemainningSeconds(Long.parseLong(resItem.getCountSecond().trim()));
						else {
							LogUtils.e(logTag, "time is null!!");
							info.setRemainningSeconds( (long) 0);
						}
						
					} else if ("QG".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(2);
						
					} else if("JX".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(3);
						
					} else if("JH".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(4);
						
					} else if ("HKZ".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(5);
						
					} else if ("YHK".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(6);
						
					} else if("SQ".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(7);
						
					} else if("TS".equalsIgnoreCase(resItem.getStatusDescCode().trim())) {
						info.setButtomType(8);
						
					} else {
						info.setButtomType(9); //未知
						LogUtils.e(logTag, "buttomType is wrong!!");
					}
				} else {
					LogUtils.e(logTag, "buttomType is null!!");
					info.setButtomType(9);
				}
				
				info.setButtomDesc(resItem.getStatusDesc());
				productsList.add(info);
				
			}
			// May be null after onRefresh cleared it, or while it holds another mode's rows.
			ProductListAdapter adapter = (ProductListAdapter)productListView.getAdapter(); //获取ListView对应的Adapter
			// A new adapter is made for the first page or a different sort mode; otherwise the
			// page is appended to the shown adapter. A page for a tab that is not current only
			// goes to its cache.
			if (productSortMode == currentTab && (adapter == null || adapter.getSortType() != productSortMode)) {
				// The tip depends only on the first row of the page that creates the adapter;
				// appended pages never change it, and an empty page leaves the tip as it was.
				if (productsList.size() > 0) {//根据首个产品的状态决定是否显示提示
					int type = productsList.get(0).getButtomType();
					if (type == 3 || type == 5 || type == 6 || type == 7 || type == 8) //3、5、6、7、8需显示底部提示
						tipLayout.setVisibility(View.VISIBLE);
					else 
						tipLayout.setVisibility(View.GONE);
				}
				
				ProductListAdapter productListAdapter = new ProductListAdapter(activity, productsList, productSortMode, 1);
				productListView.setAdapter(productListAdapter);
			} else if (productSortMode == currentTab) {
				adapter.addData(productsList);
			}
			
			// Runs even when the page is not shown, so switching to that mode later finds the rows
			// cached.
			addProducts(productSortMode, productsList);
		}
		
	}
	

	
	/**
	 * Advances the page counter of one mode by one; an unknown type is ignored.
	 */
	final void incrementPage(int type) {
		switch (type) {
		case  tabDefault:
			defaultPage += 1;
			break;
		case  tabRate:
			ratePage += 1;
			break;
		case tabTerm:
			termPage += 1;
			break;
		case  tabAmount:
			amountPage += 1;
			break;
		case  tabFour:
			fourPage += 1;
			break;
		case  tabFive: 
			fivePage += 1;
			break;
		}
	}
	
	/**
	 * Returns without doing anything only when the clicked control is default or rate and it is
	 * already current. Trace: from mode 2 a term click gives 3, and another term click gives 2
	 * again. From mode 4 an amount click gives 5, and from any other mode it gives 4. The arrow
	 * images are set to match each toggle.
	 */
	private void switchTab(int tabNum) {
		int switchMode = tabNum;
		if (tabNum != currentTab || tabNum != tabDefault && tabNum != tabRate) {
			if (switchMode == tabTerm) {//如果期限标签被点击
				if (currentTab == tabTerm) {
					currentTab = tabAmount;
					
					sortArrowFirst.setImageResource(2130837777);
					
				} else {
					sortArrowFirst.setImageResource(2130837770);
					currentTab = tabTerm;
				}
				sortArrowSecond.setImageResource(2130837781);
				
			} else if (switchMode == tabAmount) {
				if (currentTab == tabFour) {
					currentTab = tabFive;
					
					sortArrowSecond.setImageResource(2130837777);
				} else {
					sortArrowSecond.setImageResource(2130837770);
					currentTab = tabFour;
					
				}
				sortArrowFirst.setImageResource(2130837781);
			} else {
				currentTab = switchMode;
				sortArrowFirst.setImageResource(2130837781);
				sortArrowSecond.setImageResource(2130837781);
			}
		
			
			// Uses the clicked control, 0..3, not currentTab, because modes 4 and 5 still
			// highlight the amount tab view.
			updateTabSelection(switchMode);
			
			boolean needRequest = true;  //是否需要发包
			ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
			if (adapter != null) {
				// The shown adapter's timer is stopped before it is replaced; otherwise it would
				// keep running for rows no longer on screen.
				adapter.cancelTimer();
			}
			
			// A mode with cached rows gets a fresh adapter over its cache and sends no request; an
			// empty cache falls through to a request with the loading indicator.
			switch (currentTab) {
			case  tabDefault:
				if (defaultProducts.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, defaultProducts, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break;
			case  tabRate:
				if (rateProducts.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, rateProducts, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break;
			case  tabTerm:
				if (termProducts.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, termProducts, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break;
			case  tabAmount:
				if (amountProducts.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, amountProducts, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break;
			case  tabFour:
				if (productsTypeFour.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, productsTypeFour, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break; 
			case  tabFive:
				if (productsTypeFive.size() > 0) {
					ProductListAdapter productListAdapter = new ProductListAdapter(activity, productsTypeFive, currentTab, 1);
					productListView.setAdapter(productListAdapter);
					needRequest = false;
				}
				break; 
			}
			
			if (needRequest) {
				requestProducts(currentTab, true);
			}
		}	
	}
	
	/**
	 * Selects exactly one of the four tab views; any other value changes nothing.
	 */
	private void updateTabSelection(int tabnum) {
		switch (tabnum) {
		case tabDefault:
			defaultTab.setSelected(true);
			rateTab.setSelected(false);
			termTab.setSelected(false);
			amountTab.setSelected(false);
			break;
		case tabRate:
			defaultTab.setSelected(false);
			rateTab.setSelected(true);
			termTab.setSelected(false);
			amountTab.setSelected(false);
			break;
		case tabTerm:
			defaultTab.setSelected(false);
			rateTab.setSelected(false);
			termTab.setSelected(true);
			amountTab.setSelected(false);
			break;
		case tabAmount:
			defaultTab.setSelected(false);
			rateTab.setSelected(false);
			termTab.setSelected(false);
			amountTab.setSelected(true);
			break;
		}
	}
	
	@Override
	public void onBannerClick(int position) {
	   if (position < adsTypes.size()) {
		   StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_dqlc_banner", "order", ((position + 1) + ""));
		   if (adsTypes.get(position).equals("2")) {
			   if (!TextUtils.isEmpty(adsUrls.get(position))) {
				   CommonUtils.openUrl(activity, adsUrls.get(position));
			   } else {
				   LogUtils.e(logTag, "url is null!!");
			   }
			   
		   } else {
	        	ActivityDescDialog dialog = new ActivityDescDialog(activity);
	        	ArrayList<String> adsDescs = new ArrayList<String>();
	        	if (position < adsDescriptions.size())
	        		adsDescs.add(adsDescriptions.get(position));
	        	dialog.setData(adsDescs, "活动说明");
	        	
	        	dialog.show();
		   }
	   }

	}

	@Override
	public void onItemClick(View parent, View view, int position) {
		String id = null;
		String productName = null;
		switch (currentTab) {
		case  tabDefault:
			if (position < defaultProducts.size()) {
				id = defaultProducts.get(position).getDirectUrl();
				productName = defaultProducts.get(position).getProName();
			}
			break;
		case  tabRate:
			if (position < rateProducts.size()) {
				id = rateProducts.get(position).getDirectUrl();
				productName = rateProducts.get(position).getProName();
			}
			break;
		case  tabTerm:
			if (position < termProducts.size()) {
				id = termProducts.get(position).getDirectUrl();
				productName = termProducts.get(position).getProName();
			}
			break;
		case  tabAmount:
			if (position < amountProducts.size()) {
				id = amountProducts.get(position).getDirectUrl();
				productName = amountProducts.get(position).getProName();
			}
			break;
		case  tabFour:
			if (position < productsTypeFour.size()) {
				id = productsTypeFour.get(position).getDirectUrl();
				productName = productsTypeFour.get(position).getProName();
			}
			break;
		case  tabFive: 
			if (position < productsTypeFive.size()) {
				id = productsTypeFive.get(position).getDirectUrl();
				productName = productsTypeFive.get(position).getProName();
			}
			break;
		}
		
		// Statistics are sent only for a row with a non-empty name, whether or not it has a URL.
		if (!TextUtils.isEmpty(productName)) {
			StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_nbx_product", "name", productName);
			HashMap<String, String> map =new HashMap<String, String>();
			map.put("source", "定期理财列表页");
			map.put("name", productName);
			StatisticsManager.getInstance().sendPageView(activity, "pv_tnjr_app_nbx_product", map);
		}
		
		
		if (!TextUtils.isEmpty(id)) {
			CommonUtils.openProductDetail(activity, id, "nbx");
		} else {
			LogUtils.e(logTag, "id is null!!");
		}
	}

	
		
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
		if (adapter != null) {
			adapter.cancelTimer();
			productListView.setAdapter(null);
		}
		switch (currentTab) {
		case tabDefault:
			defaultEnded = false;
			defaultPage = 1;
			defaultProducts.clear();
			break;
		case tabRate:
			rateEnded = false;
			ratePage = 1;
			rateProducts.clear();
			break;
		case tabTerm:
			termEnded = false;
			termPage = 1;
			termProducts.clear();
			break;
		case tabAmount:
			amountEnded = false;
			amountPage = 1;
			amountProducts.clear();
			break;
		case tabFour:
			fourEnded = false;
			fourPage = 1;
			productsTypeFour.clear();
			break;
		case tabFive:
			fiveEnded = false;
			fivePage = 1;
			productsTypeFive.clear();
			break;
		}
		requestCarousel();
		// A request still in flight for this tab is replaced; its reply is dropped.
		requests[currentTab] = null;
		requestProducts(currentTab, false);
	}
	

	@Override
	public void onPageSelected(int index) {
		selectIndicator(adsIndicatorLayout, index);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.licain_sort_rate_tv:
			StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_nbx_rank", "type", "收益率");
			switchTab(tabRate);
			break;
		case R.id.licain_sort_default_tv:
			StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_nbx_rank", "type", "默认");
			switchTab(tabDefault);
			break;
		case R.id.licai_sort_term: 
			StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_nbx_rank", "type", "期限");
			switchTab(tabTerm);
			break;
		case R.id.licai_sort_term_ll: 
			switchTab(tabAmount);
			StatisticsManager.getInstance().sendEvent(activity, "c_tnjr_app_nbx_rank", "type", "起投金额");
			break;	
		case R.id.ads_close_iv:
			adsContainer.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseActivity) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView =super.inflateView(2130968675,container);
		
		productListView = (ViewGroupListView)findView(R.id.product_list);
		defaultTab = (TextView)findView(R.id.licain_sort_default_tv);
		termTab = (TextView)findView(R.id.licain_sort_term);
		rateTab = (TextView)findView(R.id.licain_sort_rate_tv);
		amountTab = (TextView)findView(R.id.licai_sort_term_tv);
		sortArrowFirst = (ImageView)findView(R.id.iv_orderFirst);
		sortArrowSecond = (ImageView)findView(R.id.iv_orderSecond);
		closeAdsButton = (ImageView)findView(R.id.ads_close_iv);
		
		closeAdsButton.setOnClickListener(this);
		defaultTab.setOnClickListener(this);
		rateTab.setOnClickListener(this);
		productListView.setOnItemClickListener(this);
		
		mPullToRefreshScrollView = (PullToRefreshScrollView2)findView(R.id.scrollWrapper);
		mPullToRefreshScrollView.setOnRefreshListener(this);
		scrollView = (MyScrollView)mPullToRefreshScrollView.getRefreshableView();
		adsPlayer = (AdsPlayer)findView(R.id.licai_adplayer);
		adsIndicatorLayout = (LinearLayout)findView(R.id.licai_guide_indicator_ll);
		termSortLayout = (LinearLayout)findView(R.id.licai_sort_term);
		amountSortLayout = (LinearLayout)findView(R.id.licai_sort_term_ll);
        adsContainer = (LinearLayout)findView(R.id.licai_ads_layout_ll);
		tipLayout = (LinearLayout)findView(R.id.tv_tip_type_four);
		tipLayout.setVisibility(View.GONE);
		
		termSortLayout.setOnClickListener(this);
		amountSortLayout.setOnClickListener(this);
		
		adsPlayer.setCallBack(this);
		
		// The default tab is marked directly here rather than through switchTab, which would find
		// the mode already current and return without a request.
		defaultTab.setSelected(true);
		currentTab = tabDefault;
		
		// The scroll view's first child is handed to ScrollListener together with this fragment.
		final View contentView = scrollView.getChildAt(0);
		
		ScrollListener onScrollListener = new ScrollListener(this, contentView);
		scrollView.setOnScrollListener(onScrollListener);
		
		
		// Both requests go out only after every view that showProductList and showCarousel touch
		// has been found.
		requestProducts(currentTab, true);
		requestCarousel();
		
		return mainView;
	}
	
	@Override
	public void onDestroy() {
		ProductListAdapter adapter = (ProductListAdapter) productListView.getAdapter();
		if (adapter != null) {
			adapter.release();
		}
		
		super.onDestroy();
	}

	
}
