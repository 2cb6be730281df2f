/*
 * Handles a click on one search history tag; each listener holds its tag's keyword and list
 * position. onClick reports a join point to PluginAgent and passes LambdaViewClickAspectJ one
 * linked to a HistoryClickClosure. When proceeded, handleHistoryClick fills the search box with
 * the keyword, dismisses the keyboard, promotes the history entry and submits the search.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 搜索记录TAG点击监听器
 */
internal class HistoryTagClickListener(
    private val fragment: ConchSearchFragment,
    private val keyword: String,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf()
            .onClick(HistoryClickClosure(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("ConchSearchFragment.kt", HistoryTagClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchSearchFragment\$generateHistoryWorkTv\$1", "android.view.View", "it", "", "void"), 231)
        }

        internal fun handleHistoryClick(
            listener: HistoryTagClickListener,
            view: View?,
            point: JoinPoint
        ) {
            listener.fragment.etSearch.setText(listener.keyword)
            // Must follow setText, because the caret goes to the end of the new text; for example,
            // keyword "abc" gives selection 3.
            listener.fragment.etSearch.setSelection(listener.keyword.length)
            listener.fragment.etSearch.clearFocus()
            KeyboardUtils.hideSoftInput(listener.fragment.etSearch)
            // position is the index captured when this tag's listener was created; it is not
            // re-read at click time.
            listener.fragment.viewModel.promoteHistoryItem(listener.fragment.hostActivity, listener.position)
            listener.fragment.submitSearch(listener.keyword)
        }

        /**
         * Kept below clickStaticPart so that this assignment is not overwritten by that property's
         * null initializer.
         */
        init {
            HistoryTagClickListener.initJoinPoints()
        }
    }

}
