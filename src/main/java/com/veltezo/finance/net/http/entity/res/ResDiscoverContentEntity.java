/*
 * Top level of a nested layout: it carries id, description and version strings plus a list of
 * ResDiscoverContentItemEntity entries. Each entry wraps a ResDiscoverItemObjectEntity, which in
 * turn lists ResDiscoverModelItemEntity items.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResDiscoverContentEntity {
    private String layoutDesc;
    private String layoutId;
    private List<ResDiscoverContentItemEntity> layoutList;
    private String layoutVersion;

    public String getLayoutDesc() {
        return layoutDesc;
    }

    public void setLayoutDesc(String layoutDesc) {
        this.layoutDesc = layoutDesc;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public List<ResDiscoverContentItemEntity> getLayoutList() {
        return layoutList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLayoutList.
     */
    public void setLayoutList(List<ResDiscoverContentItemEntity> layoutList) {
        this.layoutList = layoutList;
    }

    public String getLayoutVersion() {
        return layoutVersion;
    }

    public void setLayoutVersion(String layoutVersion) {
        this.layoutVersion = layoutVersion;
    }
}
