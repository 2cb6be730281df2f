/*
 * When invoked, returns the ConchHomeViewModel held by the parent ConchHomeFragment, which
 * NewInstanceFactory creates on first request, so children of that parent share it. The cast
 * requires that parent.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.android.live.conch.home.ConchHomeViewModel

/**
 * 从父级 ConchHomeFragment 获取首页 ViewModel
 */
internal class ParentHomeViewModelLazy(private val fragment: ConchHomeRecommendFragment) :
    Function0<ConchHomeViewModel> {
    override fun invoke(): ConchHomeViewModel {
        return ViewModelProvider(
            fragment.parentFragment as ConchHomeFragment,
            ViewModelProvider.NewInstanceFactory()
        ).get(ConchHomeViewModel::class.java)
    }
}
