/*
 * Callback interface through which GetData pushes each new value to its registered observers.
 */
package com.ximalaya.ting.android.host.data;

/**
 * 这个类主要是给一些需要直接返回数据的地方给使用。
 */
public interface DataObserve<D> {
    void update(D data);
}
