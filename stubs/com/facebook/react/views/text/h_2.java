/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.views.text;

/** Shrunk name of the font manager: holds the app's custom font provider. */
public class h_2 {
    private static final h_2 INSTANCE = new h_2();
    private f_2 mFontProvider;

    public static h_2 a() {
        return INSTANCE;
    }

    /** Sets the custom font provider. */
    public void a(f_2 fontProvider) {
        mFontProvider = fontProvider;
    }

    /** The custom font provider, or null. */
    public f_2 b() {
        return mFontProvider;
    }
}
