/*
 * Top of the first page layout, with the same id, description, version and list shape as the
 * discover and finance channel layouts, here listing ResFirstPageContentDataEntity floors.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResFirstPageContentEntity {

    private String layoutDesc;
    private String layoutId;
    private List<ResFirstPageContentDataEntity> layoutList;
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

    /**
     * The setter keeps the caller's list itself, so edits made to it afterwards show through
     * getLayoutList.
     */
    public void setLayoutList(List<ResFirstPageContentDataEntity> layoutList) {
        this.layoutList = layoutList;
    }
    public List<ResFirstPageContentDataEntity> getLayoutList() {
        return layoutList;
    }

    public void setLayoutVersion(String layoutVersion) {
        this.layoutVersion = layoutVersion;
    }
    public String getLayoutVersion() {
        return layoutVersion;
    }

}
