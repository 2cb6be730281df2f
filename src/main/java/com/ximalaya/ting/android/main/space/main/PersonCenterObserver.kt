/*
 * Stores each PersonCenterData update on the fragment's presenter, then refreshes the shown user
 * info through MineHomeFragment.updateUserInfo.
 */
package com.ximalaya.ting.android.main.space.main

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData
import com.ximalaya.ting.android.host.data.DataObserve

/**
 * 监听个人中心数据
 */
internal class PersonCenterObserver<D>(private val fragment: MineHomeFragment) : DataObserve<PersonCenterData> {
    override fun update(value: PersonCenterData) {
        fragment.mPresenter.personCenterData = value
        MineHomeFragment.updateUserInfo(fragment, value)
    }
}
