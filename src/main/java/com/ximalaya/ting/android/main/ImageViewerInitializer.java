/*
 * Wires the app's services into the shared image viewer and the main-page registry. init builds
 * one adapter per viewer hook (loader, debugger, cache, context, view factory, tablet metrics,
 * permissions) and hands them to ImageViewer2. It then registers main-page helpers with
 * MainPageRegistry and a message listener with IMClientManager. Every adapter holds a reference to
 * this initializer, and ImageLoaderImpl reads its context for each ImageManager lookup. Nothing is
 * registered until init is called.
 */
package com.ximalaya.ting.android.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.feed.imageviewer.view.IPhotoView;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.andoid.host.common.chat.IMClientManager;

public class ImageViewerInitializer {
    /**
     * Package-private so ImageLoaderImpl can pass it to ImageManager.from on every load.
     */
    Context context;

    public ImageViewerInitializer(Context context) {
        this.context = context;
    }

    /**
     * Each call builds fresh adapter objects and hands a new ChatMessagePushListener to
     * addMessageListener.
     */
    public void init() {
        registerImageViewerModules();
        registerCommonManagers();
        registerChatCallback();
    }

    private void registerChatCallback() {
        IMClientManager.getInstance().addMessageListener(new ChatMessagePushListener(this));
    }


    private void registerImageViewerModules() {
        ImageViewer2.getInstance()
                .setImageLoader(new ImageLoaderImpl(this))
                .setDebugger(new DebuggerImpl(this))
                .setPicassoCache(new PicassoCacheImpl(this))
                .setViewerContext(new ViewerContextImpl(this))
                .setViewHandle(new ViewHandleImpl(this))
                .setPadCompat(new PadCompatImpl(this))
                .setPermissionRequest(new PermissionRequester(this));
    }

    private void registerCommonManagers() {
        MainPageRegistry.getInstance().setMainPage(new MainPageFactory(this));
        MainPageRegistry.getInstance().setMainFunc(new MainFunctionImpl(this));
    }


    /**
     * Dialog preset to the HostTransparentDialog theme from the feed module's resources;
     * LifecycleDialog builds on it.
     */
    static class BaseTransparentDialog extends XmBaseDialog {
        public BaseTransparentDialog(@NonNull Context context) {
            super(context, com.ximalaya.ting.android.feed.R.style.HostTransparentDialog);
        }
    }
    static class LayerPhotoView extends PhotoView implements IPhotoView {
        public LayerPhotoView(Context context) {
            super(context);
            // Forces software rendering for this view, with no Paint.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        public ImageView getView() {
            // The photo view is itself the ImageView the viewer works with.
            return this;
        }
    }
}
