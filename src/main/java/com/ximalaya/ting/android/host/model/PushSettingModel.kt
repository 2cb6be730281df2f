/*
 * Mutable data holder for one push-setting row: title, detail, id (default 1) and closed state.
 */
package com.ximalaya.ting.android.host.model

data class PushSettingModel(var itemTitle: String = "",
                               var itemDetail: String = "",
                               var itemId: Int = 1,
                               var closed: Boolean = false)
