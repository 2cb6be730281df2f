/*
 * One page of user search results: the PersonalInfo lines and a hasMore flag, empty and false by
 * default.
 */
package com.ximalaya.ting.android.live.conch.model

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.data.request.BaseBean

data class ConchSearchUserResultData(
    val hasMore: Boolean = false,
    val lines: List<PersonalInfo> = mutableListOf()
) : BaseBean()
