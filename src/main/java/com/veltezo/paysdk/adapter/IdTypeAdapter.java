/*
 * Shows ID types as rows titled by certName; with no getDesc override, the description is whatever
 * RowAdapter gives by default.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;

import com.veltezo.paysdk.net.http.entity.res.IdTypes;

import java.util.List;

/**
 * 证件类型
 */
public class IdTypeAdapter extends RowAdapter<IdTypes> {

    public IdTypeAdapter(Context context) {
        super(context);
    }

    public void setData(List<IdTypes> idTypes) {
        setList(idTypes);
    }

    @Override
    protected String getTitle(IdTypes idType) {
        return idType.certName;
    }
}
