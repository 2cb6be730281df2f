// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGAVideoEntity {
    private final HashMap<String, Bitmap> images = new HashMap<>();

    /** The animation's images by key. */
    public HashMap<String, Bitmap> getImages() {
        return images;
    }
}
