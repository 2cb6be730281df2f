package com.ximalaya.ting.android.xmlymmkv.component.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import com.getkeepsafe.relinker.ReLinker;

/**
 * Hands MMKV's native library loading to ReLinker, which needs the stored context to do
 * it.
 */
final class MmkvLibLoader implements MMKV.LibLoader {

    final Context appContext;

    MmkvLibLoader(Context context) {
        this.appContext = context;
    }

    @Override
    public void loadLibrary(String soName) {
        ReLinker.loadLibrary(appContext, soName);
    }

}
