/*
 * Shows the full record of one trade that another screen passes in as a parcelable. init builds
 * the views and then calls queryTradeDetail, which asks VFPaySdk for the trade's details. The SDK
 * callback parses the JSON result into TransactionDetailInfo and hands its TradeInfo to
 * updateActivityUI. updateActivityUI fills the text fields and then updateTransactionStatus picks
 * the status icon and label.
 */
package com.veltezo.finance.activity.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.TradeInfo;
import com.veltezo.finance.bean.TransactionDetailInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.utils.Utils;
import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryInfo;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.finance.app.http.JsonUtils;

public class TransactionDetailsActivity extends BaseActivity {

	private LinearLayout layTradeStatus;

	private TextView tvSerialNumber;
	private TextView tvTradeType;
	private TextView tvPayType;
	private TextView tvPayMoney;
	private TextView tvTime;
	private TextView tvNote;

	private ImageView imgStatus;
	private TextView tvStatus;
	/**
	 * Summary passed in by the caller; only its trade type and voucher number are used, to build
	 * the detail query.
	 */
	private TradeInfo tradeInfo;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wallet_details, 3);
		getTitlebarView().setTitle(R.string.activity_title_wallet_detal_text);
		Bundle bundle = getIntent().getExtras();
		// Assumes the intent carries extras with a TradeInfo under the key "tradeInfo".
		tradeInfo = (TradeInfo) bundle.getParcelable("tradeInfo");
		initWidget();
		// Widgets are bound first because the query callback writes straight into them.
		queryTradeDetail(tradeInfo);
	}

	private void initWidget() {
		tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
		tvTradeType = (TextView) findViewById(R.id.tv_trade_type);
		tvPayType = (TextView) findViewById(R.id.tv_pay_type);
		tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvNote = (TextView) findViewById(R.id.tv_note);
		imgStatus = (ImageView) findViewById(R.id.img_trade_status);
		tvStatus = (TextView) findViewById(R.id.tv_trade_status);
		layTradeStatus = (LinearLayout) findViewById(R.id.layout_trade_status);
	}

	/**
	 * Shows the loading dialog until the SDK callback fires; the callback dismisses it on both
	 * success and failure.
	 */
	private void queryTradeDetail(final TradeInfo tradeInfo) {
		showLoadingDialog();
		UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
		VFPayParam payParam = new VFPayParam();
		VFQueryInfo queryParam = new VFQueryInfo();
		// With no logged-in user the request is still sent, just without a user id or token.
		if (userInfo != null) {
			Logger.d("userInfo: --->" + userInfo.toString());
			payParam.setUserId(userInfo.getUid());
			payParam.setToken(userInfo.getToken());
		}
		// Two query types are set: the SDK-level one selects a trade-detail query, while the inner
		// one carries the trade's own type.
		payParam.setQueryType(VFQueryTypeEnum.QUERY_TRADE_DETAIL.getQueryType());
		queryParam.setQueryType(tradeInfo.getTradeType());
		queryParam.setTradeId(tradeInfo.getTradeVoucherNo());
		payParam.setQueryInfo(queryParam);
		VFPaySdk.VFTransactionTradeDetail(this, payParam, null, new VFPayListener() {
			@Override
			public void onFinished(VFSDKResultModel resultModel) {
				dismissLoadingDialog();
				// The result is parsed only when the code equals OK and the JSON is non-null;
				// otherwise the SDK's message is shown as a toast.
				if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode() && resultModel.getJsonResult() != null) {
					TransactionDetailInfo transactionDetailInfo = JsonUtils.jsonToObject(resultModel.getJsonResult()
							.toString(), TransactionDetailInfo.class);
					// The screen is filled from the freshly queried TradeInfo, not from the
					// summary passed in.
					updateActivityUI(transactionDetailInfo.getTradeDetail());
				} else {
					showShortToast(resultModel.getMessage());
				}
			}
		});
	}

	private void updateActivityUI(TradeInfo detailTradeInfo) {
		tvSerialNumber.setText(detailTradeInfo.getTradeVoucherNo());   //获取交易号
		tvTradeType.setText(Utils.getTradeType(detailTradeInfo.getTradeType()));  //获取交易类型
		tvPayType.setText(Utils.getPayType(detailTradeInfo.getTradeType(), detailTradeInfo.isPay()));
		tvPayMoney.setText(detailTradeInfo.getPayAmount().getAmount());         //获取交易金额

		// A paid time above zero means the trade was paid, so it is shown; otherwise the submit
		// time is used.
		if (detailTradeInfo.getGmtPaid() > 0) {
			tvTime.setText(Utils.formatTime(detailTradeInfo.getGmtPaid()));  //获取交易时间
			Logger.e("detailpaidtime: " + Utils.formatTime(detailTradeInfo.getGmtPaid()));
		} else {
			tvTime.setText(Utils.formatTime(detailTradeInfo.getGmtSubmit()));  //获取交易时间
			Logger.e("detailsubmittime: " + Utils.formatTime(detailTradeInfo.getGmtSubmit()));
		}
		tvNote.setText(detailTradeInfo.getTradeMemo());  //获取交易说明

		updateTransactionStatus(detailTradeInfo);
	}


	/**
	 * Utils.getTransStatus maps the raw status to 0 to 3 for the success, error, processing and
	 * awaiting-payment icons; any other value leaves the status views as the layout defined them.
	 */
	private void updateTransactionStatus(TradeInfo detailTradeInfo) {
		switch (Utils.getTransStatus(detailTradeInfo.getStatus())) {
		case 0:
			setLayoutSource(R.drawable.success_icon, "交易成功");
			break;
		case 1:
			setLayoutSource(R.drawable.error_icon, "交易失败");
			break;
		case 2:
			setLayoutSource(R.drawable.wallet_treatment_icon, "交易处理中...");
			break;
		case 3:
			setLayoutSource(R.drawable.wait_pay_icon, "待支付");
			break;
		}
	}

	private void setLayoutSource(int resID, String tradeStatus) {
		imgStatus.setBackgroundResource(resID);
		tvStatus.setText(tradeStatus);
	}

	/**
	 * Hides the whole status row, both icon and text.
	 */
	public void setVisibilityButton() {
		layTradeStatus.setVisibility(View.GONE);
	}

}
