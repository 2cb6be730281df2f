/*
 * Carries the back listener, the clicked view and the click join point in its state array. When
 * the linked join point proceeds, run passes them to BackClickListener.handleBackClick and returns
 * null.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 点击返回埋点
 */
class BackClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<out Any?>): Any? {
        val state = this.state

        BackClickListener.handleBackClick(
            state[0] as BackClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
