/*
 * Holds one page of bill data: paging numbers, a detail flag, a list of trade sort entries and a
 * list of rows. The paging fields are primitive ints, so a missing value reads 0 rather than null.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResNiuBillEntity {

    private int totalPage;
    private int count;
    /**
     * Nothing here checks that currentPage lies within 1..totalPage; callers paging forward
     * compare the two themselves.
     */
    private int currentPage;
    private int detailFlag;
    private List<ResNiuBillTradeSortContentDataEntity> tradeSort;
    /**
     * Null when never set; the getter returns this list itself.
     */
    private List<ResNiuBillRowsContentDataEntity> rows;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDetailFlag() {
        return detailFlag;
    }

    public List<ResNiuBillRowsContentDataEntity> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResNiuBillTradeSortContentDataEntity> getTradeSort() {
        return tradeSort;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDetailFlag(int detailFlag) {
        this.detailFlag = detailFlag;
    }

    public void setRows(List<ResNiuBillRowsContentDataEntity> rows) {
        this.rows = rows;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTradeSort(List<ResNiuBillTradeSortContentDataEntity> tradeSort) {
        this.tradeSort = tradeSort;
    }

}
