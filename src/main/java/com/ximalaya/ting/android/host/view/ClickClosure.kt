/*
 * Keeps the listener, view and join point in its state array, in that order, and runs the
 * toggle-and-click step when invoked.
 */
package com.ximalaya.ting.android.host.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ClickClosure(state: Array<Any?>) : AroundClosure(state) {

    override fun run(args: Array<Any?>?): Any? {
        CheckableClickListener.performToggleAndClick(
            this.state[0] as CheckableClickListener, this.state[1] as View?, this.state[2] as JoinPoint
        )
        return null
    }
}
