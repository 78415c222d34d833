/*
 * Lets the user pick a bank branch: it reads a city id and bank code from the launching intent,
 * posts them with the SDK user id and token to the branch query endpoint, and fills a list with
 * the returned branches. Tapping a row hands that BranchInfo back as the activity result and
 * closes the screen. The list lives in an inner adapter that starts empty and has its list
 * replaced when the response arrives. The inflater set in onCreate is shared with the adapter for
 * building rows.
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
import com.veltezo.paysdk.bean.BranchInfo;
import com.veltezo.paysdk.bean.BranchListInfo;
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
 * Select Branch
 */
public class VFSelectSubBranchActivity extends EngineActivity {

    private ListView lvBankName;
    private TextView tvTitle, tvEmptyView;

    private BankNameAdapter mAdapter;
    private VFPayParam mParam;
    private LayoutInflater inflater;
    private List<BranchInfo> listBranchListInfo;

    /**
     * These defaults are sent unchanged when the intent carries no extras: city 0 and an empty
     * bank code.
     */
    private int cityId = 0;
    private String bankCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_select_bank_name);
        inflater = LayoutInflater.from(this);
        mParam = SDKDataManager.getInstance().getParam();

        // When extras exist but lack a key, a missing cityId reads as 0 and a missing bankCode as
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cityId = bundle.getInt("cityId");
            bankCode = bundle.getString("bankCode");
        }
        // initWidget relies on everything set above this call: the layout for findViewById, the
        // inflater used by the adapter, and mParam and the extras used by the query.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.vf_sdk_activity_select_subbranch_text);

        lvBankName = (ListView) findViewById(R.id.list_bank_name);
        tvEmptyView = (TextView) findViewById(R.id.text_emptyview);
        mAdapter = new BankNameAdapter();
        lvBankName.setAdapter(mAdapter);
        lvBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the adapter's current list. The chosen branch goes back under
                // the key branchInfo with RESULT_OK, and finish closes this screen so a caller
                // that started it for a result receives it.
                intent.putExtra("branchInfo", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The query starts as soon as the widgets are wired, so the list stays empty until the
        // response comes back.
        queryBranch();

    }

    // 查询支行
    private void queryBranch() {
        // The progress shown here is hidden again in each of the three callbacks below, so every
        // outcome of the request clears it.
        showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        // cityId is sent as its decimal string, e.g. 0 becomes "0".
        params.put("cityId", String.valueOf(cityId));
        params.put("bankCode", bankCode);
        httpClient.post(this, Constants.VFQueryBranch, params,
                        new VFinResponseHandler<BranchListInfo>(BranchListInfo.class) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, BranchListInfo responseBean,
                                    JSONObject response) {
                                hideProgress();
                                listBranchListInfo = responseBean.getBranch();
                                // A null or empty branch list leaves the adapter on its previous
                                // list, which is empty on first load. It also attaches the
                                // empty-state text, which the ListView shows only while the
                                // adapter count is 0.
                                if (listBranchListInfo == null || listBranchListInfo.size() < 1) {
                                    lvBankName.setEmptyView(tvEmptyView);
                                } else {
                                    // The adapter keeps this same list reference, and
                                    // notifyDataSetChanged makes the ListView re-read getCount and
                                    // redraw its rows.
                                    mAdapter.setListBranchInfo(listBranchListInfo);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(int statusCode, Header[] headers, ResponseError error) {
                                hideProgress();
                                // onError shows the message carried by the ResponseError, while
                                // onFailure below shows a fixed network-error string instead.
                                showShortToast(error.getMessage());
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString,
                                    Throwable throwable) {
                                hideProgress();
                                showShortToast(R.string.vf_sdk_network_error);
                            }
                        });
    }

    public void ActionBack(View v) {
        finish();
        // Called right after finish, this applies the vf_sdk_tran_pre_in/out animations to the
        // closing transition.
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

    class BankNameAdapter extends BaseAdapter {

        /**
         * Starts as an empty list so getCount returns 0 and nothing is drawn before the query
         * answers.
         */
        private List<BranchInfo> listBranchInfo = new ArrayList<BranchInfo>();

        public void setListBranchInfo(List<BranchInfo> listBranchInfo) {
            this.listBranchInfo = listBranchInfo;
        }

        @Override
        public int getCount() {
            return listBranchInfo.size();
        }

        @Override
        public BranchInfo getItem(int position) {
            return listBranchInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; the click handler above works from position, not id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated. Inflating with a null parent means the item layout's
            // root layout params are not applied.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.vf_sdk_list_bank_name_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BranchInfo branchInfo = getItem(position);
            // Each row shows only the branch's getsName value.
            holder.tvName.setText(branchInfo.getsName());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }

    }

}
