// Stand-in for SVGAPlayer (com.opensource.svgaplayer), the SVGA animation renderer, which no registry serves:
// nothing is parsed or drawn, so every decode answers onError and a started animation finishes at once.
package com.opensource.svgaplayer;

/** SVGAVideoEntity under its shrunk name U (the parsed animation); SVGAVideoEntity is its only kind. */
public abstract class U {
}
