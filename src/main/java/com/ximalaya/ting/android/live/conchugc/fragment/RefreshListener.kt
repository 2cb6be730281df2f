/*
 * Reloads the blacklist on pull-to-refresh by calling the fragment's refreshData, which clears the
 * rows and requests again.
 */
package com.ximalaya.ting.android.live.conchugc.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshListener(private val fragment: EntHallBlackNameListFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.refreshData()
    }
}
