/*
 * Clears the stored search history through the view model, then redraws the history view with an
 * empty list.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View

internal class SearchHistoryClearListener(private val fragment: ConchSearchFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.clearSearchHistory(fragment.mContext)
        fragment.refreshHistory(arrayListOf())
    }
}
