/*
 * Holds recommended-anchor settings and a room. Every field has a default, so a partial response
 * still builds, and nextCanReqTime is the only var.
 */
package com.ximalaya.ting.android.live.conch.model

import com.ximalaya.ting.android.host.data.request.BaseBean

data class ConchRecommendAnchorData(
    val leastIntervalSecs: Int = 0,
    val staySecs: Int = 0,
    val triggerClosed: Boolean = false,
    val triggerTabs: MutableList<Int> = mutableListOf(),
    val recommendUserRoom: ConchRoomListModel.PageRoomModel.Room? = null,
    var nextCanReqTime: Long = 0L
) : BaseBean()
