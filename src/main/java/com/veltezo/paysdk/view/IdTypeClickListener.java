/*
 * Receives the id type picked in the id type dialog, and the listener must close that dialog.
 */
package com.veltezo.paysdk.view;

import com.veltezo.paysdk.net.http.entity.res.IdTypes;

/**
 * {@link IdTypeDialog} 选中证件类型时回调；对话框由回调关闭。
 */
public interface IdTypeClickListener {

    void onIdTypeSelected(IdTypes type);
}
