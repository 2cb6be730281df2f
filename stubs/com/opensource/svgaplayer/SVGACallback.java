// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onStart() {
    }

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
