/*
 * Click listener that follows the user held in a PersonalInfo. onClick builds a join point from a
 * static part prepared once in the companion's init and reports it to PluginAgent. It then hands a
 * FollowClickClosure holding this listener, the view and the join point to LambdaViewClickAspectJ;
 * when run, that closure calls followUser, which sends the follow request.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import android.view.View
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.manager.follow.FollowManager
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FollowClickListener(private val personalInfo: PersonalInfo) :View.OnClickListener {
    companion object {
        /**
         * Set by initStaticParts from the companion init, which runs before any onClick can read
         * it.
         */
        private lateinit var onClickPart: JoinPoint.StaticPart

        init {
            initStaticParts()
        }

        @JvmStatic
        private fun initStaticParts() {
            val factory = Factory("ConchSearchUserResultItemAdapter.kt", FollowClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.adapter.ConchSearchUserResultItemAdapter\$onBindDataToViewHolder\$3", "android.view.View", "it", "", "void"), 86)
        }

        @JvmStatic
        fun followUser( listener:FollowClickListener, view: View, point: JoinPoint) {
            // Users already marked as followed are skipped; the follow result is dropped through
            // EmptyFollowCallback, so hasFollow is not updated here and a second click before it
            // changes sends another request.
            if (!listener.personalInfo.hasFollow) {
                FollowManager.getInstance().follow(listener.personalInfo.uid, EmptyFollowCallback())
            }
        }

    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(onClickPart, this, this, view)
        PluginAgent.aspectOf().onClick(joinPoint)
        val xmLambdaViewClickAspectJ: LambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf()
        // The slot order listener, view, join point must match the indexes FollowClickClosure.run
        // reads back from its state.
        val objArr = arrayOfNulls<Any>(3)
        objArr[0] = this
        objArr[1] = view
        objArr[2] = joinPoint
        xmLambdaViewClickAspectJ.onClick(FollowClickClosure(objArr).linkClosureAndJoinPoint(69648))
    }

}
