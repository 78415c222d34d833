/*
 * Field holder for one ordering-page grid cell, read by DiscoverGridAdapter.
 */
package com.veltezo.finance.activity;

/**
 * 发现内容页格子：名称和图标地址，空格子两者都为 null。
 */
class DiscoverGridItem {

    String blockName;

    String photoUrl;

    DiscoverGridItem(OrderingActivity activity) {
    }
}
