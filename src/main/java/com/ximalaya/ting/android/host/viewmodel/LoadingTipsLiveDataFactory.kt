/*
 * Lazy initializer that supplies a fresh, empty PublicLiveData for the loading-tips flag.
 */
package com.ximalaya.ting.android.host.viewmodel

import com.ximalaya.ting.android.host.livedata.PublicLiveData

internal object LoadingTipsLiveDataFactory : () -> PublicLiveData<Boolean> {

    override fun invoke(): PublicLiveData<Boolean> = PublicLiveData()

}
