/*
 * Reuses IncomeRecordAdapter's row binding with the reward layout and four text fields, so each
 * record array must hold the type, time, amount and status in that order.
 */
package com.veltezo.finance.adapter;

import android.content.Context;

import com.veltezo.finance.R;

import java.util.List;

/**
 * Reward records, one row per {type, time, amount, status}.
 */
public class RewardRecordAdapter extends IncomeRecordAdapter {

    public RewardRecordAdapter(Context context, List<String[]> records) {
        super(context, records, R.layout.gb_views_reward_record_item, R.id.gb_views_record_type,
                R.id.gb_views_record_time, R.id.gb_views_record_money, R.id.gb_views_record_status);
    }
}
