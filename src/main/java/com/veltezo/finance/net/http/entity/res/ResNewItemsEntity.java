/*
 * Pairs a uid with a list of modules, each holding a type string and a has-new flag.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResNewItemsEntity {

    private String uid;
    private List<ResNewItemsInnerItemEntity> modules;

    /**
     * Null when never set; returns the list reference itself.
     */
    public List<ResNewItemsInnerItemEntity> getModules() {
        return modules;
    }

    public String getUid() {
        return uid;
    }

    public void setModules(List<ResNewItemsInnerItemEntity> modules) {
        this.modules = modules;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
