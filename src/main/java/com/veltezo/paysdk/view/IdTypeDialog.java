/*
 * List dialog of identity-document types. The constructor fills an IdTypeAdapter with the supplied
 * list, and a tap passes the matching IdTypes entry to an IdTypeClickListener. It does not dismiss
 * itself on selection, so closing is left to the listener or to an outside touch.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.IdTypeAdapter;
import com.veltezo.paysdk.net.http.entity.res.IdTypes;

import java.util.List;

/**
 * 证件类型
 */
public class IdTypeDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;

    private List<IdTypes> mData;

    private IdTypeAdapter mIdTypeAdapter;

    private IdTypeClickListener mIdTypeClickedListener;

    public IdTypeDialog(Context context, List<IdTypes> idTypes, IdTypeClickListener listener, int theme) {
        super(context, theme);
        this.mContext = context;
        this.mIdTypeClickedListener = listener;
        // The same list backs the adapter and the click lookup, so positions line up as long as
        // the caller does not change the list while the dialog is shown.
        this.mData = idTypes;
        setContentView(R.layout.sdk_dialog_id_type_list);
        mIdTypeAdapter = new IdTypeAdapter(mContext);
        mIdTypeAdapter.setData(mData);
        ListView idTypeListView = (ListView) findViewById(R.id.sdk_lv_id_type);
        idTypeListView.setAdapter(mIdTypeAdapter);
        idTypeListView.setOnItemClickListener(this);
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true); // 设置旁边可取消
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the tapped position as an index into mData; the listener is called without a null
        // check.
        mIdTypeClickedListener.onIdTypeSelected(mData.get(position));
    }

}
