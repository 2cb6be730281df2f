/*
 * Runs as an AspectJ around-closure: it unpacks the listener, view and join point stored in its
 * state, calls FastInRoomClickListener.handleClick, and returns null.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class FastInRoomClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = state
        FastInRoomClickListener.handleClick(state[0] as FastInRoomClickListener, state[1] as View?, state[2] as JoinPoint)

        return null
    }
}
