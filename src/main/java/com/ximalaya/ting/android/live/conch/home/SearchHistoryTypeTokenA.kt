/*
 * Gson TypeToken subclass that keeps List<ConchSearchHistoryBean> available at runtime for
 * parsing.
 */
package com.ximalaya.ting.android.live.conch.home

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.live.conch.model.ConchSearchHistoryBean

class SearchHistoryTypeTokenA : TypeToken<List<ConchSearchHistoryBean>>() {
}
