/*
 * Runs on the view's handler thread. It applies a name-decoded entity to the view and starts
 * playback when the live_autoPlay attribute is true or unset.
 */
package com.opensource.svgaplayer

import com.ximalaya.ting.android.live.common.R

internal class SecondVideoReadyTask(private val parent: SecondParseCompleteCallback, private val videoItem: SVGAVideoEntity) : Runnable {

    override fun run() {
        videoItem.setAutoPlay(parent.task.autoPlay)
        parent.task.view.setVideoItem(videoItem)
        // This attribute check is separate from the entity's autoPlay flag and defaults to true
        // when the attribute is unset.
        if (parent.task.attrs.getBoolean(R.styleable.Live_SVGAImageView_live_autoPlay, true)) {
            parent.task.view.startAnimation()
        }
    }
}
