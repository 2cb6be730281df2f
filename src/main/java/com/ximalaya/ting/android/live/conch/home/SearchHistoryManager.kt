/*
 * Keeps up to ten search entries, newest first, as JSON in MMKV and mirrors the list in
 * historyLiveData. Each method reloads the list from storage, changes it, writes it back and posts
 * it, so storage rather than the LiveData holds the current list.
 */
package com.ximalaya.ting.android.live.conch.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.model.ConchSearchHistoryBean
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil
import com.ximalaya.ting.android.timeutil.TimeSyncHelper

class SearchHistoryManager : UiStateViewModel() {

    private val KEY_SEARCH_HISTORY = "key_search_history"
    private val maxHistorySize = 10

    val historyLiveData = MutableLiveData<List<ConchSearchHistoryBean>>()

    /**
     * 添加或更新 history
     */
    fun addSearchHistory(
        context: Context,
        content: String
    ) {
        // Loaded without posting, because the list is posted once after it has been changed.
        val list = getSearchHistory(context, updateLiveData = false)
        for ((index, item) in list.withIndex()) {
            // An existing match is moved to the front and keeps its original timestamp; no new
            // entry is added.
            if (item.mSearchContent == content) {
                promoteHistoryItem(context, index)
                return
            }
        }
        // Example: with 10 entries, the last one at index 9 is dropped, and adding the new entry
        // at index 0 keeps the size at 10.
        if (list.size >= maxHistorySize) {
            list.removeAt(maxHistorySize - 1)
        }
        list.add(
            0, ConchSearchHistoryBean(
                TimeSyncHelper.currentTimeMillis(),
                content
            )
        )
        // Uses setValue, so these methods must be called on the main thread.
        historyLiveData.value = list
        MmkvCommonUtil.getInstance(context)
            .saveString(
                KEY_SEARCH_HISTORY,
                GsonUtils.toJson(list, object : TypeToken<MutableList<ConchSearchHistoryBean>>() {}.type)
            )
    }

    /**
     * 置前搜索历史
     */
    fun promoteHistoryItem(context: Context, pos: Int) {
        val list = getSearchHistory(context, updateLiveData = false)
        // pos indexes the stored list; an index outside that list makes removeAt throw.
        list.removeAt(pos).also {
            list.add(0, it)
        }
        historyLiveData.value = list
        MmkvCommonUtil.getInstance(context)
            .saveString(
                KEY_SEARCH_HISTORY,
                GsonUtils.toJson(list, object : TypeToken<MutableList<ConchSearchHistoryBean>>() {}.type)
            )
    }

    /**
     * 获取搜索历史集合
     */
    fun getSearchHistory(
        context: Context,
        updateLiveData: Boolean
    ): MutableList<ConchSearchHistoryBean> {
        val history = MmkvCommonUtil.getInstance(context).getString(KEY_SEARCH_HISTORY, "")
        if (TextUtils.isEmpty(history)) {
            if (updateLiveData) {
                historyLiveData.value = mutableListOf()
            }
            return mutableListOf()
        }
        val items: MutableList<ConchSearchHistoryBean> =
            GsonUtils.fromJson(history, object : TypeToken<MutableList<ConchSearchHistoryBean>>() {}.type)
        if (updateLiveData) {
            historyLiveData.value = items
        }
        return items
    }

    /**
     * 清除历史
     */
    fun clearSearchHistory(context: Context) {
        // Only storage is emptied; historyLiveData keeps its old list until getSearchHistory is
        // called with updateLiveData set to true.
        MmkvCommonUtil.getInstance(context).saveString(KEY_SEARCH_HISTORY, "")
    }
}
