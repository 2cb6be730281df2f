/*
 * Shows the soft keyboard and moves focus to the search field of the given search fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.blankj.utilcode.util.KeyboardUtils

internal class SearchFocusRunnable(private val searchFragment: ConchSearchFragment) : Runnable {
    override fun run() {
        KeyboardUtils.showSoftInput()
        searchFragment.et_search_conch.requestFocus()
    }
}
