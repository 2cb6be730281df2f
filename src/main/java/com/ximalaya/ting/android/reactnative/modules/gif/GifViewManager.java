/*
 * Exposes an ImageView to React Native as GifView, loads an animated GIF from a file under the
 * configured base directory, and starts or stops its playback. The path prop triggers loading
 * through GifHelper and GifLoadCallback. enablePlay acts on whatever drawable the view holds at
 * that moment.
 */
package com.ximalaya.ting.android.reactnative.modules.gif;

import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.reactnative.ReactNativeSettings;

import java.io.File;

public class GifViewManager extends SimpleViewManager<ImageView> {

    public final static String NAME = "GifView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name = "enablePlay")
    public void enablePlay(ImageView view, boolean enablePlay) {
        Drawable drawable = view.getDrawable();

        // If no FrameSequenceDrawable is set yet, the request is dropped and is not kept for when
        // the GIF arrives.
        if (drawable instanceof FrameSequenceDrawable) {
            if (enablePlay) {
                ((FrameSequenceDrawable) drawable).start();
            } else {
                ((FrameSequenceDrawable) drawable).stop();
            }
        }
    }

    // Resolves the path against the base directory and loads the GIF into the view.
    @ReactProp(name = "path")
    public void setPath(ImageView view, String path) {
        if (view.getContext() instanceof ThemedReactContext) {
            File file = null;
            File baseDir = ReactNativeSettings.getBaseDir();
            // Without an existing base directory, the file stays null and nothing loads. For
            // example, base directory gifs and path a.gif resolve to gifs/a.gif.
            if (baseDir != null && baseDir.exists() && baseDir.isDirectory()) {
                file = new File(baseDir, path);
            }

            if (file != null) {
                GifHelper.fromPath(file.getPath(), new GifLoadCallback(this, view));
            }
        }
    }
}
