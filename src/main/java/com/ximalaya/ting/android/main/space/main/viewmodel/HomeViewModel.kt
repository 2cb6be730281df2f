/*
 * Keeps the latest person-center data for the page and starts a page data request through the
 * shared HomeData instance.
 */
package com.ximalaya.ting.android.main.space.main.viewmodel

import com.ximalaya.ting.android.host.common.personalinfo.HomeData
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel

/**
 * 页面相关业务逻辑
 *
 */
class HomeViewModel : UiStateViewModel() {

    /**
     * 个人中心数据
     */
    var personCenterData: PersonCenterData? = null

    /**
     * 请求页面数据
     */
    fun requestHome() {
        HomeData.getInstance().request()
    }
}
