package com.ximalaya.ting.android.im.base.interf.base;

import android.content.Context;

/**
 * A service the IM client creates and hands out (see XmIMClient).
 */
public interface IXmImService {
    void init(Context context);
}
