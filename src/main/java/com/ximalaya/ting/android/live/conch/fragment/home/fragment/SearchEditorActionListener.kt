/*
 * Submits a search when the keyboard's search action fires, recording the text in history first;
 * other actions are ignored.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 键盘监听
 */
internal class SearchEditorActionListener internal constructor(private val fragment: ConchSearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Text such as "  jazz " is stored and submitted as "jazz"; empty text is passed on as
            // well.
            fragment.viewModel.addSearchHistory(
                fragment.hostActivity,
                fragment.etSearch.text.toString().trim()
            )
            fragment.submitSearch(fragment.etSearch.text.toString().trim())
        }
        // Reports the action as not consumed, which leaves the TextView's own handling in place.
        return false
    }
}
