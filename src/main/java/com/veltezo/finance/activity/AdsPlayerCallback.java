/*
 * Banner callback shared by the home portal floors and the wallet page. The constructor used
 * decides the behaviour, since it sets only one of portal and wallet. For the wallet, clicks open
 * an entry of urlList and page changes swap dot images. For the portal, each floor's vector is
 * looked up by index. Element 1 holds the links; fixed floors keep titles in element 2 and
 * descriptions in element 3, and progress floors keep ProgressItemInfo objects in element 0.
 * Portal page changes update the dots and the bound texts.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.bean.ProgressItemInfo;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.OnBannerClickListener2;

import java.util.List;
import java.util.Vector;

/**
 * 首页、钱包页广告播放器的回调：点击打开该项的链接；翻页时更新指示点，以及楼层上跟随当前项的文字。
 */
class AdsPlayerCallback implements OnBannerClickListener2 {

    private PortalFragmentTemp portal;
    private WalletMainFragment wallet;
    /**
     * Key of this floor in the portal's dataByIndex and productDataByIndex maps; it stays 0 for
     * the wallet.
     */
    private int index;
    /**
     * Stays null for the wallet constructor, so none of the layout branches match there.
     */
    private LayoutType type;
    private final LinearLayout indicator;

    private TextView titleText;
    private TextView subtitleText;
    private TextView firstText;
    private TextView secondText;

    /**
     * Links for wallet clicks, indexed by page position.
     */
    private List<String> urlList;
    private List<String> descList;
    private List<String> nameList;

    AdsPlayerCallback(PortalFragmentTemp fragment, int index, LinearLayout indicator, LayoutType type) {
        this.portal = fragment;
        this.index = index;
        this.indicator = indicator;
        this.type = type;
    }

    AdsPlayerCallback(WalletMainFragment fragment, LinearLayout indicator) {
        this.wallet = fragment;
        this.indicator = indicator;
    }

    /** 固定广告的标题（各项的主副标题） */
    void bindTitleText(TextView textView) {
        titleText = textView;
        // Each bind call shows item 0 at once, so the view is filled before the first page change.
        // When the floor data is not there yet, nothing is written.
        showTexts(0);
    }

    /** 固定广告的说明 */
    void bindSubtitleText(TextView textView) {
        subtitleText = textView;
        showTexts(0);
    }

    /** 进度楼层的预期年化 */
    void bindFirstText(TextView textView) {
        firstText = textView;
        showTexts(0);
    }

    /** 进度楼层的产品名 */
    void bindSecondText(TextView textView) {
        secondText = textView;
        showTexts(0);
    }

    void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    void setDescList(List<String> descList) {
        this.descList = descList;
    }

    void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    @Override
    public void onBannerClick(int position) {
        String url = null;
        if (wallet != null) {
            // For the wallet only urlList is used, and the method returns whether or not a link
            // was opened.
            url = item(urlList, position);
            if (!TextUtils.isEmpty(url) && wallet.homeActivity != null) {
                CommonUtils.openUrl(wallet.homeActivity, url);
            }
            return;
        }
        // Progress floors take their links from productDataByIndex and other floors from
        // dataByIndex. A missing vector, or one with fewer than 2 elements, leaves url null, so
        // nothing opens.
        if (type == LayoutType.Progress_ViewPage) {
            Vector products = portal.productDataByIndex.get(index);
            if (products != null && products.size() >= 2) {
                url = item((List<String>) products.elementAt(1), position);
            }
        } else {
            Vector data = portal.dataByIndex.get(index);
            if (data != null && data.size() >= 2) {
                url = item((List<String>) data.elementAt(1), position);
            }
        }
        if (!TextUtils.isEmpty(url) && portal.activity != null) {
            CommonUtils.openUrl(portal.activity, url);
        }
    }

    @Override
    public void onIndicatorChanged(int position) {
        // Without an indicator the floor texts are not updated either, because this return comes
        // before showTexts.
        if (indicator == null) {
            return;
        }
        if (wallet != null) {
            // The child at the new position gets the selected circle and every other child the
            // normal selector; each child is cast to ImageView.
            for (int i = 0; i < indicator.getChildCount(); i++) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(
                        i == position ? R.drawable.ic_circle_selected : R.drawable.ic_nav_list_circle_selector);
            }
            return;
        }
        // The fragment helper receives the layout type to draw the portal dots; the floor texts
        // then follow the new position.
        PortalFragmentTemp.access$3100(portal, type, indicator, position);
        showTexts(position);
    }

    /** 把第position项的文字显示到绑定的文字控件上 */
    private void showTexts(int position) {
        // Wallet callbacks have no floor data, so texts are never set for them.
        if (portal == null) {
            return;
        }
        if (type == LayoutType.Progress_ViewPage) {
            Vector products = portal.productDataByIndex.get(index);
            if (products == null || products.size() < 1) {
                return;
            }
            List<ProgressItemInfo> infos = (List<ProgressItemInfo>) products.elementAt(0);
            // A position past the end of the info list leaves both texts unchanged.
            if (infos != null && position < infos.size()) {
                if (firstText != null) {
                    firstText.setText(infos.get(position).getYearRateText());
                }
                if (secondText != null) {
                    secondText.setText(infos.get(position).getProductNameText());
                }
            }
        } else if (type == LayoutType.Fixed_ViewPgeDefault) {
            Vector data = portal.dataByIndex.get(index);
            // Fixed floors need at least four elements because descriptions sit at element 3.
            if (data == null || data.size() < 4) {
                return;
            }
            String title = item((List<String>) data.elementAt(2), position);
            String desc = item((List<String>) data.elementAt(3), position);
            // A missing entry keeps the previous text rather than clearing it.
            if (titleText != null && title != null) {
                titleText.setText(title);
            }
            if (subtitleText != null && desc != null) {
                subtitleText.setText(desc);
            }
        }
    }

    /**
     * Returns null for a null list or an out-of-range position; for example, position 3 on a
     * 3-entry list gives null.
     */
    private static String item(List<String> list, int position) {
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
