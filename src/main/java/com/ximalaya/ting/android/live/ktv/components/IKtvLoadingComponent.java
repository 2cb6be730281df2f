package com.ximalaya.ting.android.live.ktv.components;

/**
 * The room's loading cover: a loading state, or an error state with a retry button.
 */
public interface IKtvLoadingComponent {

    /**
     * @param error true shows the error state, false the loading state
     */
    void show(boolean error);

    void hide();
}
