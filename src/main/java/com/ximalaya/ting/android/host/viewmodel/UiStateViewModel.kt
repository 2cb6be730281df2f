/*
 * Exposes four Boolean LiveData flags for the loading, network-error, empty and success screens.
 * Each show method sets its own flag to true on stateChange. The holder and each flag are created
 * lazily through the factory objects on first access.
 */
package com.ximalaya.ting.android.host.viewmodel

import androidx.lifecycle.ViewModel
import com.ximalaya.ting.android.host.livedata.PublicLiveData

/**
 * 加载状态的视图模型
 *  功能
 *  1：显示loading。
 *  2：显示网络错误界面。
 *  3：显示空数据界面。
 *  4：显示成功界面
 */
open class UiStateViewModel : ViewModel() {

    class UiStateChange {
        val showLoadingTips: PublicLiveData<Boolean> by lazy(LoadingTipsLiveDataFactory)
        val showNoContentTips: PublicLiveData<Boolean> by lazy(NoContentTipsLiveDataFactory)
        val showNetWorkErrorTips: PublicLiveData<Boolean> by lazy(NetWorkErrorTipsLiveDataFactory)
        val showSucTips: PublicLiveData<Boolean> by lazy(SucTipsLiveDataFactory)
    }

    /**
     * The default lazy mode is synchronized, so concurrent first reads share one holder.
     */
    val stateChange by lazy(UiStateChangeFactory)

    /**
     * 显示加载提示
     */
    fun showLoadingTips() {
        stateChange.showLoadingTips.value = true
    }

    /**
     * 显示网络错误提示
     */
    fun showNetWorkErrorTips() {
        stateChange.showNetWorkErrorTips.value = true
    }

    /**
     * 显示空数据提示
     */
    fun showNoContentTips() {
        stateChange.showNoContentTips.value = true
    }

    /**
     * 显示成功
     */
    fun showSucTips() {
        stateChange.showSucTips.value = true
    }

}
