package com.veltezo.finance.view;

/**
 * Callback of an AdsPlayer. Positions are those of the real items (0 to getRealCount() - 1).
 * On a page change the player calls onIndicatorChanged and then onPageSelected; an implementer
 * overrides the one it uses.
 */
public interface OnBannerClickListener2 {

    /** The banner at index was tapped. */
    void onBannerClick(int index);

    default void onIndicatorChanged(int index) {
    }

    default void onPageSelected(int index) {
    }
}
