/*
 * Handles ConchSearchFragment's back click by routing it through two click aspects before the
 * page-closing logic runs. onClick builds a join point from the static part that the companion
 * prepares and reports it to PluginAgent. It then wraps itself, the view and the point in a
 * BackClickClosure, so LambdaViewClickAspectJ decides when handleBackClick executes.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 返回点击监听器，未被拦截时关闭页面
 */
internal class BackClickListener internal constructor(private val fragment: ConchSearchFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf()
            .onClick(BackClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("ConchSearchFragment.kt", BackClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchSearchFragment\$initUi\$2", "android.view.View", "it", "", "void"), 78)
        }

        /**
         * Reads only the listener's fragment; the view and the join point are unpacked from the
         * closure state but not used.
         */
        internal fun handleBackClick(listener: BackClickListener, view: View?, point: JoinPoint) {
            // The page closes only when onBackPressed returns false, meaning the fragment did not
            // consume the back; KeyboardUtils.hideSoftInput runs on the edit text before finish.
            if (!listener.fragment.onBackPressed()) {
                KeyboardUtils.hideSoftInput(listener.fragment.etSearch)
                listener.fragment.finish()
            }
        }

        /**
         * This init must stay below the clickStaticPart declaration. Companion members initialize
         * in text order, so a null initializer placed after it would wipe the static part.
         */
        init {
            BackClickListener.initJoinPoints()


        }
    }
}
