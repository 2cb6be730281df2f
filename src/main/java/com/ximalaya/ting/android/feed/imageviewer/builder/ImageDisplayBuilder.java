/*
 * Collects the arguments for one image request through chainable setters and passes them to an
 * ImageViewerManager in a single call. There are two endpoints: display (and download) report
 * through the download callback, while displayCenterCrop (and load) switch the view to center-crop
 * and also pass height, radius and the display callback. The useSize flag, fixed at construction,
 * picks between the manager method that takes the width field and the one that doesn't. Several
 * setters are aliases writing the same fields as others, so the last call wins.
 */
package com.ximalaya.ting.android.feed.imageviewer.builder;

import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public  class ImageDisplayBuilder {
    private ImageViewerManager dispatcher;
    private String url;
    private String cacheKey;
    private ImageDisplayCallback displayCallback;
    private IBitmapDownloadCallback downloadCallback;
    private int placeholderRes;
    private ImageView imageView;
    private int width;
    private int height;
    private int radius;
    /**
     * Defaults to true and can only be turned off through the one-argument constructor; it cannot
     * change afterwards.
     */
    private boolean useSize = true;

    public ImageDisplayBuilder() {
    }

    public ImageDisplayBuilder(boolean useSize) {
        this.useSize = useSize;
    }

    public ImageDisplayBuilder setDispatcher(ImageViewerManager dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    public ImageDisplayBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageDisplayBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageDisplayBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageDisplayBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public ImageDisplayBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageDisplayBuilder setDisplayCallback(ImageDisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
        return this;
    }

    /**
     * The dispatcher must be set beforehand or this throws; height, radius and the display
     * callback are not used on this path.
     */
    public void display() {
        if (useSize) {
            // The width field goes as the first argument, so it holds whatever setWidth or
            // setPosition stored last.
            dispatcher.downloadImage(width, imageView, url, cacheKey, placeholderRes,
                    downloadCallback);
        } else {
            dispatcher.downloadImageAutoId(imageView, url, cacheKey, placeholderRes,
                    downloadCallback);
        }
    }

    public ImageDisplayBuilder setDownloadCallback(IBitmapDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public ImageDisplayBuilder setPlaceholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageDisplayBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * 中心裁剪后的显示
     */
    /** The manager that loads the image and shows it in the viewer; same as setDispatcher. */
    public ImageDisplayBuilder setManager(ImageViewerManager manager) {
        return setDispatcher(manager);
    }

    /** The image's place in the manager's list, which the load is registered under. */
    public ImageDisplayBuilder setPosition(int position) {
        // Shares the width field with setWidth: calling setWidth(300) and then setPosition(2)
        // sends 2, and the reverse order sends 300.
        this.width = position;
        return this;
    }

    /** The small image shown in the list; same as setUrl. */
    public ImageDisplayBuilder setThumbUrl(String thumbUrl) {
        return setUrl(thumbUrl);
    }

    /** The full image the viewer shows; kept as the load's cache key. */
    public ImageDisplayBuilder setOriginUrl(String originUrl) {
        return setCacheKey(originUrl);
    }

    public ImageDisplayBuilder into(ImageView imageView) {
        return setImageView(imageView);
    }

    public ImageDisplayBuilder setDefaultImage(int placeholderRes) {
        return setPlaceholder(placeholderRes);
    }

    public ImageDisplayBuilder setCallback(ImageDisplayCallback displayCallback) {
        return setDisplayCallback(displayCallback);
    }

    /** Shows the image cropped to the view, reporting through the display callback. */
    public void load() {
        displayCenterCrop();
    }

    /** Fetches the image, reporting through the download callback. */
    public void download() {
        display();
    }

    public void displayCenterCrop() {
        // Throws if no view was set; the scale type is applied before the handoff, so whatever the
        // manager puts into the view is cropped to fill it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The measured sizes are 0 when the view has not been laid out yet; they are only logged
        // and do not affect the request.
        XmLogger2.log("qmc", "display w " + imageView.getMeasuredWidth() + " h " + imageView.getMeasuredHeight());
        if (useSize) {
            dispatcher.displayImageWithId(width, imageView, url, cacheKey, placeholderRes,
                    height, radius, displayCallback);
        } else {
            // Without useSize the width field is not passed at all, so setWidth and setPosition
            // have no effect on this call.
            dispatcher.displayImage(imageView, url, cacheKey, placeholderRes,
                    height, radius, displayCallback);
        }
    }
}
