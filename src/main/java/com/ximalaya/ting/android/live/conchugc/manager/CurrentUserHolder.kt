/*
 * Holds the current user globally; with no user set, isCurrentUserPresenter returns false.
 */
package com.ximalaya.ting.android.live.conchugc.manager

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel

object CurrentUserHolder {

    var currentUser: EntUserInfoModel? = null

    fun isCurrentUserPresenter(): Boolean {
        return currentUser?.canBePresenter() ?: false
    }
}
