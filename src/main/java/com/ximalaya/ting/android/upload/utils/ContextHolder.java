package com.ximalaya.ting.android.upload.utils;

import android.content.Context;

import com.ximalaya.ting.android.upload.ObjectUploadManager;

/**
 * The application context the uploader was created with.
 */
public final class ContextHolder {

    public static Context getAppContext() {
        return ObjectUploadManager.appContext;
    }
}
