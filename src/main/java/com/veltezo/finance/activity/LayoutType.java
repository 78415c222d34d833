/*
 * Declares eighteen floor layout kinds as plain constants with no fields; reordering them changes
 * their ordinal values.
 */
package com.veltezo.finance.activity;

/**
 * 动态页面（理财页、首页）中一个楼层的布局类型。
 */
enum LayoutType {
    Home_ToolBar,
    Home_ToolBar_Four,
    Dividing_Model,
    Title_Model,
    Title_Model_Click,
    Tuniubao_layout,
    Dingqi_layout,
    ZhuanRang_laylout,
    Jijing_layout,
    Auto_ViewPage,
    Auto_ViewPage_Less,
    Fixed_ViewPgeDefault,
    Progress_ViewPage,
    Image_Galary_Model,
    One_Img_Model_LESS,
    Item_Type5_Model,
    Item_Type6_Model,
    Item_Type7_Model
}
