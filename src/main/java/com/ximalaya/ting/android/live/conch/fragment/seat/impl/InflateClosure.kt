/*
 * Lets LayoutInflaterAspect wrap the popup's inflate call: running the closure unpacks the stored
 * window, inflater, layout id, parent and join point, then inflates through
 * MicGuideSeatWindow2.createView.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class InflateClosure : AroundClosure {

    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any>): Any? {
        val state = this.state
        // The id was boxed with Conversions.intObject, so intValue turns it back into an Int.
        return MicGuideSeatWindow2.createView(state[0] as MicGuideSeatWindow2, state[1] as LayoutInflater, Conversions.intValue(state[2]), state[3] as ViewGroup?, state[4] as JoinPoint)
    }
}
