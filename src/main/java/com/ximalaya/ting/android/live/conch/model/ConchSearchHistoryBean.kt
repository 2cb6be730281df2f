/*
 * One search history entry: the time search was clicked and the text searched.
 */
package com.ximalaya.ting.android.live.conch.model

import com.ximalaya.ting.android.host.data.request.BaseBean

data class ConchSearchHistoryBean (
    val mSearchTime: Long = 0L, //点击搜索的时间
    val mSearchContent: String = "" //搜索内容

): BaseBean()
