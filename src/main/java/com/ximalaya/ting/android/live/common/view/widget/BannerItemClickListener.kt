/*
 * Handles a click on one banner row by passing it through two click-tracking aspects before the
 * page click reaches the adapter. onClick builds a join point from the shared static part,
 * notifies PluginAgent, then wraps itself, the view and the join point in a BannerItemClickClosure
 * for LambdaViewClickAspectJ. When that closure runs, dispatchPageClick reads the adapter's
 * pageClickListener and passes it the real position stored at bind time.
 */
package com.ximalaya.ting.android.live.common.view.widget

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BannerItemClickListener( adapter: BannerAdapter<*, *>, position: Int ): View.OnClickListener {
    companion object {
        /**
         * Built once in the companion init block and shared by every listener instance to make
         * each click's join point.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("BannerView.kt", BannerItemClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.ximalaya.ting.android.live.common.view.widget.BannerAdapter\$onBindViewHolder\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 518
            )
        }

        /**
         * The listener is read at click time, so one set after binding still receives clicks; with
         * none set, the click is dropped.
         */
        fun dispatchPageClick(clickListener: BannerItemClickListener, view: View, joinPoint: JoinPoint?) {
            if (clickListener.adapter.pageClickListener != null) {
                val clickListener1: IOnPageClickListener? = clickListener.adapter.pageClickListener
                clickListener1?.onPageClick(clickListener.position)
            }
        }
    }


    private val adapter: BannerAdapter<*, *>
    /**
     * Real index from wrapPosition, fixed when the row was bound.
     */
    private val position: Int
    override fun onClick(view: View) {
        // Nothing reaches pageClickListener unless LambdaViewClickAspectJ proceeds the closure;
        // PluginAgent only observes the click first.
        val joinPoint: JoinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        try {
            PluginAgent.aspectOf().onClick(joinPoint)
            val clickAspect = LambdaViewClickAspectJ.aspectOf()
            val closure =
                BannerItemClickClosure(arrayOf<Any?>(this, view, joinPoint))
            val proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648)
            clickAspect.onClick(proceedingJoinPoint)
        } catch (e: Throwable) {
            throw e
        }
    }

    init {
        this.adapter = adapter
        this.position = position
    }
}
