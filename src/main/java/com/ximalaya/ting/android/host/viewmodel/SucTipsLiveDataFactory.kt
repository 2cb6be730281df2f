package com.ximalaya.ting.android.host.viewmodel

import com.ximalaya.ting.android.host.livedata.EventLiveData

/**
 * Each call builds a new instance, so every lazy property using this factory gets its own
 * LiveData.
 */
internal object SucTipsLiveDataFactory : () -> EventLiveData<Boolean> {

    override fun invoke(): EventLiveData<Boolean> = EventLiveData()

}
