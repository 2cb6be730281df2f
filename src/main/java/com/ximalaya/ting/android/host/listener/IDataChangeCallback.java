package com.ximalaya.ting.android.host.listener;

/**
 * Told that some data changed, with its new value (may be null).
 */
public interface IDataChangeCallback<T> {
    void change(T data);
}
