/*
 * Mutable row data whose fields all have defaults, so it can be built with no arguments.
 */
package com.ximalaya.ting.android.live.conchugc.entity

data class BlackNameBean(
        var avatar: String = "",
        var gender: Int = 0,
        var nickname: String = "",
        var uid: Long = 0L,
        var timeStr: String = ""
)
