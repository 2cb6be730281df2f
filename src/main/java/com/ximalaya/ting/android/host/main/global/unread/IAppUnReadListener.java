package com.ximalaya.ting.android.host.main.global.unread;

public interface IAppUnReadListener {
    void onUnReadDataChanged(AppUnReadCountModel model);
}
