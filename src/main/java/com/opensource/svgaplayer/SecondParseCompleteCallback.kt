/*
 * Posts a name-decoded animation to the view's handler via SecondVideoReadyTask, and ignores
 * errors.
 */
package com.opensource.svgaplayer

internal class SecondParseCompleteCallback(val task: LoadAnimTask) : SVGAParser.ParseCallback {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // If the view's handler is null, the result is dropped.
        task.view.handler?.post(
                SecondVideoReadyTask(this, videoItem)
        )
    }

    override fun onError() {

    }
}
