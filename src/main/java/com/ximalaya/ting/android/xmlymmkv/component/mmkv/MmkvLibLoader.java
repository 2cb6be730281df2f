package com.ximalaya.ting.android.xmlymmkv.component.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import nativelib.linker.core.NativeLibraryLoader;

/**
 * Hands MMKV's native library loading to NativeLibraryLoader, which needs the stored context to do
 * it.
 */
final class MmkvLibLoader implements MMKV.LibLoader {

    final Context appContext;

    MmkvLibLoader(Context context) {
        this.appContext = context;
    }

    @Override
    public void loadLibrary(String soName) {
        NativeLibraryLoader.loadLibrary(appContext, soName);
    }

}
