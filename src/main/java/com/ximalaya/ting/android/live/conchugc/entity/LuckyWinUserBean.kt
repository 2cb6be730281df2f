/*
 * Mutable user record of avatar, nickname, price, times, timestamp and uid, all defaulting to
 * empty or zero.
 */
package com.ximalaya.ting.android.live.conchugc.entity

data class LuckyWinUserBean(
        var avatar: String = "",
        var nickname: String = "",
        var giftDiamondPrice: Int = 0,
        var times: Int = 0,
        var timestamp: Long = 0L,
        var uid: Long = 0L
)
