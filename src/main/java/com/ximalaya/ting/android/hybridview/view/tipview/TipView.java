/*
 * The container drives this interface to show loading, errors and component download progress over
 * its content. The ITipViewListener set here is told of each show and hide.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import android.view.View;

import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.view.ILoadingView;

/**
 * What a hybrid page shows over its content: loading, errors and component download progress.
 */
public interface TipView {
    void setTipViewListener(ITipViewListener listener);

    void showOldCompEntrance(Component component, CompPage page, View.OnClickListener l);

    void publishProcess(int percent, long fileSize);

    void showCompLoading(String message);

    void hideCompLoading();

    void showLoading();

    void hideLoading();

    /**
     * Separate click listeners are taken for the no-network case and for other errors.
     */
    void showError(int errorCode, String errMsg, View.OnClickListener onNoNetListener, View.OnClickListener onOtherListener);

    void hide();

    View getView();

    boolean setLoadingView(ILoadingView loadingView);
}
