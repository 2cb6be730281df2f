package com.ximalaya.ting.android.live.conch.adapter.click

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class FollowClickClosure (args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // state holds the listener, the clicked view and the join point
        val state = state
        // Casts depend on the array built in FollowClickListener.onClick; changing that order
        // breaks them at runtime.
        FollowClickListener.followUser(state[0] as FollowClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }

}
