/*
 * Clears ConchSearchFragment's search text on click, routed through the same two aspects as the
 * other click listeners here. onClick reports a join point built from the companion's static part
 * to PluginAgent. It then gives LambdaViewClickAspectJ a join point linked to a ClearTextClosure,
 * which calls clearSearchText when proceeded.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 清空搜索框文字点击监听器
 */
internal class ClearTextClickListener internal constructor(private val fragment: ConchSearchFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf()
            .onClick(ClearTextClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("ConchSearchFragment.kt", ClearTextClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchSearchFragment\$initUi\$1", "android.view.View", "it", "", "void"), 75)
        }

        internal fun clearSearchText(listener: ClearTextClickListener, view: View?, point: JoinPoint) {
            listener.fragment.etSearch.setText("")
        }

        /**
         * This runs after clickStaticPart's null initializer because it sits below it, so the
         * static part built here is the one onClick uses.
         */
        init {
            initJoinPoints()


        }
    }
}
