/*
 * Mutable box for one value of type T that can be read and replaced; the no-argument constructor
 * leaves it null.
 */
package com.ximalaya.ting.android.host.data.request;

public class ObjectHolder<T> {
    T mT;

    public ObjectHolder(T t) {
        mT = t;
    }

    public ObjectHolder() {
    }

    public T getT() {
        return mT;
    }

    public void setT(T t) {
        this.mT = t;
    }
}
