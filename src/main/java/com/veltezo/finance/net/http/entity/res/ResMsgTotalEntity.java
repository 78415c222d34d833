/*
 * Carries a page of notices along with a post URL, a total count and a page count.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResMsgTotalEntity {

    private String msitePostUrl;
    /**
     * count and totalPage are Integer wrappers and may be null; unboxing them in int arithmetic
     * throws NullPointerException.
     */
    private Integer count;
    private Integer totalPage;
    private List<ResMsgTotalItemEntity> notices;

    public Integer getCount() {
        return count;
    }

    public String getMsitePostUrl() {
        return msitePostUrl;
    }

    /**
     * Returns the stored list itself, null when never set.
     */
    public List<ResMsgTotalItemEntity> getNotices() {
        return notices;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setMsitePostUrl(String msitePostUrl) {
        this.msitePostUrl = msitePostUrl;
    }

    public void setNotices(List<ResMsgTotalItemEntity> notices) {
        this.notices = notices;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

}
