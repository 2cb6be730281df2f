/*
 * Contract for the overlay XMReactView uses for loading and tip text.
 */
package com.ximalaya.reactnative.widgets;

import android.view.View;

/**
 * Used for indicate
 */
public interface TipView2 {
    View getTipView();
    void showTip(String tip);
    void showLoading();
    void hideLoading();

}
