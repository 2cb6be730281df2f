/*
 * Lets an aspect run around a seat window click: the closure stores the listener, view and join
 * point, and running it passes them on to handleClick.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 *Describe: SeatWindow2中点击事件埋点拎出来用
 */
class ClickClosure : AroundClosure {

    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any>): Any? {
        val state = this.state
        // The indexes follow the order in which SeatWindowClickListener.onClick builds the array.
        SeatWindowClickListener.handleClick(state[0] as SeatWindowClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

}
