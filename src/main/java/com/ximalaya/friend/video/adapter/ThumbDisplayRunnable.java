/*
 * Runs on the UI thread after a thumbnail has been saved, loading the image for the task's video
 * path into its view with the placeholder, and skipping the load if the view has already been
 * collected.
 */
package com.ximalaya.friend.video.adapter;

import android.widget.ImageView;

import com.ximalaya.friend.video.R;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class ThumbDisplayRunnable implements Runnable {
    final VideoGridAdapter.ThumbCreateRunnable thumbTask;

    ThumbDisplayRunnable(VideoGridAdapter.ThumbCreateRunnable thumbTask) {
        this.thumbTask = thumbTask;
    }

    @Override
    public void run() {
        ImageView imageView = thumbTask.getView();
        if (imageView != null) {
            ImageManager.from(imageView.getContext()).displayImage(imageView, thumbTask.path, R.drawable.main_default_pic_placeholder);
        }
    }
}
