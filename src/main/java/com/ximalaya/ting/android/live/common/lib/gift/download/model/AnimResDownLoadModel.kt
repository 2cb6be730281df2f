/*
 * A mutable holder for one animation resource download: the source URL, local path and file name,
 * a start time and a callback flag. toString leaves out the last two.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.model

class AnimResDownLoadModel {
    var localPath: String? = null
    var localBinaryName: String? = null
    var downLoadUrl: String? = null
    var downloadStartTime: Long = 0
    var downloadNowCallback = false

    override fun toString(): String {
        return "AnimationResourceDownLoadModel(localPath=$localPath, localBinaryName=$localBinaryName, downLoadUrl=$downLoadUrl)"
    }
}
