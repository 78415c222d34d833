/*
 * Fills OpenAccountActivity's fields from the open-account main info reply: the help text and
 * link, the first protocol's name and link, and the supported banks rebuilt as maps keyed
 * bankName, bankCode and limitDesc. A non-zero status shows the body as a toast, and status
 * "1830001" also closes the page. The help row is hidden when no help link is set after
 * processing.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ProtocolInfo;
import com.veltezo.finance.net.http.entity.res.ResGetMainInfoEntity;
import com.veltezo.finance.net.http.entity.res.ResVelteZoBaoBankItemEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 开户主页信息的回调：银行限额说明（帮助链接）、开户协议和支持的银行列表；登录失效（1830001）时提示并关闭页面。
 */
class MainInfoListener extends StringCallback {

	private final OpenAccountActivity activity;

	MainInfoListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// Any failure status stops here before parsing, so none of the page fields change.
		if (!"0".equals(status)) {
			activity.showToast(response);
			if ("1830001".equals(status)) {
				activity.finish();
			}
			return;
		}
		ResGetMainInfoEntity info = JSONSerializable.fromJson(response, ResGetMainInfoEntity.class);
		if (info == null) {
			return;
		}
		if (info.getBankLimitInfo() != null) {
			activity.help.setText(info.getBankLimitInfo().getBankLimitTitle());
			activity.helpLink = info.getBankLimitInfo().getBankLimitUrl();
		}
		if (info.getProtocolInfo() != null && !info.getProtocolInfo().isEmpty()) {
			// Only the first protocol is shown, even when the list holds several.
			ProtocolInfo protocol = info.getProtocolInfo().get(0);
			activity.agreement.setText(protocol.getProtocolName());
			activity.agreementLink = protocol.getProtocolUrl();
		}
		if (info.getSupportBankInfo() != null && info.getSupportBankInfo().getBankList() != null) {
			// Cleared first, so a repeated reply replaces the list instead of appending
			// duplicates.
			activity.banks.clear();
			for (ResVelteZoBaoBankItemEntity bank : info.getSupportBankInfo().getBankList()) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("bankName", bank.getBankName());
				item.put("bankCode", bank.getBankCode());
				item.put("limitDesc", bank.getLimitDesc());
				activity.banks.add(item);
			}
			activity.bankTitle.setText(activity.bankInfo);
			// The count comes from the rebuilt list; e.g. three banks give 支持3家银行的储蓄卡.
			activity.cardTip.setText("支持" + activity.banks.size() + "家银行的储蓄卡");
			// 右侧按钮先展开银行列表（之后可扫描银行卡时换成扫描）
			activity.scanBtn.setTag(1);
			activity.scanBtn.setImageResource(R.drawable.icon_name_index_arrow);
			activity.scanBtn.setVisibility(View.VISIBLE);
		}
		// Checked last, so a link kept from an earlier reply still keeps the row visible.
		if (TextUtils.isEmpty(activity.helpLink)) {
			activity.help.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "getMainInfo error");
	}

	@Override
	public void onFinish() {
		activity.dismissLoadingDialog();
	}
}
