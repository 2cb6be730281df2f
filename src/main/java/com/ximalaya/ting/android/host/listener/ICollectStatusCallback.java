/*
 * Callback for a collect request: success carries the resulting collected state, otherwise onError
 * is called.
 */
package com.ximalaya.ting.android.host.listener;

/**
 * 收藏项目回调
 */
public interface ICollectStatusCallback {
    void onCollectSuccess(boolean collect);

    void onError();
}
