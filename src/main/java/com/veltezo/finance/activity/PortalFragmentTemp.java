/*
 * Builds a scrolling home screen from a server layout, one module per floor, and fills product
 * modules in a second step. setLayoutData resets all index maps and walks the floors, where each
 * handle…Model method appends a LayoutType to layoutTypeList and stores that floor's data Vector
 * in dataByIndex under the same index. addModels then inflates the modules in index order into
 * contentLayout, recording layoutTypes, indexViews and itemViewsByIndex. Product modules send a
 * query through loadModelData, and setProductsData turns the reply into a Vector in
 * productDataByIndex before updateProductModelView writes it into the views already built. The
 * layout comes first from a local cache, then from the network; the lifecycle callbacks pause,
 * resume and rebuild the modules.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.adapter.ToolBarAdapter;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.ProgressItemInfo;
import com.veltezo.finance.bean.ToolBarItem;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.net.NetConfig;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.req.ReqQueryProductsEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentFloorsObjectEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResProductsContentModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResQueryProductsDetailEntity;
import com.veltezo.finance.net.http.entity.res.ShakeEntranceInfo;
import com.veltezo.finance.net.http.request.FirstPageConfigRequest;
import com.veltezo.finance.net.http.request.QueryProductsRequest;
import com.veltezo.finance.net.http.request.ShakeEntranceCallback;
import com.veltezo.finance.net.http.request.WalletLayoutRequest;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.CountdownTimer;
import com.veltezo.finance.utils.OnCountdownFinishedListener;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.AdsPlayer;
import com.veltezo.finance.view.CycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 首页
 *
 */
public class PortalFragmentTemp extends BaseFragment implements View.OnClickListener, OnCountdownFinishedListener,
        ShakeEntranceCallback, OnRefreshListener<ScrollView> {
    /** log日志标签 */
    final String TAG = getClass().getName();
    /** activity对象 */
    HomeActivity activity;
    /** Json解析对象 */
    Gson gson = new Gson();
    /** 网络请求配置对象 */
    private NetConfig netConfig;
    /** 页面下拉刷新容器 */
    PullToRefreshScrollView2 pullToRefreshView;
    /** 页面内容容器 */
    MyScrollView scrollView;
    /** 摇一摇入口图标 **/
    private ImageView shakeEntranceView;
    /** 滚动到的y坐标 */
    int scrollOffset = 0;
    /** 判断模块是否进入可视范围时额外加上的距离 */
    int preloadDistance;
    /**
     * Kept from onCreateView so that later rebuilds from addModels (on resume, after a network
     * reply) can inflate module layouts.
     */
    private LayoutInflater inflater;
    /**
     * Holds only the timer most recently started by handleProgressTime; onCreateView cancels it
     * before building a new view.
     */
    CountdownTimer countdownTimer;
    JumpFlag jumpFlag;
    /** 摇一摇活动是否开启 **/
    private boolean shakeActive = false;
    /**
     * Gift id from the first active entry of the shake result; sent to ShakeActivity under the
     * "activeCode" extra.
     */
    private String relatedGiftId;
    String activeCode;

    /**
     * True until the first onCreateView finishes. It decides between loading cache plus network
     * and rebuilding from the maps already in memory.
     */
    private boolean firstLoad = true;
    /** 恢复页面时是否需要重新添加模块 */
    private boolean refreshOnResume = false;
    /** 首页各广告播放器 */
    private List<AdsPlayer> adsPlayers = new ArrayList<AdsPlayer>();
    /** 各模块数据映射布局缓存 */
    Map<Integer, LayoutType> layoutTypes = new HashMap<Integer, LayoutType>();
    /** 各模块渲染后的视图缓存 */
    Map<Integer, List<View>> indexViews = new HashMap<Integer, List<View>>();
    /** 各模块数据缓存*/
    Map<Integer, Vector> dataByIndex = new HashMap<Integer, Vector>();
    /** 待加载模块的索引 */
    List<Integer> pendingIndexes = new ArrayList<Integer>();
    /** 待加载视图模块 */
    Map<Integer, Boolean> pendingLoads = new HashMap<Integer, Boolean>();
    /** 每个模块的高度位置 */
    Map<Integer, Integer> indexPositions = new HashMap<Integer, Integer>();
    /**
     * Product query results per module index, written by setProductsData. If an index is present,
     * a rebuilt module is filled from it instead of sending a new query.
     */
    Map<Integer, Vector> productDataByIndex = new HashMap<Integer, Vector>();
    /**
     * Whole row views of product modules, one per inflated product row; used to hide surplus rows
     * and to attach row click listeners. indexViews holds the five field views per row instead.
     */
    Map<Integer, List<View>> itemViewsByIndex = new HashMap<Integer, List<View>>();

    /**
     * Vertical container holding the modules in index order; addModels empties it before each
     * rebuild.
     */
    private LinearLayout contentLayout;
    /** 初始化数据接口 */
    private FirstPageConfigRequest configRequest;
    private HomeReceiver receiver;
    /**
     * Ordered module types; position i is the key used by every index map above, so data and type
     * must be appended together.
     */
    private ArrayList<LayoutType> layoutTypeList = new ArrayList<LayoutType>();

    /**
     * Loads product data for each deferred module whose recorded top position is less than scrollY
     * + 50 + preloadDistance. For example, with preloadDistance 200 and scrollY 1000, modules
     * positioned below 1250 are queried. Removing the index from pendingLoads makes each module
     * load once, even though it stays in pendingIndexes. The method shares the fragment lock with
     * setLayoutData and addModels.
     */
    private synchronized void loadVisibleModels(int scrollY) {
        if (pendingLoads.size() > 0) {
            for (int i = 0; i < pendingIndexes.size(); i++) {
                int index = pendingIndexes.get(i);
                if (pendingLoads.containsKey(index) && pendingLoads.containsKey(index)) {
                    // Assumes each index still in pendingLoads has an entry in indexPositions;
                    // unboxing a missing entry would throw.
                    if (indexPositions.get(index) < scrollY + 50 + preloadDistance) {
                        pendingLoads.remove(index);
                        loadModelData(index);
                    }
                }
            }
        }
    }

    /**
     * Writes query results into an already built module. It returns quietly if either the product
     * data or the views are absent, which happens when the reply arrives before the module is
     * inflated. The add…Model builders call it again once both exist.
     */
    private void updateProductModelView(int index, LayoutType layoutType) {
        LogUtils.d(TAG, "updateProductModelView =  type" + layoutType);
        Vector datas = productDataByIndex.get(index);
        List<View> views = indexViews.get(index);
        if (datas == null || datas.size() <= 0 || views == null || views.size() <= 0) {
            return;
        }
        switch (layoutType) {
            case Progress_ViewPage:
                // Element 0 of a progress Vector is the ProgressItemInfo list that setProductsData
                // builds from the products of type "3".
                List<ProgressItemInfo> progreeViewInfos = (List<ProgressItemInfo>) datas.elementAt(0);
                if (progreeViewInfos == null || progreeViewInfos.size() == 0) {
                    LogUtils.e(TAG, "updateProductModelView   Progress_ViewPage  size is 0");
                    // views[2] is the whole progress module view, added third in
                    // addProgressAdsModel; it is hidden when no product qualified.
                    if (views.size() >= 3) {
                        views.get(2).setVisibility(View.GONE);
                    }
                } else {
                            LogUtils.d(TAG, "updateProductModelView   Progress_ViewPage =  type" + layoutType);
                    if (views.size() >= 2) {
                        // views[0] is the player and views[1] is the indicator container, in the
                        // order addProgressAdsModel stores them.
                        AdsPlayer progressAdsPlayer = (AdsPlayer) views.get(0);
                        LinearLayout progressAdsIndicator = (LinearLayout) views.get(1);
                        if (progreeViewInfos == null || progressAdsPlayer == null || progressAdsIndicator == null) {
                            return;
                        } else {
                            // Posting puts the data binding on the player's message queue instead
                            // of running it inline during the update.
                            progressAdsPlayer.post(new AdsDataSetter<ProgressItemInfo>(this, progressAdsIndicator,
                                    progressAdsPlayer, progreeViewInfos, layoutType));
                        }
                    }
                }
                break;
           
            case Item_Type5_Model:
            case Item_Type6_Model:
                // For types 5 and 6, setProductsData stores four lists: the flattened field
                // strings (five per product), button hrefs, biz types and prod types.
                if (datas.size() < 4) {
                    LogUtils.e(TAG, "Item_Type5_Model   datas.size is wrong");
                    return;
                }

                // In order, directType receives the field strings, itemParamsContent the hrefs,
                // directUrl the biz types and bizTypes the prod types. The call below passes them
                // on under these names.
                List<String> directType = (List<String>) datas.elementAt(0);
                List<String> itemParamsContent = (List<String>) datas.elementAt(1);
                List<String> directUrl = (List<String>) datas.elementAt(2);
                List<String> bizTypes = (List<String>) datas.elementAt(3);

                if (itemParamsContent == null || directType == null) {
                    LogUtils.e(TAG, "Item_Type5_Model   param is null");
                    return;
                }
                updateType5ModelUI(views, itemParamsContent, directUrl, bizTypes, directType, index, layoutType);

                break;

            case Item_Type7_Model:
                // A type 7 Vector has three lists: the field strings (five per fund), the button
                // hrefs, and one "5" per product.
                if (datas.size() < 3) {
                    LogUtils.e(TAG, "Item_Type7_Model   datas.size is wrong");
                    return;
                }
                List<String> directTypeList = (List<String>) datas.elementAt(0);
                List<String> thirdDresList = (List<String>) datas.elementAt(1);
                List<String> directUrlList = (List<String>) datas.elementAt(2);
                if (directTypeList == null || thirdDresList == null) {
                    LogUtils.e(TAG, "Item_Type7_Model   param is null");
                    return;
                }
                // thirdDresList carries the hrefs and directTypeList the field strings into the
                // type 7 updater.
                updateType7ModelUI(views, thirdDresList, directTypeList, directUrlList, index);
                break;

        }
    }

    /**
     * Only modelType 5 yields a module, a single image. Its Vector holds just the first item's
     * photo url, direct url and block name, which addOneImageModel reads back as url, flag and
     * time. Other types append nothing, so they use up no index.
     */
    private void handleSubjectModel(int modelType, List<ResFirstPageContentModelItemEntity> floorList) {
        if (floorList == null || floorList.size() == 0) {
            LogUtils.e(TAG, "handleSubjectModel return data is null!!");
            return;
        }

        switch (modelType) {
       
            case 5:
                layoutTypeList.add(LayoutType.One_Img_Model_LESS);
                Vector oneModelDirectorlist = new Vector();
                oneModelDirectorlist.addElement(floorList.get(0).getPhotoUrl());
                oneModelDirectorlist.addElement(floorList.get(0).getDirectUrl());
                oneModelDirectorlist.addElement(floorList.get(0).getBlockName());
                // size() - 1 is the index of the type appended just above, which ties this data to
                // its module.
                dataByIndex.put(layoutTypeList.size() - 1, oneModelDirectorlist);
                break;

            default:
                LogUtils.e(TAG, " handleSubjectModel modelType = " + modelType);
                break;
        }

    }
    
    /**
     * views holds five field views per inflated row: icon, number text, type text, rate text, and
     * then the cycle view (type 5) or money text (type 6). directType holds the matching five
     * strings per product: icon mark, name, rate, time limit, and sell percent or purchase amount.
     */
    private void updateType5ModelUI(List<View> views,
            List<String> itemParamsContent, List<String> directUrl,
            List<String> bizTypes, List<String> directType, int index,
            LayoutType layoutType) {
        int itemCounts = itemParamsContent.size();
        // The module is rejected unless the field strings number five times the hrefs. For 3
        // products, 15 strings and 3 hrefs pass. If one product had an unsupported prod type, it
        // adds an href but no strings: 10/5 = 2 ≠ 3, so nothing is updated.
        if (views.size() % 5 != 0) {
            LogUtils.e(TAG, "updataType5ModelUI size is wrong");
            return;
        } else if (itemCounts != (directType.size() / 5)) {
            LogUtils.e(TAG, "updataType5ModelUI size  itemCounts != twoModelParams.size()");
            return;
        }

        // This is only logged; the loop below is capped at the inflated row count.
        if (directType.size() > views.size()) {
            LogUtils.e(TAG, "updataType5ModelUI twoModelParams is big");
        }

        LogUtils.d(TAG, "directList.size =" + itemCounts);
        LogUtils.d(TAG, "views/5 =" + views.size() / 5 + "  type =Item_Type5_Model");

        List<View> currenViews = itemViewsByIndex.get(index);
        // Hides surplus rows from the end. For example, 4 rows inflated from prodNum and 2
        // products returned: rows at positions 3 and 2 become GONE.
        if (itemCounts < currenViews.size()) {
            for (int i = currenViews.size(); i > itemCounts; i--) {
                currenViews.get(i - 1).setVisibility(View.GONE);
            }
        }

        List<String> productNameList = new ArrayList<String>();
        int realItemCounts = 0;
        // realItemCounts is the smaller of the product count and the row count. For example, 15
        // strings against 10 views gives 2 rows.
        if (directType.size() <= views.size()) {
            realItemCounts = directType.size() / 5;
        } else {
            // 为了防止数组越界
            realItemCounts = views.size() / 5;
        }
        for (int i = 0; i < realItemCounts; i++) {
            // An empty icon mark hides the icon. Marks 1 to 4 select type0 to type3. Any other
            // number, or text that cannot be parsed (which keeps the default 1), shows type0.
            if (TextUtils.isEmpty(directType.get(0 + 5 * i))) {
                views.get(0 + 5 * i).setVisibility(View.GONE);
            } else {
                int imgResId = 0;
                int resouceType = 1;
                try {
                    resouceType = Integer.parseInt(directType.get(0 + 5 * i));
                } catch (NumberFormatException e) {
                }
                switch (resouceType) {
                case 1:
                    imgResId = R.drawable.type0;
                    break;
                case 2:
                    imgResId = R.drawable.type1;
                    break;
                case 3:
                    imgResId = R.drawable.type2;
                    break;
                case 4:
                    imgResId = R.drawable.type3;
                    break;
                default:
                    imgResId = R.drawable.type0;
                    break;
                }
                ((ImageView) views.get(0 + 5 * i)).setImageDrawable(activity.getResources().getDrawable(imgResId));
            }
            // Field 1, the product name, is collected for the click listeners as well as shown in
            // the second view.
            String productName = directType.get(1 + 5 * i);
            productNameList.add(productName);
            System.out.println(" productName 5 =" + productName);
            ((TextView) views.get(1 + 5 * i)).setText(directType.get(1 + 5 * i));
            ((TextView) views.get(2 + 5 * i)).setText(directType.get(2 + 5 * i));
            ((TextView) views.get(3 + 5 * i)).setText(directType.get(3 + 5 * i));

            // The fifth field is a fraction shown on the cycle view as a whole percentage. For
            // example, "0.456" × 100 truncates to 45. The string is parsed without a catch, so it
            // must be numeric when present.
            if (layoutType == LayoutType.Item_Type5_Model) {
                String progressStr = directType.get(4 + 5 * i);
                if (!TextUtils.isEmpty(progressStr)) {
                    int progress = (int) (Double.parseDouble(progressStr.trim()) * 100);
                    ((CycleView) views.get(4 + 5 * i)).setProgress(progress);
                }
            } else {
                ((TextView) views.get(4 + 5 * i)).setText(directType.get(4 + 5 * i));
            }
        }
        // The hrefs act as the per-row target list. startShowFlag true makes setViewOnclick
        // require one biz type per href.
        setViewOnclick(index, productNameList, currenViews, itemParamsContent, true, directUrl, bizTypes);
    }

    /**
     * Same stride of five as type 5, for funds. The strings are icon mark, name, fund type
     * description, net value and last-year increase. The views are icon, number text, fund type,
     * net value and last-year rate. Unlike type 5, the icon mark is parsed without a catch here,
     * so it must be numeric when present.
     */
    private void updateType7ModelUI(List<View> views, List<String> thirdDresList, List<String> directTypeList,
            List<String> directUrlList, int index) {

        int itemCounts = thirdDresList.size();
        LogUtils.d(TAG, "directList.size =" + itemCounts);
        LogUtils.d(TAG, "views/5 =" + views.size() / 5 + "  type =Item_Type7_Model");
        if (views.size() % 5 != 0) {
            LogUtils.e(TAG, "updataType7ModelUI size is wrong");
            return;
        } else if (itemCounts != (directTypeList.size() / 5)) {
            LogUtils.e(TAG, "updataType7ModelUI size  2 is wrong");
            return;
        }

        if (directTypeList.size() > views.size()) {
            LogUtils.e(TAG, "updataType7ModelUI twoModelParams is big");
        }

        List<View> currenViews = itemViewsByIndex.get(index);
        // Rows past the number of hrefs are hidden from the end, as in the type 5 updater.
        if (itemCounts < currenViews.size()) {
            for (int i = currenViews.size(); i > itemCounts; i--) {
                currenViews.get(i - 1).setVisibility(View.GONE);
            }
        }

        List<String> productNameList = new ArrayList<String>();
        int realItemCounts = 0;
        if (directTypeList.size() <= views.size()) {
            realItemCounts = directTypeList.size() / 5;
        } else {
            // 为了防止数组越界
            realItemCounts = views.size() / 5;
        }
        for (int i = 0; i < realItemCounts; i++) {
            if (TextUtils.isEmpty(directTypeList.get(0 + 5 * i))) {
                views.get(0 + 5 * i).setVisibility(View.GONE);
            } else {
                int imgResId = 0;
                int resouceType = Integer.parseInt(directTypeList.get(0 + 5 * i));
                switch (resouceType) {
                case 1:
                    imgResId = R.drawable.type0;
                    break;
                case 2:
                    imgResId = R.drawable.type1;
                    break;
                case 3:
                    imgResId = R.drawable.type2;
                    break;
                case 4:
                    imgResId = R.drawable.type3;
                    break;
                default:
                    imgResId = R.drawable.type0;
                    break;
                }
                ((ImageView) views.get(0 + 5 * i)).setImageDrawable(activity.getResources().getDrawable(imgResId));
            }
            String productName = directTypeList.get(1 + 5 * i);
            productNameList.add(productName);
            System.out.println(" productName 7 =" + productName);
            ((TextView) views.get(1 + 5 * i)).setText(directTypeList.get(1 + 5 * i));

            // Visibility is set in both branches because the same views are refilled on later
            // updates, and a hidden field must be able to show again.
            String timelimitStr = directTypeList.get(2 + 5 * i);
            if (TextUtils.isEmpty(timelimitStr)) {
                views.get(2 + 5 * i).setVisibility(View.GONE);
            } else {
                views.get(2 + 5 * i).setVisibility(View.VISIBLE);
                ((TextView) views.get(2 + 5 * i)).setText(timelimitStr);
            }
            ((TextView) views.get(3 + 5 * i)).setText(directTypeList.get(3 + 5 * i));

            String lastYearRateStr = directTypeList.get(4 + 5 * i);
            if (!TextUtils.isEmpty(lastYearRateStr)) {
                // A rate beginning with "+" is shown in red; any other or empty rate uses the
                // color resource. For example, "+3.2%" is red and "-1.0%" is not.
                if (lastYearRateStr.startsWith("+")) {
                    ((TextView) views.get(4 + 5 * i)).setTextColor(Color.RED);
                } else {
                    ((TextView) views.get(4 + 5 * i)).setTextColor(activity.getResources().getColor(
                            R.color.color_last_12_rate));
                }
            } else {
                ((TextView) views.get(4 + 5 * i)).setTextColor(activity.getResources().getColor(
                        R.color.color_last_12_rate));
            }
            ((TextView) views.get(4 + 5 * i)).setText(lastYearRateStr);
        }
        // With startShowFlag false, no biz type check is done; the list of "5" strings fills the
        // biz type slot.
        setViewOnclick(index, productNameList, currenViews, thirdDresList, false, null, directUrlList);
    }

    /**
     * Gives each row that has a matching target a ViewClickListener that carries the shared lists
     * and its own position. With 4 rows and 3 hrefs, rows 0 to 2 get new listeners, and row 3
     * keeps whatever listener it had.
     */
    private void setViewOnclick(int index, List<String> productNames, List<View> currenViews,
            List<String> directType, boolean startShowFlag, List<String> directUrl, List<String> bizTypes) {
        if (currenViews == null || directType == null) {
            LogUtils.e(TAG, "setViewOnclick PARAM is null");
            return;
        }
        // startShowFlag为true时才要求directUrl与directType等长（type7model为false）
        if (startShowFlag && (directUrl == null || directUrl.size() != directType.size())) {
            LogUtils.e(TAG, "setViewOnclick flag is wrong");
            return;
        }
        if (directType.size() > currenViews.size()) {
            LogUtils.e(TAG, "setViewOnclick urls size is bigger");
        }
        String time = "";
        Vector vector = dataByIndex.get(index);
        if (null != vector && vector.size() >= 4 && vector.elementAt(3) instanceof String) {
            time = (String) vector.elementAt(3);
        }

        for (int j = 0; j < currenViews.size(); j++) {
            if (j < directType.size()) {
                View vie = currenViews.get(j);
                vie.setOnClickListener(new ViewClickListener(this, productNames, j, bizTypes, directType,
                        startShowFlag, directUrl));
            }

        }

    }

    /**
     * Shows one image from handleSubjectModel data. The image loads only for a non-empty url,
     * using the same placeholder for loading and error. A click listener is attached only when the
     * direct url is non-empty.
     */
    private void addOneImageModel(LayoutInflater inflater, int index) {
        LayoutType type = LayoutType.One_Img_Model_LESS;
        LogUtils.d(TAG, "  index =" + index);
        View view = inflater.inflate(R.layout.one_img_layout, null, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.one_img);
        layoutTypes.put(index, type);
        Vector vector = dataByIndex.get(index);
        String url = null;
        String flag = null;
        String time = null;
        if (vector != null && vector.size() >= 3) {
            url = (String) vector.elementAt(0);
            flag = (String) vector.elementAt(1);
            time = (String) vector.elementAt(2);
        }

        if (!TextUtils.isEmpty(url)) {
            CommonUtils.loadImage(imageView, url, R.drawable.product_back_img_six, R.drawable.product_back_img_six);
        }
        if (!TextUtils.isEmpty(flag)) {
            imageView.setOnClickListener(new ImageClickListener(this, flag));
        }
        List<View> views = new ArrayList<View>();
        views.add(imageView);
        // The image view is stored as the module's only field view.
        indexViews.put(index, views);
        contentLayout.addView(view);

    }

    /**
     * type 1 builds the type 5 layout with a cycle view, and 2 the type 6 layout with money texts.
     * The Vector from handleProductModel holds the floor entity, the product count and a
     * four-entry description list. One row is inflated per counted product before any product data
     * exists.
     */
    private void addType5Or6Model(LayoutInflater inflater, int type, int index, boolean fromPost, boolean fromLocal) {
        Vector productDataList = dataByIndex.get(index);
        if (productDataList == null || productDataList.size() < 3) {
            LogUtils.e(TAG, "addTwoProductModel DATA WRONG");
            return;
        }

        // Element 1 is the product count boxed by handleProductModel; it sets how many rows are
        // inflated here.
        int itemCounts = (Integer) productDataList.elementAt(1);
        @SuppressWarnings("unchecked")
        List<String> titleList = (List<String>) productDataList.elementAt(2);
        LogUtils.d(TAG, "addTwoProductModel counts =" + itemCounts + " index =" + index);
        LayoutType type2 = type == 1 ? LayoutType.Item_Type5_Model : LayoutType.Item_Type6_Model;

        List<View> allViews = new ArrayList<View>();
        List<View> allItemViews = new ArrayList<View>();
        View firstProductView = null;
        for (int i = 0; i < itemCounts; i++) {
            View productview = null;
            
                productview = inflater.inflate(type == 1 ? R.layout.type5_product_item : R.layout.type6_product_item,
                        null, false);
            ImageView productIcon = (ImageView) productview.findViewById(R.id.product_type_icon);
            TextView productNumText = (TextView) productview.findViewById(R.id.product_num);
            TextView productTypeText = (TextView) productview.findViewById(R.id.product_type);
            TextView productNameText = (TextView) productview.findViewById(R.id.product_name);
            TextView productRateText = (TextView) productview.findViewById(R.id.product_rate);
            TextView productDayText = (TextView) productview.findViewById(R.id.product_day);
            CycleView cycleView = null;
            TextView productMoneyText = null;
            TextView productHalfText = null;
            if (type == 1) {
                cycleView = (CycleView) productview.findViewById(R.id.cycle_view);
                cycleView.setPadding(CommonUtils.getCycleViewPadding(activity));
            } else {
                productMoneyText = (TextView) productview.findViewById(R.id.product_money);
                productHalfText = (TextView) productview.findViewById(R.id.product_half);
            }

            // The description list holds the first, second and third descriptions and the flag
            // color. The third description is used only by type 6, which has the half text.
            if (titleList.size() >= 4) {
                if (!TextUtils.isEmpty(titleList.get(0))) {
                    productNameText.setText(titleList.get(0));
                }
                if (!TextUtils.isEmpty(titleList.get(1))) {
                    productDayText.setText(titleList.get(1));
                }
                if (productHalfText != null && !TextUtils.isEmpty(titleList.get(2))) {
                    productHalfText.setText(titleList.get(2));
                }
            }

            // This order of five views per row fixes the stride that updateType5ModelUI and
            // setProductsData use. Reordering any of them breaks the mapping from fields to views.
            allViews.add(productIcon);
            allViews.add(productNumText);
            allViews.add(productTypeText);
            allViews.add(productRateText);

            if (type == 1) {
                allViews.add(cycleView);
            } else {
                allViews.add(productMoneyText);
            }
            allItemViews.add(productview);
            contentLayout.addView(productview);
            if (i == 0) {
                firstProductView = productview;
            }
        }
        itemViewsByIndex.put(index, allItemViews);
        indexViews.put(index, allViews);
        layoutTypes.put(index, type2);
        // When not posted, the module loads at once. It leaves the pending sets, is filled from
        // cached product data if present, or else is queried unless fromLocal is set. With
        // fromLocal true and no cached data, no query is sent here.
        if (!fromPost) {
            pendingIndexes.remove(Integer.valueOf(index));
            pendingLoads.remove(Integer.valueOf(index));
            if (productDataByIndex.containsKey(index)) {
                updateProductModelView(index, type2);
            } else {
                if (!fromLocal) {
                    loadModelData(index);
                }
            }
        }
        // When posted, ProductPostTask gets the first row and the index after the row reaches the
        // message queue; the pending bookkeeping above is skipped.
        if (fromPost && firstProductView != null) {
            firstProductView.post(new ProductPostTask(this, firstProductView, index));
        }
    }

    /**
     * Builds fund rows in the same way as addType5Or6Model, using the type 7 layout. The first two
     * descriptions fill the name and 12-month-rate labels of each row.
     */
    private void addType7Model(LayoutInflater inflater, int index, boolean fromPost, boolean fromLocal) {
        Vector productDataList = dataByIndex.get(index);
        if (productDataList == null || productDataList.size() < 3) {
            LogUtils.e(TAG, "addTwoProductModel DATA WRONG");
            return;
        }

        int itemCounts = (Integer) productDataList.elementAt(1);
        List<String> thrD = (List<String>) productDataList.elementAt(2);
        LogUtils.d(TAG, "addTwoProductModel counts =" + itemCounts + " index =" + index);
        LayoutType type2 = LayoutType.Item_Type7_Model;
        List<View> allViews = new ArrayList<View>();
        List<View> allItemViews = new ArrayList<View>();
        View firstProductView = null;
        for (int i = 0; i < itemCounts; i++) {
            View productview = inflater.inflate(R.layout.type7_product_item, null, false);
            ImageView productIcon = (ImageView) productview.findViewById(R.id.product_type_icon);
            TextView productNumText = (TextView) productview.findViewById(R.id.product_num);
            TextView productTypeText = (TextView) productview.findViewById(R.id.fund_type);
            TextView productDayText = (TextView) productview.findViewById(R.id.net_value);
            TextView productNameText = (TextView) productview.findViewById(R.id.product_name);
            TextView productRateText = (TextView) productview.findViewById(R.id.last_year_rate);
            TextView product12RateText = (TextView) productview.findViewById(R.id.product_12_rate);
            if (thrD.size() >= 2) {
                if (!TextUtils.isEmpty(thrD.get(0))) {
                    productNameText.setText(thrD.get(0));
                }
                if (!TextUtils.isEmpty(thrD.get(1))) {
                    product12RateText.setText(thrD.get(1));
                }
            }
            // The five views per row follow the field order that setProductsData uses for type 7:
            // icon, number, fund type, net value, last-year rate.
            allViews.add(productIcon);
            allViews.add(productNumText);
            allViews.add(productTypeText);
            allViews.add(productDayText);
            allViews.add(productRateText);
            allItemViews.add(productview);
            contentLayout.addView(productview);
            if (i == 0) {
                firstProductView = productview;
            }
        }
        itemViewsByIndex.put(index, allItemViews);
        indexViews.put(index, allViews);
        layoutTypes.put(index, type2);
        if (!fromPost) {
            pendingIndexes.remove(Integer.valueOf(index));
            pendingLoads.remove(Integer.valueOf(index));
            if (productDataByIndex.containsKey(index)) {
                updateProductModelView(index, type2);
            } else {
                if (!fromLocal) {
                    loadModelData(index);
                }
            }
        }
        if (fromPost && firstProductView != null) {
            firstProductView.post(new Type7PostTask(this, firstProductView, index));
        }
    }

    /**
     * Adds one indicator dot per call. Flag 0 is the first dot, selected and without margin; the
     * others are normal with a 6 dp left margin. The 27 × 8 size is given in raw pixels, not dp.
     */
    private void addFixedIndicator(LinearLayout layout, int flag) {
        LogUtils.d(TAG, "addAdvertiseIndicator index =" + flag);
        LinearLayout indicator = layout;
        ImageView view = new ImageView(activity);
        view.setImageResource(R.drawable.indicator_selected_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(27, 8);
        if (flag != 0) {
            params.leftMargin = DensityUtils.dpToPx(activity, 6);
            view.setImageResource(R.drawable.indicator_normal_img);
        }
        indicator.addView(view, params);
    }

    /**
     * The static access$ methods forward to private methods, so that helper objects holding this
     * fragment can reach them.
     */
    static void access$3000(PortalFragmentTemp fragment, LinearLayout layout, int flag) {
        fragment.addAutoIndicator(layout, flag);
    }

    static void access$3100(PortalFragmentTemp fragment, LayoutType type, LinearLayout indicatorContainer,
            int index) {
        fragment.updateIndicator(type, indicatorContainer, index);
    }

    static void access$3200(PortalFragmentTemp fragment, Long timeLeft, TextView textView) {
        fragment.handleProgressTime(timeLeft, textView);
    }

    static void access$3300(PortalFragmentTemp fragment, List productsList, int index, LayoutType type) {
        fragment.setProductsData(productsList, index, type);
    }

    static void access$3400(PortalFragmentTemp fragment, List typeList, boolean fromLocal) {
        fragment.setLayoutData(typeList, fromLocal);
    }

    static void access$3500(PortalFragmentTemp fragment, boolean fromPost, boolean fromLocal) {
        fragment.addModels(fromPost, fromLocal);
    }

    /**
     * Home_ToolBar uses the first function layout and Home_ToolBar_Four the second. The grid gets
     * its adapter and listener only when names, images and urls have equal lengths. Otherwise it
     * is added empty.
     */
    private void addToolBarModel(LayoutType type, LayoutInflater inflater, int index) {
        LogUtils.d(TAG, "   index =" + index);
        View toolBarView = null;
        
            if (type == LayoutType.Home_ToolBar) {
                toolBarView = inflater.inflate(R.layout.function_layout_first, null, false);
            } else {
                toolBarView = inflater.inflate(R.layout.function_layout_second, null, false);
            }
        GridView toolBar = (GridView) toolBarView.findViewById(R.id.tool_bar);
        layoutTypes.put(index, type);
        Vector vector = dataByIndex.get(index);
        if (vector != null && vector.size() >= 6) {
            List<String> namelist = (List<String>) vector.elementAt(0);
            List<String> imageUrllist = (List<String>) vector.elementAt(1);
            List<String> urllist = (List<String>) vector.elementAt(2);
            List<String> directTypeList = (List<String>) vector.elementAt(3);
            List<String> blockNamelist = (List<String>) vector.elementAt(4);
            List<String> bizTypelist = (List<String>) vector.elementAt(5);

            // Only these three lengths are compared; the listener indexes the other lists by grid
            // position as well.
            if (namelist.size() == imageUrllist.size() && imageUrllist.size() == urllist.size()) {
                List<ToolBarItem> toolList = new ArrayList<ToolBarItem>();
                for (int i = 0; i < namelist.size(); i++) {
                    ToolBarItem item = new ToolBarItem();
                    item.setName(namelist.get(i));
                    item.setImgUrl(imageUrllist.get(i));
                    toolList.add(item);
                }

                // The listener receives urls, direct types, block names and biz types.
                toolBar.setOnItemClickListener(new ToolBarItemClickListener(this, urllist, directTypeList,
                        blockNamelist, bizTypelist));
                toolBar.setAdapter(new ToolBarAdapter(activity, toolList));
            } else {
                LogUtils.e(TAG, "length is not equal!!!");
            }
        }
        contentLayout.addView(toolBarView);
    }

    /**
     * 更新指示器
     * 
     * @param type
     * @param indicatorContainer
     * @param index
     */
    private void updateIndicator(LayoutType type, LinearLayout indicatorContainer, int index) {
        // Auto_ViewPage_Less uses round point images and every other type uses the indicator
        // images. The child at index gets the selected image and all others the normal one; an
        // index outside the range leaves every dot normal.
        int slectecImgResId = type == LayoutType.Auto_ViewPage_Less ? R.drawable.point_red
                : R.drawable.indicator_selected_img;
        int noramlImgResId = type == LayoutType.Auto_ViewPage_Less ? R.drawable.point_normal
                : R.drawable.indicator_normal_img;

        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (i == index) {
                ImageView child = (ImageView) indicatorContainer.getChildAt(i);
                child.setImageResource(slectecImgResId);
            } else {
                ImageView child = (ImageView) indicatorContainer.getChildAt(i);
                child.setImageResource(noramlImgResId);
            }
        }
    }

    /**
     * Copies the floor settings and each configured item into a product query. If the floor has no
     * compContext, the request carries a null list. The callback keeps the index and type so the
     * reply can be tied to this module.
     */
    private void queryProductsData(ResFirstPageContentFloorsObjectEntity entity, int index, LayoutType type) {
        LogUtils.d(TAG, "queryProductsData");

        ReqQueryProductsEntity req = new ReqQueryProductsEntity();
        List<ResProductsContentModelItemEntity> reqlist = null;
        if (null != entity.getCompContext()) {
            reqlist = new ArrayList<ResProductsContentModelItemEntity>();

            for (ResFirstPageContentModelItemEntity e : entity.getCompContext()) {
                ResProductsContentModelItemEntity item = new ResProductsContentModelItemEntity();
                item.setTagContent(e.getTagContent());
                item.setNeedTag(e.isNeedTag());
                item.setProdId(e.getProdId());
                item.setProdType(e.getProdType());
                item.setProdUrl(e.getProdUrl());
                item.setTypeDesc(e.getTypeDesc());
                reqlist.add(item);
            }
        }
        req.setAutoProd(entity.isAutoProd());
        req.setAutoProdType(entity.getAutoProdType());
        req.setCompContext(reqlist);
        req.setCompTitle(entity.getCompTitle());
        req.setModelType(entity.getModelType());
        req.setNeedTag(entity.isNeedTag());
        req.setProdNum(entity.getProdNum());
        req.setTagContent(entity.getTagContent());
        req.setAutoTypeDesc(entity.getAutoTypeDesc());
        QueryProductsRequest request = new QueryProductsRequest(new QueryProductsCallback(this, index, type));
        request.send(req);

    }

    private void handleProgressTime(Long timeLeft, TextView textView) {
        LogUtils.d(TAG, "handleProgressTime time =" + timeLeft);
        // timeLeft is split as seconds. For example, 93784 gives 1 day, and the remainder 7384
        // gives 2 hours and 3 minutes.
        Long days = timeLeft / (60 * 60 * 24);
        Long hour = (timeLeft % (60 * 60 * 24)) / (60 * 60);
        Long minute = ((timeLeft % (60 * 60 * 24)) % (60 * 60)) / (60);
        textView.setText(Html.fromHtml("<font color='#ffffff'>剩余</font><font color='#fef300'>"
                + CommonUtils.formatTwoDigits(days) + "</font><font color='#ffffff'>天</font><font color='#fef300'>"
                + CommonUtils.formatTwoDigits(hour) + "</font><font color='#ffffff'>时</font><font color='#fef300'>"
                + CommonUtils.formatTwoDigits(minute) + "</font><font color='#ffffff'>分</font>"));
        // A new timer replaces the field, so only the latest one can later be cancelled by
        // onCreateView.
        countdownTimer = new CountdownTimer(timeLeft, 1L, textView, this, CountdownTimer.STYLE_REMAINING);
        countdownTimer.start();

    }

    @Override
    public void onTimeFinished(View counDownView) {
        // The listener passes back the view it was counting in; only a TextView gets the ended
        // message.
        if (counDownView instanceof TextView) {
            ((TextView) counDownView).setText("该活动已经结束");
        }
    }

    /**
     * modelType 1 yields a plain title and 3 a clickable one. The Vector holds the first and
     * second titles of the first item, and for type 3 also its second url and the floor title.
     * Unsupported types return before appending, so they use up no index.
     */
    private void handleTitleModel(String title, int modelType, List<ResFirstPageContentModelItemEntity> floorList) {
        if (null == floorList || floorList.size() == 0) {
            LogUtils.e(TAG, "handleTitletModel return data is null!!");
            return;
        }
        switch (modelType) {
           
            case 1:
                layoutTypeList.add(LayoutType.Title_Model);
                break;
            case 3:
                layoutTypeList.add(LayoutType.Title_Model_Click);
                break;
            default:
                LogUtils.e(TAG, "TitlteModel modelType = " + modelType);
                return;
        }

        Vector vector = new Vector();
        vector.addElement(floorList.get(0).getFirstTitle());
        vector.addElement(floorList.get(0).getSecondTitle());
        if (modelType == 3) {
            String url = floorList.get(0).getSecondUrl();
            System.out.println("DDDDDDDD secondUrl =" + url);
            vector.addElement(url);
            vector.addElement(title);
        }
        dataByIndex.put(layoutTypeList.size() - 1, vector);
    }

    /**
     * The product count is prodNum for automatic floors, or else the number of configured items; a
     * zero count adds no module. Element 0 is the floor entity that loadModelData later sends as
     * the query. Non-progress types also get the descriptions and floor title.
     */
    private void handleProductModel(String floorTitle, ResFirstPageContentFloorsObjectEntity floor) {
        int modelType = floor.getModelType();

        int prodCount = 0;
        if (floor.isAutoProd()) {
            prodCount = floor.getProdNum();
        } else {
            if (floor.getCompContext() != null && floor.getCompContext().size() > 0) {
                prodCount = floor.getCompContext().size();
            }
        }
        if (prodCount == 0) {
            LogUtils.e(TAG, " handleProductModel 没有数据");
            return;
        }
        switch (modelType) {
        
            case 4:
                layoutTypeList.add(LayoutType.Progress_ViewPage);
                break;
           
            case 5:
                layoutTypeList.add(LayoutType.Item_Type5_Model);
                break;
            case 6:
                layoutTypeList.add(LayoutType.Item_Type6_Model);
                break;
            case 7:
                layoutTypeList.add(LayoutType.Item_Type7_Model);
                break;

            default:
                LogUtils.e(TAG, " handleProductModel modelType = " + modelType);
                return;

        }

        Vector vector = new Vector();
        vector.addElement(floor);
        vector.addElement(prodCount);
        if (modelType != 4) {
            List<String> other = new ArrayList<String>();
            other.add(floor.getFirstDes());
            other.add(floor.getSecondDes());
            other.add(floor.getThirdDes());
            other.add(floor.getFlagColor());
            vector.addElement(other);
            vector.addElement(floorTitle);
        }
        dataByIndex.put(layoutTypeList.size() - 1, vector);
    }

    /**
     * Turns a product query reply into the Vector layout that updateProductModelView expects for
     * the given type, then stores it and pushes it to the views.
     */
    private void setProductsData(List<ResQueryProductsDetailEntity> productsList, int index, LayoutType type) {
        Vector vector = new Vector();
        List<String> directTypeList = new ArrayList<String>();
        List<String> imgUrlList = new ArrayList<String>();
        List<String> directUrlList = new ArrayList<String>();
        List<String> bizTypeList = new ArrayList<String>();

        switch (type) {
        case Progress_ViewPage:
            List<ProgressItemInfo> progressInfos = new ArrayList<ProgressItemInfo>();
            List<Long> countDownList = new ArrayList<Long>();
            List<String> tagList = new ArrayList<String>();
            for (ResQueryProductsDetailEntity product : productsList) {
                ProgressItemInfo info = new ProgressItemInfo();
                String proType = product.getProdType();
                if (!StringUtil.isNullOrEmpty(proType)) {
                    if (proType.equals("3")) {
                        info.setProductNameText(product.getProductName());
                        // The sell fraction becomes a whole percentage; for example, 0.75 gives
                        // 75.
                        info.setProgress((int) (product.getSellPer() * 100.0F));
                        info.setYearRateText(product.getPredictYearRate());
                        countDownList.add(Long.valueOf(product.getCountDown()));
                        progressInfos.add(info);
                        directTypeList.add(product.getButtonHref());
                        tagList.add(product.isNeedTag() ? product.getTagContent() : "");
                    } else {
                        LogUtils.e(TAG, "Progress_ViewPage 非法的type proType = " + proType);
                    }
                }
            }
            // 最后一项记录数据返回时的本地时间
            countDownList.add(Long.valueOf(System.currentTimeMillis()));
            vector.addElement(progressInfos);
            vector.addElement(directTypeList);
            vector.addElement(countDownList);
            vector.addElement(tagList);
            break;

        case Item_Type5_Model:
            Vector oldVector = dataByIndex.get(index);
            // Only type 5 requires the module's layout Vector to exist with at least two entries;
            // without it, the reply is dropped.
            if (oldVector == null || oldVector.size() < 2) {
                LogUtils.e(TAG, "setProductsData DATA WRONG");
                return;
            }

            for (ResQueryProductsDetailEntity product : productsList) {
                // Empty products add nothing. Each other product adds an href, a biz type and a
                // prod type, but the five field strings only for prod types "3" or "6". Any other
                // type therefore makes updateType5ModelUI reject the whole module.
                if (!product.isEmpty()) {
                    String proType = product.getProdType();
                    directTypeList.add(product.getButtonHref());
                    String productId = product.getProductId();
                    if (null != proType && proType.equals("3") && !TextUtils.isEmpty(productId)) {
                        // Products of type "3" with an id get "T" plus the id as biz type, so id
                        // "88" gives "T88"; all others get an empty string.
                        bizTypeList.add("T" + productId);
                    } else {
                        bizTypeList.add("");
                    }

                    directUrlList.add(proType);
                    if (!StringUtil.isNullOrEmpty(proType)) {
                        if (proType.equals("3")) {
                            imgUrlList.add("" + product.getProdIconMark());
                            imgUrlList.add(product.getProductName());
                            imgUrlList.add(product.getPredictYearRate());
                            imgUrlList.add("" + product.getTimeLimit());
                            imgUrlList.add("" + product.getSellPer());
                        } else if (proType.equals("6")) {
                            imgUrlList.add("" + product.getProdIconMark());
                            imgUrlList.add(product.getProductName());
                            imgUrlList.add(product.getPredictYearRate());
                            imgUrlList.add("" + product.getTimeLimit());
                            imgUrlList.add("" + product.getSellPer());
                        } else {
                            LogUtils.e(TAG, "Item_Type5_Model 非法的type proType = " + proType);
                        }
                    } else {
                        LogUtils.e(TAG, "setProductsData  Item_Type5_Model prodType IS null");
                    }

                }

            }
            vector.addElement(imgUrlList);
            vector.addElement(directTypeList);
            vector.addElement(bizTypeList);
            vector.addElement(directUrlList);
            break;
        case Item_Type6_Model:
            // Type 6 accepts only prod type "3" for fields, and its fifth field is the purchase
            // amount rather than the sell percentage.
            for (ResQueryProductsDetailEntity product : productsList) {
                if (!product.isEmpty()) {
                    String proType = product.getProdType();
                    directTypeList.add(product.getButtonHref());

                    String productId = product.getProductId();
                    if (null != proType && proType.equals("3") && !TextUtils.isEmpty(productId)) {

                        bizTypeList.add("T" + productId);
                    } else {
                        bizTypeList.add("");
                    }

                    directUrlList.add(proType);
                    if (!StringUtil.isNullOrEmpty(proType)) {
                        if (proType.equals("3")) {
                            imgUrlList.add("" + product.getProdIconMark());
                            imgUrlList.add(product.getProductName());
                            imgUrlList.add(product.getPredictYearRate());
                            imgUrlList.add("" + product.getTimeLimit());
                            imgUrlList.add(product.getPurchaseAmount());
                        } else {
                            LogUtils.e(TAG, "Item_Type6_Model 非法的type proType = " + proType);
                        }
                    } else {
                        LogUtils.e(TAG, "setProductsData  Item_Type6_Model prodType IS null");
                    }

                }

            }
            vector.addElement(imgUrlList);
            vector.addElement(directTypeList);
            vector.addElement(bizTypeList);
            vector.addElement(directUrlList);
            break;

        case Item_Type7_Model:
            for (ResQueryProductsDetailEntity product : productsList) {
                // "5" is added for each product, empty ones included, while hrefs and fields come
                // only from non-empty products.
                directUrlList.add("5");
                if (!product.isEmpty()) {
                    directTypeList.add(product.getButtonHref());
                    imgUrlList.add("" + product.getProdIconMark());
                    imgUrlList.add(product.getProductName());
                    imgUrlList.add(product.getFundTypeDesc());
                    imgUrlList.add("" + product.getNewUnit());
                    imgUrlList.add("" + product.getLastYearIncrease());
                }
            }
            vector.addElement(imgUrlList);
            vector.addElement(directTypeList);
            vector.addElement(directUrlList);
            break;
        default:
            LogUtils.e(TAG, "setProductsData LAYOUT_TYPE is wrong!!");
            return;

        }
        // The new data replaces any earlier data for the index. If the module has no views yet,
        // the update returns and the data waits for the builder.
        productDataByIndex.put(index, vector);
        updateProductModelView(index, type);

    }

    /**
     * Replaces the whole page model. Every index map is cleared because indexes restart at 0. Each
     * floor's compType picks a handler: 1 carousel, 2 function bar, 3 products, 4 subject image, 5
     * title, 6 divider. Floors without context, and types with no case, add nothing. For example,
     * floors [carousel, divider, compType 9, products] become indexes 0, 1 and 2.
     */
    private synchronized void setLayoutData(List<ResFirstPageContentDataEntity> typeList, boolean fromLocal) {
        layoutTypeList.clear();
        layoutTypes.clear();
        productDataByIndex.clear();
        dataByIndex.clear();
        indexViews.clear();
        itemViewsByIndex.clear();
        pendingLoads.clear();
        pendingIndexes.clear();
        indexPositions.clear();
        String title = "";
        for (ResFirstPageContentDataEntity layoutEntity : typeList) {
            ResFirstPageContentFloorsObjectEntity floor = layoutEntity.getFloorContext();
            // Each floor's own title is used, with null or empty mapped to "".
            title = TextUtils.isEmpty(layoutEntity.getFloorTitle()) ? "" : layoutEntity.getFloorTitle();

            if (floor == null) {
                continue;
            }
            List<ResFirstPageContentModelItemEntity> floorList = floor.getCompContext();
            switch (layoutEntity.getCompType()) {
       

            case 1:
                handleLunBoModel(title, floor.getModelType(), floorList);
                break;

            case 3:
                handleProductModel(title, floor);
                break;
           
             case 5:
                handleTitleModel(title, floor.getModelType(), floorList);
                break;
            case 6:
                layoutTypeList.add(LayoutType.Dividing_Model);
                // A divider has no data, but an empty Vector is stored to keep the index maps
                // aligned.
                dataByIndex.put(layoutTypeList.size() - 1, new Vector());
                break;

                    
      

            case 2:
                handleFunctionModel(floor.getModelType(), floorList);
                break;

            case 4:
                handleSubjectModel(floor.getModelType(), floorList);
                break;

            default:
                break;

            }
        }

        // Cached layouts build with fromPost true, so product loading goes through the post tasks.
        // Network layouts build with fromLocal true, so missing product data is not queried from
        // the builders.
        if (fromLocal) {
            addModels(true, false);
        } else {
            addModels(false, true);
        }

    }

    /**
     * Only auto carousel players are in adsPlayers, so fixed and progress players are not
     * affected. paused releases each player; otherwise each is set playing again.
     */
    private void updateAdsPlayback(boolean paused) {
        for (AdsPlayer player : adsPlayers) {
            if (paused) {
                player.release();
            } else {
                player.setPlaying(true);
            }
        }
    }

    /**
     * Removes every view and releases the old auto players, then builds the modules strictly in
     * index order, so the screen order matches layoutTypeList. It shares the fragment lock with
     * setLayoutData and loadVisibleModels, so a rebuild cannot interleave with a map reset or a
     * lazy load.
     */
    private synchronized void addModels(boolean fromPost, boolean fromLocal) {
        LogUtils.d(TAG, "addModels isRefresh =" + fromPost);
        contentLayout.removeAllViews();
        releaseAllAds();
        LayoutType type;
        for (int i = 0; i < layoutTypeList.size(); i++) {
            type = layoutTypeList.get(i);

            // Types 5 and 6 share one builder; the 1 or 2 argument selects the layout.
            switch (type) {
            case Progress_ViewPage:
                addProgressAdsModel(inflater, i, fromPost, fromLocal);
                break;

            case Auto_ViewPage_Less:
            case Auto_ViewPage:
                addAutoAdsModel(type, inflater, i);
                break;
                
            case Fixed_ViewPgeDefault:
                addFixedAdsModel(inflater, i);
                break;   

            case Image_Galary_Model:
                addImageGalleryModel(inflater, i);
                break;

            case Item_Type5_Model:
                addType5Or6Model(inflater, 1, i, fromPost, fromLocal);
                break;

            case Item_Type6_Model:
                addType5Or6Model(inflater, 2, i, fromPost, fromLocal);
                break;

            case Item_Type7_Model:
                addType7Model(inflater, i, fromPost, fromLocal);
                break;

            case Home_ToolBar:
            case Home_ToolBar_Four:
                addToolBarModel(type, inflater, i);
                break;

            case One_Img_Model_LESS:
                addOneImageModel(inflater, i);
                break;

            case Title_Model:
                addTitleModel(inflater, i);
                break;

            case Title_Model_Click:
                addTitleClickModel(inflater, i);
                break;

            case Dividing_Model:
                addDividingModel(inflater, i);
                break;
            }
        }

    }

    /**
     * Sends the config request with this fragment and the log tag. It runs on each onCreateView
     * and on each pull-to-refresh.
     */
    private void loadFirstPage() {
        configRequest = new FirstPageConfigRequest(this, TAG);
        configRequest.load(1);
    }

    /**
     * Queries product data for one module. The module must already be built, since layoutTypes is
     * filled by the builders. Element 0 of its Vector must be the floor entity that
     * handleProductModel stores.
     */
    private void loadModelData(int index) {
        LayoutType type = layoutTypes.get(index);
        LogUtils.d(TAG, "getModelData =" + index + "    curLayoutType =" + type);
        if (type == null) {
            LogUtils.e(TAG, "getModelData curLayoutType IS  null");
            return;
        }
        Vector vector = dataByIndex.get(index);
        if (null == vector || vector.size() < 1) {
            return;
        }
        ResFirstPageContentFloorsObjectEntity entity = (ResFirstPageContentFloorsObjectEntity) vector.elementAt(0);
        if (null != entity) {
            queryProductsData(entity, index, type);
        }
    }

    /**
     * modelType 1 yields the four-item tool bar and 3 the other tool bar. Six parallel lists get
     * one entry per item: names, photos, urls, direct types, names with null turned into "", and
     * biz types.
     */
    private void handleFunctionModel(int modelType, List<ResFirstPageContentModelItemEntity> floorList) {
        if (null == floorList || floorList.size() == 0) {
            LogUtils.e(TAG, "handleFuctionModel return data is null!!");
            return;
        }
        switch (modelType) {
      
        case 1:
            layoutTypeList.add(LayoutType.Home_ToolBar_Four);
            break;
        case 3:
            layoutTypeList.add(LayoutType.Home_ToolBar);
            break;
        default:
            LogUtils.e(TAG, " handleToolBarModel modelType = " + modelType);
            return;
        }
        List<String> blockNameList = new ArrayList<String>();
        List<String> photoList = new ArrayList<String>();
        List<String> directList = new ArrayList<String>();
        List<String> directTypeList = new ArrayList<String>();
        List<String> blockFuncNameList = new ArrayList<String>();
        List<String> bizTypeList = new ArrayList<String>();

        for (ResFirstPageContentModelItemEntity floor : floorList) {
            String blockName = floor.getBlockName();
            String photoUrl = floor.getPhotoUrl();
            String directUrl = floor.getDirectUrl();
            String directType = floor.getDirectType();
            String bizType = floor.getBizType();
            bizTypeList.add(bizType);
            blockNameList.add(blockName);
            photoList.add(photoUrl);
            directList.add(directUrl);
            directTypeList.add(directType);
            blockFuncNameList.add(TextUtils.isEmpty(floor.getBlockName()) ? "" : floor.getBlockName());
        }

        Vector vector = new Vector();
        vector.addElement(blockNameList);
        vector.addElement(photoList);
        vector.addElement(directList);
        vector.addElement(directTypeList);
        vector.addElement(blockFuncNameList);
        vector.addElement(bizTypeList);
        dataByIndex.put(layoutTypeList.size() - 1, vector);
    }

    /**
     * Builds the fixed carousel and binds its title and subtitle texts to the player callback.
     * Data is posted only when element 0 is a non-empty list. This player is not added to
     * adsPlayers.
     */
    private void addFixedAdsModel(LayoutInflater inflater, int index) {
        List<ProgressItemInfo> progreeViewInfos = null;
        LayoutType type = LayoutType.Fixed_ViewPgeDefault;
        View fixedAdsView = inflater.inflate(R.layout.middle_ads_layout, null, false);
        TextView fixedFirstText = (TextView) fixedAdsView.findViewById(R.id.top_title);
        AdsPlayer playerFixed = (AdsPlayer) fixedAdsView.findViewById(R.id.ads_player);
        TextView fixedSecondText = (TextView) fixedAdsView.findViewById(R.id.ad_second_text);
        LinearLayout fixedAdsIndicator = (LinearLayout) fixedAdsView.findViewById(R.id.indicator_container);

        // The four views are stored in the order title, player, subtitle, indicator.
        layoutTypes.put(index, type);
        List<View> fixedViews = new ArrayList<View>();
        fixedViews.add(fixedFirstText);
        fixedViews.add(playerFixed);
        fixedViews.add(fixedSecondText);
        fixedViews.add(fixedAdsIndicator);
        indexViews.put(index, fixedViews);
        AdsPlayerCallback callback = new AdsPlayerCallback(this, index, fixedAdsIndicator, type);
        callback.bindTitleText(fixedFirstText);
        callback.bindSubtitleText(fixedSecondText);
        playerFixed.setCallBack(callback);
        if (dataByIndex.containsKey(index)) {
            Vector vector = dataByIndex.get(index);
            if (vector != null) {
                progreeViewInfos = (List<ProgressItemInfo>) vector.elementAt(0);
            }
        }

        if (progreeViewInfos != null && progreeViewInfos.size() > 0) {
            playerFixed.post(new AdsDataSetter<ProgressItemInfo>(this, fixedAdsIndicator, playerFixed,
                    progreeViewInfos, type));
        }

        contentLayout.addView(fixedAdsView);
    }

    /**
     * The player is reset before binding. The year-rate and product-name texts go to the callback.
     * Pending bookkeeping and loading follow the same fromPost and fromLocal rules as the product
     * rows.
     */
    private void addProgressAdsModel(LayoutInflater inflater, int index, boolean fromPost, boolean fromLocal) {
        LayoutType type = LayoutType.Progress_ViewPage;
        View progressAdsView = inflater.inflate(R.layout.progress_ads_scroll_view, null, false);
        TextView progressProductName = (TextView) progressAdsView.findViewById(R.id.ads_product_name);
        TextView progressYearRate = (TextView) progressAdsView.findViewById(R.id.month_profit);
        AdsPlayer progressAdsPlayer = (AdsPlayer) progressAdsView.findViewById(R.id.ads_player);
        LinearLayout progressLinear = (LinearLayout) progressAdsView.findViewById(R.id.indicator_container);
        progressAdsPlayer.reset();
        layoutTypes.put(index, type);
        List<View> progressViews = new ArrayList<View>();

        // This order (player, indicator, whole view) is the one updateProductModelView reads by
        // position.
        progressViews.add(progressAdsPlayer);
        progressViews.add(progressLinear);
        progressViews.add(progressAdsView);

        indexViews.put(index, progressViews);
        AdsPlayerCallback callback = new AdsPlayerCallback(this, index, progressLinear, type);
        callback.bindFirstText(progressYearRate);
        callback.bindSecondText(progressProductName);
        progressAdsPlayer.setCallBack(callback);

        if (!fromPost) {
            pendingIndexes.remove(Integer.valueOf(index));
            pendingLoads.remove(Integer.valueOf(index));
            if (productDataByIndex.containsKey(index)) {
                updateProductModelView(index, type);
            } else {
                if (!fromLocal) {
                    loadModelData(index);
                }
            }
        }

        // The module is added before the post, so ProgressPostTask runs on a view already attached
        // to the container.
        contentLayout.addView(progressAdsView);
        if (fromPost) {
            progressAdsView.post(new ProgressPostTask(this, progressAdsView, index));
        }
    }

    /**
     * Like addFixedIndicator, but the dots are 8 dp squares with round point images. The first is
     * red and the rest are normal with a 6 dp left margin.
     */
    private void addAutoIndicator(LinearLayout layout, int flag) {
        LogUtils.d(TAG, "addAdvertiseIndicator index =" + flag);
        LinearLayout indicator = layout;
        int length = DensityUtils.dpToPx(activity, 8);
        ImageView view = new ImageView(activity);
        view.setImageResource(R.drawable.point_red);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
        if (flag != 0) {
            params.leftMargin = DensityUtils.dpToPx(activity, 6);
            view.setImageResource(R.drawable.point_normal);
        }
        indicator.addView(view, params);
    }

    static void access$3700(PortalFragmentTemp fragment, int scrollY) {
        fragment.loadVisibleModels(scrollY);
    }

    static void access$3800(PortalFragmentTemp fragment, LinearLayout layout, int flag) {
        fragment.addFixedIndicator(layout, flag);
    }

    /**
     * Auto_ViewPage uses the full layout and Auto_ViewPage_Less the short one. The player is
     * registered in adsPlayers so pause, resume and release reach it. Data is posted only when the
     * Vector has at least photos and urls and element 0 is non-empty.
     */
    private void addAutoAdsModel(LayoutType type, LayoutInflater inflater, int index) {
        View autoAdsView = null;
        if (type == LayoutType.Auto_ViewPage) {
            autoAdsView = inflater.inflate(R.layout.auto_ads_scroll_view, null, false);
        } else {
            autoAdsView = inflater.inflate(R.layout.auto_ads_scroll_view_less, null, false);
        }

        AdsPlayer autoAdsPlayer = (AdsPlayer) autoAdsView.findViewById(R.id.ads_player);
        LinearLayout autoAdsIndicator = (LinearLayout) autoAdsView.findViewById(R.id.indicator_container);
        adsPlayers.add(autoAdsPlayer);

        layoutTypes.put(index, type);
        autoAdsPlayer.setCallBack(new AdsPlayerCallback(this, index, autoAdsIndicator, type));
        Vector vector = dataByIndex.get(index);
        List<ProgressItemInfo> infos = null;
        if (vector != null && vector.size() >= 2) {
            infos = (List<ProgressItemInfo>) vector.elementAt(0);
        }

        if (infos != null && infos.size() > 0) {
            autoAdsPlayer.post(new AdsDataSetter<ProgressItemInfo>(this, autoAdsIndicator, autoAdsPlayer, infos, type,
                    true));
        }
        contentLayout.addView(autoAdsView);
    }

    /**
     * modelType 1 yields the auto carousel, 2 the fixed carousel, 3 the image gallery and 4 the
     * short auto carousel. The Vector holds photos and urls, advert names for 1, 3 and 4, the
     * floor title for 3, and joined titles and descriptions for 2. A gallery thus gets the four
     * elements addImageGalleryModel requires.
     */
    private void handleLunBoModel(String floorTitle, int modelType, List<ResFirstPageContentModelItemEntity> floorList) {
        if (null == floorList || floorList.size() == 0) {
            LogUtils.e(TAG, "handleLunBoModel return data is null!!");
            return;
        }
        switch (modelType) {
      
        case 1:
            layoutTypeList.add(LayoutType.Auto_ViewPage);
            break;
        case 2:
            layoutTypeList.add(LayoutType.Fixed_ViewPgeDefault);
            break;
        case 3:
            layoutTypeList.add(LayoutType.Image_Galary_Model);
            break;
        case 4:
            layoutTypeList.add(LayoutType.Auto_ViewPage_Less);
            break;
        default:
            LogUtils.e(TAG, " handleLunBoModel modelType = " + modelType);
            return;
        }
        System.out.println("DDDDDDDDDDD modelType =" + modelType);
        List<String> photoList = new ArrayList<String>();
        List<String> directList = new ArrayList<String>();
        List<String> directTypeList = new ArrayList<String>();
        List<String> titleList = new ArrayList<String>();
        List<String> descriptList = new ArrayList<String>();

        String photoUrl;
        String directUrl;
        for (ResFirstPageContentModelItemEntity floor : floorList) {
            photoUrl = floor.getPhotoUrl();
            directUrl = floor.getDirectUrl();
            photoList.add(photoUrl);
            directList.add(directUrl);
            if (modelType == 1 || modelType == 3 || modelType == 4) {
                directTypeList.add(floor.getAdvertName() == null ? "" : floor.getAdvertName());
            }
            if (modelType == 2) {
                String desc = floor.getDesc();
                // Joins the two titles with " · ", mapping null to "". For example, "Funds" and
                // null give "Funds · ".
                titleList.add((floor.getFirstTitle() == null ? "" : floor.getFirstTitle()) + " · "
                        + (floor.getSecondTitle() == null ? "" : floor.getSecondTitle()));
                descriptList.add(desc);
            }
        }

        Vector vector = new Vector();
        vector.addElement(photoList);
        vector.addElement(directList);
        if (modelType == 1 || modelType == 3 || modelType == 4) {
            vector.addElement(directTypeList);
        }
        if (modelType == 3) {
            vector.addElement(floorTitle);
        }
        if (modelType == 2) {
            vector.addElement(titleList);
            vector.addElement(descriptList);
        }

        dataByIndex.put(layoutTypeList.size() - 1, vector);
    }

    /**
     * Requests the page layout with a fixed layout id; HomeContentCallback receives the reply.
     */
    private void loadHomePageContent() {
        LogUtils.d(TAG, "getHomePageContent");
        ReqFirstPageContentEntity req = new ReqFirstPageContentEntity();
        req.setLayoutId("21");
        WalletLayoutRequest request = new WalletLayoutRequest(new HomeContentCallback(this));
        request.send(req);
    }

    /**
     * A divider records only its type; it has no views to update.
     */
    private void addDividingModel(LayoutInflater inflater, int index) {
        LayoutType type = LayoutType.Dividing_Model;
        View view = inflater.inflate(R.layout.dividing_line, null, false);
        layoutTypes.put(index, type);
        contentLayout.addView(view);
    }

    static void access$4000(PortalFragmentTemp fragment, int index) {
        fragment.loadModelData(index);
    }

    /**
     * Reads the cached layout JSON, parses it with Gson and builds the page at once with fromLocal
     * true, provided it holds at least one floor. With no cached text, the activity is asked to
     * refresh instead. Parse errors reach onCreateView, which clears the cached entry.
     */
    private void loadLocalCache() {
        String cacheString = ActivityCacheStore.get(activity.getPackageName(), getCacheKey());
        if (!TextUtils.isEmpty(cacheString)) {
            LogUtils.d(TAG, "load homepage from local cache!!");
            ResFirstPageContentEntity entity = gson.fromJson(cacheString, ResFirstPageContentEntity.class);
            if (entity != null) {
                List<ResFirstPageContentDataEntity> layoutData = entity.getLayoutList();
                if (layoutData != null && layoutData.size() > 0) {
                    setLayoutData(layoutData, true);
                }
            }
        } else {
            activity.refreshHome();
        }
    }

    /**
     * The fixed key under which the home layout is cached and cleared.
     */
    final String getCacheKey() {
        if (IApplication.getInstance().getSdkVersion() < 12) {
        }
        return "A&home_page_content_pre";
    }

    /**
     * Shows "title · short title", or just the title when the short title is empty. For example,
     * "Funds" and "Weekly" give "Funds · Weekly". Nothing is set when the title is empty.
     */
    private void addTitleModel(LayoutInflater inflater, int index) {
        LayoutType type = LayoutType.Title_Model;
        View view = inflater.inflate(R.layout.title_layout, null, false);
        TextView textView = (TextView) view.findViewById(R.id.title);
        layoutTypes.put(index, type);
        Vector vector = dataByIndex.get(index);
        String title = "";
        String shortTitle = "";
        if (null != vector && vector.size() >= 2) {
            title = (String) vector.elementAt(0);
            shortTitle = (String) vector.elementAt(1);
        }

        if (!TextUtils.isEmpty(title)) {
            StringBuffer var = new StringBuffer();
            var.append(title);
            if (!TextUtils.isEmpty(shortTitle)) {
                var.append(" · " + shortTitle);
            }

            textView.setText(var.toString());
        }
        contentLayout.addView(view);
    }

    /**
     * Only the second title is clickable. It needs all four stored entries and a non-empty url,
     * and its listener receives the first title and that url.
     */
    private void addTitleClickModel(LayoutInflater inflater, int index) {
        LayoutType type = LayoutType.Title_Model;
        View view = inflater.inflate(R.layout.title_click_layout, null, false);
        TextView fistTitle = (TextView) view.findViewById(R.id.first_title);
        TextView secondTitle = (TextView) view.findViewById(R.id.second_title);
        layoutTypes.put(index, type);
        Vector vector = dataByIndex.get(index);
        if (null != vector && vector.size() >= 2) {
            String title = (String) vector.elementAt(0);
            String shortTitle = (String) vector.elementAt(1);

            if (title != null) {
                fistTitle.setText(title);
            }
            if (shortTitle != null) {
                secondTitle.setText(shortTitle);
                if (vector.size() >= 4) {
                    String secondTittleUil = (String) vector.elementAt(2);
                    String secondTitleFalg = (String) vector.elementAt(3);
                    if (!TextUtils.isEmpty(secondTittleUil)) {
                        secondTitle.setOnClickListener(new TitleClickListener(this, title, secondTittleUil));
                    }
                }
            }
        }
        contentLayout.addView(view);
    }

    /**
     * Needs four stored entries and at least two photos and two urls. Otherwise the view is still
     * added, but GONE, so the container keeps one view per module. Each side's listener gets its
     * advert name, the floor title, its url and its position 0 or 1.
     */
    private void addImageGalleryModel(LayoutInflater inflater, int index) {
        LayoutType type = LayoutType.Image_Galary_Model;
        View view = inflater.inflate(R.layout.image_galary_layout, null, false);
        ImageView leftImageView = (ImageView) view.findViewById(R.id.left_img);
        ImageView rightImageView = (ImageView) view.findViewById(R.id.right_img);
        layoutTypes.put(index, type);
        List<String> photoList = null;
        List<String> directUrllist = null;
        List<String> directTypeList = null;
        String blockName = "";
        Vector blockVector = dataByIndex.get(index);
        if (null != blockVector && blockVector.size() >= 4) {
            photoList = (List<String>) blockVector.elementAt(0);
            directUrllist = (List<String>) blockVector.elementAt(1);
            directTypeList = (List<String>) blockVector.elementAt(2);
            blockName = (String) blockVector.elementAt(3);
        }

        if (photoList == null || photoList.size() < 2 || directUrllist == null || directUrllist.size() < 2) {
            view.setVisibility(View.GONE);
        } else {
            CommonUtils.loadImage(leftImageView, photoList.get(0), R.drawable.product_back_img_six,
                    R.drawable.product_back_img_six);
            CommonUtils.loadImage(rightImageView, photoList.get(1), R.drawable.product_back_img_six,
                    R.drawable.product_back_img_six);
            String rightDirect = null;
            String rightTitle = null;
            if (directTypeList != null && directTypeList.size() >= 2) {
                rightDirect = directTypeList.get(0);
                rightTitle = directTypeList.get(1);
            }

            ImageGalleryClickListener leftListener = new ImageGalleryClickListener(this, rightDirect, blockName,
                    directUrllist.get(0), 0);
            ImageGalleryClickListener rightListener = new ImageGalleryClickListener(this, rightTitle, blockName,
                    directUrllist.get(1), 1);
            leftImageView.setOnClickListener(leftListener);
            rightImageView.setOnClickListener(rightListener);
        }
        contentLayout.addView(view);
    }

    /**
     * Releases and forgets every registered auto player, so a rebuild starts with an empty list.
     */
    private void releaseAllAds() {
        for (AdsPlayer player : adsPlayers) {
            if (null != player) {
                player.release();
            }
        }
        adsPlayers.clear();
    }

    /**
     * The host must be a HomeActivity, since the cast fails otherwise. preloadDistance comes from
     * the application and widens the lazy-load window in loadVisibleModels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.receiver = new HomeReceiver(this);
        activity = (HomeActivity) getActivity();
        netConfig = NetConfig.getInstance();
        firstLoad = true;
        preloadDistance = IApplication.getInstance().getPreloadOffset();
        jumpFlag = new JumpFlag(1);
    }

    /**
     * Builds the page frame and then the modules. contentLayout must be assigned before
     * loadLocalCache, because a cache hit builds modules into it at once. The first creation loads
     * the cache and then the network. Later creations rebuild from the maps in memory and restore
     * the scroll offset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadFirstPage();
        releaseAllAds();
        this.inflater = inflater;
        View view;
        view = super.createContentView(R.layout.portal_index_page, container);
        View title = view.findViewById(R.id.top_title);
        // The top title starts fully transparent and is handed to the scroll listener.
        title.setAlpha(0.0F);
        pullToRefreshView = (PullToRefreshScrollView2) view.findViewById(R.id.pull_refresh_scrollview);
        pullToRefreshView.setOnRefreshListener(this);
        scrollView = (MyScrollView) pullToRefreshView.getRefreshableView();
        scrollView.setOnScrollListener(new ScrollListener(this, title));
        shakeEntranceView = (ImageView) view.findViewById(R.id.iv_shake_entrance);
        shakeEntranceView.setOnClickListener(this);

        // if shaking is active and the entrance is not visible, set visible
        if (shakeActive && shakeEntranceView.getVisibility() != View.VISIBLE) {
            shakeEntranceView.setVisibility(View.VISIBLE);
        }

        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (firstLoad) {
            try {
                loadLocalCache();
            } catch (Exception e) {
                if (e != null) {
                    LogUtils.e(TAG, "addLocalLayout exception =" + e.getMessage());
                }
                // A cache that fails to load is overwritten with an empty string, so the next
                // start requests a refresh instead.
                ActivityCacheStore.put(activity.getPackageName(), getCacheKey(), "");
            }

            // load the homepage content from the server
            loadHomePageContent();
        } else {
            addModels(false, false);
            // A zero offset needs no restore; otherwise the restore is posted so it runs after the
            // rebuilt modules.
            if (scrollOffset != 0) {
                scrollView.post(new RestoreScrollRunnable(this));
            }
        }

        refreshOnResume = false;
        firstLoad = false;
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_shake_entrance:
                // Logged-in users open the shake screen with the gift id; others are sent to login
                // first.
                if (IApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(getActivity(), ShakeActivity.class);
                    intent.putExtra("activeCode", relatedGiftId);
                    startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    // Login uses request code MSG_LOGIN. onActivityResult here acts only on 1004.
                    startActivityForResult(loginIntent, HandlerMsg.MSG_LOGIN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShakeEntranceResult(ShakeEntranceInfo data, Throwable error) {
        if (data != null && data.activeFlag == true) {
            shakeActive = true;
            relatedGiftId = data.activeInfo.get(0).relatedGiftId;
            shakeEntranceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        StatisticsManager.getInstance().trackEvent(activity, "o_tnjr_app_homepage_refresh", null);
        loadFirstPage();
        loadHomePageContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004) {
                contentLayout.post(new ReloadRunnable(this));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        updateAdsPlayback(true);
        NetConfig.getInstance().cancelRequest("GetFirstPageContentRequestTag");
        NetConfig.getInstance().cancelRequest("QueryProductsRequestTag");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
            refreshOnResume = true;
        }
        updateAdsPlayback(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (refreshOnResume) {
            addModels(false, false);
        } else {
            updateAdsPlayback(false);
        }
        refreshOnResume = false;
        super.onResume();
    }

}
