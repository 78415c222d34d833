/*
 * Six constants with no fields or methods. Each constant names one kind of section.
 */
package com.veltezo.finance.activity;

/**
 * 钱包首页（layoutId 429）中一个楼层的类型。
 */
enum SectionType {
    Wallet_Top,
    HomeTool_Grid,
    Auto_ViewPage,
    Third_Part,
    Dividing_Model,
    CJJR_Layout
}
