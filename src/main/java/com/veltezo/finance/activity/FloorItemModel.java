/*
 * Mutable holder for one grid cell of the ordering page, with bizId, name, image URL and checked
 * flag filled in by the code that builds the floor.
 */
package com.veltezo.finance.activity;

/**
 * 定制页格子：bizId 为所选服务的业务类型；empty 的格子只用来补齐一行。
 */
class FloorItemModel {

    String bizId;

    String blockName;

    String photoUrl;

    boolean checked;

    /**
     * Fixed at construction; the one-argument constructor makes a normal, non-empty item.
     */
    final boolean empty;

    FloorItemModel(UserOrderingActivity activity) {
        this(activity, false);
    }

    FloorItemModel(UserOrderingActivity activity, boolean empty) {
        this.empty = empty;
    }

    String getBizId() {
        return bizId;
    }

    boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }
}
