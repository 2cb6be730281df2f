/*
 * Lets the encryption service load its native libraries through the bundle framework's
 * XmLoadLibrary, by library name only.
 */
package com.ximalaya.ting.android.host;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.ILibLoader;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XmLoadLibrary;

class NativeLibLoader implements ILibLoader {

    final MainApplication application;

    NativeLibLoader(MainApplication application) {

        this.application = application;
    }
    @Override
    public void loadLib(Context context, String libName) {
        XmLoadLibrary.loadLibrary(libName);
    }
}
