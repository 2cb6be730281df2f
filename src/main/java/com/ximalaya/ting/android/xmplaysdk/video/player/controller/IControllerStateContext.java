package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

/**
 * What a controller state may ask of its controller: to move to another state, to redraw, and
 * the orientation.
 */
public interface IControllerStateContext {
    boolean goToNormalState(boolean force);

    void goToLoadingState();

    void goToErrorState();

    void goToRestartState();

    void goToNoNetworkState();

    void goToUseMobileNetworkState();

    void goToBuyState();

    void goToBuyVipState();

    void goToPortraitShareState();

    void goToNextHintState(String msg);

    void goToNextHintWithoutHintState(String msg);

    void goToSmoothHintState();

    void goToSmoothWithoutHintState();

    void goToSyncSoundHintState(int firstOrSecond, boolean show);

    void goToSyncSoundHintWithoutHintState(int firstOrSecond);

    void goToChangingResolutionState();

    void goToChangingResolutionWithoutHintState();

    void goToResolutionChangedState();

    void updateViewByState();

    boolean isPortrait();
}
