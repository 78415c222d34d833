/*
 * Wraps a single list of ResFirstPayGoParamItemEntity entries; the list is null until set, and the
 * setter keeps the caller's reference.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 首投商品跳转实体
 */
public class ResFirstPayGoParamEntity {

    private List<ResFirstPayGoParamItemEntity> values;

    public List<ResFirstPayGoParamItemEntity> getValues() {
        return values;
    }

    public void setValues(List<ResFirstPayGoParamItemEntity> values) {
        this.values = values;
    }
}
