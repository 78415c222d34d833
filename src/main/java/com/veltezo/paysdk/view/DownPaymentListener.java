package com.veltezo.paysdk.view;

import com.veltezo.paysdk.net.http.entity.res.ShouFuTerm;

/**
 * {@link DownPaymentDialog} 的回调；对话框不会自己关闭。
 */
public interface DownPaymentListener {

    /**
     * 确定：选中了一个首付期数
     */
    void onTermSelected(ShouFuTerm term);

    /**
     * 取消或返回键
     *
     * @param isChecked          打开对话框时是否已选中首付
     * @param includeDefaultTerm 期数列表中是否有默认期数
     */
    void onBackPressed(boolean isChecked, boolean includeDefaultTerm);
}
