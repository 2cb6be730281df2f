// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public enum ParseMode {
        Weak, Strong
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface ParseCallback extends ParseCompletion {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public SVGAParser(ParseMode mode, Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        fail(callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail(callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        fail(callback);
    }

    /** decodeFromURL, with or without the cache */
    public void decodeFromURL(URL url, ParseCompletion callback, boolean useCache) {
        fail(callback);
    }

    /** Decodes from a name: an asset or a URL. */
    public void decodeFromName(String name, ParseCompletion callback) {
        fail(callback);
    }

    /** Decodes from a file. */
    public void decodeFromFile(File file, ParseCompletion callback) {
        fail(callback);
    }

    private void fail(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
