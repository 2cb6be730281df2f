/*
 * Loads fonts bundled under the assets fonts folder as Typeface objects and applies them to
 * TextViews. Loaded faces are kept in a static map keyed by file name. setTypeface checks the map
 * first, loads from assets on a miss and stores the result. getTypeface reads the same map but
 * returns a freshly loaded face without storing it. A failed load is logged and yields null, or
 * leaves the view unchanged.
 */
package com.ximalaya.ting.android.host.util.c;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * 字体库
 */
public class FontUtil {
    public static final String DIN_BOLD_FILE = "DIN_Bold.ttf";
    public static final String DIN_ALTERNATE_BOLD_FILE = "DIN_Alternate_Bold.ttf";
    public static final String DSDIGITAL_NORMAL_FILE = "DSDigitalNormal.TTF";
    public static final String DIN_CONDENSED_BOLD_FILE = "DINCondensedBold.ttf";
    public static final String FUTURA_LT_FILE = "futuraLT.ttf";

    private static final String FONT_DIRECTORY = "fonts";
    /**
     * Shared by every call and keyed by the bare file name, such as DIN_Bold.ttf; only setTypeface
     * adds entries.
     */
    private static ArrayMap<String, Typeface> typefaceCache = new ArrayMap<>();

    public static Typeface getTypeface(Context context, String file) {
        if (context == null) {
            return null;
        }
        Typeface typeface = typefaceCache.get(file);
        if (typeface != null)  {
            return typeface;
        }

        try {
            // The asset path is fonts/ plus the file name, e.g. fonts/DIN_Bold.ttf; if loading
            // throws, typeface stays null and null is returned.
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_DIRECTORY + File.separator + file);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("FontUtil", "getTypeface" + e);
        }
        return typeface;
    }

    public static void setTypeface(TextView view, String file) {
        if (view == null) {
            return;
        }
        Typeface typeface = typefaceCache.get(file);
        if (typeface != null)  {
            view.setTypeface(typeface);
            return;
        }

        try {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), FONT_DIRECTORY + File.separator + file);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("FontUtil", "setTypeface" + e);
        }

        // Only a successful load is cached and applied, so a file that failed is tried again on
        // the next call.
        if (typeface != null) {
            typefaceCache.put(file, typeface);
            view.setTypeface(typeface);
        }
    }
}
