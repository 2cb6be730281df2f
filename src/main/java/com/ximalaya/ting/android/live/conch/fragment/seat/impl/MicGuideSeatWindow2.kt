/*
 * Shows a popup whose whole content view sends clicks to a callback that can be replaced. The
 * constructor inflates the layout through LayoutInflaterAspect by way of InflateClosure. It then
 * attaches a SeatWindowClickListener, which reads onClickAction on each click.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ximalaya.commonaspectj.LayoutInflaterAspect
import com.ximalaya.ting.android.live.conch.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory

/**
 * Describe: 去麦位引导弹窗，整个View点击触发回调
 */
class MicGuideSeatWindow2(
    context: Context
) : PopupWindow() {
    /**
     * Starts as NoOpViewClick, so a click before setOnClick does nothing, and a later assignment
     * is picked up on the next click.
     */
    var onClickAction: ((View) -> Unit) = NoOpViewClick

    companion object {
        /**
         * Built once for the class and shared by every join point made in init.
         */
        private var staticPart_f = initPointcuts()

        private fun initPointcuts(): JoinPoint.StaticPart {
            val factory = Factory("MicGuideSeatWindow.kt", MicGuideSeatWindow2::class.java)
            return factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 22)
        }

        /**
         * Called from InflateClosure.run when the aspect proceeds; with the null parent passed
         * from init, inflate returns the layout's root view without attaching it.
         */
        fun createView(v: MicGuideSeatWindow2, inflater: LayoutInflater, resId: Int, parent: ViewGroup?, joinPoint: JoinPoint): View {
            return inflater.inflate(resId, parent)
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val resId = R.layout.live_popup_mic_guide
        val joinPoint = Factory.makeJP(staticPart_f, this as Any, inflater, Conversions.intObject(resId), null)
        val aspect = LayoutInflaterAspect.getInstance()
        // The cast below expects the aspect to hand back the View returned by createView.
        val view = aspect.aroundInflate(InflateClosure(arrayOf<Any?>(this, inflater, Conversions.intObject(resId), null, joinPoint)).linkClosureAndJoinPoint(4112))
        this.setContentView(view as View)
        // -2 is WRAP_CONTENT, so the popup sizes itself to the inflated layout.
        this.setWidth(-2)
        this.setHeight(-2)

        view.setOnClickListener(SeatWindowClickListener(this))
    }

    fun setOnClick(onClick: ((View) -> Unit)) {
        onClickAction = onClick
    }



}
