package com.ximalaya.ting.android.xmlymmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import support.nativelib.loader.NativeLibraryLoader;

/**
 * Routes MMKV's native library loading through NativeLibraryLoader, using the held Context.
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
        NativeLibraryLoader.loadLibrary(this.context, libName);
    }
}
