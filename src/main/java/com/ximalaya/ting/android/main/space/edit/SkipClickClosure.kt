/*
 * Keeps the listener, clicked view and join point as closure state, so running the closure carries
 * out the skip action through SkipClickListener.openSchemaAndFinish and returns null.
 */
package com.ximalaya.ting.android.main.space.edit

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SkipClickClosure
/**
 * 用于执行被拦截的点击处理
 *
 * @param args 方法参数
 */
    (args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        SkipClickListener.openSchemaAndFinish(
            state[0] as SkipClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
