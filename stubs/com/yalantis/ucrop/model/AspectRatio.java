// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.model;

/** The crop frame's width to height, as x and y. */
public class AspectRatio {
    private final float x;
    private final float y;

    public AspectRatio(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }
}
