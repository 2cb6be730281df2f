/*
 * Loads an animation for a view. http and https addresses are decoded from the URL and anything
 * else by name, each with its own callback that later applies the result to the view.
 */
package com.opensource.svgaplayer

import android.content.res.TypedArray
import java.net.URL

internal class LoadAnimTask(private val url: String, private val parser: SVGAParser, val view: SVGAImageView, val autoPlay: Boolean, val attrs: TypedArray) : Runnable {

    override fun run() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            parser.decodeFromUrl(URL(url), ParseCompleteCallback(this))
        } else {
            parser.decodeFromName(url, SecondParseCompleteCallback(this))
        }
    }

}
