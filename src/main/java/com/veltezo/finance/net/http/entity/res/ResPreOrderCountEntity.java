/*
 * Pairs a list of per-type order counts with a total.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResPreOrderCountEntity {

    private List<ResPreOrderCountItemEntity> orders;
    /**
     * Set independently of orders, so it need not equal the sum of the item counts, and it may be
     * null.
     */
    private Integer totalCount;

    public List<ResPreOrderCountItemEntity> getOrders() {
        return orders;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setOrders(List<ResPreOrderCountItemEntity> orders) {
        this.orders = orders;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
