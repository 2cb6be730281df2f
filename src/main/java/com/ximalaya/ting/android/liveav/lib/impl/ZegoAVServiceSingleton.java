/*
 * Exposes one lazily created holder through the holder-class idiom, yet each getAVService call
 * builds a new ZegoAvServiceImpl rather than reusing one.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.service.XmAVServiceHolder;

public class ZegoAVServiceSingleton extends XmAVServiceHolder {

    public static XmAVServiceHolder getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {

        private static final XmAVServiceHolder instance = new ZegoAVServiceSingleton();

    }

    @Override
    public IXmAVService getAVService() {
        return new ZegoAvServiceImpl();
    }
}
