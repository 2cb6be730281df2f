/*
 * An IRoomDetail whose getters all return zero; only currentStatus varies, and getStatus does not
 * return it.
 */
package com.ximalaya.ting.android.live.common.component.sample

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail

class SampleRoomDetail : IRoomDetail {
    override fun getRoomId() = 0L

    override fun getHostUid() = 0L

    override fun getChatId() = 0L

    override fun getStatus() = 0

    var currentStatus = 0
}
