/*
 * Unpacks its state array in the fixed order listener, view, join point that
 * SearchViewClick1Listener.onClick builds, and passes them to startSearchFragment; the casts fail
 * if that order changes, and run always returns null.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Around-closure that runs the original click body of SearchViewClick1Listener.
class SearchViewClick1Closure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        SearchViewClick1Listener.startSearchFragment(state[0] as SearchViewClick1Listener, state[1] as View?, this.state[2] as JoinPoint)
        return null
    }
}
