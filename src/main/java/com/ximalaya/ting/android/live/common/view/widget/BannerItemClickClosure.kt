/*
 * Carries a banner click through the click aspect. When the aspect proceeds, run unpacks the
 * listener, view and join point and hands them to BannerItemClickListener.dispatchPageClick.
 */
package com.ximalaya.ting.android.live.common.view.widget

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BannerItemClickClosure( datas: Array<Any?> ): AroundClosure(datas) {
    override fun run(datas: Array<Any?>?): Any? {
        // Slots 0, 1 and 2 must match the array order built in BannerItemClickListener.onClick, or
        // the casts fail.
        val closureState: Array<Any?> = this.state
        val joinPoint: JoinPoint = closureState[2] as JoinPoint
        val view: View = closureState[1] as View
        val clickListener: BannerItemClickListener = closureState[0] as BannerItemClickListener
        BannerItemClickListener.dispatchPageClick(clickListener, view, joinPoint)
        return null
    }
}
