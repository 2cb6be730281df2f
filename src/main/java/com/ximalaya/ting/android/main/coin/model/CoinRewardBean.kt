/*
 * Holds one coin reward record as three strings, each defaulting to empty so the bean can be built
 * without arguments.
 */
package com.ximalaya.ting.android.main.coin.model

import com.ximalaya.ting.android.host.data.request.BaseBean

data class CoinRewardBean(val datimeStr: String = "", val description: String = "", val title : String = ""): BaseBean()
