/*
 * Plain data holder for one image in the viewer: its source position and size on screen, origin
 * and crop offsets, a placeholder resource, the preview and thumbnail URLs and a weak reference to
 * the source drawable.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class TransitionParams {

    public int locationX;
    public int locationY;

    public int originX;
    public int originY;

    public int cropX;
    public int cropY;

    public int width;
    public int height;
    public int placeholderResId;
    // 高清图 url
    public String previewUrl;

    //普通图 url
    public String thumbImageUrl;
    public WeakReference<Drawable> drawable;

    /**
     * Copies only the numeric fields and placeholderResId; both URLs and the drawable reference
     * stay null in the copy.
     */
    public TransitionParams copy() {
        TransitionParams params = new TransitionParams();
        params.originX = originX;
        params.originY = originY;

        params.locationX = locationX;
        params.locationY = locationY;

        params.cropX = cropX;
        params.cropY = cropY;

        params.width = width;
        params.height = height;
        params.placeholderResId = placeholderResId;
        return params;
    }

}
