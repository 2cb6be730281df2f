/*
 * Image display callback tied to a CommentDetailFragment. Both the loaded-image callback and the
 * progress report have empty bodies, so image loads and progress updates cause no action here.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;

class CommentImageDisplayCallback implements ImageDisplayCallback {

    final CommentDetailFragment fragment;

    CommentImageDisplayCallback(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(ImageView imageView, String imageUrl, Bitmap loadedBitmap) {
    }

    @Override
    public void progress(String url, int progress) {
    }
}
