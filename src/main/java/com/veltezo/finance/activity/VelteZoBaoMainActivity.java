/*
 * Shows a balance and earnings dashboard. Once a login is found it caches the user id and token,
 * then sends four requests: balance and rate, welfare banners, bank list, and text adverts. The
 * results fill the figure fields, a MPAndroidChart line chart with a rate bubble, a paged banner
 * and a flipping notice strip. Each request gets a callback object built with this activity, and
 * the package-visible show methods turn decoded results into view updates. Pull-to-refresh repeats
 * the balance and welfare requests, and onResume repeats the balance request after a transfer flow
 * sets needRefresh.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.adapter.AdsAdapter;
import com.veltezo.finance.adapter.BannerPagerAdapter;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.net.http.request.AdvertiseRequest;
import com.veltezo.finance.net.http.request.BankListRequest;
import com.veltezo.finance.net.http.request.RewardYearRateRequest;
import com.veltezo.finance.net.http.request.WelfareRequest;
import com.veltezo.finance.net.http.entity.req.ReqAdvertiseInfoEntity;
import com.veltezo.finance.net.http.entity.req.ReqNiuWelfareEntity;
import com.veltezo.finance.net.http.entity.req.ReqRewardYearRateEntity;
import com.veltezo.finance.net.http.entity.req.ReqVelteZoBaoBankEntity;
import com.veltezo.finance.net.http.entity.res.ResAdvertiseInfoItemEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuWelfareContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuWelfareEntity;
import com.veltezo.finance.net.http.entity.res.ResRewardYearRateEntity;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.view.AdsPlayer;
import com.veltezo.finance.view.ViewGroupGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VelteZoBaoMainActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener<ScrollView> {

	/**
	 * Static, so it can be read without an instance; set true only after the login check in
	 * initView passes, and cleared in onDestroy.
	 */
	public static boolean isActive = false;

	AdsPlayer adsPlayer;
	LinearLayout adsIndicatorLayout;
	LinearLayout contentLayout;

	PullToRefreshScrollView2 refreshScrollView; // 下拉刷新布局
	private Button backButton; // 返回

	private LinearLayout headerLayout; // 头部布局

	private LinearLayout totalMoneyLayout; // 总资产
	private TextView totalAssetView; // 总资产
	private Button inButton; // 转入
	private Button outButton; // 转出
	private LinearLayout yesterdayGainLayout; // 昨日收益
	private TextView yesterdayProfitView; // 昨日收益
	private LinearLayout totalGainLayout; // 累计收益
	private TextView totalProfitView; // 累计收益
	private LinearLayout periodGainLayout; // 万份收益
	private TextView yearProfitView; // 七日年化率

	private ViewFlipper adFlipper; // 广告
	private TextView billLinkView; // 账单链接

	private RelativeLayout profitChartLayout; // 图表布局
	private LineChart lineChart; // 图表
	private TextView bubbleView; // 图表提示泡泡

	BannerPagerAdapter welfareAdapter; // 福利广告适配器
	/**
	 * Rebuilt by showWelfare with one single-element list per welfare row, kept parallel to
	 * linkUrls so index i in both refers to the same banner.
	 */
	List<List<String>> descriptionLists = new ArrayList<List<String>>(); // 描述信息
	List<String> linkUrls = new ArrayList<String>(); // 福利链接

	LinearLayout bankLayout; // 银行布局
	ViewGroupGridView gridView; // 银行列表

	private TextView licaiEntryView; // 理财入口

	/**
	 * onResume redraws the flipper from this list when some but not all adverts are dismissed, and
	 * nulls it once the dismissed count reaches its size.
	 */
	List<ResAdvertiseInfoItemEntity> advertiseList; // 广告列表
	private final int flipIntervalMs = 5 * 1000;

	private String userId;
	private String token;

	/**
	 * Ids that showAdvertise skips; onResume compares this list's size with advertiseList to
	 * decide whether anything is left to show.
	 */
	List<Integer> dismissedIds = new ArrayList<Integer>();
	/**
	 * Stays -1 until showRewardYearRate stores the server value; only 0 lets the in/out buttons
	 * open the transfer screen directly.
	 */
	private int memberType = -1;
	/**
	 * Remembered so onActivityResult opens the transfer screen in the same direction after account
	 * opening returns.
	 */
	private boolean isInClicked = true; // true为转入，false为转出
	/**
	 * Set when leaving for the transfer screen; onResume uses it once to re-request the balances.
	 */
	private boolean needRefresh = false;
	// 获取Y轴坐标，最大最小值
	private float getYAxisLimit(boolean isMax, float[] weekRate) {
		// Pads the data range by one fifth on each side, then rounds outward to two decimals so
		// the extreme points never sit on the chart edge. Example: rates from 2.10 to 2.60 give
		// diff 0.10, a max near 2.70 rounded up and a min near 2.00 rounded down. new
		// BigDecimal(float) keeps the float's exact binary value, so a limit can land one
		// hundredth further out than decimal arithmetic suggests.
		float retValue, preRetValue, diff, maxValue, minValue;
		maxValue = CommonUtils.getExtremeValue(weekRate, true);
		minValue = CommonUtils.getExtremeValue(weekRate, false);

		diff = (maxValue - minValue) / 5.0f;

		if (isMax) {
			preRetValue = maxValue + diff;
			BigDecimal bd = new BigDecimal(preRetValue);
			retValue = bd.setScale(2, BigDecimal.ROUND_UP).floatValue();
		} else {
			preRetValue = minValue - diff;
			BigDecimal bd = new BigDecimal(preRetValue);
			retValue = bd.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		}
		LogUtils.d("getYMaxMinValue", "isMax =" + isMax + " ret =" + retValue
				+ " retValue pre =" + preRetValue + " diff =" + diff
				+ " maxValue =" + maxValue + " minValue =" + minValue);
		return retValue;
	}

	/**
	 * Maps the last rate to a pixel offset from the chart top, using the same padded limits as the
	 * axes so the bubble lines up with the final point. The offset is (max - last) * chartBottom /
	 * (max - min), minus the chart's top offset, with negative results clamped to 0. Example: max
	 * 2.70, min 2.00, last 2.60 and chartBottom 350px give 50px before the top offset is
	 * subtracted.
	 */
	private int computeTipY(float[] weekRate) {
		float tipY;

		float myWeekRate = weekRate[weekRate.length - 1];

		float maxValue = getYAxisLimit(true, weekRate);
		float minValue = getYAxisLimit(false, weekRate);

		// Chart height taken from resources less 25dp; this is the pixel span that the padded
		// value range is spread over.
		float chartBottom = getResources().getDimension(
				R.dimen.activity_main_commend_chart_height)
				- DensityUtils.dpToPx(this, 25);
		float minDiff = maxValue - minValue;
		float marginBottom = (maxValue - myWeekRate) * (chartBottom / minDiff);
		tipY = marginBottom - CommonUtils.getChartTopOffset(this);

		return (int) (tipY < 0 ? 0.0f : tipY);
	}

	/**
	 * The bubble's parent must give it RelativeLayout params or the cast fails. It is placed 85dp
	 * in from the right screen edge, and its top comes from computeTipY.
	 */
	private void showTip(float[] weekRate, String yearRate) {
		RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) bubbleView
				.getLayoutParams();
		tipParams.leftMargin = IApplication.getInstance().getScreenWidth()
				- DensityUtils.dpToPx(this, 85);
		tipParams.topMargin = computeTipY(weekRate);
		bubbleView.setLayoutParams(tipParams);
		bubbleView.setVisibility(View.VISIBLE);
		bubbleView.setText(yearRate);
	}

	/**
	 * Marks only the dot at index as selected. Every child must be an ImageView, as addIndicator
	 * creates them, and an index outside the child range leaves all dots unselected.
	 */
	void updateIndicator(LinearLayout indicatorLayout, int index) {
		for (int i =0;i < indicatorLayout.getChildCount();i++) {
			if (i == index) {
				((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.ic_tun_welfare_dot_selected);
			} else {
				((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.ic_tun_welfare_dot_unselected);
			}
		}
	}

	/**
	 * Entry here takes (value, x index), so weekRate[i] is drawn at position i against the label
	 * xVals[i]. The label list and the entries only line up when both arrays are in the same
	 * order.
	 */
	private void setChartData(LineChart lineChart, float[] weekRate, String[] xVals) {

		// x轴数据
		ArrayList<String> xAxisStrings = new ArrayList<String>();
		for (int i = 0; i < xVals.length; i++) {
			xAxisStrings.add(xVals[i]);
		}

		// y轴数据
		ArrayList<Entry> series1Values = new ArrayList<Entry>();
		for (int i = 0; i < weekRate.length; i++) {
			series1Values.add(new Entry(weekRate[i], i));
		}

		LineDataSet series1 = new LineDataSet(series1Values,
				null);
		series1.setColor(getResources().getColor(R.color.chart_color));
		series1.setCircleColor(getResources().getColor(R.color.chart_color));
		series1.setLineWidth(3f);
		series1.setCircleSize(5f);
		series1.setDrawFilled(true);
		series1.setValueTextSize(9f);
		series1.setValueTextColor(Color.BLACK);
		// Fill opacity is 65 out of 255, so the area under the line is a light tint of the line
		// colour.
		series1.setFillAlpha(65);
		series1.setFillColor(getResources().getColor(R.color.chart_color));
		series1.setDrawValues(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(series1);

		LineData chartData = new LineData(xAxisStrings, dataSets);
		lineChart.setData(chartData);
		// Forces a redraw so the new data shows at once.
		lineChart.invalidate();
	}

	/**
	 * Rebuilds both parallel lists from the rows, using "" for a null link or description so every
	 * index stays aligned with the picture URL list. A null rows list or zero rows hides the whole
	 * welfare block. Otherwise a fresh adapter is made and the rest of the setup is posted to
	 * adsPlayer, so it runs later on the UI thread after the view's pending messages.
	 */
	void showWelfare(ResNiuWelfareEntity niuWelfareData) {
		if (niuWelfareData.getRows() != null) {

			// 图片列表
			List<String> picUrl = new ArrayList<String>();
			List<ResNiuWelfareContentDataEntity> rows = niuWelfareData
					.getRows();

			// 设置图片列表
			descriptionLists.clear();
			linkUrls.clear();

			for (int i = 0; i < rows.size(); i++) {
				List<String> description = new ArrayList<String>();
				ResNiuWelfareContentDataEntity rowsEntity = rows.get(i);
				picUrl.add(rowsEntity.getPhotoUrl());
				linkUrls.add(rowsEntity
						.getDirectUrl() == null ? ""
						: rowsEntity.getDirectUrl());
				description.add(rowsEntity
						.getActiveDesc() == null ? "" : rowsEntity
						.getActiveDesc());
				descriptionLists.add(description);
			}
			LogUtils.d("VelteZoBaoMainActivity", "initNiuWelfareRet ret");
			// Equal to the row count, since the loop adds exactly one entry per row.
			if (descriptionLists.size() > 0) {
				welfareAdapter = new BannerPagerAdapter<>(this, picUrl, 2);
				adsPlayer.post(new WelfareReadyCallback(this));
			} else {
				contentLayout.setVisibility(View.GONE);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns off every touch, drag, scale and pinch gesture so the chart only displays. Both Y axes
	 * get the same padded limits so the right-hand grid matches the left. Data is set last so it
	 * is drawn against the configured axes.
	 */
	private void setupChart(float[] weekRate, String[] xVals) {
		lineChart.setTouchEnabled(false);
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		lineChart.setBackgroundColor(Color.WHITE);
		lineChart.setDrawGridBackground(false);
		lineChart.setPinchZoom(false);
		lineChart.setDescription("");

		// x轴
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setAxisLineColor(getResources().getColor(R.color.chart_axis));
		xAxis.setSpaceBetweenLabels(Color.TRANSPARENT);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(getResources().getColor(R.color.text_design_gray));
		xAxis.setGridColor(getResources().getColor(R.color.text_design_gray));
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// y轴 左
		YAxis yAxisLeft = lineChart.getAxis(YAxis.AxisDependency.LEFT);
		yAxisLeft.setTextColor(getResources().getColor(R.color.text_design_gray));

		// y轴 左
		YAxis axisLeft = lineChart.getAxisLeft();
		axisLeft.removeAllLimitLines();
		// Seven labels requested without forcing exact label positions.
		axisLeft.setLabelCount(7, false);
		float maxValue = getYAxisLimit(true, weekRate);
		float minValue = getYAxisLimit(false, weekRate);
		axisLeft.setAxisMaxValue(maxValue);
		axisLeft.setAxisMinValue(minValue);
		// Without this the axis could be stretched down to zero and flatten the small rate
		// changes.
		axisLeft.setStartAtZero(false);
		axisLeft.setAxisLineColor(getResources().getColor(R.color.chart_axis));
		axisLeft.setTextSize(12f);
		axisLeft.setGridColor(getResources().getColor(R.color.text_design_gray));
		axisLeft.setDrawLabels(true);

		// y轴 右
		YAxis axisRight = lineChart.getAxisRight();
		axisRight.setAxisMaxValue(maxValue);
		axisRight.setAxisMinValue(minValue);
		axisRight.setStartAtZero(false);
		axisRight.setAxisLineColor(getResources().getColor(R.color.divider_line));
		axisRight.setGridColor(getResources().getColor(R.color.text_design_gray));

		// y轴 右
		YAxis yAxisRight = lineChart.getAxis(YAxis.AxisDependency.RIGHT);
		yAxisRight.setTextColor(getResources().getColor(R.color.text_design_gray));
		yAxisRight.setLabelCount(7, false);

		// 图例
		Legend legend = lineChart.getLegend();
		legend.setForm(Legend.LegendForm.LINE);
		legend.setFormSize(0f);

		setChartData(lineChart, weekRate, xVals);
	}

	/**
	 * Stores memberType for the in/out routing and re-enables the buttons that
	 * requestRewardAndYearRate disabled. Each figure is overwritten only when the server string is
	 * non-empty, so a blank field keeps its previous text. Both money figures share one fitted
	 * text size so they stay matched, and a result of 0 or less leaves both sizes as they are.
	 */
	void showRewardYearRate(ResRewardYearRateEntity result) {
		this.memberType = result.getMemberType();
		this.inButton.setEnabled(true);
		this.outButton.setEnabled(true);
		// 设置昨日收益
		if (!TextUtils.isEmpty(result.getYestdayTotalProfitStr())) {
			this.yesterdayProfitView.setText(result.getYestdayTotalProfitStr());
		}
		// 设置累计收益
		String productTotalAssets = result.getProductTotalAssert().trim();
		String cumulativeGainsAfterTax = result.getProductTotalProfitStr().trim();
		if (!TextUtils.isEmpty(result.getProductTotalAssert().trim())) {
			this.totalAssetView.setText(productTotalAssets);
		}
		if (!TextUtils.isEmpty(result.getProductTotalProfitStr())) {
			this.totalProfitView.setText(cumulativeGainsAfterTax);
		}
		// 设置七日年化率
		if (!TextUtils.isEmpty(result.getYearProfit())) {
			this.yearProfitView.setText(result.getYearProfit());
		}

		float textSize = CommonUtils.getFitTextSize(productTotalAssets,
						cumulativeGainsAfterTax);
		if (textSize > 0) {
			totalAssetView.setTextSize(textSize);
			totalProfitView.setTextSize(textSize);
		}

		float[] weekRate = result.getWeekRateArray();
		String[] xVals = result.getDateTimeArray();
		String yearRate = result.getYearRate();

		// The chart and bubble appear only when the rate array, date labels and year rate are all
		// present; otherwise the whole chart block is hidden.
		if (weekRate != null && xVals != null && yearRate != null) {
			profitChartLayout.setVisibility(View.VISIBLE);
			setupChart(weekRate, xVals);
			showTip(weekRate, yearRate);
		} else {
			profitChartLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one indicator dot per real page, and only when there are at least two. For a non-empty
	 * adapter it moves to a starting item computed from getCount and three times the real count,
	 * then applies the auto-play choice.
	 */
	final void setupAds(AdsPlayer pager, LinearLayout indicatorLayout,
			AdsAdapter adapter, boolean isAutoStart) {
		pager.setAdapter(adapter);

		if (indicatorLayout != null && adapter.getRealCount() > 1) {
			for (int i = 0; i < adapter.getRealCount(); i++) {
				addIndicator(indicatorLayout, i);
			}
		}
		if (adapter.getRealCount() > 0) {
			CommonUtils.setInitialItem(pager, adapter.getCount(), adapter.getRealCount() * 3);
			pager.setAutoPlay(isAutoStart);
		}
	}

	/**
	 * Rebuilds the flipper from scratch. Null items and dismissed ids are skipped, and each
	 * remaining row is titled with its title, or with its content when the title is empty.
	 */
	void showAdvertise(List<ResAdvertiseInfoItemEntity> result) {
		adFlipper.removeAllViews();
		for (ResAdvertiseInfoItemEntity item : result) {
			if (item != null) {
				if (dismissedIds.contains(item.getId())) {
					continue;
				}
				// 设置标题
				View view = LayoutInflater.from(this).inflate(
						R.layout.layout_advertise_item, null);
				TextView titleView = (TextView) view
						.findViewById(R.id.title_view);
				String title = item.getTitle();
				titleView
						.setText(TextUtils.isEmpty(title) ? item.getContent()
								: title);
				// 设置图标
				ImageView iconView = (ImageView) view
						.findViewById(R.id.icon_view);
				// Type 1 and type 2 set fixed drawables; type 0 and any other value keep whatever
				// icon the layout defines.
				if (item.getIconType() == 0) {

				} else if (item.getIconType() == 1) {
					iconView.setImageResource(R.drawable.ic_safety);
				} else if (item.getIconType() == 2) {
					iconView.setImageResource(R.drawable.ic_mynew);
				}
				// The listener captures the item's fields when the row is built, so later changes
				// to the item do not reach it.
				view.setOnClickListener(new AdvertiseClickListener(this, item
						.getId(), item.getShowType(), item.getUrl(), item.getContent(),
						item.getTitle(), item.getLineDate()));

				adFlipper.addView(view);
			}
		}
		adFlipper.setAutoStart(true);
		adFlipper.setInAnimation(this, R.anim.push_up_in01);
		adFlipper.setOutAnimation(this, R.anim.push_up_out01);
		adFlipper.setFlipInterval(flipIntervalMs);
		adFlipper.startFlipping();
		// Flipping is stopped again when exactly one row remains, so a single notice stays still
		// instead of animating into itself.
		if (adFlipper.getChildCount() == 1) {
			adFlipper.stopFlipping();
			adFlipper.setAutoStart(false);
		}
	}

	/**
	 * The first dot starts selected, and later dots start unselected with a 6dp left gap. The 27x8
	 * size is in raw pixels, unlike the dp-converted margin.
	 */
	private void addIndicator(LinearLayout adsIndicator, int index) {
		LogUtils.d("", "addAdvertiseIndicator index =" + index);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.ic_tun_welfare_dot_selected);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(27, 8);
		if (index != 0) {
			params.leftMargin = DensityUtils.dpToPx(this, 6);
			imageView
					.setImageResource(R.drawable.ic_tun_welfare_dot_unselected);
		}
		adsIndicator.addView(imageView, params);
	}

	// ///////////////////////////////////////////// 网络请求 //////////////////////////////////////////////////
	private void requestNiuWelfare() {
		// Returns after only a log line when either credential is empty; otherwise sends both with
		// a tag string.
		LogUtils.d("VelteZoBaoMainActivity", "getNiuWelfare");

		if (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.token)) {
			LogUtils.e("VelteZoBaoMainActivity", "getNiuWelfare param is null");
			return;
		}
		ReqNiuWelfareEntity param = new ReqNiuWelfareEntity();
		param.setUid(this.userId);
		param.setToken(this.token);

		WelfareRequest request = new WelfareRequest(new WelfareResponseCallback(this), "VelteZoBaoMainActivity");
		request.execute(param);
	}

	private void requestBankList() {
		// Needs no credentials, so unlike the other requests it is sent even when id or token is
		// empty.
		LogUtils.d("VelteZoBaoMainActivity", "getBankList");

		ReqVelteZoBaoBankEntity param = new ReqVelteZoBaoBankEntity();
		param.setBizId(1);
		BankListRequest request = new BankListRequest(new BankListCallback(this));
		request.execute(param);
	}

	private void requestAdvertise() {
		LogUtils.d("VelteZoBaoMainActivity", "getAdvertiseInfo");

		// Same credential guard as the other user requests; the page id 1 is passed as is.
		if (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.token)) {
			LogUtils.e("VelteZoBaoMainActivity", "getAdvertiseInfo param is null");
			return;
		}
		ReqAdvertiseInfoEntity param = new ReqAdvertiseInfoEntity();
		param.setPageId(1);
		param.setToken(this.token);
		param.setUid(this.userId);

		AdvertiseRequest request = new AdvertiseRequest(new AdvertiseCallback2(this));
		request.execute(param);
	}

	private void requestRewardAndYearRate() {
		LogUtils.d("VelteZoBaoMainActivity", "getRewardAndYearRate");

		// The buttons are disabled only after the guard passes, so an early return leaves them
		// usable; showRewardYearRate re-enables them.
		if (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.token)) {
			LogUtils.e("VelteZoBaoMainActivity", "getRewardAndYearRate param is null");
			return;
		}
		ReqRewardYearRateEntity param = new ReqRewardYearRateEntity();
		param.setToken(this.token);
		param.setUid(this.userId);
		this.inButton.setEnabled(false);
		this.outButton.setEnabled(false);
		
		RewardYearRateRequest request = new RewardYearRateRequest(new RewardYearRateCallback(this));
		request.execute(param);
	}

	/**
	 * Views and click handlers are bound before the login check, so they exist even when finish()
	 * follows. Null login info shows a toast and finishes without sending any request. Otherwise
	 * the credentials are cached in fields for every later request, the banner callback is
	 * attached and isActive is set before the requests go out.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tuniubao_main);

		// 初始化手动滚动广告
		adsPlayer = (AdsPlayer) findViewById(R.id.ads_pager);
		adsPlayer.init();

		// 返回
		backButton = (Button) findViewById(R.id.back_btn);
		adsIndicatorLayout = (LinearLayout) findViewById(R.id.ads_dots);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		// 总资产 + 昨日收益 + 累计收益 + 账单 + 转入转出
		totalMoneyLayout = (LinearLayout) findViewById(R.id.total_asset_layout);
		outButton = (Button) findViewById(R.id.btn_out);
		inButton = (Button) findViewById(R.id.btn_in);
		yesterdayGainLayout = (LinearLayout) findViewById(R.id.yesterday_profit_layout);
		periodGainLayout = (LinearLayout) findViewById(R.id.yearly_return_layout);
		totalGainLayout = (LinearLayout) findViewById(R.id.cumulative_profit_layout);
		bankLayout = (LinearLayout) findViewById(R.id.bank_layout);

		// 图表
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		gridView = (ViewGroupGridView) findViewById(R.id.support_bank_grid);
		bubbleView = (TextView) findViewById(R.id.bubble_view);
		licaiEntryView = (TextView) findViewById(R.id.button_regular);

		lineChart = (LineChart) findViewById(R.id.line_chart);
		profitChartLayout = (RelativeLayout) findViewById(R.id.rl_chart_all);
		yearProfitView = (TextView) findViewById(R.id.yearly_return_rate);
		billLinkView = (TextView) findViewById(R.id.tv_bill);
		yesterdayProfitView = (TextView) findViewById(R.id.tv_yesterday_profit);
		totalAssetView = (TextView) findViewById(R.id.tv_total_asset);
		totalProfitView = (TextView) findViewById(R.id.tv_cumulative_profit);

		// 广告
		adFlipper = (ViewFlipper) findViewById(R.id.ad_flipper);
		// 刷新控制
		refreshScrollView = (PullToRefreshScrollView2) findViewById(R.id.refresh_scroll);
		refreshScrollView.setOnRefreshListener(this);
		
		this.billLinkView.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.totalMoneyLayout.setOnClickListener(this);
		this.licaiEntryView.setOnClickListener(this);
		this.profitChartLayout.setOnClickListener(this);
		this.yesterdayGainLayout.setOnClickListener(this);
		this.totalGainLayout.setOnClickListener(this);
		this.periodGainLayout.setOnClickListener(this);
		this.inButton.setOnClickListener(this);
		this.outButton.setOnClickListener(this);
		if (IApplication.getInstance().getAccountManager().getLoginInfo() == null) {
			Toast.makeText(VelteZoBaoMainActivity.this, "查询信息为空,请重新登录",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			this.userId = IApplication.getInstance().getAccountManager().getLoginInfo().getVeltezoId();
			this.token = IApplication.getInstance().getAccountManager().getLoginInfo().getToken();
			AdsPlayCallback callback = new AdsPlayCallback(this,
					1, adsIndicatorLayout);
			adsPlayer.setCallBack(callback);
			isActive = true;
			
			requestRewardAndYearRate();
			requestNiuWelfare();
			requestBankList();
			requestAdvertise();
			
			afterInitView();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 刷新时加载数据
		requestRewardAndYearRate();
		requestNiuWelfare();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			this.memberType = 0;
			this.needRefresh = true;
			Intent intent = new Intent(this, MoneyInOutActivity.class);
			if (this.isInClicked) {
				intent.putExtra("in_out_tag", true);
			} else {
				intent.putExtra("in_out_tag", false);
			}
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.total_asset_layout:
		case R.id.tv_bill: {
			String pageId = "";
			if (view.getId() == R.id.tv_bill) {
				pageId = "c_tnjr_app_mytnbao_bill";
			} else {
				pageId = "c_tnjr_app_mytnbao_totalmoney";
			}
			StatisticsManager.getInstance().trackClick(this, pageId, null);
			intent = new Intent(this, VeltezoBillActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.btn_out:
		case R.id.btn_in: {
			String pageId = "";
			if (view.getId() == R.id.btn_in) {
				pageId = "c_tnjr_app_mytnbao_in";
				this.isInClicked = true;
			} else {
				pageId = "c_tnjr_app_mytnbao_out";
				this.isInClicked = false;
			}
			StatisticsManager.getInstance().trackClick(this, pageId, null);

			// Any value other than 0, including the initial -1, sends the user to account opening
			// with request code 1000, and the flow continues in onActivityResult.
			if (this.memberType == 0) {
				this.needRefresh = true;
				intent = new Intent(this, MoneyInOutActivity.class);
				if (view.getId() == R.id.btn_in) {
					intent.putExtra("in_out_tag", true);
				} else {
					intent.putExtra("in_out_tag", false);
				}
				startActivity(intent);
			} else {
				startActivityForResult(new Intent(VelteZoBaoMainActivity.this,
						OpenAccountActivity.class), 1000);
			}
		}
			break;
		case R.id.yesterday_profit_layout:
		case R.id.cumulative_profit_layout:
		case R.id.yearly_return_layout: {
			String pageId = "";
			// The page_index sent is 2 for yesterday and cumulative profit, 1 for the yearly rate,
			// and 0 from the chart block.
			int pageIndex = 2;
			if (view.getId() == R.id.yesterday_profit_layout) {
				pageId = "c_tnjr_app_mytnbao_yesterdaygain";
				pageIndex = 2;
			} else if (view.getId() == R.id.cumulative_profit_layout) {
				pageId = "c_tnjr_app_mytnbao_totalgain";
				pageIndex = 2;
			} else if (view.getId() == R.id.yearly_return_layout) {
				pageId = "c_tnjr_app_mytnbao_wfsy";
				pageIndex = 1;
			} else {
				pageIndex = 1;
			}
			
			if (!TextUtils.isEmpty(pageId)) {
				StatisticsManager.getInstance().trackClick(this, pageId, null);
			}
			
			intent = new Intent(this, TunNiuBaoBillChangedActivity.class);
			intent.putExtra("page_index", pageIndex);
			startActivity(intent);
		}
			break;
		// 理财入口点击
		case R.id.button_regular:
			IApplication.getInstance();
			// The static flag chooses between a web page and the native list. The web URL comes
			// from the cache and falls back to a built-in address when empty.
			if (IApplication.useWebPages) {
				String url = ActivityCacheStore.getString(getPackageName(), "licai_list_url_key");
				CommonUtils.openUrl(this, TextUtils.isEmpty(url) ? "https://8.m.veltezo.com/msite/selfFinancial/selfProductIndex?appTFPageID=2001" : url);
			} else {
				startActivity(new Intent(VelteZoBaoMainActivity.this, LiCaiListActivity.class));
			}
			StatisticsManager.getInstance().trackClick(this, "c_tnjr_app_mytnbao_tssy", null);
			StatisticsManager.getInstance().trackTab(this, "定期理财",
					4);
			break;
		case R.id.rl_chart_all: {
			intent = new Intent(this, TunNiuBaoBillChangedActivity.class);
			intent.putExtra("page_index", 0);
			startActivity(intent);
		}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cleared first, before the refresh view is released and the base class tears down.
		isActive = false;
		CommonUtils.releaseRefreshView(refreshScrollView);
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Auto-play is paused only when the welfare block is visible, mirroring the check in
		// onResume.
		if (contentLayout.getVisibility() == View.VISIBLE) {
			adsPlayer.setAutoPlay(false);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!IApplication.getInstance().isLoggedIn()) {
			finish();
		}
		if (this.needRefresh) {
			requestRewardAndYearRate();
		}
		// Cleared after the check, so each return from the transfer screen triggers at most one
		// re-request.
		this.needRefresh = false;

		// 当dismissedIds的列表不为空并且清空的列表数量不小于广告数量时清空广告
		if (dismissedIds.size() > 0 && advertiseList != null) {
			if (dismissedIds.size() < advertiseList.size()) {
				showAdvertise(advertiseList);
			} else {
				advertiseList = null;
				adFlipper.removeAllViews();
				adFlipper.setVisibility(View.GONE);
			}
		}
		if (contentLayout.getVisibility() == View.VISIBLE) {
			adsPlayer.setAutoPlay(true);
		}
	}
}
