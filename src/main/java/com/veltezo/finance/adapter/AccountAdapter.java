/*
 * Shows a grid of accounts, one cell per model in the caller's list, with the icon, the name and a
 * value text. The value text is chosen per cell: the description while the model has no data,
 * "****" while hidden and the model is not flagged isNoEnCode, and the data itself otherwise.
 * setHidden switches the masking and redraws. resetHidden clears every model's data, flags it
 * isNoEnCode, unmasks and raises needReload for the caller; nothing in this class sets needReload
 * back to false.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.bean.AccountModel;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 账户页的格子：图标、名称和金额（没有金额时显示说明）。隐藏金额时，服务器给出的金额显示为星号。
 */
public class AccountAdapter extends BaseAdapter {

    /** 格子需要重新加载（退出登录后金额已清空） */
    public boolean needReload = false;

    private final Context context;

    /**
     * This is the caller's list itself, not a copy, so the changes resetHidden makes to each model
     * are seen by the caller too.
     */
    private final List<AccountModel> models;

    private boolean hidden = false;

    public AccountAdapter(Context context, List<AccountModel> models) {
        this.context = context;
        this.models = models;
    }

    /** 隐藏或显示金额 */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        notifyDataSetChanged();
    }

    /** 退出登录：显示金额，并去掉已取到的金额，下次登录时重新加载 */
    public void resetHidden() {
        hidden = false;
        for (AccountModel model : models) {
            // With the data null, getView falls back to the description until new data is set.
            model.setData(null);
            model.setIsNoEnCode(true);
        }
        needReload = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_home_account_grid_item, parent, false);
        }
        AccountModel model = models.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.gb_home_account_icon);
        // The icon is cleared first so that a recycled cell does not keep the previous item's icon
        // while loading, or when this item has no URL.
        icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(model.getIconUrl())) {
            CommonUtils.loadImage(icon, model.getIconUrl(), 0, 0);
        }
        ((TextView) view.findViewById(R.id.gb_home_account_name)).setText(model.getName());
        TextView value = (TextView) view.findViewById(R.id.gb_home_account_value);
        if (model.getData() == null) {
            value.setText(model.getDesc());
        } else if (hidden && !model.isNoEnCode()) {
            value.setText("****");
        } else {
            value.setText(model.getData());
        }
        return view;
    }
}
