/*
 * Handles clicks on the search view of ConchHomeFragment. onClick builds a JoinPoint from the
 * companion's static part, reports it to PluginAgent, and then hands a SearchViewClick1Closure to
 * LambdaViewClickAspectJ. When that closure runs, startSearchFragment opens ConchSearchFragment.
 * The static part is created once, when the companion is initialised, before any click can use it.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SearchViewClick1Listener(val fragment: ConchHomeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val joinPoint = Factory.makeJP(clickStaticPart, this, this, v)
        PluginAgent.aspectOf().onClick(joinPoint)
        // The array order listener, view, join point must match the indices that
        // SearchViewClick1Closure.run reads.
        LambdaViewClickAspectJ.aspectOf().onClick(SearchViewClick1Closure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("ConchHomeFragment.kt", SearchViewClick1Listener::class.java)
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeFragment\$initSearchView\$1", "android.view.View", "it", "", "void"), 230)
        }

        @JvmStatic
        fun startSearchFragment(listener: SearchViewClick1Listener, view: View?, joinPoint: JoinPoint) {
            // Only the listener's fragment is used; the view and join point are accepted only to
            // match the closure's call.
            listener.fragment.startFragment(ConchSearchFragment.newInstance())
        }
    }
}
