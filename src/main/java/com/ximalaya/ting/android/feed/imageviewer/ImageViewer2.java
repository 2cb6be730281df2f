/*
 * Holds one shared set of pluggable hooks for the image viewer: image loader, view factory, cache,
 * context, pad compatibility, permission request, debug switch and config. They are reached
 * through static getters on a single lazily built instance. Callers fill it through the chainable
 * setters, and viewer code then reads the hooks statically; a hook that was never set stays null.
 * View creation is handed to the view handle, with a fallback photo view but no fallback dialog.
 */
package com.ximalaya.ting.android.feed.imageviewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.feed.imageviewer.view.IPhotoView;
import com.ximalaya.ting.android.feed.imageviewer.view.UnScalePhotoView;

/**
 * 显示大图管理类
 */

public class ImageViewer2 {
    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private IDebugger debugger;
    private ImageLoader imageLoader;
    private IViewHandle viewHandle;
    private IPicassoCache picassoCache;
    private IViewerContext viewerContext;
    private IPadCompat padCompat;
    private ViewerConfig config;
    private IPermissionRequest permissionRequest;

    public static ImageLoader getImageLoader() {
        // The null check only throws when a debugger is set and reports debug mode; otherwise a
        // missing loader comes back as null and the caller must handle it.
        if (isDebug() && getInstance().imageLoader == null) {
            throw new RuntimeException("mImageLoader not init");
        }
        return getInstance().imageLoader;
    }

    public static IPadCompat getPadCompat() { return getInstance().padCompat; }

    public static IPicassoCache getPicassoCache() { return getInstance().picassoCache; }

    public static ViewerConfig getConfig() { return getInstance().config; }

    public static IViewerContext getViewerContext() { return getInstance().viewerContext; }

    /**
     * False until setDebugger is called with a debugger, so debug-only checks such as the one in
     * getImageLoader stay off by default.
     */
    public static boolean isDebug() { return (getInstance().debugger != null && getInstance()
            .debugger.isDebug()); }

    public static boolean isDefaultConfig() {
        // True both when no config was ever set and when the set config is enabled; only an
        // explicit config with enabled false gives false.
        return getInstance().config == null || getInstance().config.enabled;
    }

    public void setPermissionRequest(IPermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    public IPermissionRequest getPermissionRequest() { return permissionRequest; }

    public IViewHandle getViewHandle() { return viewHandle; }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final ImageViewer2 instance = new ImageViewer2();
    }

    public static ImageViewer2 getInstance() {
        return ImageViewer2.InstanceHolder.instance;
    }

    // region Setter
    public ImageViewer2 setDebugger(IDebugger debugger) {
        this.debugger = debugger;
        return this;
    }

    public ImageViewer2 setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewer2 setViewHandle(IViewHandle viewHandle) {
        this.viewHandle = viewHandle;
        return this;
    }

    public ImageViewer2 setPicassoCache(IPicassoCache picassoCache) {
        this.picassoCache = picassoCache;
        return this;
    }


    public ImageViewer2 setViewerContext(IViewerContext viewerContext) {
        this.viewerContext = viewerContext;
        return this;
    }

    public ImageViewer2 setPadCompat(IPadCompat padCompat) {
        this.padCompat = padCompat;
        return this;
    }
    // endregion

    public static Handler getHandler() { return getInstance().handler; }

    public void setConfig(ViewerConfig config) { this.config = config; }

    public static IPhotoView createPhotoView(Context context) {
        IPhotoView photoView = null;
        // The view handle may decline by returning null, which falls through to the same default
        // as having no handle.
        if (getInstance().viewHandle != null) {
            photoView = getInstance().viewHandle.newPhotoView(context);
        }
        // Never returns null: without a handle-made view it falls back to a plain
        // UnScalePhotoView.
        return photoView == null ? new UnScalePhotoView(context) : photoView;
    }

    /**
     * 视图相关的处理均交给外部
     */
    public static Dialog createTransparentDialog(Activity activity, IViewHandle
            .IDialogLifeCycle cycle) {
        // Unlike createPhotoView there is no fallback here, so callers must handle a null dialog
        // when no view handle is set.
        if (getInstance().viewHandle != null) {
            return getInstance().viewHandle.newTransparentDialog(activity, cycle);
        }

        return null;
    }

    public static class ViewerConfig {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_ALT = 1;
        public static final int FLAG_OFF = 0; // 关闭
        public static final int FLAG_ON = 1;  // 开启

        /**
         * Both modes start at TYPE_ALT (1), not TYPE_DEFAULT, so a fresh config already selects
         * the alternative behaviour.
         */
        public int displayMode = TYPE_ALT;

        // 加载模式
        public int loadMode = TYPE_ALT;

        // 默认启用
        public boolean enabled = true;
    }
}
