package com.ximalaya.ting.android.routeservice.service.history;

/**
 * Told once the saved play list has been loaded: state is -1 on error, else the play index
 * restored.
 */
public interface IPlayListLoadCallBack {

    void onLoadFinish(int state);
}
