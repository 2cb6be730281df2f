/*
 * Carries the parameters of one image request: tag, URL, resource and error ids, GIF flag, bitmap
 * config, a display callback and a transformation. The callback and transformation are held
 * through weak references, so this object does not keep them alive. Their getters return null once
 * they are collected or if they were never set.
 */
package com.ximalaya.ting.android.framework.manager;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ImageRequestData {
    Object tag;
    String url;
    int resId;
    boolean isGif;
    int errId;
    android.graphics.Bitmap.Config config;
    /**
     * Assigned only when a non-null callback is given; otherwise it stays null.
     */
    private WeakReference<ImageManager.DisplayCallback> callbackWeakReference;
    private WeakReference<ImageManager.Transformation> transformationWeakReference;

    public ImageRequestData(Object tag, String url,
                            int resId, boolean isGif,
                            int errId, android.graphics.Bitmap.Config config,
                            ImageManager.DisplayCallback callback, ImageManager.Transformation transformation) {
        this.tag = tag;
        this.url = url;
        this.resId = resId;
        this.isGif = isGif;
        this.errId = errId;
        this.config = config;
        setCallback(callback);
        setTransformation(transformation);
    }

    public ImageManager.DisplayCallback getCallback() {
        // Null when no callback was set or it has been garbage collected, so callers must check.
        return callbackWeakReference != null ? callbackWeakReference.get() : null;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public int getErrId() {
        return errId;
    }

    public int getResId() {
        return resId;
    }

    public Object getTag() {
        return tag;
    }

    public ImageManager.Transformation getTransformation() {
        return transformationWeakReference != null ? transformationWeakReference.get() : null;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setCallback(ImageManager.DisplayCallback callback) {

        // A null argument leaves any earlier callback reference in place rather than clearing it.
        if (callback != null) {
            this.callbackWeakReference = new WeakReference<>(callback);
        }
    }

    public void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTransformation(ImageManager.Transformation transformation) {


        // Same rule as setCallback: a null argument does not clear an earlier transformation.
        if (transformation != null) {
            this.transformationWeakReference = new WeakReference<>(transformation);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
