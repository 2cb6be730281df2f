/*
 * Follow callback that ignores both the result and any error, for callers that only need to send a
 * follow request.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import com.ximalaya.ting.android.host.manager.follow.FollowManager

class EmptyFollowCallback : FollowManager.FollowCallback {
    override fun onFollow(isFollow: Boolean, uid: Long) {

    }

    override fun onFollowError(code: Int, msg: String?) {

    }
}
