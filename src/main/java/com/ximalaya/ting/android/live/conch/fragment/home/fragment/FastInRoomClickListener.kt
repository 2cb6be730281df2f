/*
 * Handles fast room entry on ConchHomeRecommendFragment. onClick builds a join point from the
 * static part, reports it to PluginAgent, and passes a FastInRoomClickClosure holding the
 * listener, view and point to LambdaViewClickAspectJ. handleClick holds the body: it uploads a
 * click event, checks the network, and asks the fragment's view model to run fastMatch.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 快速进房
 *
 */
internal class FastInRoomClickListener(
    private val fragment: ConchHomeRecommendFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf().onClick(
            FastInRoomClickClosure(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {

        /**
         * Built once when the companion loads, and used by every onClick.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("ConchHomeRecommendFragment.kt", FastInRoomClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeRecommendFragment\$initHeaderView\$1",
                    "android.view.View", "it", "", "void"
                ), 284
            )
        }

        // Click body that runs inside the woven click advice
        @JvmStatic
        fun handleClick(listener: FastInRoomClickListener, view: View?, point: JoinPoint) {
            // The event is uploaded before the network check, so a tap is recorded even when the
            // network is down and the match is skipped.
            XMTraceApi.EventBuilder()
                .click(36367, "fastInRoom")
                .put("currPage", "code-entertainmentparty")
                .upload()
            if (!NetworkUtils.isNetworkAvaliable(listener.fragment.activity)) {
                CustomToast.showToast("请先检查网络")
                return
            }
            // Reaches the view model through the recommend fragment's conchViewModel.
            listener.fragment.conchViewModel.fastMatch()
        }
    }

}
