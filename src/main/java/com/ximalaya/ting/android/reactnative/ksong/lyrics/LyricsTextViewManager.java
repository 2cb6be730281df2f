/*
 * Registers the "LyricsText" native view: each instance is a LyricsText, and each @ReactProp
 * setter passes its prop straight to the matching LyricsText setter whenever JS changes it.
 */
package com.ximalaya.ting.android.reactnative.ksong.lyrics;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.ting.android.reactnative.widgets.lyrics.LyricsText;

/**
 * The ksong lyric line: the lyrics, the colour sung text is overlaid with and the sung progress.
 */
public class LyricsTextViewManager extends SimpleViewManager<LyricsText> {
    private static final String NAME = "LyricsText";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected LyricsText createViewInstance(ThemedReactContext reactContext) {
        return new LyricsText(reactContext);
    }

    @ReactProp(name = "lyrics")
    public void setLyrics(LyricsText view, String lyrics) {
        view.setLyrics(lyrics);
    }

    /**
     * customType "Color" makes the bridge turn the JS colour into an ARGB int before this is
     * called.
     */
    @ReactProp(name = "overlayColor", customType = "Color")
    public void setOverlayColor(LyricsText view, int overlayColor) {
        view.setOverlayColor(overlayColor);
    }

    /**
     * Passed on as an int, so JS fractions are cut by the bridge's conversion to int.
     */
    @ReactProp(name = "progress")
    public void setProgress(LyricsText view, int progress) {
        view.setProgress(progress);
    }
}
