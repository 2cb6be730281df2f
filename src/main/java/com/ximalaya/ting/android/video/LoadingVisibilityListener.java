package com.ximalaya.ting.android.video;

/**
 * Redraws the controller for its state when the loading view shows or hides.
 */
class LoadingVisibilityListener implements LoadingView.OnVisibilityChangeListener {
    final VideoControllerDecor controller;

    LoadingVisibilityListener(VideoControllerDecor controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        controller.updateViewByState();
    }
}
