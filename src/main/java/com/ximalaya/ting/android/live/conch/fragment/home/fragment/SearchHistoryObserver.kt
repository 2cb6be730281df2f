/*
 * Passes each emitted search history list, which may be null, straight to fragment.refreshHistory
 * without filtering.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.ConchSearchHistoryBean

/**
 * 搜索历史观察者
 */
internal class SearchHistoryObserver(val fragment: ConchSearchFragment) :
    Observer<MutableList<ConchSearchHistoryBean>?> {
    override fun onChanged(t: MutableList<ConchSearchHistoryBean>?) {
        fragment.refreshHistory(t)
    }
}
