/*
 * Lists the fast-payment cards for the current user and trade type, and returns the tapped
 * CardInfo to the caller under "cardInfo" with RESULT_OK. Widget setup starts the query, which
 * sends the user id, token and trade type from the param that onCreate reads out of
 * SDKDataManager. A null or empty card list switches the list to its empty view, and failures are
 * shown as toasts.
 */
package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.CardInfo;
import com.veltezo.paysdk.bean.CardListInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Class Description：选择快捷支付的银行卡
 */
public class VFSelectFastBankNameActivity extends EngineActivity {

    private ListView lvBankName;

    private TextView tvEmptyView;
    private BankNameAdapter mAdapter;
    private LayoutInflater inflater;
    /**
     * Static, so all instances share it, and each onCreate overwrites it with the current param.
     */
    private static VFPayParam mParam;
    /**
     * Holds the latest fast-card list from the response; the adapter is given this same list.
     */
    private ArrayList<CardInfo> listCardListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_select_bank_name);
        inflater = LayoutInflater.from(VFSelectFastBankNameActivity.this);
        mParam = SDKDataManager.getInstance().getParam();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        lvBankName = (ListView)findViewById(R.id.list_bank_name);
        tvEmptyView = (TextView)findViewById(R.id.text_emptyview);

        mAdapter = new BankNameAdapter();
        lvBankName.setAdapter(mAdapter);
        lvBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The picked CardInfo is returned as an extra; the caller reads it from the result
                // intent.
                intent.putExtra("cardInfo", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        queryFastBankNameList();
    }

    /**
     * Progress stays visible until one of onSuccess, onError or onFailure hides it.
     */
    private void queryFastBankNameList() {
        showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        // The trade type is sent as a string, so the server filters cards by the current payment
        // flow.
        params.put("tradeType", String.valueOf(mParam.getTradeType()));
        httpClient.post(this, Constants.VFQueryFastBank, params, new VFinResponseHandler<CardListInfo>(CardListInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, CardListInfo responseBean, JSONObject response) {
                hideProgress();
                listCardListInfo = responseBean.getFastCardList();
                // Only a list with at least one card replaces the adapter contents; otherwise the
                // empty view is attached.
                if (listCardListInfo != null && listCardListInfo.size() >= 1) {
                    mAdapter.setListBankInfo(listCardListInfo);
                    mAdapter.notifyDataSetChanged();
                } else {
                    lvBankName.setEmptyView(tvEmptyView);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                hideProgress();
                showShortToast(error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideProgress();
                showShortToast(R.string.vf_sdk_network_error);
            }
        });
    }

    /**
     * Closes the screen without setting a result, using the backward animation.
     */
    public void ActionBack(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

    /**
     * Each row shows only the card's bank name; the list starts empty so nothing is drawn before
     * the response arrives.
     */
    class BankNameAdapter extends BaseAdapter {
        private List<CardInfo> listCardInfo = new ArrayList<CardInfo>();

        public void setListBankInfo(List<CardInfo> listBankInfo) {
            this.listCardInfo = listBankInfo;
        }

        @Override
        public int getCount() {
            return listCardInfo.size();
        }

        @Override
        public CardInfo getItem(int position) {
            return listCardInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and the click handler looks up cards by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles row views through the ViewHolder tag, so the name view is looked up once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vf_sdk_list_bank_name_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CardInfo cardInfo = getItem(position);
            holder.tvName.setText(cardInfo.getBankName());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }
}
