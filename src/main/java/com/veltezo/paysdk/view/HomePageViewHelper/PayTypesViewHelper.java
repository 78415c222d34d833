/*
 * Builds the list of pay types on the payment screen and routes a chosen type either to another
 * screen or to a server order request. The constructor picks one of three ListViews by type, fills
 * a PayTypeAdapter from the matching list in OrderPayTypeRes, and passes itself to the adapter as
 * the selection listener. On a selection, queryOrderInfo sends bank-card, wallet and TUNIUBAO
 * choices to their activities and expands the extra list for OTHER_PAY. For UNION, ALI and WEIXIN
 * it asks OrderPayProcessor for order data. onOrderPayCallback then hands that data to the
 * matching pay helper.
 */
package com.veltezo.paysdk.view.HomePageViewHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.veltezo.paysdk.BankAddActivity;
import com.veltezo.paysdk.BankListActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.PayTypeAdapter;
import com.veltezo.paysdk.PayTypeSelectListener;
import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VerityCodeActivity;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.TrackingEvent.TrackAction;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.req.OrderPayReq;
import com.veltezo.paysdk.net.http.entity.res.AvailableCardList;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;
import com.veltezo.paysdk.net.http.entity.res.PayType;
import com.veltezo.paysdk.net.http.entity.res.PayTypeOther;
import com.veltezo.paysdk.net.http.request.OrderPayProcessor;
import com.veltezo.paysdk.net.http.request.OrderPayProcessor.OrderPayCallback;
import com.veltezo.paysdk.thirdparty.pay.PayTypeChoice;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.thirdparty.pay.SdkPayClientWX;
import com.veltezo.paysdk.thirdparty.pay.UnionPayHelper;
import com.veltezo.paysdk.thirdparty.pay.alipay.AliPayHelper;
import com.veltezo.paysdk.wallet.WalletActivity;

import java.io.Serializable;
import java.util.List;

public class PayTypesViewHelper implements PayTypeSelectListener, OrderPayCallback{

    private PaymentActivity mContext;
    private OrderPayProcessor mOrderPayProcessor;
    private List<PayType> mPayWayList;
    /**
     * Taken from the last entry of mPayWayList with nodeType 2 and a non-empty otherWayList; stays
     * null when there is none, and is only shown after an OTHER_PAY selection.
     */
    private List<PayTypeOther> mOtherPayWayList;
    private List<AvailableCardList> mAvailableCardList;

    /**
     * 是否绑定银行卡
     */
    private boolean hasBandCard = false;

    /**
     * Created once from the activity and passed to AliPayHelper.payOrder on every Ali order
     * callback.
     */
    private Handler mAliPayHandler;
    /**
     * Only used to build the tag string for the WeChat pay call.
     */
    private int mBizId;

    private PayTypeAdapter mPayTypeAdapter;
    private ListView mPayTypeListView;

    public PayTypesViewHelper(PaymentActivity context, OrderPayTypeRes payRes, int type, int bizId, String orderId){
        mContext = context;
        mBizId = bizId;
        mAliPayHandler = AliPayHelper.createHandler(context);
        mOrderPayProcessor = new OrderPayProcessor(this, orderId);
        // Must run before initPayTypes, which writes into the adapter created here.
        initPayTypeAdapter(this, type);
        // A type outside 1 to 3, or a layout without the chosen list, leaves the view and adapter
        // null, so no pay types are loaded.
        if (mPayTypeListView != null) {
            initPayTypes(payRes, type);
        }
    }

    /**
     * Title style for the SMS verification screen opened by useTNbaoPay; smsAmtStyle is fixed at
     * 1.
     */
    private SmsTitleStyle getSmsTitle() {
        SmsTitleStyle smsTitleStyle = new SmsTitleStyle();
        smsTitleStyle.smsAmtStyle = 1;
        smsTitleStyle.title = mContext.getString(R.string.sdk_sms_title_tuniubao);
        return smsTitleStyle;
    }

    /**
     * 跳到银行卡页面
     */
    private void goToBankPay(Integer mPayMethod, Integer mPayChannel) {
        Intent i = new Intent();
        i.putExtra("pay_method", mPayMethod);
        i.putExtra("payChannel", mPayChannel);
        // hasBandCard is set only by initPayTypes. With saved cards, BankListActivity opens and
        // receives the card list as an extra; otherwise BankAddActivity opens.
        if(hasBandCard) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("available_card_list",
                    (Serializable) mAvailableCardList);
            i.putExtras(bundle);
            i.setClass(mContext, BankListActivity.class);
        }else{
            i.setClass(mContext, BankAddActivity.class);
        }
        mContext.startActivity(i);
    }

    /**
     * 前往钱包支付
     */
    private void goToWalletPay(int payMethod, int payChannel) {
        Intent i = new Intent();
        i.putExtra("pay_method", payMethod);
        i.putExtra("payChannel", payChannel);
        i.setClass(mContext, WalletActivity.class);
        mContext.startActivity(i);
    }
    
    /**
     * 初始化 {@link PayTypeAdapter}
     */
    private void initPayTypeAdapter(PayTypeSelectListener payTypeSelectListener, int type) {
        // 1 maps to sdk_lv_pay_type, 2 to sdk_lv_large_pay_type and 3 to sdk_lv_small_pay_type;
        // other values leave mPayTypeListView null.
        switch (type) {
        case 1:
            mPayTypeListView = (ListView) mContext.findViewById(R.id.sdk_lv_pay_type);
            break;
        case 2:
            mPayTypeListView = (ListView) mContext.findViewById(R.id.sdk_lv_large_pay_type);
            break;
        case 3:
            mPayTypeListView = (ListView) mContext.findViewById(R.id.sdk_lv_small_pay_type);
            break;
        default:
            break;
            
        }
        
        if (mPayTypeListView != null) {
            mPayTypeAdapter = new PayTypeAdapter(mContext, payTypeSelectListener);
            mPayTypeListView.setAdapter(mPayTypeAdapter);
            // The adapter serves as both the data source and the item-click handler, and it was
            // given the listener passed in, which here is this helper.
            mPayTypeListView.setOnItemClickListener(mPayTypeAdapter);
        }
    }
    
    /**
     * 初始化 {@link PayTypeAdapter}中的列表项
     */
    private void initPayTypes(OrderPayTypeRes res, int type) {
        if (res != null) {
            switch (type) {
            case 1:
                mPayWayList = res.payWayList;
                break;
            case 2:
                // For types 2 and 3, a missing largePayInfo or smallPayInfo leaves mPayWayList
                // null, so the early return below fires.
                if (res.largePayInfo != null) {
                    mPayWayList = res.largePayInfo.payList;
                }
                break;
            case 3:
                if (res.smallPayInfo != null) {
                    mPayWayList = res.smallPayInfo.payList;
                }
                break;
            default :
                break;
            }
            // An empty or missing list returns before the card state or the adapter are touched.
            if (mPayWayList == null || mPayWayList.isEmpty()) {
                return;
            }
            
            // 是否绑定过银行卡
            if (res.userAvailableCardList != null && !res.userAvailableCardList.isEmpty()) {
                mAvailableCardList = res.userAvailableCardList;
                hasBandCard = true;
            } else {
                hasBandCard = false;
            }
            
            // 设置列表项
            mPayTypeAdapter.setPayTypes(mPayWayList);
            CommonUtils.fixListViewHeight(mPayTypeListView);
            
            // 如果有更多支付方式，需要解析更多支付方式列表
            for (PayType payType: mPayWayList) {
                // Later matches overwrite earlier ones. If two entries have nodeType 2 with other
                // ways, the last one wins.
                if (payType.nodeType == 2
                        && payType.otherWayList != null && !payType.otherWayList.isEmpty()) {
                    mOtherPayWayList = payType.otherWayList;
                }
            }
        }
    }
    
    /**
     * 设置展开更多支付方式的列表数据
     */
    private void notifyPayTypeListData() {
        // Replaces the adapter rows with the main list plus the other list, then reruns the height
        // fix because the row count changed.
        mPayTypeAdapter.setPayTypesWithOther(mPayWayList, mOtherPayWayList);
        CommonUtils.fixListViewHeight(mPayTypeListView);
    }
    
    /**
     * Opens VerityCodeActivity in TUNIUBAO SMS mode, carrying the method, the channel and the
     * title style from getSmsTitle.
     */
    private void useTNbaoPay(int payMethod, int payChannel) {
        Intent i = new Intent();
        i.setClass(mContext, VerityCodeActivity.class);
        i.putExtra("sms_pay_type", SdkOrderPayType.TUNIUBAO);
        i.putExtra("pay_method", payMethod);
        i.putExtra("payChannel", payChannel);
        Bundle b = new Bundle();   
        b.putSerializable("sms_title_style", getSmsTitle());
        i.putExtras(b);
        mContext.startActivity(i);
    }

    @Override
    public void onOrderPayCallback(OrderPay data, SdkOrderPayType payType, Throwable err) {
        // The progress dialog shown by queryOrderInfo is closed first on every callback, whether
        // it succeeded or failed.
        mContext.dismissProgressDialog();
        // Null data means the request failed; the toast text comes from VolleyErrorHelper using
        // err.
        if (data == null) {
            CommonUtils.showToast(mContext, VolleyErrorHelper.getMessage(err, mContext));
        } else {
            // finalOrderId and orderType are stored before any payment branch runs, including the
            // default branch.
            LocalConfig.saveValue("finalOrderId", data.finalOrderId);
            LocalConfig.saveValue("order_flag", data.orderType);
            switch (payType) {
            case UNION:
                UnionPayHelper.pay(mContext, data);
                break;
            case ALI:
                AliPayHelper.payOrder(mContext, data, mAliPayHandler);
                break;
            case WEIXIN:
                // WeChat pay needs data.request. Its appid is saved under wxPayAppID before
                // starting, and a missing request shows the server-busy toast instead.
                if (data.request != null) {
                    LocalConfig.saveString("wxPayAppID",data.request.appid);
                    // Tag example: finalOrderId A1 and bizId 5 give sdk_all_pay_#A1_#5.
                    SdkPayClientWX.doWXPay(mContext, "sdk_all_pay_#"
                            + data.finalOrderId + "_#" + mBizId, data);
                }else{
                    CommonUtils.showToast(mContext, mContext.getString(R.string.sdk_server_busy));
                }
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public void queryOrderInfo(PayTypeChoice mChoice) {
        // Ignored when the choice is null or unavailable, or when the activity reports a pay state
        // that is not ok; otherwise updatePayInfo runs before any branch.
        if(mChoice == null || !mChoice.isAvailable() || !mContext.isPayStateOk()) {
            return;
        }
        
        mContext.updatePayInfo();
        OrderPayReq mPayReq = new OrderPayReq();
        mPayReq.payMethod = mChoice.getPayMethod();
        mPayReq.payChannel = mChoice.getPayChannel();
        // Bank card, wallet and TUNIUBAO return after launching their screens, and OTHER_PAY only
        // expands the list. Only UNION, ALI and WEIXIN fall through to the server request, so
        // mPayReq is used only for them.
        switch (mChoice.getPayType()) {
        case YBBINDPAY:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_bank_pay), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_bank_pay_show));
            goToBankPay(mChoice.getPayMethod(), mChoice.getPayChannel());
            return;
        case VELTEZO_WALLET:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_wallet_list), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_wallet_home_show));
            goToWalletPay(mChoice.getPayMethod(), mChoice.getPayChannel());
            return;
        case TUNIUBAO:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_tuniubao_pay), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_tuniubao_pay_show));
            useTNbaoPay(mChoice.getPayMethod(), mChoice.getPayChannel());
            return;
        case UNION:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_union_pay), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_union_pay_show));
            break;
        case ALI:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_ali_pay), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_ali_pay_show));
            break;
        case WEIXIN:
            EventTracker.trackEvent(mContext, TrackAction.CLICK,
                    mContext.getString(R.string.sdk_ta_event_weixin_pay), "", "", "",
                    mContext.getString(R.string.sdk_ta_event_weixin_pay_show));
            break;
        case OTHER_PAY:
            notifyPayTypeListData();
            return;
        default:
            return;
        }
        
        // 后台下单
        mOrderPayProcessor.queryOrderPayInfo(mPayReq, mChoice.getPayType());
        mContext.showProgressDialog(R.string.sdk_loading, false);
    }
}
