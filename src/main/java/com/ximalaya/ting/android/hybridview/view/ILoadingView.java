package com.ximalaya.ting.android.hybridview.view;

import android.view.View;

/**
 * The loading animation of a page's tip view.
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();

    boolean isShowing();

    View getView();
}
