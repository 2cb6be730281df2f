/*
 * When invoked, gets the ConchHomeRecommendViewModel stored in the parent
 * ConchHomeRecommendFragment, creating it through its no-argument constructor if absent, so
 * sibling item fragments share one instance. The parent must already be of that type.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.android.live.conch.home.ConchHomeRecommendViewModel

/**
 * 从父级 ConchHomeRecommendFragment 获取推荐 ViewModel
 */
internal class ItemViewModelLazy(private val fragment: ConchHomeRecommendItemFragment) :
    Function0<ConchHomeRecommendViewModel> {
    override fun invoke(): ConchHomeRecommendViewModel {
        return ViewModelProvider(
            fragment.parentFragment as ConchHomeRecommendFragment,
            ViewModelProvider.NewInstanceFactory()
        ).get(ConchHomeRecommendViewModel::class.java)
    }
}
