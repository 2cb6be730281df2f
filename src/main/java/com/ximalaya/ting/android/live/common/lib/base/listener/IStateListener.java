/*
 * Callback that receives a state value of type T when that state changes.
 */
package com.ximalaya.ting.android.live.common.lib.base.listener;

public interface IStateListener<T> {
    void onStateChanged(T state);
}
