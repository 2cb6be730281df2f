/*
 * Sends clicks on the mic guide popup to the window's current callback and lets two tracing
 * aspects see them. onClick builds a join point and reports it to PluginAgent. It then gives a
 * ClickClosure to LambdaViewClickAspectJ, and when that aspect proceeds the call reaches
 * handleClick.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SeatWindowClickListener(val window: MicGuideSeatWindow2) : View.OnClickListener {

    companion object {
        private var staticPart_f = initPointcuts()

        private fun initPointcuts(): JoinPoint.StaticPart {
            val factory = Factory("MicGuideSeatWindow.kt", SeatWindowClickListener::class.java)
            return factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.seat.impl.MicGuideSeatWindow\$1", "android.view.View", "it", "", "void"), 27)
        }

        fun handleClick(s: SeatWindowClickListener, v: View, joinPoint: JoinPoint) {
            // Reads the callback at click time, so a later setOnClick takes effect without setting
            // a new listener.
            val action = s.window.onClickAction
            action.invoke(v)
        }
    }

    override fun onClick(v: View) {
        val joinPoint = Factory.makeJP(staticPart_f, this as Any, this as Any, v as Any)
        val aspectOf = PluginAgent.aspectOf()
        // PluginAgent is notified before the lambda aspect receives the click and the callback.
        aspectOf.onClick(joinPoint)
        val lambdaAspect = LambdaViewClickAspectJ.aspectOf()
        lambdaAspect.onClick(ClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
