/*
 * Top of the finance channel layout, built like ResDiscoverContentEntity: id, description and
 * version strings and a list of ResFinanceChannelContentItemEntity. Each of those holds one
 * ResFirstFinacceChannelItemObjectEntity, which lists ResFinanceChannelContentModelItemEntity
 * items.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResFinanceChannelContentEntity {

    private String layoutDesc;
    private String layoutId;
    /**
     * The list is kept by reference and is null if never set.
     */
    private List<ResFinanceChannelContentItemEntity> layoutList;
    private String layoutVersion;

    public void setLayoutDesc(String layoutDesc) {
        this.layoutDesc = layoutDesc;
    }
    public String getLayoutDesc() {
        return layoutDesc;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }
    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutList(List<ResFinanceChannelContentItemEntity> layoutList) {
        this.layoutList = layoutList;
    }
    public List<ResFinanceChannelContentItemEntity> getLayoutList() {
        return layoutList;
    }

    public void setLayoutVersion(String layoutVersion) {
        this.layoutVersion = layoutVersion;
    }
    public String getLayoutVersion() {
        return layoutVersion;
    }

}
