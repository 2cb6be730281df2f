/*
 * Unpacks a click captured as an AspectJ around closure and forwards it to the fragment's static
 * invokeSuperOnClick, returning null.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.view.View
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.lang.JoinPoint

class AddRoomHeaderClickClosure(state:Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        // The slots are positional: fragment, clicked view, join point. The code that builds the
        // state array must use this order, or the casts throw ClassCastException.
        AddRoomHeaderSessionListFragment.invokeSuperOnClick(
            state[0] as AddRoomHeaderSessionListFragment
            ,   state[1] as View
            ,    state[2] as JoinPoint
        )
        return null
    }

}
