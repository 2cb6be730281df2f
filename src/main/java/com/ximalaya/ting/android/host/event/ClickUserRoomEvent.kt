/*
 * Event carrying a user uid and a start time, posted through LiveEventBus.
 */
package com.ximalaya.ting.android.host.event

import com.jeremyliao.liveeventbus.core.LiveEvent

data class ClickUserRoomEvent(var mStartPostTime: Long = 0, var mUserUid: Long = 0): LiveEvent
