/*
 * Wires a click handler onto the add-card row of the payment screen. When the promotion info
 * allows adding, a tap checks the activity's pay state, calls updatePayInfo, and opens
 * PromotionBankAddActivity with the pay method and channel taken from that info.
 */
package com.veltezo.paysdk.view.HomePageViewHelper;

import android.content.Intent;
import android.view.View;

import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.net.http.entity.res.PromotionAddCard;
import com.veltezo.paysdk.promotion.PromotionBankAddActivity;

public class AddBankViewHelper implements View.OnClickListener {

    private PaymentActivity mContext;
    private View mViewBankAdd;
    private PromotionAddCard mInfo;

    public AddBankViewHelper(PaymentActivity context, PromotionAddCard info) {
        // With null info or enableAdd false, no field is set and no listener is attached here, so
        // this instance leaves the row untouched.
        if(info == null || !info.enableAdd){
            return;
        }
        this.mContext = context;
        mInfo = info;
        mViewBankAdd = context.findViewById(R.id.sdk_ll_add);
        mViewBankAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdk_ll_add && mContext.isPayStateOk()) {
            mContext.updatePayInfo();
            goToWalletPay(mInfo.payMethod, mInfo.payChannel);
        }
    }

    private void goToWalletPay(int payMethod, int payChannel) {
        Intent i = new Intent();
        i.putExtra("pay_method", payMethod);
        i.putExtra("payChannel", payChannel);
        i.setClass(mContext, PromotionBankAddActivity.class);
        mContext.startActivity(i);
    }
}
