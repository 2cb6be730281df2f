/*
 * Wraps a caller's click listener so that each click first toggles the owning CheckableImageView
 * and then forwards the click. onClick builds a join point from the shared static part and reports
 * it to PluginAgent. It then hands LambdaViewClickAspectJ a ClickClosure holding the listener, the
 * view and the join point, and that closure calls performToggleAndClick.
 */
package com.ximalaya.ting.android.host.view

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CheckableClickListener(
    private val checkableImageView: CheckableImageView,
    private val onClickListener: View.OnClickListener?
) :
    View.OnClickListener {

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
        PluginAgent.aspectOf().onClick(joinPoint)
        // The click tracing aspect runs the closure, which performs the actual toggle and click
        LambdaViewClickAspectJ.aspectOf()
            .onClick(ClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once by the companion init, before any onClick can build a join point from it.
         */
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        private fun initStaticPart() {
            val factory = Factory("CheckableImageView.kt", CheckableClickListener::class.java)
            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.host.view.CheckableImageView\$setOnClickListener\$onClickListener\$1", "android.view.View", "it", "", "void"),
                51
            )
        }

        @JvmStatic
        fun performToggleAndClick(listener: CheckableClickListener, it: View?, joinPoint: JoinPoint) {
            // Toggling before forwarding means the wrapped listener already sees the new checked
            // state.
            listener.checkableImageView.toggle()
            // With a null listener, a click only toggles.
            listener.onClickListener?.onClick(it)
        }

        init {
            initStaticPart()
        }
    }
}
