/*
 * Handles taps on the meet header of AddHeaderSessionListFragment. onClick wraps each tap in an
 * AspectJ join point and reports it to the PluginAgent click aspect. It then passes a closure
 * holding this listener, the view and the join point to LambdaViewClickAspectJ. handleClick does
 * the actual work: it uploads a click trace and opens a StorageListFragment built from the
 * adapter's sessions.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import org.aspectj.runtime.reflect.Factory
import org.aspectj.lang.JoinPoint

internal class MeetHeaderClickListener(val fragment:AddHeaderSessionListFragment) : View.OnClickListener {
    companion object {
        /**
         * Assigned by the companion's init block when the class is initialised, so it is set
         * before any onClick reads it. Reading it earlier would throw.
         */
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        private fun initJoinPoints() {
            val factory = Factory("AddHeaderSessionListFragment.kt", MeetHeaderClickListener::class.java)
            // This static part describes the onClick signature and is reused for every join point
            // the listener builds.
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.ximalaya.ting.android.main.chat.fragment.AddHeaderSessionListFragment\$updateMeetHeaderView\$\$inlined\$run\$lambda\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                144
            )
        }

        /**
         * Static, so a caller passes the listener explicitly. The join point argument is not read.
         */
        @JvmStatic
        fun handleClick(listener:MeetHeaderClickListener, view:View, point: JoinPoint) {

            XMTraceApi.Trace().click(39745).put("currPage", "code-message").upload()
            // The storage fragment is created on the first click only and kept on the host
            // fragment. Later clicks reopen that same instance without calling newInstance again.
            if (listener.fragment.storageFragment == null) {
                listener.fragment.storageFragment = StorageListFragment.newInstance(listener.fragment.adapter.sessions)
            }
            listener.fragment.startFragment(listener.fragment.storageFragment)
        }
        init {
            initJoinPoints()
        }

    }

    override fun onClick(buttonView: View) {
        val point = Factory.makeJP(
            `ajc$tjp_0`,
            this,
            this,
            buttonView
        )
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf().onClick(ClickActionClosure(arrayOf<Any?>(this, buttonView, point)).linkClosureAndJoinPoint(69648))
    }
}
