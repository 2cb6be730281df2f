package com.ximalaya.ting.android.xmlymmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import com.getkeepsafe.relinker.ReLinker;

/**
 * Routes MMKV's native library loading through ReLinker, using the held Context.
 */
class MmkvLibLoader implements MMKV.LibLoader {
    final BaseMmkv baseMmkv;
    final Context context;

    MmkvLibLoader(BaseMmkv baseMmkv, Context context) {
        this.baseMmkv = baseMmkv;
        this.context = context;
    }

    @Override
    public void loadLibrary(String libName) {
        ReLinker.loadLibrary(this.context, libName);
    }
}
