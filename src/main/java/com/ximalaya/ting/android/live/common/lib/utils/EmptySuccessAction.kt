/*
 * Provides a do-nothing success callback for callers that pass none.
 */
package com.ximalaya.ting.android.live.common.lib.utils

/**
 * 默认的空赠送成功回调
 */
object EmptySuccessAction : () -> Unit {
    override fun invoke() {}
}
