package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

/**
 * Loads a native library the way the app loads its libraries.
 */
public interface ILibLoader {
    void loadLib(Context context, String libName);
}
