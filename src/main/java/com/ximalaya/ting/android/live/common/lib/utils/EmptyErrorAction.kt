/*
 * Provides a do-nothing failure callback that takes an error code and a message.
 */
package com.ximalaya.ting.android.live.common.lib.utils

/**
 * 默认的空赠送失败回调，参数为 送礼失败的msgCode,msg
 */
object EmptyErrorAction : (Int, String) -> Unit {
    override fun invoke(status: Int, msg: String) {}
}
