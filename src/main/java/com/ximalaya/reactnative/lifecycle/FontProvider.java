/*
 * Resolves a font name to a Typeface for a React context by searching font files on disk and
 * caching hits per context. In debug builds the public Downloads/xmrn/fonts folder is checked
 * first, and fonts found there are not cached. Otherwise the per-context FontCache is tried, then
 * the assets/fonts folder of the bundle loaded in the view registered for that context. Lookups
 * that find nothing are not cached, so they search the disk again next time.
 */
package com.ximalaya.reactnative.lifecycle;

import android.graphics.Typeface;
import android.os.Environment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.views.text.f_2;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.widgets.ReactViewRegistry;
import com.ximalaya.reactnative.widgets.XMReactView;

import java.io.File;
import java.util.HashMap;
import java.util.WeakHashMap;

public class FontProvider implements f_2 {

    /**
     * Weak keys drop a context's cache once the context is garbage collected.
     */
    private WeakHashMap<ReactApplicationContext, FontCache> cache = new WeakHashMap<>();

    public static FontProvider getInstance() {
        return ProviderHolder.instance;
    }

    /**
     * Extensions are tried in this order, so a .ttf wins over an .otf of the same name.
     */
    private static final String[] fontExtensions = new String[]{".ttf", ".otf"};

    private FontProvider() {
    }

    /**
     * Returns null when no source has the font; a typeface found in the bundle is stored under key
     * in the context's cache.
     */
    @Override
    public Typeface a(ReactApplicationContext cxt, final String key) {

        Typeface typeface = null;

        if (ReactNativeSettings.isDebug()) {
            typeface = loadFontFromDownloads(key);
            if (typeface != null) {
                return typeface;
            }
        }

        FontCache fontCache = cache.get(cxt);
        if (fontCache != null) {
            typeface = fontCache.getFont(key);
            if (typeface != null) {
                return typeface;
            }
        }

        // The bundle is found through the view registered for this context; with no such view or
        // loaded bundle, nothing is searched.
        XMReactView view = ReactViewRegistry.getInstance().findByReactContext(cxt);
        if (view != null) {
            RNBundle bundle = view.getLoadedBundle();
            if (bundle != null) {
                File fontFile = null;
                for (String fontExtension : fontExtensions) {
                    // The path is built by plain appending, so getBundleDir must end with a
                    // separator. For example, key Icon checks bundleDir + assets/fonts/Icon.ttf,
                    // then Icon.otf.
                    StringBuilder path = new StringBuilder(bundle.getBundleDir()).append("assets/fonts/").append(key).append(fontExtension);
                    File f = new File(path.toString());
                    if (f.exists()) {
                        fontFile = f;
                        break;
                    }
                }

                if (fontFile != null) {
                    typeface = Typeface.createFromFile(fontFile);
                }
            }

        }

        if (typeface != null) {
            // Creates the context's cache only on its first hit.
            if (fontCache == null) {
                fontCache = new FontCache();
                cache.put(cxt, fontCache);
            }

            fontCache.putFont(key, typeface);
        }

        return typeface;
    }

    /**
     * Looks for key plus each extension in Downloads/xmrn/fonts on mounted external storage; any
     * Throwable is printed and yields null.
     */
    private Typeface loadFontFromDownloads(String key) {

        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xmrn/");
            if (folder.exists() && folder.isDirectory()) {
                StringBuilder path = new StringBuilder(folder.getAbsolutePath()).append(File.separator).append("fonts").append(File.separator);
                for (String fontExtension : fontExtensions) {
                    File f = new File(path + key + fontExtension);
                    if (f.exists()) {
                        return Typeface.createFromFile(f);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds one context's fonts in a map allocated on the first put.
     */
    private static class FontCache {
        private HashMap<String, Typeface> fonts;

        public Typeface getFont(String key) {
            return fonts == null ? null : fonts.get(key);
        }

        public void putFont(String key, Typeface typeface) {
            if (fonts == null) {
                fonts = new HashMap<>();
            }
            fonts.put(key, typeface);
        }
    }

    private static class ProviderHolder {
        private static final FontProvider instance = new FontProvider();
    }
}
