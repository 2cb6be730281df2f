/*
 * Opens a single-image preview from a clicked view. execute captures transition data from the
 * view, copies url, tag and position into the transition parameters, and starts a
 * ManualImageViewer at index 0. The click timestamp is static, so the 500 ms repeat filter is
 * shared by every builder.
 */
package com.ximalaya.ting.android.feed.imageviewer.builder;

import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.manager.ManualImageViewer;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;

public class ImageTaskBuilder {
    private String url;
    private String tag;
    private int position;

    public static ImageTaskBuilder create() {
        return new ImageTaskBuilder();
    }

    public ImageTaskBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageTaskBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void execute() {
        // 500ms 内的重复点击忽略
        if ((System.currentTimeMillis() - lastClickTime) < 500) {
            return;
        }
        // The timestamp moves only on accepted clicks: taps at 0, 300 and 600 ms open the preview
        // at 0 and 600.
        lastClickTime = System.currentTimeMillis();

        ManualImageViewer manualImageViewer = new ManualImageViewer();
        TransitionParams params = new TransitionParams();
        // The image view must be set before execute, since the transition data is read from it
        // before the url fields are filled.
        TransitionMagic.setupTransition(imageView, params);
        params.thumbImageUrl = url;
        params.previewUrl = tag;
        // The position value is stored as the placeholder resource id.
        params.placeholderResId = position;
        manualImageViewer.addItem(imageView, params).startPreview(0);
    }

    public ImageTaskBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    // region click
    private static long lastClickTime;
    private ImageView imageView;

    public ImageTaskBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }
    // endregion
}
