package com.ximalaya.ting.android.im.base.netwatcher;

/**
 * Network changes seen by XChatNetWatcher. A network state is the ConnectivityManager type of the
 * active network, or -1 for none.
 */
public interface IGetXChatNetChangeCallback {
    void onGetNetWorkOff();

    void onGetNetWorkOpen(int beforeNetState);

    void onGetNetWorkTypeChanged(int beforeNetState, int currentState);
}
