/*
 * Bean holding the paging and selection of a transaction query. All four fields are strings, so
 * the page number and page size are handed over as text and not checked here.
 */
package com.veltezo.paysdk;

/**
 * Paging and selection of a transaction query.
 */
public class VFQueryInfo {

    /**
     * A string, unlike the int query type in VFPayParam; the two fields are independent.
     */
    private String queryType;
    private String currentPage;
    private String pageSize;
    private String tradeId;

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
