// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

/** SVGADynamicEntity under its shrunk name k; SVGADynamicEntity is its only kind. */
public abstract class k extends a_2 {
    public abstract void setDynamicImage(Bitmap bitmap, String forKey);

    /** setDynamicImage */
    public void a(Bitmap bitmap, String forKey) {
        setDynamicImage(bitmap, forKey);
    }
}
