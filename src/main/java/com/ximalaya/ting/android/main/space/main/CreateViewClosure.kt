package com.ximalaya.ting.android.main.space.main

import android.view.LayoutInflater
import android.view.ViewGroup
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class CreateViewClosure
/**
 * 用于执行被拦截的布局加载
 *
 * @param args 方法参数
 */
    (args: Array<Any>) : AroundClosure(args) {

    // The state order is fragment, inflater, an int value passed through Conversions.intValue, parent group,
    // then join point. The inflated result is returned.
    override fun run(args: Array<Any>): Any? {
        val state = this.state
        return MineHomeFragment.inflateHeaderLayout(
            state[0] as MineHomeFragment,
            state[1] as LayoutInflater,
            Conversions.intValue(state[2]),
            state[3] as ViewGroup,
            state[4] as JoinPoint
        )
    }
}
