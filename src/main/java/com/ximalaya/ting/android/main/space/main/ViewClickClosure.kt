/*
 * Holds the fragment, the clicked view and the join point as closure state. run passes them to
 * MineHomeFragment.onClickBody and returns null.
 */
package com.ximalaya.ting.android.main.space.main

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ViewClickClosure
/**
 * 用于执行被拦截的点击处理
 *
 * @param args 方法参数
 */
    (args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val state = this.state
        MineHomeFragment.onClickBody(state[0] as MineHomeFragment, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
