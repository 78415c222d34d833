/*
 * Holds one page of the product list: a row count, the current page, the total page count and this
 * page's detail items. The three ints are set independently, with nothing tying them to each other
 * or to the size of data, and each reads 0 when unset.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 理财产品列表-接口响应
 */
public class ResLiCaiListEntity {
    //数据总行数
    private int count;

    //当前页码
    private int currentPage;

    //数据－列表
    private List<ResLiCaiListDetailEntity> data;

    //数据总页数
    private int totalPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Null until set, so an empty page may come back as null rather than an empty list.
     */
    public List<ResLiCaiListDetailEntity> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<ResLiCaiListDetailEntity> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
