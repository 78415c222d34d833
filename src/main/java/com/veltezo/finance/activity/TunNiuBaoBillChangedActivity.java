/*
 * Shows a bill screen in two modes: a horizontal bar chart of income or reward values per date
 * (pages 0 and 1), and a paged detail list with an income tab and a reward tab (page 2).
 * initContentView finds every view and then calls readIntentArgs, which picks the page and calls
 * selectPage. selectPage either redraws from cached arrays and titles or asks loadIncomeRecords
 * for them; bindIncomeRecords turns that response into chart arrays, dropdown names and stored
 * titles. List pages go through loadMoreIfNeeded and loadBillRecords into bindBillRecords, while
 * per-tab loading, loaded-all and empty flags plus page counters stop duplicate requests and drive
 * the footer text and the empty placeholder.
 */
package com.veltezo.finance.activity;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.adapter.IncomeRecordAdapter;
import com.veltezo.finance.adapter.RewardRecordAdapter;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.net.http.entity.req.ReqIncomeRecordsEntity;
import com.veltezo.finance.net.http.entity.req.ReqNiuBillEntity;
import com.veltezo.finance.net.http.entity.res.ResIncomeRecordsDropsEntity;
import com.veltezo.finance.net.http.entity.res.ResIncomeRecordsEntity;
import com.veltezo.finance.net.http.entity.res.ResIncomeRecordsRowEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuBillEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuBillRowsContentDataEntity;
import com.veltezo.finance.net.http.request.IncomeRecordsRequest;
import com.veltezo.finance.net.http.request.NiuBillRequest;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.ViewGroupListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛宝账单变动
 */
public class TunNiuBaoBillChangedActivity extends BaseActivity implements OnClickListener{


    private Button leftTabButton; // 收益明细 tab
    private Button rightTabButton; // 奖励 tab
    private View leftTabIndicator;
    private View rightTabIndicator;
    TextView firstTitleView;
    TextView secondTitleView;

    private final String TAG = "TunNiuBaoBillChangedActivity";

    TextView returnedMoneyView; // 已回款
    TextView notReturnMoneyView; // 待回款

    private TextView rewardFooterText;
    private TextView incomeFooterText;

    /**
     * Parallel arrays filled together by bindIncomeRecords, so index i of the values matches index
     * i of the dates; null or empty dates make selectPage request the chart again.
     */
    float[] incomeValues;// 收益数值
    String[] incomeDates; // 收益日期

    float[] rewardValues; // 奖励数值
    String[] rewardDates; // 奖励 日期

    private RewardRecordAdapter rewardAdapter;
    private IncomeRecordAdapter incomeAdapter;

    private RelativeLayout notReturnLayout;
    RelativeLayout emptyLayout; // 没有记录的情况下的占位图
    private View loadingView;

    private RelativeLayout chartHeaderLayout; // 标题栏容器
    LinearLayout contentLayout;
    TextView titleText; // 标题
    PopupWindow dropdownPopup;
    private ListView dropdownList;
    private Point screenSize;
    private View titleAnchor;
    /**
     * Filled only from the first response that carries a drop list, with names and types at the
     * same index; entry dataType - 1 becomes the title.
     */
    String[] dropNames; // 下拉项名称
    private int[] dropTypes; // 下拉项类型

    private LinearLayout chartLayout; // 图表外层容器
    LinearLayout chartContainer; // 图表

    private int screenWidth; // 屏幕宽度
    private LayoutInflater inflater;

    LinearLayout recordsLayout; // 明细列表布局
    private LinearLayout incomeListLayout; // 收益列表容器
    private LinearLayout rewardListLayout; // 奖励明细容器

    private ViewGroupListView incomeList; // 收益列表
    private ViewGroupListView rewardList; // 奖励列表
    MyScrollView scrollView; // 图表滚动容器

    private int tabIndex = 0;
    private int currentPage = 1;
    /**
     * 当前页面, -1未选, 0 收益图表, 1 奖励图表, 2 明细列表
     */
    int currentTab = -1;
    /**
     * 标记当前是收益明细tab还是奖励tab
     */
    private boolean isLeftPage = true;
    /**
     * 标识收益明细下一页的数据是否正在加载中
     */
    private boolean incomeLoading = false;
    /**
     * 标识奖励明细下一页的数据是否正在加载中
     */
    private boolean rewardLoading = false;
    /**
     * 标识收益明细已经全部加载完
     */
    private boolean incomeLoadedAll = false;
    /**
     * 标识奖励明细已经全部加载完
     */
    private boolean rewardLoadedAll = false;
    /**
     * 标识收益明细为空
     */
    private boolean incomeEmpty = false;
    /**
     * 标识奖励明细为空
     */
    private boolean rewardEmpty = false;
    /**
     * 收益明细待请求的页码
     */
    private int incomePage = 1;
    /**
     * 奖励明细待请求的页码
     */
    private int rewardPage = 1;
    /**
     * 各页面的两个标题
     */
    String[] titles = new String[6];
    //MyScrollView的状态, 0 为空闲
    int scrollState = 0;

    /**
     * Every view lookup must finish before readIntentArgs runs at the end, because selectPage and
     * the binding methods write to these fields at once.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_niubao_bill_change_layout);
        chartHeaderLayout = (RelativeLayout) findViewById(R.id.rl_title_container);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleAnchor = findViewById(R.id.ll_title_container);
        loadingView = getLayoutInflater().inflate(R.layout.view_tuniubao_tab_foot, null);
        screenWidth = IApplication.getInstance().getScreenWidth();
        inflater = getLayoutInflater();


        recordsLayout = (LinearLayout) findViewById(R.id.sl_income_list_layout);
        incomeListLayout = (LinearLayout) findViewById(R.id.sl_income_body_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        rewardListLayout = (LinearLayout) findViewById(R.id.sl_reward_body_layout);
        incomeList = (ViewGroupListView) findViewById(R.id.vlv_tuniube_income_list);
        rewardList = (ViewGroupListView) findViewById(R.id.vlv_tuniube_reward_list);
        chartLayout = (LinearLayout) findViewById(R.id.layout_chart);
        chartContainer = (LinearLayout) findViewById(R.id.chart_activity_content);
        scrollView = (MyScrollView) findViewById(R.id.chart_scroll_view);
        notReturnLayout = (RelativeLayout) this.findViewById(R.id.sl_not_return_money_layout);
        leftTabButton = (Button) findViewById(R.id.btn_left_tab);
        rightTabButton = (Button) findViewById(R.id.btn_right_tab);
        leftTabIndicator = findViewById(R.id.tab_left_indicator);
        rightTabIndicator = findViewById(R.id.tab_right_indicator);
        firstTitleView = (TextView) findViewById(R.id.tv_first_left);
        secondTitleView = (TextView) findViewById(R.id.tv_first_right);
        rewardFooterText = (TextView) findViewById(R.id.tv_reward_load_text);
        incomeFooterText = (TextView) findViewById(R.id.tv_income_load_text);
        returnedMoneyView = (TextView) findViewById(R.id.tv_returned_money);
        notReturnMoneyView = (TextView) findViewById(R.id.tv_not_return_money);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.rl_empty_layout);

        leftTabButton.setOnClickListener(this);
        rightTabButton.setOnClickListener(this);

        // The popup starts with a placeholder view; showDropdown later sets the real list as its
        // content and a full-screen height.
        dropdownPopup = new PopupWindow(new View(this));
        dropdownPopup.setFocusable(true);

        // listview 相关
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        dropdownPopup.setWidth(screenSize.x);
        dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownList = new ListView(this);
        dropdownList.setSelector(R.drawable.tz_bg_black_press);
        dropdownList.setDivider(new ColorDrawable(0xFFCDCDCD));
        dropdownList.setDrawSelectorOnTop(true);
        dropdownList.setDividerHeight(1);
        chartHeaderLayout.setOnClickListener(new ChartHeaderClickListener(this));
        findViewById(R.id.iv_return).setOnClickListener(new ReturnClickListener(this));

        // The scroll listener gets the scroll view's first child.
        View chartChildView = scrollView.getChildAt(0);
        scrollView.setOnScrollListener(new ChartScrollListener(this,chartChildView));

        // 读取 Intent 参数并选中页面
        readIntentArgs();
    }

    /**
     * 将数值按比例换算为宽度
     */
    private int scaleValue(float value, float maxValue, float minValue, float maxScale, float minScale) {
        // Maps value linearly from [minValue, maxValue] onto [minScale, maxScale]: value 5 with
        // range 0..10 and scale 200..1000 gives 800 / 10 * 5 + 200 = 600. When all values are
        // equal it returns maxScale, which avoids dividing by zero.
        return (maxValue == minValue) ? ((int) maxScale) : ((int) ((maxScale - minScale) / (maxValue - minValue) * (value - minValue) + minScale));
    }


    /**
     * 将数值补零到6位, 需要时追加%
     *
     * @param rawValue     数值
     * @param isPercentage 是否带有百分比
     * @return 处理后的值
     */
    private String formatValue(float rawValue, boolean isPercentage) {
        // Float's string form is padded on the right with zeros to six characters: 1.5 gives
        // "1.5000", or "1.5000%" for a percentage. Strings already six or more characters long get
        // no zeros.
        StringBuilder builder = new StringBuilder();
        builder.append(rawValue);

        int replenishCount = 6 - builder.length();
        while (replenishCount > 0) {
            builder.append("0");
            replenishCount--;
        }
        if (isPercentage) {
            builder.append("%");
        }
        return builder.toString();
    }


    /**
     * 收益数据类型
     */
    private static final int INCOME_RECORDS_TAG = 1;
    /**
     * 奖励数据类型
     */
    private static final int REWARD_RECORDS_TAG = 2;

    /**
     * 请求图表数据和标题, type 1 收益, 2 奖励, 3 明细
     */
    private void loadIncomeRecords(final int type) {
        // Type 3 is only requested by the list page for its two titles. Each type's titles are
        // stored at titles[(type - 1) * 2] and the slot after it.
        LogUtils.d(TAG, "getTotalPublicParam");

        // Without a uid or token no request is sent and showLoading is not called, so the page
        // stays as it was.
        if(TextUtils.isEmpty(IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId())||TextUtils.isEmpty(IApplication.getInstance().getAccountManager().getUserInfo().getToken())){
            LogUtils.e(TAG,"getTotalPublicParam param is null");
            return;
        }

        showLoading();
        ReqIncomeRecordsEntity incomeRecordsEntity = new ReqIncomeRecordsEntity();
        incomeRecordsEntity.setUid(IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId());
        incomeRecordsEntity.setToken(IApplication.getInstance().getAccountManager().getUserInfo().getToken());
        incomeRecordsEntity.setType(type);

        IncomeRecordsRequest incomeRecordsRequest = new IncomeRecordsRequest(new IncomeRecordsCallback(this,type));
        incomeRecordsRequest.execute(incomeRecordsEntity);

    }

    /**
     * 切换页面
     *
     * @param tabIndex 选中的标识
     */
    void selectPage(int tabIndex,boolean forceRefresh, boolean isIncome) {
        // Returns early when the page is already shown, unless forceRefresh is set; isIncome
        // matters only for page 2.
        if(!forceRefresh&&currentTab==tabIndex){
            return;
        }
        // currentTab is set before the switch because loadMoreIfNeeded, called in case 2, acts
        // only when currentTab is already 2.
        currentTab = tabIndex;
        switch (tabIndex) {

            case 0:
                // 收益图表
                chartLayout.setVisibility(View.VISIBLE);
                recordsLayout.setVisibility(View.GONE);

                // Cached dates mean the chart and the titles stored in slots 0 and 1 are reused
                // without a network call.
                if (incomeDates == null || incomeDates.length<=0) {
                    loadIncomeRecords(INCOME_RECORDS_TAG);
                }else{
                    drawChart(incomeDates, incomeValues, 0);
                    firstTitleView.setText(titles[0]);
                    secondTitleView.setText(titles[1]);
                }
                break;
            case 1:
                // 奖励图表
                chartLayout.setVisibility(View.VISIBLE);
                recordsLayout.setVisibility(View.GONE);
                if (rewardDates==null||rewardDates.length<=0) {
                    loadIncomeRecords(REWARD_RECORDS_TAG);
                }else{
                    drawChart(rewardDates, rewardValues, 1);
                    firstTitleView.setText(titles[2]);
                    secondTitleView.setText(titles[3]);
                }
                break;

            case 2:
                // 图表布局隐藏，列表展示
                chartLayout.setVisibility(View.GONE);
                recordsLayout.setVisibility(View.VISIBLE);

                incomeListLayout.setVisibility(View.VISIBLE);
                rewardListLayout.setVisibility(View.GONE);
                switchTab(isIncome);
                postScrollAdjust();
                // The first list page is fetched only while the tab's counter is still 1. After a
                // successful page the counter is 2 or more, and after an empty first page
                // loadedAll blocks the call inside loadMoreIfNeeded.
                if(isIncome&&incomePage==1) {
                    loadMoreIfNeeded();
                }else if(!isIncome&&rewardPage==1){
                    loadMoreIfNeeded();
                }
                // A null titles[5] means the type-3 titles have not arrived yet, so they are
                // requested.
                if (titles[5] == null) {
                    loadIncomeRecords(3);
                } else {
                    firstTitleView.setText(titles[4]);
                    secondTitleView.setText(titles[5]);
                }
                break;

        }
        // The same scrollRunnable instance is queued after every page switch, so it runs once the
        // visibility changes above are laid out.
        scrollView.post(scrollRunnable);
    }

    /**
     * 绑定收益和奖励明细的数据
     *
     * @param response 动态收益明细
     */
    void bindIncomeRecords(ResIncomeRecordsEntity response, int dataType) {
        // 绑定图表数据
        if ((dataType == INCOME_RECORDS_TAG||dataType == REWARD_RECORDS_TAG)&&null != response.getRows() && !response.getRows().isEmpty()) {
            // Chart arrays are rebuilt only for type 1 or 2 and only when rows exist; an empty
            // response leaves the previous arrays and chart in place.
            List<ResIncomeRecordsRowEntity> rows = response.getRows();
            if (dataType == INCOME_RECORDS_TAG) {
                incomeValues = new float[rows.size()];
                incomeDates = new String[rows.size()];
                int size = rows.size();
                for (int i = 0; i < size; i++) {
                    incomeValues[i] = Float.parseFloat(rows.get(i).getValue());
                    incomeDates[i] = rows.get(i).getDateTimeStr();
                }
                drawChart(incomeDates, incomeValues,0);

            } else {
                rewardValues = new float[rows.size()];
                rewardDates = new String[rows.size()];
                int size = rows.size();
                for (int i = 0; i < size; i++) {
                    rewardValues[i] = Float.parseFloat(rows.get(i).getValue());
                    rewardDates[i] = rows.get(i).getDateTimeStr();
                }
                drawChart(rewardDates, rewardValues, 1);
            }
        }
        // 更新筛选标题
        if (dropNames == null || dropNames.length == 0) {

            if (null == response.getDropList() || response.getDropList().isEmpty()) {
                // 没有标题可以更新 不做操作
            } else {
                // Names and types are copied in list order, so the dropdown positions match the
                // server's order.
                List<ResIncomeRecordsDropsEntity> dropsList = response.getDropList();
                dropNames = new String[dropsList.size()];
                dropTypes = new int[dropsList.size()];
                int size = dropsList.size();
                for (int i = 0; i < size; i++) {
                    dropNames[i] = dropsList.get(i).getName();
                    dropTypes[i] = dropsList.get(i).getType();
                }

                // The length check keeps dataType - 1 in range: with two drop entries a type-3
                // response leaves the title unchanged.
                if (dropNames.length >= dataType) {
                    titleText.setText(dropNames[dataType - 1]);
                }
            }
        }


        // Each title is shown and also cached for selectPage: dataType 1 fills slots 0 and 1,
        // dataType 2 fills 2 and 3, and dataType 3 fills 4 and 5, which page 2 reads.
        if (!TextUtils.isEmpty(response.getFirstTitle())) {
            firstTitleView.setText(response.getFirstTitle());
            titles[(dataType - 1) * 2] = response.getFirstTitle();
        }
        if (!TextUtils.isEmpty(response.getSecondTitle())) {
            secondTitleView.setText(response.getSecondTitle());
            titles[(dataType - 1) * 2 + 1] = response.getSecondTitle();
        }
        if(response.getOthers()!=null) {
            returnedMoneyView.setText(response.getOthers().getReturnedMoney());
            String returnMoney = response.getOthers().getNotReturnMoney();
            // The not-yet-returned row is shown only when the trimmed amount parses above zero. An
            // empty or null amount counts as 0 and shows as an empty string, and "0.00" also hides
            // the row.
            float data = 0;
            if (!TextUtils.isEmpty(returnMoney)) {
                data = Float.parseFloat(returnMoney.trim());
            }else{
                returnMoney="";
            }

            if(data>0){
                notReturnLayout.setVisibility(View.VISIBLE);
            }else{
                notReturnLayout.setVisibility(View.GONE);
            }
            notReturnMoneyView.setText(returnMoney);
        }
    }

    /**
     * 绑定账单列表信息
     *
     * @param response 逐笔收益/奖励明细
     */
    void bindBillRecords(ResNiuBillEntity response, String assetType) {
        // A response with no rows means the list is empty on page 1 and finished on any later
        // page. assetType "6" is reward and "5" is income, and in both cases the loading flag is
        // cleared so the tab state settles.
        if (response.getRows() == null || response.getRows().size() <= 0) {
            // 空 则显示空的数据layout
            if (assetType.equals("6")) {
                if (rewardPage == 1) {
                    rewardListLayout.setVisibility(View.GONE);
                    // The placeholder is shown only if the reward tab is the visible one;
                    // switchTab shows it later from rewardEmpty otherwise.
                    if (!isLeftPage) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    rewardEmpty = true;
                } else {
                    rewardFooterText.setText("全部数据已经加载完成");
                }
                rewardLoadedAll = true;
                rewardLoading = false;
            } else if (assetType.equals("5")) {
                if (incomePage == 1) {
                    incomeListLayout.setVisibility(View.GONE);
                    if (isLeftPage) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    incomeEmpty = true;
                } else {
                    incomeFooterText.setText("全部数据已经加载完成");
                }
                incomeLoadedAll = true;
                incomeLoading = false;
            }
        } else {
            List<ResNiuBillRowsContentDataEntity> rows = response.getRows();
            // 绑定数据
            if (assetType.equals("5")) {
                int size = rows.size();
                // Each row becomes {time, amount}, with null fields turned into empty strings.
                List<String[]> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    String time = nullToEmpty(rows.get(i).getTradeTime());
                    String value = nullToEmpty(rows.get(i).getTradeMoney());
                    list.add(new String[]{time, value});
                }
                // Page 1 creates a fresh adapter, and later pages append to the existing one, so
                // incomeAdapter is non-null whenever incomePage is above 1.
                if (incomePage == 1) {
                    incomeAdapter = new IncomeRecordAdapter(this, list);
                    incomeList.setAdapter(incomeAdapter);
                } else {
                    incomeAdapter.addData(list);
                }
                // 如内容条数小于10, 提示已全部加载完
                incomeFooterText.setVisibility(View.VISIBLE);
                // Fewer rows than the page size of 10 means the last page. With 23 records the
                // pages hold 10, 10 and 3 rows, the third marks everything loaded, and incomePage
                // ends at 4.
                if (rows.size() < 10) {
                    incomeLoadedAll = true;
                    incomeFooterText.setText("全部数据已经加载完成");
                }
                incomeLoading = false;
                // The page counter advances only after a non-empty page, so an empty or failed
                // first page leaves it at 1.
                incomePage ++;
            } else if (assetType.equals("6")) {
                int size = rows.size();
                // Each reward row becomes {type description, time, amount, status description} in
                // that order.
                List<String[]> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    String type = nullToEmpty(rows.get(i).getTradeTypeDesc());
                    String time = nullToEmpty(rows.get(i).getTradeTime());
                    String balance = nullToEmpty(rows.get(i).getTradeMoney());
                    String status = nullToEmpty(rows.get(i).getStatusDesc());
                    list.add(new String[]{type, time, balance, status});
                }
                if (rewardPage == 1) {
                    rewardAdapter = new RewardRecordAdapter(this, list);
                    rewardList.setAdapter(rewardAdapter);
                } else {
                    rewardAdapter.addData(list);
                }
                // 如内容条数小于10, 提示已全部加载完
                rewardFooterText.setVisibility(View.VISIBLE);
                if (rows.size() < 10) {
                    rewardLoadedAll = true;
                    rewardFooterText.setText("全部数据已经加载完成");
                }
                rewardLoading = false;
                // 计数器＋1
                rewardPage ++;
            }
        }
    }


    /**
     * 获取收益/奖励明细的列表
     */
    private void loadBillRecords(String assetType) {

        // Only "5" maps to dataType 1 (income); any other string, including "6", takes the reward
        // branch for flags and counters.
        int dataType = 0;
        if ("5".equals(assetType)) {
            // 账单类型，5，收益；6，奖励；
            dataType = 1;
        }

        LogUtils.d(TAG, "getIncomeOrRewards");

        if (TextUtils.isEmpty(IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId())|| TextUtils.isEmpty(IApplication.getInstance().getAccountManager().getUserInfo().getToken())) {
            LogUtils.e(TAG,"getIncomeOrRewards param is null");

            // Clears the loading flag the caller just set, so a later call can retry once
            // credentials exist.
            if (dataType != 0) {
                incomeLoading = false;
            } else {
                rewardLoading = false;
            }
            return;
        }

        showLoading();
        int currentPage;
        // The empty flag is reset before each request; bindBillRecords sets it again if page 1
        // comes back empty.
        if(dataType!=0){
            incomeEmpty=false;
            currentPage=incomePage;
        }else{
            rewardEmpty=false;
            currentPage=rewardPage;
        }
        ReqNiuBillEntity niuBillEntity = new ReqNiuBillEntity();
        niuBillEntity.setToken(IApplication.getInstance().getAccountManager().getUserInfo().getToken());
        niuBillEntity.setUid(IApplication.getInstance().getAccountManager().getUserInfo().getVeltezoId());
        // The page size of 10 matches the "fewer than 10 rows" end-of-list test in
        // bindBillRecords.
        niuBillEntity.setPageSize(10);
        niuBillEntity.setAssertType(assetType);
        niuBillEntity.setCurrentPage(currentPage);

        NiuBillRequest niuBillHttpRequest = new NiuBillRequest(new BillRecordsCallback(this,assetType),"TunNiuBaoBillChangedActivity");
        niuBillHttpRequest.execute(niuBillEntity);

    }

    /**
     * 切换收益tab 和 奖励tab
     *
     * @param leftTab 是否是收益选中tab
     */
    private void switchTab(boolean leftTab) {
        // isLeftPage, set here, decides which list loadMoreIfNeeded fetches and where
        // bindBillRecords shows the placeholder. When a tab's empty flag is set, the placeholder
        // replaces that tab's list.
        if (leftTab) {
            isLeftPage = true;
            leftTabButton.setTextColor(getResources().getColor(R.color.tz_black_333));
            rightTabButton.setTextColor(getResources().getColor(R.color.tz_color_red));
            leftTabIndicator.setBackgroundColor(0xFFFF0000);
            rightTabIndicator.setBackgroundColor(getResources().getColor(R.color.tz_black_cdcfd2));
            incomeListLayout.setVisibility(View.VISIBLE);
            rewardListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if(incomeEmpty){
                incomeListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            isLeftPage = false;
            rightTabButton.setTextColor(getResources().getColor(R.color.tz_black_333));
            leftTabButton.setTextColor(getResources().getColor(R.color.tz_color_red));
            rightTabIndicator.setBackgroundColor(0xFFFF0000);
            leftTabIndicator.setBackgroundColor(getResources().getColor(R.color.tz_black_cdcfd2));
            incomeListLayout.setVisibility(View.GONE);
            rewardListLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if(rewardEmpty){
                rewardListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param valueArray 对应数值
     * @param histogram  横坐标
     * @param type       收益:0  奖励:1
     */
    private void drawChart(String[] histogram, float[] valueArray, int type) {
        // Each bar's width is scaled between a minimum (190dp for income, 180dp for reward) and
        // the screen width minus two margins, so the largest value fills the space. With values 2,
        // 4 and 6, 1000px of space and a 500px minimum, the widths are 500, 750 and 1000.
        float maxValue = CommonUtils.getExtremum(valueArray, true);
        float minValue = CommonUtils.getExtremum(valueArray, false);
        float dataMargin = getResources().getDimension(R.dimen.tz_activity_margin_extra_length);
        float noneValueSpace = screenWidth - 2 * dataMargin;
        int itemViewMinWidth = DensityUtils.dip2px(this, 190);
        int itemViewWidth;
        if (type == 1) {
            // 奖励
            itemViewMinWidth = DensityUtils.dip2px(this, 180);
        }
        chartContainer.removeAllViews();
        // histogram must be at least as long as valueArray; bindIncomeRecords builds both with the
        // same length.
        for (int i = 0; i < valueArray.length; i++) {
            View chartItemView = inflater.inflate(R.layout.tz_chart_item, null);
            View columnItemView = chartItemView.findViewById(R.id.rl_chart_value);
            TextView columnValueTextView = (TextView) columnItemView.findViewById(R.id.tv_chart_column_item_value);
            // Income values (type 0) get a percent sign and reward values don't.
            columnValueTextView.setText(formatValue(valueArray[i], type == 0));
            TextView gapTextView = (TextView) columnItemView.findViewById(R.id.tv_chart_date);
            gapTextView.setText(histogram[i]);
            if (i == 0) {
                columnItemView.setBackgroundColor(getResources().getColor(R.color.tz_bg_chat_column_first_item));
            } else {
                columnItemView.setBackgroundColor(getResources().getColor(R.color.tz_bg_chat_column_item));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) columnItemView.getLayoutParams();
            itemViewWidth = scaleValue(valueArray[i], maxValue, minValue, noneValueSpace, itemViewMinWidth);
            // The clamp matters when the available space is below the minimum width: equal values
            // then return maxScale, which can be smaller than the minimum.
            if (itemViewWidth < itemViewMinWidth) {
                itemViewWidth = itemViewMinWidth;
            }
            params.width = itemViewWidth;
            columnItemView.setLayoutParams(params);
            chartContainer.addView(chartItemView);
        }
    }

    private String nullToEmpty(String string) {
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * 读取 Intent 里面传递过来的参数
     */
    private void readIntentArgs() {
        // 获取当前选中的页面
        try {
            // 读取选中状态
            currentTab = getIntent().getIntExtra("page_index", 0);
            // Missing extras default to the income chart (page 0) and the left tab.
            isLeftPage = getIntent().getBooleanExtra("is_left_page", true);

        } catch (Exception e) {
            LogUtils.e(TAG, "getIntent() Exception");
            currentTab = 0;
            isLeftPage = true;
        }
        // forceRefresh is true because currentTab already equals the requested index, so
        // selectPage would otherwise return at once and show nothing.
        selectPage(currentTab, true,isLeftPage);
    }


    /**
     * 加载更多内容
     */
    final void loadMoreIfNeeded() {
        // Only one list is fetched, chosen by isLeftPage. The loading flag is set before the
        // request so repeated calls don't queue duplicate pages until bindBillRecords or
        // loadBillRecords clears it.
        if (currentTab == 2) {
            if (isLeftPage && !incomeLoadedAll && !incomeLoading) {
                incomeLoading = true;
                loadBillRecords("5");
            }
            if (!isLeftPage && !rewardLoadedAll && !rewardLoading) {
                rewardLoading = true;
                loadBillRecords("6");
            }
        }
    }

    private Runnable scrollRunnable = new ScrollRunnable(this);


    /**
     * 滚动空闲时投递布局调整
     */
    private void postScrollAdjust() {
        // The header adjustment is posted only while scrollState is 0, the idle state.
        if (scrollState == 0) {
            contentLayout.post(new HeaderAdjustRunnable(this));
        }
    }

    /**
     * 弹出筛选下拉列表
     */
    final void showDropdown() {

        // Does nothing until bindIncomeRecords has filled dropNames.
        if (dropNames == null) {
            // 没有数据 不显示
        } else {
            dropdownList.setAdapter(new DropdownAdapter(this,currentTab));
            // A translucent background and full-screen height make the popup dim the content below
            // the title.
            dropdownPopup.setBackgroundDrawable(new ColorDrawable(0x99000000));
            dropdownPopup.setHeight(screenSize.y);
            dropdownPopup.setContentView(dropdownList);
            dropdownPopup.showAsDropDown(titleAnchor);
            dropdownPopup.setOnDismissListener(new ChartDismissListener(this));
            dropdownList.setOnItemClickListener(new DropdownItemClickListener(this));
        }
    }
    @Override
    public void onClick(View v) {
        // A tab's first page is fetched only while its counter is 1; pages already loaded are just
        // shown again.
        switch (v.getId()) {
            case R.id.btn_left_tab:
                // 收益明细
                switchTab(true);
                if(incomePage==1) {
                    loadMoreIfNeeded();
                }
                break;
            case R.id.btn_right_tab:
                // 我的奖励
                switchTab(false);
                if(rewardPage==1) {
                    loadMoreIfNeeded();
                }
                break;
            default:
                break;
        }
    }
}
