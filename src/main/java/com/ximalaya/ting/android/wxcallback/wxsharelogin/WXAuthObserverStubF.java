/*
 * Abstract observer subclass that only passes its transaction key to the base constructor.
 */
package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import androidx.annotation.NonNull;

/**
 * 存根监听类，没有任何实际作用。
 */
public abstract class WXAuthObserverStubF extends BaseWXAuthObserver{
    public WXAuthObserverStubF(@NonNull String transaction) { super(transaction); }
}
