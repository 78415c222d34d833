/*
 * Middle level of the discover layout: a titled list of ResDiscoverModelItemEntity items plus an
 * int modelType, each exposed through a plain getter and setter.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResDiscoverItemObjectEntity {
    private List<ResDiscoverModelItemEntity>compContext;
    private String compTitle;

    public List<ResDiscoverModelItemEntity> getCompContext() {
        return compContext;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * modelType is declared between the accessors rather than with the other fields; it reads 0
     * until setModelType runs.
     */
    private int modelType;

    public void setCompContext(List<ResDiscoverModelItemEntity> compContext) {
        this.compContext = compContext;
    }

    public String getCompTitle() {
        return compTitle;
    }

    public void setCompTitle(String compTitle) {
        this.compTitle = compTitle;
    }

    public int getModelType() {

        return modelType;
    }
}
