/*
 * Carries an avatar click through the click aspect. When proceeded, run takes the
 * OpenRoomClickListener, view and join point from state slots 0, 1 and 2, calls openOnlineRoom,
 * and returns null.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class SearchUserItemClickClosure( datas: Array<Any?> ): AroundClosure(datas) {
    override fun run(datas: Array<Any?>?): Any? {
        val closureState: Array<Any?> = this.state
        val joinPoint: JoinPoint = closureState[2] as JoinPoint
        val view: View = closureState[1] as View
        val clickListener: SearchUserAdapter.OpenRoomClickListener = closureState[0] as SearchUserAdapter.OpenRoomClickListener
        SearchUserAdapter.OpenRoomClickListener.openOnlineRoom(clickListener, view, joinPoint)
        return null
    }
}
