package com.ximalaya.ting.android.video.dynamicdetail;

import com.ximalaya.ting.android.video.LoadingView;

/**
 * Redraws the controller for its state when the loading view shows or hides.
 */
class LoadingViewListener implements LoadingView.OnVisibilityChangeListener {
    final DynamicDetailVideoController controller;

    LoadingViewListener(DynamicDetailVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        controller.updateViewByState();
    }
}
