/*
 * Builds a wallet home screen from a server-described layout and keeps it in step with the user's
 * login state. loadWalletLayout asks for the layout, and parseLayoutList turns its numbered floors
 * into an ordered list of section kinds plus a map from each section's position to a Vector of
 * that section's data. renderSections then empties the content column and walks that list in
 * order, so each section adds its view or fills the fixed top menu. Cached layout JSON is rendered
 * first in onCreateView, before the network request goes out. The token and user id are reread on
 * creation, resume, unhide and login results, and requests that need the token skip themselves
 * while it is empty.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.adapter.AdsAdapter;
import com.veltezo.finance.adapter.BannerPagerAdapter;
import com.veltezo.finance.adapter.ToolGridAdapter;
import com.veltezo.finance.adapter.WalletViewPagerAdapter;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.QianBaoTopItemModel;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.net.NetConfig;
import com.veltezo.finance.net.http.request.AccountRequest;
import com.veltezo.finance.net.http.request.ClearNewItemsRequest;
import com.veltezo.finance.net.http.request.FirstPayGoRequest;
import com.veltezo.finance.net.http.request.NetItemsRequest;
import com.veltezo.finance.net.http.request.WalletLayoutRequest;
import com.veltezo.finance.net.http.entity.req.ReqAccountEntity;
import com.veltezo.finance.net.http.entity.req.ReqClearNewItemsEntity;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentFloorsObjectEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentModelItemEntity;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.view.AdsPlayer;
import com.veltezo.finance.view.CircularNetworkImageView;
import com.veltezo.finance.view.CustomerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Serves as the page-change listener for the paged section's dots, the click listener for the
 * name, avatar and trade-detail views, and the pull-to-refresh listener for the scroll view.
 */
public class WalletMainFragment extends BaseFragment
    implements ViewPager.OnPageChangeListener, View.OnClickListener, OnRefreshListener<ScrollView> {

    /**
     * Session token read from the "token" cache entry; it is empty or null when logged out, and
     * loadFirstPayGo, clearNewItems and loadNetItems return early without sending anything in that
     * case.
     */
    private String token;
    /**
     * Set to the four top-menu badge views only while logged in, when bindWalletTop hands them to
     * the new-items request.
     */
    List<ImageView> newItemBadges;
    CircularNetworkImageView avatarView;
    private TextView nameView;
    /**
     * Id of the user whose data is on screen; onResume compares it with the current user's id to
     * notice an account switch and reload the layout.
     */
    private String veltezoId;
    /**
     * Holds the top menu row; renderSections hides it at the start of every render and
     * bindWalletTop shows it again when the layout has a wallet-top floor.
     */
    private View topLoadingView;
    /**
     * Vertical column that receives one inflated view per section, in section order; it is emptied
     * at the start of every render.
     */
    private LinearLayout contentLayout;
    private LinearLayout topItemsLayout;

    /**
     * Created in onCreate; a trade-detail click marks it local with type 2, and the login result
     * for request 1005 reads its biz id.
     */
    JumpFlag jumpFlag;
    private LayoutInflater layoutInflater;
    /**
     * Dot row of the most recently built paged section; onPageSelected updates it, so only the
     * last paged section built gets live dots.
     */
    private LinearLayout indicatorLayout;
    HomeActivity homeActivity;

    private List<List<String>> stringLists = new ArrayList<List<String>>();

    /**
     * Key is a section's position in sectionTypes. The Vector layout depends on the kind: top is
     * [items]; tool grid is [names, photos, urls, bizTypes, title, descs]; third part is [flag,
     * names, descs, urls, title]; paged is [title, photos, urls, names]; carousel is [photos,
     * urls, descs, names]; a divider maps to null.
     */
    private Map<Integer, Vector> sectionDataMap = new HashMap<>();
    /**
     * Section kinds in floor order; each add is followed by a put at size() - 1, which keeps
     * positions and map keys aligned.
     */
    private ArrayList<SectionType> sectionTypes = new ArrayList<SectionType>();
    /**
     * Carousel from the last render; paused in onPause and restarted in onResume.
     */
    private AdsPlayer adsPlayer;
    private View walletTopView;
    Gson gson = new Gson();
    /**
     * Login state as of the last check; onHiddenChanged compares it with the current state to
     * decide whether the layout must be reloaded.
     */
    private boolean wasLoggedIn = false;

    private List<WalletViewPageItem> items;
    private boolean fragmentUpdated;
    PullToRefreshScrollView2 refreshView;
    /**
     * Biz type whose new-item mark is cleared after the login started from trade detail;
     * bindWalletTop sets it back to null when it runs while logged out.
     */
    String goneBizType;
    private TextView tradeDetailView;

    public static String userOrderingPrefix = "user_ordering_";

    /**
     * Returns the first view whose tag is a String equal to tag, or null for a null list, an empty
     * tag or no match; bindWalletTop tags each badge with its item's biz type, so this maps a biz
     * type to its badge.
     */
    ImageView findImageByTag(List<ImageView> viewList, String tag) {
        if (viewList == null || TextUtils.isEmpty(tag)) {
            return null;
        }
        for (ImageView imageView : viewList) {
            if (imageView != null && imageView.getTag() != null && imageView.getTag() instanceof String) {
                if (((String) imageView.getTag()).equals(tag)) {
                    return imageView;
                }
            }
        }
        return null;
    }

    /**
     * 拼接item点击跳转数据源（数据源分为两部分，一部分为标题栏，另外一部分为点击后的url，两部分数据源的顺序一一对应）
     */
    private List<List<WalletViewPageItem>> buildPageItems(List<String> titleList, List<String> urlLists) {
        // Titles and urls are paired by index, so unequal lengths cannot be paired; the null
        // result makes addCjjrLayout drop the section.
        if (titleList == null || urlLists == null || titleList.size() != urlLists.size()) {
            LogUtils.e("WalletMainFragment", "getSourceData param is wrong");
            return null;
        }

        List<List<WalletViewPageItem>> resultList = new ArrayList<List<WalletViewPageItem>>();
        List<WalletViewPageItem> tempList = null;
        WalletViewPageItem obj = null;
        // Chunks the pairs into pages of three. With 7 titles, the page is flushed at i=3 and i=6,
        // and the last index adds the final page, giving [0,1,2], [3,4,5], [6]. Empty lists skip
        // the loop and return an empty list.
        for (int i = 0; i < titleList.size(); i++) {
            if (i % 3 == 0) {
                if (tempList != null) {
                    resultList.add(tempList);
                }
                tempList = new ArrayList<WalletViewPageItem>();
            }
            obj = new WalletViewPageItem();
            obj.setClickUrl(urlLists.get(i));
            obj.setName(titleList.get(i));
            tempList.add(obj);
            if (i == titleList.size() - 1) {
                resultList.add(tempList);
            }
        }
        return resultList;
    }

    /**
     * Fills the four menu slots that live in the fragment's own layout rather than in
     * contentLayout, using the first Vector element of the section at index.
     */
    private void bindWalletTop(int index) {
        topLoadingView.setVisibility(View.VISIBLE);
        walletTopView.setVisibility(View.VISIBLE);
        topLoadingView.setVisibility(View.VISIBLE);
        // 顶部四个菜单项
        final TextView textView1 = (TextView) findView(R.id.wallet_main_top_menu_text1_tv);
        final ImageView imageView1 = (ImageView) findView(R.id.wallet_main_top_menu_iv1);
        final ImageView badgeView1 = (ImageView) findView(R.id.wallet_main_top_menu_badge1_iv);

        final TextView textView2 = (TextView) findView(R.id.wallet_main_top_menu_text2_tv);
        final ImageView imageView2 = (ImageView) findView(R.id.wallet_main_top_menu_iv2);
        final ImageView badgeView2 = (ImageView) findView(R.id.wallet_main_top_menu_badge2_iv);

        final TextView textView3 = (TextView) findView(R.id.wallet_main_top_menu_text3_tv);
        final ImageView imageView3 = (ImageView) findView(R.id.wallet_main_top_menu_iv3);
        final ImageView badgeView3 = (ImageView) findView(R.id.wallet_main_top_menu_badge3_iv);

        final TextView textView4 = (TextView) findView(R.id.wallet_main_top_menu_text4_tv);
        final ImageView imageView4 = (ImageView) findView(R.id.wallet_main_top_menu_iv4);
        final ImageView badgeView4 = (ImageView) findView(R.id.wallet_main_top_menu_badge4_iv);

        final List<TextView> textViewList = new ArrayList<>();
        final List<ImageView> imageViews = new ArrayList<>();
        final List<ImageView> badgeViews = new ArrayList<>();

        textViewList.add(textView1);
        textViewList.add(textView2);
        textViewList.add(textView3);
        textViewList.add(textView4);

        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);
        imageViews.add(imageView4);

        badgeViews.add(badgeView1);
        badgeViews.add(badgeView2);
        badgeViews.add(badgeView3);
        badgeViews.add(badgeView4);

        // Every badge starts hidden so a badge from an earlier render cannot linger; only the
        // new-items request is given the badges afterwards.
        badgeView1.setVisibility(View.GONE);
        badgeView2.setVisibility(View.GONE);
        badgeView3.setVisibility(View.GONE);
        badgeView4.setVisibility(View.GONE);

        List<QianBaoTopItemModel> topItemModels;

        Vector vector = sectionDataMap.get(index);
        // Returning here leaves the top area visible with whatever text and icons the slots held
        // before.
        if (vector == null || vector.size() < 1) {
            return;
        }
        topItemModels = (List<QianBaoTopItemModel>) vector.elementAt(0);

        String topItemName;
        String topItemBizType;
        String topItemUrl;
        if (topItemModels != null && topItemModels.size() > 0) {

            // 标题只服务 一，二，三，四这里不考虑其它个数
            if (topItemModels.size() > 4 || topItemModels.size() <= 0) {
                return;
            }
            for (int i = 0; i < topItemModels.size(); i++) {
                topItemName = topItemModels.get(i).getName();
                topItemBizType = topItemModels.get(i).getBizType();

                textViewList.get(i).setText(topItemName);
                // The biz-type tag is what findImageByTag matches, letting a badge be found by biz
                // type later.
                badgeViews.get(i).setTag(topItemModels.get(i).getBizType());
                CommonUtils.loadImage(imageViews.get(i), topItemModels.get(i).getPhotoUrl(), 0, 0);
                topItemUrl = topItemModels.get(i).getDirectUrl();

                // 处理点击事件
                ItemClickListener itemClickListener = new ItemClickListener(this, topItemUrl, i, topItemName, topItemBizType);
                imageViews.get(i).setOnClickListener(itemClickListener);
                textViewList.get(i).setOnClickListener(itemClickListener);
            }
            // Badges are requested only for a logged-in user; a logged-out render drops any
            // pending biz type to clear.
            if (IApplication.getInstance().isLogin()) {
                newItemBadges = badgeViews;
                loadNetItems(newItemBadges);
            } else {
                goneBizType = null;
            }
        }
    }

    /**
     * Inflated without a parent, so the piece takes LinearLayout's default params when added to
     * the column.
     */
    private void addDividingLayout(LayoutInflater inflater) {
        View dividing = inflater.inflate(R.layout.wallet_dividing_piece, null, false);
        contentLayout.addView(dividing);
    }

    /**
     * Shows either a bonus variant or a normal variant of the third-part block; at least four
     * names are required, otherwise no view is added.
     */
    private void addThirdPartLayout(LayoutInflater inflater, int index) {
        Boolean isFirstPayOn = false;

        List<String> nameList = new ArrayList<>();
        List<String> descList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        String title = null;

        Vector vector = sectionDataMap.get(index);
        if (vector != null && vector.size() >= 5) {
            // A null flag is kept as null here and turned into false just below, so the normal
            // variant is the default.
            isFirstPayOn = vector.elementAt(0) != null ? (Boolean) vector.elementAt(0) : null;
            nameList = (List<String>) vector.elementAt(1);
            descList = (List<String>) vector.elementAt(2);
            urlList = (List<String>) vector.elementAt(3);
            title = (String) vector.elementAt(4);
        }

        if (vector == null || nameList == null || nameList.size() < 4) {
            LogUtils.e("WalletMainFragment", "addThirdPartLayout param is null");
            return;
        }
        if (isFirstPayOn == null) {
            LogUtils.e("WalletMainFragment", "addThirdPartLayout firstEnabled is null");
            isFirstPayOn = false;
        }
        View thirdPartView = inflater.inflate(R.layout.wallet_third_part_layout, null, false);
        RelativeLayout normalLayout = (RelativeLayout) thirdPartView.findViewById(R.id.wallet_third_part_top_rl);
        RelativeLayout bonusLayout = (RelativeLayout) thirdPartView.findViewById(R.id.wallet_third_part_bottom_ll);
        // Bonus variant: the first two names go to the first and third title views, an empty floor
        // title falls back to a fixed text, and the remaining views are passed to loadFirstPayGo
        // to be filled by its request.
        if (isFirstPayOn) {
            bonusLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            TextView moneyTextView = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_money_tv);
            TextView bonusTextView = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_thirdpart_bonus_tv);
            TextView typeTextView1 = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_title_tv1);
            TextView typeTextView2 = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_title_tv2);
            TextView typeTextView3 = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_title_tv3);
            LinearLayout linearLayout1 = (LinearLayout) thirdPartView.findViewById(R.id.wallet_third_part_bonus_item_ll1);
            LinearLayout linearLayout2 = (LinearLayout) thirdPartView.findViewById(R.id.wallet_third_part_bonus_item_ll2);

            typeTextView1.setText(nameList.get(0));
            typeTextView3.setText(nameList.get(1));
            bonusTextView.setText(TextUtils.isEmpty(title) ? "首付出发" : title);
            loadFirstPayGo(moneyTextView, typeTextView2, linearLayout1, linearLayout2);
        } else {
            bonusLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);

            // Normal variant: shows the first name, the first description and the second name.
            TextView normalTypeTextView = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_normal_type_tv);
            TextView normalTypeNumberTextView = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_normal_type_number_tv);
            TextView normalTypeail = (TextView) thirdPartView.findViewById(R.id.wallet_third_part_normal_type_detail_tv);

            normalTypeTextView.setText(nameList.get(0));
            normalTypeNumberTextView.setText(descList.get(0));
            normalTypeail.setText(nameList.get(1));

            // Uses the first url, or the second one when the first is empty; if both are empty
            // setClickAction adds no listener and the block cannot be clicked.
            String url = urlList.get(0);
            if (TextUtils.isEmpty(url)) {
                url = urlList.get(1);
            }
            setClickAction(url, normalLayout, 3);
        }
        contentLayout.addView(thirdPartView);
    }

    /**
     * 更新分页指示器的小圆点
     *
     * @param current    当前位置
     */
    private void updateIndicator(LinearLayout parentView, int current) {
        // Gives the current page's dot the selected drawable and every other dot the list
        // drawable; each child is expected to be an ImageView, as addAdvertiseIndicator builds
        // them.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (i == current) {
                ((ImageView) (parentView.getChildAt(i))).setImageResource(R.drawable.ic_circle_selected);
            } else {
                ((ImageView) (parentView.getChildAt(i)))
                        .setImageResource(R.drawable.ic_nav_list_circle_selector);
            }
        }
    }

    private void loadFirstPayGo(final TextView titleTextView, final TextView moneyTextView,
                                final LinearLayout linearLayout1, final LinearLayout linearLayout2) {
        LogUtils.d("WalletMainFragment", "getFisrtPayGoParams");
        // Without a token no request is sent, so the bonus views keep their layout defaults.
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("WalletMainFragment", "getNetItems params is null");
            return;
        }
        ReqOnlyTokenEntity mReqOnlyTokenEntity = new ReqOnlyTokenEntity();
        mReqOnlyTokenEntity.setToken(token);
        // The callback holds the fragment and the views, so the response can write into them after
        // this method has returned.
        FirstPayGoRequest mNetRequest = new FirstPayGoRequest(new FirstPayGoCallback(this, moneyTextView, linearLayout2,
                titleTextView, linearLayout1));
        mNetRequest.sendRequest(mReqOnlyTokenEntity);
    }

    /**
     * Attaches the adapter and, only when there are at least two real ads, rebuilds the dot row
     * with one dot per ad; a single ad gets no dots.
     */
    void setupAdsPlayer(AdsPlayer adsPlayer, LinearLayout indicatorLayout, AdsAdapter adsAdapter,
                                boolean isToGetUMInfo) {
        adsPlayer.setAdapter(adsAdapter);
        // 广告指示器
        if (indicatorLayout != null && adsAdapter.getRealCount() > 1) {
            for (int i = 0; i < adsAdapter.getRealCount(); i++) {
                addAdvertiseIndicator(indicatorLayout, i);
            }
        }
        // 实际个数

        if (adsAdapter.getRealCount() > 0) {
            // Passes the adapter's count and three times the real count; for example, 4 real ads
            // pass 12. Play starts only when there is at least one real ad.
            CommonUtils.setStartPosition(adsPlayer, adsAdapter.getCount(), adsAdapter.getRealCount() * 3);
            adsPlayer.startPlay(isToGetUMInfo);
        }
    }

    /**
     * Leaves the view without a listener when the url is empty or the view is null.
     */
    private void setClickAction(final String targetUrl, View itemView, final int channel) {
        if (TextUtils.isEmpty(targetUrl) || itemView == null) {
            return;
        }
        itemView.setOnClickListener(new ClickActionListener(this, targetUrl, channel));
    }

    /**
     * 获取账户数据
     */
    private void loadAccountInfo(String currentToken, String pinVeltezoId) {
        LogUtils.d("WalletMainFragment", "getAccountInformation uid =" + pinVeltezoId);
        // Both the token and the user id are required; with either one missing no account request
        // goes out.
        if (TextUtils.isEmpty(currentToken) || TextUtils.isEmpty(pinVeltezoId)) {
            LogUtils.d("WalletMainFragment", "getAccountInformation param is null");
            return;
        }
        ReqAccountEntity reqAccountEntity = new ReqAccountEntity();
        reqAccountEntity.setToken(currentToken);
        reqAccountEntity.setUid(pinVeltezoId);
        AccountRequest accountRequest = new AccountRequest(new AccountCallback(this));
        accountRequest.sendRequest(reqAccountEntity);
    }

    /**
     * Collects one name, description and url per entry in entry order; an empty or null list adds
     * no section at all, so section positions stay contiguous.
     */
    private void handleThirdPartModel(String title, List<ResFirstPageContentModelItemEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            LogUtils.e("WalletMainFragment", "handleThirdPartModel return data is null!!");
            return;
        }
        Boolean isFirstPayOn = null;
        List<String> nameList = new ArrayList<>();
        List<String> descList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        for (ResFirstPageContentModelItemEntity resFirstPageContentModelItemEntity : dataEntities) {
            // The flag comes from the first entry; later entries are consulted only while it is
            // still null.
            if (isFirstPayOn == null) {
                isFirstPayOn = resFirstPageContentModelItemEntity.isFirstPayEnabled();
            }
            String blockName = resFirstPageContentModelItemEntity.getBlockName();
            String blockDesc = resFirstPageContentModelItemEntity.getBlockDesc();
            String directUrl = resFirstPageContentModelItemEntity.getDirectUrl();

            nameList.add(blockName);
            descList.add(blockDesc);
            urlList.add(directUrl);
        }
        Vector vector = new Vector();
        vector.add(isFirstPayOn);
        vector.add(nameList);
        vector.add(descList);
        vector.add(urlList);
        vector.add(title);

        sectionTypes.add(SectionType.Third_Part);
        sectionDataMap.put(sectionTypes.size() - 1, vector);
    }

    /**
     * Rebuilds both section structures from scratch and then renders. For floors 1, 3 and 7 the
     * result is [Wallet_Top, Dividing_Model, Auto_ViewPage] with keys 0, 1 and 2. Floors without
     * context are skipped, unknown numbers are ignored, and dataEntities must not be null.
     */
    void parseLayoutList(List<ResFirstPageContentDataEntity> dataEntities) {
        sectionTypes.clear();
        sectionDataMap.clear();
        for (ResFirstPageContentDataEntity resFirstPageContentDataEntity : dataEntities) {
            ResFirstPageContentFloorsObjectEntity floorsObjectEntity = resFirstPageContentDataEntity.getFloorContext();
            if (floorsObjectEntity == null) {
                continue;
            }
            // 取出各个组件内数据
            List<ResFirstPageContentModelItemEntity> modelList = floorsObjectEntity.getCompContext();
            // The floor number chooses the section kind; floors 2 and 9 share the tool grid, and
            // floors 3, 6 and 8 are plain dividers.
            switch (resFirstPageContentDataEntity.getFloorNum()) {
                // 钱包顶部
                case 1:
                    handleWalletTopModel(modelList);
                    break;
                // 工具宫格
                case 2:
                case 9:
                    handleHomeToolGridModel(resFirstPageContentDataEntity.getFloorTitle(), modelList);
                    break;
                // 分割线
                case 3:
                case 6:
                case 8:
                    sectionTypes.add(SectionType.Dividing_Model);
                    sectionDataMap.put(sectionTypes.size() - 1, null);
                    break;
                // 第三方链接模块
                case 4:
                    handleThirdPartModel(resFirstPageContentDataEntity.getFloorTitle(), modelList);
                    break;
                // 分页模块
                case 5:
                    handleCjjrModel(resFirstPageContentDataEntity.getFloorTitle(), modelList);
                    break;
                // 轮播广告
                case 7:
                    handleAutoViewPageModel(modelList);
                    break;
                default:
                    break;
            }
        }
        renderSections();
    }

    // 获取页面布局
    private void loadWalletLayout() {
        LogUtils.d("WalletMainFragment", "getWalletLayout");
        ReqFirstPageContentEntity reqFirstPageContentEntity = new ReqFirstPageContentEntity();
        // Always asks for the same fixed layout id; the callback receives the fragment.
        reqFirstPageContentEntity.setLayoutId("429");
        new WalletLayoutRequest(new WalletLayoutCallback(this)).sendRequest(reqFirstPageContentEntity);
    }

    /**
     * Replaces the adsPlayer field with this carousel. When there are no photos, the empty
     * carousel view is still added to the column.
     */
    private void addAutoViewPage(LayoutInflater inflater, int index) {
        View autoViewPage = inflater.inflate(R.layout.home_auto_viewpage_title, null, false);
        adsPlayer = (AdsPlayer) autoViewPage.findViewById(R.id.home_top_ads_player);
        LinearLayout indicator = (LinearLayout) autoViewPage.findViewById(R.id.home_top_ads_indicator);

        List<String> photoUrlList = null;
        List<String> urlList = null;
        List<String> desList = null;
        List<String> nameList = null;

        Vector vector = sectionDataMap.get(index);
        if (vector != null && vector.size() >= 4) {
            photoUrlList = (List<String>) vector.elementAt(0);
            urlList = (List<String>) vector.elementAt(1);
            desList = (List<String>) vector.elementAt(2);
            nameList = (List<String>) vector.elementAt(3);
        }
        if (photoUrlList != null && photoUrlList.size() > 0) {
            AdsPlayerCallback adsPlayerCallback = new AdsPlayerCallback(this, indicator);
            adsPlayerCallback.setUrlList(urlList);
            adsPlayerCallback.setDescList(desList);
            adsPlayerCallback.setNameList(nameList);

            adsPlayer.setCallBack(adsPlayerCallback);
            BannerPagerAdapter<String> adsAdapter =
                    new BannerPagerAdapter<String>(this, photoUrlList, 2);

            // Setup is posted to the player's queue, so it runs after this view has been added to
            // the hierarchy below.
            adsPlayer.post(new AdsPostRunnable(this, adsPlayer, indicator, adsAdapter));
        }
        contentLayout.addView(autoViewPage);
    }

    /**
     * Must be called with index 0 first, because that call clears the row. Each dot is 8dp square;
     * dot 0 gets the selected drawable and later dots get a 6dp left margin and the list drawable,
     * so three items give selected, unselected, unselected.
     */
    private void addAdvertiseIndicator(LinearLayout indicatorLayout, int index) {
        LogUtils.d("", "addAdvertiseIndicator index =" + index);
        if (index == 0) {
            indicatorLayout.removeAllViews();
        }
        int size = DensityUtils.dip2px(homeActivity, 8);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(size, size);

        ImageView imageView = new ImageView(homeActivity);
        imageView.setImageResource(R.drawable.ic_circle_selected);
        if (index != 0) {
            imgParams.leftMargin = DensityUtils.dip2px(homeActivity, 6);
            imageView.setImageResource(R.drawable.ic_nav_list_circle_selector);
        }
        indicatorLayout.addView(imageView, imgParams);
    }

    /**
     * Builds the six parallel lists in entry order, so they always have the same length; the floor
     * title sits at element 4 and the descriptions, used as flags, at element 5.
     */
    private void handleHomeToolGridModel(String title, List<ResFirstPageContentModelItemEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            LogUtils.e("WalletMainFragment", "handleFuctionModel return data is null!!");
            return;
        }
        Vector vector = new Vector();
        List<String> nameList = new ArrayList<>();
        List<String> photoList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        List<String> bizTypes = new ArrayList<>();
        List<String> flagList = new ArrayList<>();
        for (ResFirstPageContentModelItemEntity resFirstPageContentModelItemEntity : dataEntities) {
            String blockName = resFirstPageContentModelItemEntity.getBlockName();
            String photoUrl = resFirstPageContentModelItemEntity.getPhotoUrl();
            String directUrl = resFirstPageContentModelItemEntity.getDirectUrl();
            String bizType = resFirstPageContentModelItemEntity.getBizType();
            String blockDesc = resFirstPageContentModelItemEntity.getBlockDesc();

            nameList.add(blockName);
            photoList.add(photoUrl);
            urlList.add(directUrl);
            bizTypes.add(bizType);
            flagList.add(blockDesc);
        }
        vector.addElement(nameList);
        vector.addElement(photoList);
        vector.addElement(urlList);
        vector.addElement(bizTypes);
        vector.addElement(title);
        vector.addElement(flagList);

        sectionTypes.add(SectionType.HomeTool_Grid);
        sectionDataMap.put(sectionTypes.size() - 1, vector);
    }

    /**
     * Wraps each entry as a top-menu item model; bindWalletTop reads the whole list from element
     * 0.
     */
    private void handleWalletTopModel(List<ResFirstPageContentModelItemEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            LogUtils.e("WalletMainFragment", "handleFuctionModel return data is null!!");
            return;
        }
        Vector vector = new Vector();
        List<QianBaoTopItemModel> topItemModels = new ArrayList<>();
        for (ResFirstPageContentModelItemEntity resFirstPageContentModelItemEntity : dataEntities) {
            QianBaoTopItemModel topItem = new QianBaoTopItemModel();
            topItem.setName(resFirstPageContentModelItemEntity.getBlockName());
            topItem.setDirectUrl(resFirstPageContentModelItemEntity.getDirectUrl());
            topItem.setPhotoUrl(resFirstPageContentModelItemEntity.getPhotoUrl());
            topItem.setBizType(resFirstPageContentModelItemEntity.getBizType());
            topItemModels.add(topItem);
        }

        vector.addElement(topItemModels);

        sectionTypes.add(SectionType.Wallet_Top);
        sectionDataMap.put(sectionTypes.size() - 1, vector);
    }

    /**
     * Renders the cached layout JSON before the network reply arrives; with no cache, the loading
     * dialog is shown instead. A parse failure propagates to onCreateView, which catches it.
     */
    private void loadLocalCache() {
        String localData = ActivityCacheStore.getCache(homeActivity.getPackageName(), "wallet_page_key");
        if (!TextUtils.isEmpty(localData)) {
            LogUtils.d("WalletMainFragment", "load homepage from local cache!!");
            ResFirstPageContentEntity homePageContentResponseEntity = gson.fromJson(localData, ResFirstPageContentEntity.class);
            if (homePageContentResponseEntity != null) {
                List<ResFirstPageContentDataEntity> dataEntities = homePageContentResponseEntity.getLayoutList();

                if (dataEntities != null && dataEntities.size() > 0) {
                    parseLayoutList(dataEntities);
                }
            }
        } else {
            homeActivity.showLoadingDialog();
        }
    }

    /**
     * Photos and urls must match in length, while names are paired with urls in buildPageItems, so
     * a names mismatch drops the section there.
     */
    private void addCjjrLayout(LayoutInflater inflater, int index) {
        List<String> photoUrlList = null;
        List<String> urlList = null;
        List<String> nameList = null;
        String title = null;

        Vector vector = sectionDataMap.get(index);
        if (vector != null && vector.size() >= 4) {
            title = (String) vector.elementAt(0);
            photoUrlList = (List<String>) vector.elementAt(1);
            urlList = (List<String>) vector.elementAt(2);
            nameList = (List<String>) vector.elementAt(3);
        }

        if (photoUrlList == null || urlList == null || photoUrlList.size() != urlList.size()) {
            LogUtils.e("WalletMainFragment", "addCJJRModel param is null");
            return;
        }

        View walletViewPager = inflater.inflate(R.layout.wallet_view_pager, null, false);
        ViewPager viewPager = (ViewPager) walletViewPager.findViewById(R.id.wallet_main_viewpager_layout);
        // The field is replaced so that page changes move this section's dots.
        indicatorLayout = (LinearLayout) walletViewPager.findViewById(R.id.home_iv_group);
        indicatorLayout.removeAllViews();

        TextView walletViewPagerTextView = (TextView) walletViewPager.findViewById(R.id.tn_wallet_tv);
        walletViewPagerTextView.setText(title);
        List<List<WalletViewPageItem>> sourceDataList = buildPageItems(nameList, urlList);
        if (sourceDataList == null || sourceDataList.size() == 0) {
            // Returning here means the inflated pager view is never added to the column.
            return;
        }
        List<View> headPageView = new ArrayList<View>();
        // One page view and one dot per chunk of three items; 7 items give 3 pages and 3 dots.
        for (int i = 0; i < sourceDataList.size(); i++) {
            headPageView.add(inflater.inflate(R.layout.home_item_section, null, false));
            addAdvertiseIndicator(indicatorLayout, i);
        }

        viewPager.setAdapter(new WalletViewPagerAdapter(this, headPageView, sourceDataList));
        viewPager.setOnPageChangeListener(this);
        contentLayout.addView(walletViewPager);
    }

    void clearNewItems(String bizType) {
        LogUtils.d("WalletMainFragment", "clearNewItems");
        // Needs both the token and a biz type; otherwise nothing is sent.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(bizType)) {
            LogUtils.e("WalletMainFragment", "clearNewItems params is null");
            return;
        }
        ReqClearNewItemsEntity reqClearNewItemsEntity = new ReqClearNewItemsEntity();
        reqClearNewItemsEntity.setToken(token);
        reqClearNewItemsEntity.setBizType(bizType);
        ClearNewItemsRequest clearNewItemsRequest = new ClearNewItemsRequest(new ClearNewItemsCallback(this));
        clearNewItemsRequest.sendRequest(reqClearNewItemsEntity);
    }

    private void handleCjjrModel(String title, List<ResFirstPageContentModelItemEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            LogUtils.e("WalletMainFragment", "handleLunBoModel return data is null!!");
            return;
        }
        // The kind is appended before the lists are built; nothing in between can return, so the
        // put below still lands on the matching position.
        sectionTypes.add(SectionType.CJJR_Layout);

        List<String> photoUrlList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        for (ResFirstPageContentModelItemEntity dataEntity : dataEntities) {
            String photoUrl = dataEntity.getPhotoUrl();
            String directUrl = dataEntity.getDirectUrl();
            photoUrlList.add(photoUrl);
            urlList.add(directUrl);
            nameList.add(dataEntity.getBlockName());
        }

        Vector vector = new Vector();
        vector.addElement(title);
        vector.addElement(photoUrlList);
        vector.addElement(urlList);
        vector.addElement(nameList);

        sectionDataMap.put(sectionTypes.size() - 1, vector);
    }

    private void handleAutoViewPageModel(List<ResFirstPageContentModelItemEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            LogUtils.e("WalletMainFragment", "handleLunBoModel return data is null!!");
            return;
        }
        // Same order as the paged section: the kind goes first, and the put at size() - 1 that
        // follows still matches it.
        sectionTypes.add(SectionType.Auto_ViewPage);

        List<String> photoUrlList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        List<String> desList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        for (ResFirstPageContentModelItemEntity dataEntity : dataEntities) {
            String photoUrl = dataEntity.getPhotoUrl();
            String directUrl = dataEntity.getDirectUrl();
            photoUrlList.add(photoUrl);
            urlList.add(directUrl);
            desList.add(dataEntity.getDesc());
            nameList.add(dataEntity.getAdvertName());
        }

        Vector vector = new Vector();
        vector.addElement(photoUrlList);
        vector.addElement(urlList);
        vector.addElement(desList);
        vector.addElement(nameList);

        sectionDataMap.put(sectionTypes.size() - 1, vector);
    }

    /**
     * Views are added in sectionTypes order, so the page shows sections in floor order; the same
     * index reads each section's Vector, and dividers need no data.
     */
    private synchronized void renderSections() {
        contentLayout.removeAllViews();
        topLoadingView.setVisibility(View.GONE);

        // Drops the page item list before the sections are rebuilt.
        clearWalletItems();

        for (int index = 0; index < sectionTypes.size(); index++) {
            SectionType type = sectionTypes.get(index);
            switch (type) {
                case Wallet_Top:
                    bindWalletTop(index);
                    break;
                case HomeTool_Grid:
                    addHomeToolGridLayout(layoutInflater, index);
                    break;
                case Auto_ViewPage:
                    addAutoViewPage(layoutInflater, index);
                    break;
                case Third_Part:
                    addThirdPartLayout(layoutInflater, index);
                    break;
                case Dividing_Model:
                    addDividingLayout(layoutInflater);
                    break;
                case CJJR_Layout:
                    addCjjrLayout(layoutInflater, index);
                    break;
                default:
                    break;
            }
        }
    }

    private void addHomeToolGridLayout(LayoutInflater inflater, int index) {
        List<String> nameList = null;
        List<String> photoUrlList = null;
        List<String> urlList = null;
        List<String> bizTypeList = null;
        List<String> flagList = null;

        Vector vector = sectionDataMap.get(index);
        // Element 4 holds the floor title and is not read here.
        if (vector != null && vector.size() >= 6) {
            nameList = (List<String>) vector.elementAt(0);
            photoUrlList = (List<String>) vector.elementAt(1);
            urlList = (List<String>) vector.elementAt(2);
            bizTypeList = (List<String>) vector.elementAt(3);
            flagList = (List<String>) vector.elementAt(5);
        }

        // Names and photos must match in length; urls, biz types and flags are read at the same
        // index, which holds because handleHomeToolGridModel builds all of them in one loop.
        if (nameList == null || photoUrlList == null || nameList.size() != photoUrlList.size()) {
            LogUtils.e("WalletMainFragment", "addHomeToolGridLayout data is error");
            return;
        }

        View homeMenuView = inflater.inflate(R.layout.home_iconfonttextview, null, false);
        CustomerGridView homeMenuComView = (CustomerGridView) homeMenuView.findViewById(R.id.tn_customer_group_gv);

        List<WalletViewPageItem> viewPageItems = new ArrayList<>();
        WalletViewPageItem viewPageItem;
        for (int i = 0; i < nameList.size(); i++) {
            viewPageItem = new WalletViewPageItem();
            viewPageItem.setName(nameList.get(i));
            viewPageItem.setLogoUrl(photoUrlList.get(i));
            viewPageItem.setClickUrl(urlList.get(i));
            viewPageItem.setBizID(bizTypeList.get(i));
            viewPageItem.setTag(flagList.get(i));
            // Each item keeps its grid position for the click listener, which is given the whole
            // list and channel 1.
            viewPageItem.setIndex(i);
            viewPageItems.add(viewPageItem);
        }
        homeMenuComView.setAdapter(new ToolGridAdapter(homeActivity, viewPageItems));
        homeMenuComView.setOnItemClickListener(new GridItemClickListener(this, viewPageItems, 1));

        contentLayout.addView(homeMenuView);
    }

    private void loadNetItems(final List<ImageView> newItemBadges) {
        LogUtils.d("WalletMainFragment", "getNetItems goneBizType =" + goneBizType);
        // Without a token no request is sent and the badges stay hidden as bindWalletTop left
        // them.
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("WalletMainFragment", "getNetItems params is null");
            return;
        }
        ReqOnlyTokenEntity mReqOnlyTokenEntity = new ReqOnlyTokenEntity();
        mReqOnlyTokenEntity.setToken(token);
        NetItemsRequest mNetRequest = new NetItemsRequest(new NetItemsCallback(this, newItemBadges));
        mNetRequest.sendRequest(mReqOnlyTokenEntity);
    }

    private void clearWalletItems() {
        if (items != null) {
            items = null;
        }
    }

    /**
     * A non-empty account nickname wins. Only when there is no account info at all is a valid
     * login name formatted and used; if the account exists with an empty nickname, or nothing
     * qualifies, a fixed default name is shown.
     */
    final void updateUserName() {
        String nameStr = null;
        UserInfo userInfo = CommonUtils.getUserInfo();
        if (IApplication.getInstance().getUserManager().getAccountInfo() != null) {
            AccountInfo accountInfo = IApplication.getInstance().getUserManager().getAccountInfo();
            if (!StringUtil.isNullOrEmpty(accountInfo.getNickName())) {
                nameStr = accountInfo.getNickName();
            }
        } else {
            if (userInfo != null) {
                String loginName = userInfo.getLoginName();
                if (!TextUtils.isEmpty(loginName) && CommonUtils.isValidLoginName(loginName)) {
                    nameStr = CommonUtils.formatLoginName(loginName);
                }
            }
        }
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = "牛小新";
        }
        nameView.setText(nameStr);
    }

    /**
     * Marks the fragment as updated and refetches the layout.
     */
    @Override
    public void updateFragment() {
        LogUtils.d("WalletMainFragment", "update fragment");
        super.updateFragment();
        fragmentUpdated = true;
        loadWalletLayout();
    }

    /**
     * False between onPause and onResume.
     */
    boolean resumed = true;

    /**
     * Account info reloads only while logged in; the layout reloads on every pull, and a refresh
     * event is recorded.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (IApplication.getInstance().isLogin()) {
            loadAccountInfo(token, veltezoId);
        }
        loadWalletLayout();
        StatisticsManager.getInstance().onEvent(homeActivity, "o_tnjr_app_homepage_refresh", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; request 1004 comes from the name or avatar login,
        // and 1005 from the login started by a trade-detail tap.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004) {
                wasLoggedIn = true;
                veltezoId = IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId();
                token = ActivityCacheStore.getCacheOrDefault(homeActivity.getPackageName(), "token", "");
                loadWalletLayout();
            } else if (requestCode == 1005) {
                wasLoggedIn = true;
                veltezoId = IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId();
                token = ActivityCacheStore.getCacheOrDefault(homeActivity.getPackageName(), "token", "");
                // The biz id stored on jumpFlag becomes the type whose new-item mark is cleared
                // once the user has logged in.
                goneBizType = jumpFlag.getBizId();
                loadWalletLayout();
                if (!TextUtils.isEmpty(goneBizType)) {
                    clearNewItems(goneBizType);
                }
                // Scrolling is posted so it runs after the current UI work on the content column's
                // queue.
                contentLayout.post(new ScrollRunnable(this));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Name and avatar share one case: logged in switches to the account tab, logged out starts
        // login with request 1004.
        switch (view.getId()) {
            case R.id.tv_name: // userName与avatar的点击事件
            case R.id.liv_avatar:
                if (IApplication.getInstance().isLogin()) {
                    if (homeActivity != null) {
                        homeActivity.switchTab(HomeActivity.INDEX_ACCOUNT);
                    }
                } else {
                    startActivityForResult(new Intent(homeActivity, LoginActivity.class), 1004);
                }
                break;
            case R.id.wallet_main_tradetail_tv:
                // Marks the jump flag before the login check, so it is already set when login
                // returns with request 1005.
                jumpFlag.setIsLocal(true);
                jumpFlag.setType(2);
                StatisticsManager.getInstance().onEvent(homeActivity, "c_tnjr_app_homepage_tradetail", null);

                if (IApplication.getInstance().isLogin()) {
                    Intent bizIntent = new Intent(homeActivity, VeltezoTransActivity.class);
                    homeActivity.startActivity(bizIntent);
                } else {
                    startActivityForResult(new Intent(homeActivity, LoginActivity.class), 1005);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses homeActivity for cache lookups and dialogs.
        homeActivity = (HomeActivity) getActivity();
        jumpFlag = new JumpFlag(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.inflateContentView(R.layout.wallet_main_layout, container);
        // The inflater and the views are stored before loadLocalCache, because a cached layout
        // renders at once into contentLayout and topLoadingView.
        layoutInflater = inflater;

        contentLayout = (LinearLayout) parent.findViewById(R.id.wallet_main_content_ll);
        refreshView = (PullToRefreshScrollView2) parent.findViewById(R.id.wallet_main_content_sv);
        CommonUtils.initPullToRefresh(refreshView, false);
        refreshView.setOnRefreshListener(this);

        nameView = (TextView) parent.findViewById(R.id.tv_name);
        topLoadingView = parent.findViewById(R.id.wallet_main_loading_ll);
        walletTopView = parent.findViewById(R.id.wallet_main_view_top_view);
        // Both top areas start hidden; a render that includes a wallet-top floor shows them.
        walletTopView.setVisibility(View.GONE);
        topLoadingView.setVisibility(View.GONE);

        topItemsLayout = (LinearLayout) topLoadingView.findViewById(R.id.wallet_main_top_menu_ll);

        avatarView = (CircularNetworkImageView) parent.findViewById(R.id.liv_avatar);
        tradeDetailView = (TextView) parent.findViewById(R.id.wallet_main_tradetail_tv);
        tradeDetailView.setOnClickListener(this);

        nameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Any failure while reading or parsing the cache blanks the cached entry, so the next
        // start falls back to the loading dialog.
        try {
            loadLocalCache();
        } catch (Exception e) {
            if (e != null) {
                LogUtils.e("WalletMainFragment", "addLocalLayout exception =" + e.getMessage());
            }
            ActivityCacheStore.putCache(homeActivity.getPackageName(), "wallet_page_key", "");
        }

        UserInfo userInfo = CommonUtils.getUserInfo();
        // Token and user id are read only when logged in and user info exists, and the fresh
        // layout is then requested from the network.
        if (IApplication.getInstance().isLogin() && userInfo != null) {
            wasLoggedIn = true;
            veltezoId = userInfo.getVeltezoId();
            token = ActivityCacheStore.getCacheOrDefault(homeActivity.getPackageName(), "token", "");
        }

        loadWalletLayout();
        return parent;
    }

    @Override
    public void onDestroy() {
        if (refreshView != null) {
            CommonUtils.releasePullToRefresh(refreshView);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("WalletMainFragment", "onHiddenChanged");
        // On becoming visible, a reload happens only when the login state changed: logged in with
        // wasLoggedIn false sets refresh, and logged out with wasLoggedIn true clears the id and
        // token and sets refresh.
        if (!hidden) {
            UserInfo userInfo = CommonUtils.getUserInfo();
            boolean refresh = false;

            if (IApplication.getInstance().isLogin()) {
                refresh = !wasLoggedIn;
                veltezoId = userInfo.getVeltezoId();
                token = ActivityCacheStore.getCacheOrDefault(homeActivity.getPackageName(), "token", "");
            } else {// 判断是否退出登录
                if (wasLoggedIn) {
                    veltezoId = null;
                    token = null;
                    refresh = true;
                }
            }
            // Updates the avatar and name and records the current state in wasLoggedIn for the
            // next comparison.
            if (IApplication.getInstance().isLogin()) {
                wasLoggedIn = true;
                if (!TextUtils
                    .isEmpty(ActivityCacheStore.getAvatarUrl(getActivity().getPackageName()))) {
                    avatarView.setImageUrl(
                        ActivityCacheStore.getAvatarUrl(getActivity().getPackageName()),
                        NetConfig.getInstance().getImageLoader());
                }
                updateUserName();
            } else {
                wasLoggedIn = false;
                nameView.setText("登录/注册");
            }
            if (refresh) {
                LogUtils.d("WalletMainFragment", "onHiddenChanged onRefresh");
                loadWalletLayout();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int current) {
        // Null until a paged section has been built.
        if (indicatorLayout != null) {
            updateIndicator(indicatorLayout, current);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Stops the carousel while the fragment is paused; onResume restarts it.
        if (adsPlayer != null) {
            adsPlayer.stopPlay();
        }
    }

    @Override
    public void onResume() {
        LogUtils.d("WalletMainFragment", "onResume isLogin =" + IApplication.getInstance().isLogin());
        super.onResume();
        if (adsPlayer != null) {
            adsPlayer.startPlay(true);
        }
        avatarView.setDefaultImageResId(R.drawable.ic_head_default);
        UserInfo userInfo = CommonUtils.getUserInfo();
        if (IApplication.getInstance().isLogin() && userInfo != null) {
            // An account switch is noticed only when the fragment already saw a login: a non-empty
            // current id that differs from the stored one triggers a layout reload before the id
            // is overwritten.
            if (wasLoggedIn) {
                String tId = userInfo.getVeltezoId();
                if (!TextUtils.isEmpty(tId) && !tId.equals(veltezoId)) {
                    loadWalletLayout();
                }
            }
            veltezoId = IApplication.getInstance().getUserManager().getUserInfo().getVeltezoId();
            token = ActivityCacheStore.getCacheOrDefault(homeActivity.getPackageName(), "token", "");
            // A cached avatar url means account data is present, so the avatar and name are set
            // directly; without it, account info is fetched instead.
            if (!TextUtils
                .isEmpty(ActivityCacheStore.getAvatarUrl(getActivity().getPackageName()))) {
                avatarView.setImageUrl(
                    ActivityCacheStore.getAvatarUrl(getActivity().getPackageName()),
                    NetConfig.getInstance().getImageLoader());
                updateUserName();
            } else {
                loadAccountInfo(token, veltezoId);
            }
        } else {
            // The empty url clears the avatar so the default image set above shows, and the name
            // reverts to the login prompt.
            avatarView.setImageUrl("", NetConfig.getInstance().getImageLoader());
            nameView.setText("登录/注册");
        }
        resumed = true;
        // The homepage page-view event is sent only while firstShow is set, and it is cleared
        // here, so later resumes skip it.
        if (firstShow) {
            firstShow = false;
            // 首次加载发送统计
            StatisticsManager.getInstance().onEvent(homeActivity, "pv_tnjr_app_homepage", null);
        }
    }
}
