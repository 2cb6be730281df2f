/*
 * Closes the search fragment once the user has moved two pages along one of two known routes. It
 * watches fragment creation and keeps progress in searchFragment.selectedIndex: -1 means no route
 * yet, 1 the forward route and 2 the reverse route. Resuming the search fragment resets the index
 * to -1.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.android.framework.fragment.BaseFragment

class SearchFragmentLifecycleCallbacks internal constructor(private val searchFragment: ConchSearchFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        val pageName = if (f is BaseFragment) f.pageName else ""
        if (searchFragment.selectedIndex == -1) {
            // 根据第一个打开的页面记录所走的路径, 路径上的下一个页面打开时关闭搜索页
            if (searchFragment.forwardFragmentNames[0].contentEquals(pageName)) {
                searchFragment.selectedIndex = 1
            } else if (searchFragment.reverseFragmentNames[0].contentEquals(pageName)) {
                searchFragment.selectedIndex = 2
            }
        } else if (searchFragment.selectedIndex == 1) {
            if (searchFragment.forwardFragmentNames[1].contentEquals(pageName)) {
                // For example, with selectedIndex 1, creating the page named
                // forwardFragmentNames[1] finishes the search fragment, while any other page
                // leaves the state unchanged.
                searchFragment.finish()
            }
        } else if (searchFragment.selectedIndex == 2) {
            if (searchFragment.reverseFragmentNames[1].contentEquals(pageName)) {
                searchFragment.finish()
            }
        }
    }


    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        if (f == searchFragment) {
            searchFragment.selectedIndex = -1
        }
    }
}
