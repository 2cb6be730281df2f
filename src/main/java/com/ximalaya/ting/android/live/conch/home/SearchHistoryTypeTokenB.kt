/*
 * Gson TypeToken subclass with the same captured List<ConchSearchHistoryBean> type as
 * SearchHistoryTypeTokenA.
 */
package com.ximalaya.ting.android.live.conch.home

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.live.conch.model.ConchSearchHistoryBean

class SearchHistoryTypeTokenB : TypeToken<List<ConchSearchHistoryBean>>() {
}
