/*
 * A view model that runs SampleHttpPollTask on a private single-thread scheduler every five
 * seconds, after a first five-second delay.
 */
package com.ximalaya.ting.android.live.common.component.sample

import androidx.lifecycle.ViewModel
import com.ximalaya.ting.android.live.common.result.ApiResultLiveData
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class SampleViewModel : ViewModel() {
    val roomDetailLiveData = ApiResultLiveData<SampleRoomDetail>()

    private var pollExecutor: ScheduledExecutorService? = null

    fun startPolling() {
        // Calling startPolling again shuts the previous executor down first, so only one poller
        // runs at a time.
        pollExecutor?.shutdownNow()
        pollExecutor = Executors.newSingleThreadScheduledExecutor()
        pollExecutor?.scheduleAtFixedRate(SampleHttpPollTask(this), 5, 5, TimeUnit.SECONDS)
    }

    override fun onCleared() {
        // Stops polling when the view model is cleared; shutdownNow also interrupts a run in
        // progress.
        pollExecutor?.shutdownNow()
        pollExecutor = null
        super.onCleared()
    }
}
