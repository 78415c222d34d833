/*
 * Lists the BankInfo items passed under "bankList" by bank name, and returns the tapped one under
 * "bankInfo" with RESULT_OK, then closes. A null or empty list leaves the adapter empty and shows
 * the empty view. ActionBack closes without setting a result, so the caller gets RESULT_CANCELED.
 * Unlike the other screens, leaving here does not touch VFPaySdk.running.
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

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.bean.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description：选择提现银行. Lists the banks handed over under "bankList" (the province query
 * returns them) and returns the chosen one under "bankInfo" with RESULT_OK.
 */
public class VFSelectBankNameActivity extends EngineActivity {

    private ListView lvBankName;
    private TextView tvEmptyView;
    private BankNameAdapter mAdapter;
    private LayoutInflater inflater;
    private ArrayList<BankInfo> listBankInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_select_bank_name);
        inflater = LayoutInflater.from(VFSelectBankNameActivity.this);
        // Read before super.onCreate, like the layout, so it is ready for initWidget; it is null
        // when the extra is missing.
        listBankInfo = getIntent().getParcelableArrayListExtra("bankList");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        lvBankName = (ListView) findViewById(R.id.list_bank_name);
        tvEmptyView = (TextView) findViewById(R.id.text_emptyview);

        mAdapter = new BankNameAdapter();
        lvBankName.setAdapter(mAdapter);
        lvBankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the adapter's list, which is filled only when the extra
                // held at least one bank, so rows exist to tap only in that case.
                intent.putExtra("bankInfo", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        if (listBankInfo != null && listBankInfo.size() >= 1) {
            mAdapter.setListBankInfo(listBankInfo);
            mAdapter.notifyDataSetChanged();
        } else {
            // The empty view is attached only in this branch; the adapter keeps its own empty list
            // here, so getCount is 0.
            lvBankName.setEmptyView(tvEmptyView);
        }
    }

    public void ActionBack(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

    class BankNameAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount is 0 before any list is set; setListBankInfo stores the given
         * list itself in place of this one.
         */
        private List<BankInfo> listBankInfo = new ArrayList<BankInfo>();

        public void setListBankInfo(List<BankInfo> listBankInfo) {
            this.listBankInfo = listBankInfo;
        }

        @Override
        public int getCount() {
            return listBankInfo.size();
        }

        @Override
        public BankInfo getItem(int position) {
            return listBankInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters on the item's root view are
                // not applied.
                convertView = inflater.inflate(R.layout.vf_sdk_list_bank_name_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                // A recycled row keeps its holder in the tag, so findViewById runs only once per
                // new row.
                holder = (ViewHolder) convertView.getTag();
            }
            // The text is set on every call because recycled rows still show the previous bank's
            // name.
            holder.tvName.setText(getItem(position).getBankName());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }
}
