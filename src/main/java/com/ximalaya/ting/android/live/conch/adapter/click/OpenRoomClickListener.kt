/*
 * Click listener that opens a user's online room through a link. It has the same shape as the
 * follow listener: onClick builds a join point from a static part, reports it to PluginAgent and
 * passes a SearchUserItemClickClosure holding this listener, the view and the join point to
 * LambdaViewClickAspectJ. openOnlineRoom does the actual work: it gets the function action from
 * the main router and hands it the adapter's context and the parsed room URL, logging any failure
 * instead of letting it escape the click.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import android.app.Activity
import android.net.Uri
import android.view.View
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.remotelog.LogAspect
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OpenRoomClickListener(private val adapter: SearchUserAdapter, private val personalInfo: PersonalInfo) :View.OnClickListener {
    companion object {
        /**
         * Static part for the printStackTrace call in openOnlineRoom, used to build the join point
         * passed to LogAspect after a failure.
         */
        private lateinit var printStackTracePart: JoinPoint.StaticPart
        private lateinit var onClickPart: JoinPoint.StaticPart

        init {
            initStaticParts()
        }

        @JvmStatic
        private fun initStaticParts() {
            val factory = Factory("ConchSearchUserResultItemAdapter.kt", OpenRoomClickListener::class.java)
            printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 66)
            onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.adapter.ConchSearchUserResultItemAdapter\$onBindDataToViewHolder\$2", "android.view.View", "it", "", "void"), 63)
        }

        @JvmStatic
        fun openOnlineRoom(listener: OpenRoomClickListener, view: View, point: JoinPoint) {
            try {
                val mainActionRouter = Router.getMainActionRouter()
                val functionAction = mainActionRouter.functionAction
                val context = SearchUserAdapter.getAdapterContext(listener.adapter)
                // The cast requires the adapter's context to be an Activity; a ClassCastException
                // here, like any other exception from the router or the link handling, is caught
                // below.
                functionAction.handleITing(context as Activity, Uri.parse(listener.personalInfo.onlineRoomLinkUrl))
            } catch (ex: Exception) {
                val printPoint = Factory.makeJP(printStackTracePart, listener, ex)
                try {
                    ex.printStackTrace()
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint)
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(onClickPart, this, this, view)
        PluginAgent.aspectOf().onClick(joinPoint)
        val xmLambdaViewClickAspectJ: LambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf()
        // The slot order listener, view, join point is the same layout FollowClickClosure reads
        // from its state.
        val objArr = arrayOfNulls<Any>(3)
        objArr[0] = this
        objArr[1] = view
        objArr[2] = joinPoint
        xmLambdaViewClickAspectJ.onClick(SearchUserItemClickClosure(objArr).linkClosureAndJoinPoint(69648))
    }

}
