/*
 * Callback that has the given FollowersOrFansFragment set up its tabs once onReady is signalled.
 */
package com.ximalaya.ting.android.main.space.setting

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk

internal class ReadyHandler(private val fragment: com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment) :
    IHandleOk {
    override fun onReady() {
        fragment.setupTabs()
    }
}
