package com.ximalaya.ting.android.live.common.component.sample

import androidx.lifecycle.ViewModel
import com.ximalaya.ting.android.live.common.result.ApiResultLiveData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SampleViewModel : ViewModel() {
    val roomDetailLiveData = ApiResultLiveData<SampleRoomDetail>()

    /**
     * The first poll runs after 5 seconds, then every 5 seconds on one background thread.
     */
    fun startPolling() {
        Executors.newSingleThreadScheduledExecutor()
            .scheduleAtFixedRate(SampleHttpPollTask(this), 5, 5, TimeUnit.SECONDS)
    }
}
