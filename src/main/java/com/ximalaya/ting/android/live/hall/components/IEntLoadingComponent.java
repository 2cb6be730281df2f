package com.ximalaya.ting.android.live.hall.components;

/**
 * Loading view with a retry button callback.
 */
public interface IEntLoadingComponent {

    void show(int height);

    void hide();

    interface ILoadingClick {
        void onRetryBtnClick();
    }

}
