// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

/** SVGADrawable under its shrunk name h. */
public class h_2 extends SVGADrawable {
    public h_2(U videoItem) {
        super((SVGAVideoEntity) videoItem);
    }
}
