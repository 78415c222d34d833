/*
 * Loads the debit banks the server offers for the pay method and channel passed in, shows them
 * with the stored pay price, and opens WalletOpenAccountActivity with the tapped bank's name and
 * code. initData starts the request; onBankListCallback either fills the adapter and keeps the
 * list for position lookup in onItemClick, or shows an empty view with a retry button. Requests
 * tagged with TAG are cancelled when the screen is destroyed.
 */
package com.veltezo.paysdk.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.BankListAdapter;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.PayConfig;
import com.veltezo.paysdk.commons.TrackingEvent;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;
import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.net.http.request.BankListProcessor;
import com.veltezo.paysdk.net.http.request.BankListProcessor.BankListCallback;

import java.util.List;

/**
 * 钱包新增银行卡列表
 */
public class WalletNewBankListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BankListCallback {
    private static final String TAG = WalletNewBankListActivity.class.getSimpleName();
    private TextView priceView;
    private View debitCardView;
    private ListView listView;

    private Context context;
    private BankListAdapter adapter;
    /**
     * Same list given to the adapter, so a clicked row's position indexes into it directly.
     */
    private List<Banks> bankList;
    /**
     * Both are -1 when the intent lacks the extra.
     */
    private int payMethod, payChannel;

    /**
     * 显示没有数据或者发生错误时的界面
     *
     * @param error 错误提示
     */
    private void showEmptyView(String error) {
        // When the layout has no empty view, nothing is shown and the list stays as it is.
        View emptyView = findViewById(R.id.sdk_ll_empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);

            // 设置错误提示
            TextView tvError = (TextView) emptyView.findViewById(R.id.sdk_tv_error);
            tvError.setText(error);

            // 设置重试按钮监听器
            View retryBt = emptyView.findViewById(R.id.sdk_bt_reload);
            if (retryBt != null) {
                // The retry button is wired only if the empty view contains one.
                retryBt.setOnClickListener(new RetryClickListener(this));
            }
            // Lets the list show the empty view whenever the adapter has no rows.
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        payMethod = intent.getIntExtra("pay_method", -1);
        payChannel = intent.getIntExtra("payChannel", -1);
    }

    @Override
    protected void initContentView() {
        context = this;
        priceView = (TextView) findViewById(R.id.sdk_tv_order_pay_price);
        // The price comes from the locally stored "pay_price" value, not from this screen's
        // request.
        priceView.setText(CommonUtils.formatPrice(LocalConfig.get("pay_price")));
        debitCardView = findViewById(R.id.sdk_tv_wallet_debit_card);

        adapter = new BankListAdapter(this);
        listView = (ListView) findViewById(R.id.sdk_lv_bank);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        BankListProcessor processor = new BankListProcessor(this, TAG);
        processor.getBankList(payMethod, payChannel, PayConfig.bankListParam);
        // The dialog is closed in onBankListCallback on both success and failure.
        showProgressDialog(R.string.sdk_loading);
    }

    @Override
    protected void initHeaderView() {
        ((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_wallet);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    public void onBankListCallback(BankListRes response, Throwable error) {
        dismissProgressDialog();
        // Only debitBanks is used; a null response or a null debit list hides the debit header and
        // shows the empty view with the error's message.
        if (response != null && response.debitBanks != null) {
            debitCardView.setVisibility(View.VISIBLE);
            bankList = response.debitBanks;
            adapter.setData(bankList);
        } else {
            debitCardView.setVisibility(View.GONE);
            showEmptyView(VolleyErrorHelper.getMessage(error, context));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sdk_tv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bank list request if it is still pending so its callback does not reach this
        // closed screen.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.track(context, TrackingEvent.TrackAction.CLICK, context
                .getString(R.string.sdk_ta_event_wallet_list), context
                .getString(R.string.sdk_ta_event_wallet_add_card), context
                .getString(R.string.sdk_ta_event_wallet_choose_card), "", context
                .getString(R.string.sdk_ta_event_wallet_open_account));

        // Relies on bankList having been set in onBankListCallback before any row can be clicked.
        Banks bankInfo = bankList.get(position);
        Intent intent = new Intent();
        intent.setClass(context, WalletOpenAccountActivity.class);
        // Only the name and code of the chosen bank are passed on.
        intent.putExtra("bank_name", bankInfo.bankName);
        intent.putExtra("bank_code", bankInfo.bankCode);
        startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_wallet_bank_list);
    }

}
