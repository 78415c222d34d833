/*
 * Wraps a count and a list of welfare entries.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResNiuWelfareEntity {

    /**
     * Set independently of rows, so it need not equal rows.size(); loop over the list, not the
     * count.
     */
    private int count;
    private List<ResNiuWelfareContentDataEntity> rows;

    public int getCount() {
        return count;
    }

    public List<ResNiuWelfareContentDataEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<ResNiuWelfareContentDataEntity> rows) {
        this.rows = rows;
    }

}
