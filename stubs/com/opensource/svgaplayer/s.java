// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

import android.content.Context;

/** SVGAParser under its shrunk name. */
public class s extends SVGAParser {
    public s(Context context) {
        super(context);
    }

    public s(SVGAParser.a_2 mode, Context context) {
        super(mode, context);
    }
}
