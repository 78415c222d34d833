/*
 * Receives the confirm and cancel taps of the transfer alert dialog.
 */
package com.veltezo.paysdk.view;

/**
 * {@link AlertMsgDialogTransfer} 按钮回调；对话框不会自己关闭，由回调决定。
 */
public interface TransferActionListener {

    void onConfirm();

    void onCancel();
}
