/*
 * Starts cropping a captured photo and registers a PhotoActionListener on the activity, so the
 * crop result reaches the promise.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.hybrid.utils.ImageCaptureUtil;

import java.io.File;

class PhotoCaptureRunnable implements Runnable {
    final ImageModule module;
    /**
     * The activity is cast to MainActivity in run, so it must be one or the cast throws
     * ClassCastException.
     */
    final Activity activity;
    final File file;
    final int requestCode;
    final Promise promise;

    PhotoCaptureRunnable(ImageModule module, Activity activity, File file, int requestCode, Promise promise) {
        this.module = module;
        this.activity = activity;
        this.file = file;
        this.requestCode = requestCode;
        this.promise = promise;
    }

    @Override
    public void run() {
        // The source file is converted to a Uri by FileProviderUtil, and cropImage returns the
        // output file that the listener later checks for existence.
        File outputFile = ImageCaptureUtil.cropImage(this.activity, FileProviderUtil.fromFile(file), this.requestCode);
        ((MainActivity) this.activity).addPhotoActionListener(new PhotoActionListener(this, outputFile));
    }
}
