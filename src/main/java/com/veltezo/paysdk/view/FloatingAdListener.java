package com.veltezo.paysdk.view;

/**
 * {@link SdkFloatingAdView} 点击回调。
 */
public interface FloatingAdListener {

    /**
     * 点击了广告图片
     */
    void onFloatingAdClick();

    /**
     * 点击了右上角的关闭按钮
     */
    void onFloatingAdClose();
}
