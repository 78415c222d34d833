/*
 * After a completed trade, opens a result screen chosen by the stored trade type. RECHARGE opens
 * VFRechargeSuccessActivity, and WITHDRAW or TRANSFER opens VFTransferResultActivity. The task
 * then applies the slide transition and finishes the current activity, so the result screen takes
 * its place. isSucceed returns true regardless of the outcome, and no result model is set.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFRechargeSuccessActivity;
import com.veltezo.paysdk.activity.VFTransferResultActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

public class PaySucessUIJumpTaskImpl extends AbstractTask {
	private VFPayParam mParam;
	private Intent intent;

	public PaySucessUIJumpTaskImpl(EngineContext context) {
		super(context);
		mParam = SDKDataManager.getInstance().getParam();
	}

	@Override
	protected void startTaskDelegate() {
		// The trade type is compared against the enum codes. Any other type leaves intent
		// unassigned before startActivity.
		if (mParam.getTradeType() == VFTradeTypeEnum.RECHARGE.getTradeType()) {
			intent = new Intent(mContext.getApplicationContext(),
					VFRechargeSuccessActivity.class);
		} else if (mParam.getTradeType() == VFTradeTypeEnum.WITHDRAW.getTradeType() || mParam.getTradeType() == VFTradeTypeEnum.TRANSFER.getTradeType()) {
			intent = new Intent(mContext.getApplicationContext(),
					VFTransferResultActivity.class);
		}
		mContext.startActivity(intent);
		mContext.getCurrentActivity().overridePendingTransition(
				R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
		mContext.getCurrentActivity().finish();
	}

	@Override
	public boolean isSucceed() {
		return true;
	}
}
