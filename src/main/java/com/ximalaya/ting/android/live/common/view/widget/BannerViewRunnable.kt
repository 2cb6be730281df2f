/*
 * Runnable that advances a BannerView by one step through BannerView.scrollToNext. Each run is
 * bracketed by CpuAspect's beforeRun and afterRun calls on a join point made from a shared static
 * part.
 */
package com.ximalaya.ting.android.live.common.view.widget

import com.ximalaya.ting.android.cpumonitor.CpuAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BannerViewRunnable(private val bannerView: BannerView) : Runnable {

    companion object {
        /**
         * Created once when the class loads and reused for every run.
         */
        private val runJoinPoint: JoinPoint.StaticPart = Factory("BannerView.kt", BannerViewRunnable::class.java).let { factory ->
            factory.makeSJP(
                "method-execution",
                factory
                    .makeMethodSig(
                        "11",
                        "run",
                        "com.ximalaya.ting.android.live.common.view.widget.BannerView$" + "mRunnable" + "$1",
                        "",
                        "",
                        "",
                        "void"
                    ),
                141
            )
        }
    }

    override fun run() {
        val joinPoint: JoinPoint = Factory.makeJP(runJoinPoint, this, this)
        try {

            CpuAspect.getInstance().beforeRun(joinPoint)
            BannerView.scrollToNext(this.bannerView)

        } finally {
            CpuAspect.getInstance().afterRun(joinPoint)
        }
    }
}
