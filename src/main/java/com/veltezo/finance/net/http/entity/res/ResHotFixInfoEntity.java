/*
 * Keeps a count next to a list of patch entries; count is set separately from patches, so nothing
 * here keeps it equal to the list size.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 补丁更新
 */
public class ResHotFixInfoEntity {

    private int count;

    private List<ResHotFixInfoItemEntity> patches;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ResHotFixInfoItemEntity> getPatches() {
        return patches;
    }

    public void setPatches(List<ResHotFixInfoItemEntity> patches) {
        this.patches = patches;
    }
}
