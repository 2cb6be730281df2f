/*
 * Groups coin reward records in a mutable list alongside a hasMore flag, defaulting to an empty
 * list and false.
 */
package com.ximalaya.ting.android.main.coin.model

import com.ximalaya.ting.android.host.data.request.BaseBean

data class CoinRewardData(val hasMore: Boolean = false,
                          val lines: MutableList<CoinRewardBean> = mutableListOf()): BaseBean()
