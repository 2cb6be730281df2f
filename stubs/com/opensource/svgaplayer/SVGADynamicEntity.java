// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;

/**
 * The images and texts that replace parts of an animation, by key.
 */
public class SVGADynamicEntity {
    private final HashMap<String, Bitmap> dynamicImages = new HashMap<>();
    private final HashMap<String, StaticLayout> dynamicTexts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicTexts.put(forKey, layoutText);
    }

    public void clearDynamicObjects() {
        dynamicImages.clear();
        dynamicTexts.clear();
    }
}
