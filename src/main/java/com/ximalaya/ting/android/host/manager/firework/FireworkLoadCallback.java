/*
 * Handles the result of loading an animated image for the image firework fragment reached through
 * owner. A decoded drawable is shown in the fragment's image view and reported as success. A null
 * drawable means the file at path could not be used, so the file is deleted and failure is
 * reported.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;

import com.ximalaya.ting.android.framework.util.FileUtil;

class FireworkLoadCallback implements Helper.LoadCallback {

    final ImageFireworkCallback owner;
    final String path;

    FireworkLoadCallback(ImageFireworkCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        if (drawable != null) {
            // The image view and the load callback may each be null, so each is checked before
            // use.
            if (owner.fragment.imageView != null) {
                owner.fragment.imageView.setVisibility(View.VISIBLE);
                owner.fragment.imageView.setImageDrawable(drawable);
            }
            if (owner.fragment.loadCallback != null) {
                owner.fragment.loadCallback.onLoadSuccess();
            }
        } else {
            FileUtil.deleteDir(path);
            if (owner.fragment.loadCallback != null) {
                owner.fragment.loadCallback.onLoadFail();
            }
        }
    }
}
