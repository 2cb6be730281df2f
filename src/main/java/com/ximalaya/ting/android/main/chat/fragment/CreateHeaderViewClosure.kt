/*
 * Replays a captured header inflation by passing the closure's stored arguments to
 * inflateRoomHeader and handing its result back as the intercepted call's return value.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import org.aspectj.lang.JoinPoint

class CreateHeaderViewClosure(state: Array<Any?> ) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any?
    {
        val state  = this.state
        // Slots 2 and 4 hold boxed values, so Conversions unboxes them to int and boolean. The
        // slot order must match how the state array was filled.
        val ret = AddRoomHeaderSessionListFragment.inflateRoomHeader(
            state[0] as AddRoomHeaderSessionListFragment
            , state[1] as LayoutInflater
            , Conversions.intValue(state[2])
            , state[3] as ViewGroup
            , Conversions.booleanValue(state[4])
            , state[5] as JoinPoint
        )
        return  ret
    }
}
