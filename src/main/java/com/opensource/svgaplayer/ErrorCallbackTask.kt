/*
 * Wraps a parse callback's onError in a Runnable, so it can be posted or executed later.
 */
package com.opensource.svgaplayer

internal class ErrorCallbackTask(private val callback: SVGAParser.ParseCallback) : Runnable {
    override fun run() {
        this.callback.onError()
    }
}
