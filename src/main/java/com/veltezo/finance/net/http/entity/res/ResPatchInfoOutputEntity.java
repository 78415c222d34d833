/*
 * Wraps a public list of patch items; the getter returns that same list, null when never set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResPatchInfoOutputEntity {
    public List<ResPatchInfoItemEntity> patch;

    public List<ResPatchInfoItemEntity> getPatch() {
        return patch;
    }

    public void setPatch(List<ResPatchInfoItemEntity> patch) {
        this.patch = patch;
    }
}
