/*
 * Wraps a single list of ResFirstAdvertisementDataEntity, which is stored and returned by
 * reference and is null until setLinkedList runs.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 首页 广告信息
 *
 */
public class ResFirstAdvertisementEntity {

    private List<ResFirstAdvertisementDataEntity> linkedList;

    public List<ResFirstAdvertisementDataEntity> getLinkedList() {
        return linkedList;
    }

    public void setLinkedList(List<ResFirstAdvertisementDataEntity> linkedList) {
        this.linkedList = linkedList;
    }
}
