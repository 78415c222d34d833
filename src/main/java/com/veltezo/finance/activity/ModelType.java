/*
 * Three floor kinds: two grid layouts and a divider.
 */
package com.veltezo.finance.activity;

/**
 * 账户页底部（layoutId 428）中一个楼层的类型。
 */
enum ModelType {
    GridType_One,
    GridType_Two,
    Dividing_Model
}
