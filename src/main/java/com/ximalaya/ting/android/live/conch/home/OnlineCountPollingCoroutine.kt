/*
 * Polls the online count every five seconds for at most 1000 rounds, about 83 minutes, sending a
 * request only while the owner is resumed; delay is cancellable, so cancelling the calling
 * coroutine ends the loop early.
 */
package com.ximalaya.ting.android.live.conch.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest
import com.ximalaya.ting.android.xmutil.XmLogger2
import kotlinx.coroutines.delay

class OnlineCountPollingCoroutine(val viewModel: ConchHomeRecommendViewModel, private val owner: LifecycleOwner) {
    suspend fun poll() {
        repeat(1000) {
            delay(1000 * 5)
            XmLogger2.log("reqTotalOnlineCount:", owner.lifecycle.currentState.toString())
            if (owner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                ConchLiveRequest.reqRecommendOnlineCount(OnlineCountCallback(this))
            }
        }
    }
}
