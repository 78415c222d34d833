/*
 * Wraps a list of TradeInfo and hands out a copy with repeats removed, judged by TradeInfo.equals,
 * which compares tradeVoucherNo.
 */
package com.veltezo.finance.bean;

import java.util.ArrayList;
import java.util.List;

public class TradeListInfo {

    private List<TradeInfo> list;

    /**
     * Builds a new list on each call, keeping the first trade for each voucher number in the
     * original order. A null or empty list gives an empty list, not null. contains scans the copy,
     * so 100 distinct trades cost up to 4950 comparisons.
     */
    public List<TradeInfo> getList() {
        //这里是用于去重
        List<TradeInfo> list_temp = new ArrayList<TradeInfo>();
        if(list != null && list.size() != 0) {
            for(TradeInfo tradeInfo : list) {
                if(!list_temp.contains(tradeInfo)) {
                    list_temp.add(tradeInfo);
                }
            }
        }
        
        return list_temp;
    }

    public void setList(List<TradeInfo> list) {
        this.list = list;
    }

}
