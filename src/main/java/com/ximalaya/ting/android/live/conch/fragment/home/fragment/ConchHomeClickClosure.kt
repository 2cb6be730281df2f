package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the home page's click body for LambdaViewClickAspectJ.
 */
class ConchHomeClickClosure(state: Array<out Any?>) : AroundClosure(state) {
    /**
     * The state order must match the array built in onClick: fragment, view, join point. Null is
     * returned because onClick is void.
     */
    override fun run(args: Array<out Any?>): Any? {
        val state = this.state

        ConchHomeFragment.handleClick(
            state[0] as ConchHomeFragment,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
