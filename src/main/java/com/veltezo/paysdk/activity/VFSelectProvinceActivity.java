/*
 * Shows a list of provinces fetched from the server and returns the tapped one to the caller.
 * initWidget sets up the list and starts the request. A successful reply fills the adapter and
 * keeps the bank list from the same reply. A tap puts the province and that whole bank list into
 * the result with RESULT_OK and closes the screen.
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
import com.veltezo.paysdk.bean.BankInfo;
import com.veltezo.paysdk.bean.ProvinceInfo;
import com.veltezo.paysdk.bean.ProvinceListInfo;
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
 * 选择省份&银行名称
 * 
 */
public class VFSelectProvinceActivity extends EngineActivity{
    
    private LayoutInflater inflater;
    private ListView lvBankName;
    private TextView tvEmptyView;
    private TextView tvTitle;
    private VFPayParam mParam;
    private BankNameAdapter mAdapter;
    /**
     * Both lists are set together from the one server reply and stay null until it arrives.
     */
    private List<ProvinceInfo> listProvListInfo ;
    private ArrayList<BankInfo> listBankInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_select_bank_name);
        inflater = LayoutInflater.from(this);
        mParam = SDKDataManager.getInstance().getParam();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initWidget() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.vf_sdk_activity_select_province_text);
        lvBankName = (ListView) findViewById(R.id.list_bank_name);
        tvEmptyView = (TextView) findViewById(R.id.text_emptyview);
        mAdapter = new BankNameAdapter();
        lvBankName.setAdapter(mAdapter);
        // Rows exist only after a successful reply, so listBankInfo comes from that reply whenever
        // a row is tapped. The same bank list is passed unchanged whichever province is chosen.
        lvBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("provInfo", mAdapter.getItem(position));
                intent.putParcelableArrayListExtra("bankList", listBankInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        queryProvinceListInfo();
    }
    
    /**
     * Posts uid and token to VFQueryProv; the progress indicator is hidden on success, server
     * error and network failure alike.
     */
    private void queryProvinceListInfo() {
        showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        httpClient.post(this, Constants.VFQueryProv, params, new VFinResponseHandler<ProvinceListInfo>(ProvinceListInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ProvinceListInfo responseBean, JSONObject response) {
                hideProgress();
                listProvListInfo = responseBean.getProvince();
                listBankInfo = responseBean.getBank();
                // A null or empty province list shows the empty text and leaves the adapter as it
                // was.
                if (listProvListInfo == null || listProvListInfo.size() < 1) {
                    lvBankName.setEmptyView(tvEmptyView);
                }else{
                    mAdapter.setListProvInfo(listProvListInfo);
                    mAdapter.notifyDataSetChanged();
                }   
            }
            
            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                // onError shows the server's message; onFailure, for transport problems, shows the
                // generic network error string.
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
     * Back button from the layout: closes without setting a result, using the reverse slide
     * animation.
     */
    public void ActionBack(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }
    
    /**
     * Adapts the province list, one text row per ProvinceInfo showing its province name.
     */
    class BankNameAdapter extends BaseAdapter{
        private List<ProvinceInfo> listProvInfo = new ArrayList<ProvinceInfo>();
        
        public void setListProvInfo(List<ProvinceInfo> listProvInfo){
            // Keeps the given list without copying; the caller calls notifyDataSetChanged
            // afterwards.
            this.listProvInfo = listProvInfo;
        }
        
        @Override
        public int getCount() {
            return listProvInfo.size();
        }

        @Override
        public ProvinceInfo getItem(int position) {
            return listProvInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder; 
            // Rows are recycled, and the holder tag avoids repeating findViewById on reused views.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.vf_sdk_list_bank_name_item,null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ProvinceInfo provinceInfo = getItem(position);
            holder.tvName.setText(provinceInfo.getProvName());
            return convertView;
        }
        
        class ViewHolder{
            TextView tvName; 
        }
    }
}
