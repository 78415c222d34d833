/*
 * Lets the user pick a city within the province whose provId arrives as an intent extra. Widget
 * setup wires up the list and immediately posts a city query that carries the user id and token
 * from SDKDataManager's param. The response fills the adapter, or else the empty view is shown.
 * Tapping a row returns that CityInfo under "cityInfo" with RESULT_OK and closes the screen.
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
import com.veltezo.paysdk.bean.CityInfo;
import com.veltezo.paysdk.bean.CityListInfo;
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
 * Class Description：选择省 市Acitivity
 */
public class VFSelectCityActivity extends EngineActivity {

    private TextView tvTitle;
    private ListView lvBankName;
    private TextView tvEmptyView;
    private BankNameAdapter mAdapter;
    private LayoutInflater inflater;
    private VFPayParam mParam;
    private List<CityInfo> listCityListInfo;
    private int provId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_select_bank_name);
        inflater = LayoutInflater.from(this);
        mParam = SDKDataManager.getInstance().getParam();
        // The caller must supply extras; if the "provId" key is missing, getInt returns 0.
        provId = getIntent().getExtras().getInt("provId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvTitle = (TextView)findViewById(R.id.tv_title);
        // The screen reuses the bank-name list layout, so only the title identifies it as the city
        // picker.
        tvTitle.setText(R.string.vf_sdk_activity_select_city_text);
        lvBankName = (ListView) findViewById(R.id.list_bank_name);
        tvEmptyView = (TextView) findViewById(R.id.text_emptyview);

        mAdapter = new BankNameAdapter();
        lvBankName.setAdapter(mAdapter);
        lvBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // putExtra accepts the CityInfo object only because it is Parcelable or
                // Serializable; the caller reads it back from the result intent.
                intent.putExtra("cityInfo", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        queryCity();
    }

    /**
     * Shows progress until one of three callbacks hides it. onSuccess handles a parsed bean,
     * onError toasts the server's error message, and onFailure toasts a network error.
     */
    private void queryCity() {

        showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("provId", String.valueOf(provId));
        httpClient.post(this, Constants.VFQueryCity, params, new VFinResponseHandler<CityListInfo>(CityListInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, CityListInfo responseBean, JSONObject response) {
                hideProgress();
                listCityListInfo = responseBean.getCity();
                // A null or empty list leaves the adapter's earlier rows in place and assigns the
                // empty view to the list.
                if (listCityListInfo != null && listCityListInfo.size() >= 1) {
                    mAdapter.setListCityInfo(listCityListInfo);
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
     * Holds CityInfo rows despite its name. It starts with an empty list, so getCount is 0 until a
     * response arrives.
     */
    class BankNameAdapter extends BaseAdapter {
        private List<CityInfo> listCityInfo = new ArrayList<CityInfo>();

        public void setListCityInfo(List<CityInfo> listCityInfo) {
            // Stores the given list reference; the caller must call notifyDataSetChanged
            // afterwards.
            this.listCityInfo = listCityInfo;
        }

        @Override
        public int getCount() {
            return listCityInfo.size();
        }

        @Override
        public CityInfo getItem(int position) {
            return listCityInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled through the ViewHolder tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vf_sdk_list_bank_name_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CityInfo cityInfo = getItem(position);
            holder.tvName.setText(cityInfo.getCityName());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }
}
