/*
 * Plain bean that pairs a toolbar cell's name with its image address; both fields stay null until
 * set.
 */
package com.veltezo.finance.bean;

/**
 * 首页工具栏的一格：名称与图标地址
 */
public class ToolBarItem {

    private String name;

    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
