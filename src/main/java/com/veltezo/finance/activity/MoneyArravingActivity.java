/*
 * Shows a pending-review screen after a transfer. Its title and statistics event depend on whether
 * the money_in_extral extra marks a transfer in (the default) or a transfer out. The confirm
 * button opens VeltezoBillActivity with selected_type "1" for in or "2" for out. The back button
 * and the back key go to VelteZoBaoMainActivity, and each of these paths finishes this screen.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.utils.StatisticsManager;

public class MoneyArravingActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private Button billButton;
    private boolean isIncome = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_auditing);

        titleView = (TextView) findViewById(R.id.lable_title_text);
        backButton = (Button) findViewById(R.id.btn_back);
        billButton = (Button) findViewById(R.id.btn_confirm);

        billButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        isIncome = getIntent().getBooleanExtra("money_in_extral", true);
        if (isIncome) {
            titleView.setText("转入详情");
            // One event is recorded each time the screen is created, with a distinct event name
            // for each direction.
            StatisticsManager.getInstance().trackEvent(this, "p_tnjr_app_mytnbao_succeedin", null);
        } else {
            StatisticsManager.getInstance().trackEvent(this, "p_tnjr_app_mytnbao_succeedout", null);
            titleView.setText("转出详情");
        }
    }

	@Override
	public void onBackPressed() {
		goHome();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent(MoneyArravingActivity.this, VeltezoBillActivity.class);
			if (isIncome) {
                intent.putExtra("selected_type", "1");
            } else {
                intent.putExtra("selected_type", "2");
            }
			startActivity(intent);
			// Finishing here means leaving the bill screen does not return to this pending screen.
			finish();
			break;
		case R.id.btn_back:
			goHome();
			break;
		default:
			break;
		}
	}

	private void goHome() {
		startActivity(new Intent(MoneyArravingActivity.this, VelteZoBaoMainActivity.class));
		finish();
	}

}
