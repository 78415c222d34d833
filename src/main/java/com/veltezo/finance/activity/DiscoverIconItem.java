/*
 * Field holder for one discover-page grid cell, read by DiscoverGridAdapter.
 */
package com.veltezo.finance.activity;

/**
 * 发现页格子：名称和图标地址，空格子两者都为 null。
 */
class DiscoverIconItem {

    String name;

    String photoUrl;

    DiscoverIconItem(DiscoverActivity activity) {
    }
}
