/*
 * Shows the wallet balance held in the app's cached member detail, with no network request.
 */
package com.veltezo.finance.activity.transfer;

import android.os.Bundle;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.MemberDetail;

public class WalletAssetsActivity extends BaseActivity {

	private TextView tvUseMoney;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wallet_assets, 3);
		getTitlebarView().setTitle(R.string.activity_title_wallet_assets_text);
		initWidget();
	}

	private void initWidget(){
		tvUseMoney = (TextView)findViewById(R.id.text_use_money);
		MemberDetail memberDetail = IApplication.getInstance().getDataManager().getMemberDetail();
		// When no member detail is cached yet, a zero balance is shown instead.
		if(memberDetail != null){
			tvUseMoney.setText(memberDetail.getWalletBalance());
		}else{
			tvUseMoney.setText("0.00");
		}


	}

}
