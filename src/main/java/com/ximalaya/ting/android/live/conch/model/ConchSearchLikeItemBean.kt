/*
 * A single suggestion entry holding only a title, empty by default.
 */
package com.ximalaya.ting.android.live.conch.model

data class ConchSearchLikeItemBean(
    val title: String = ""
)
