/*
 * Carries a SearchHistoryClearListener, its view and the join point. When the linked join point
 * proceeds, run passes them to SearchHistoryClearListener.onClickAction and returns null.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 清空历史点击埋点
 */
class SearchViewClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<out Any?>): Any? {
        val state = this.state

        SearchHistoryClearListener.onClickAction(
            state[0] as SearchHistoryClearListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
