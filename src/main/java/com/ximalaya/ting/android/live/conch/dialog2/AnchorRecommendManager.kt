/*
 * Gates, requests, schedules and records anchor recommendation popups. canRequestForTab reads the
 * per-user record saved by persistRecommendData. requestRecommendIfEligible then fetches fresh
 * data, and its callback calls showRecommendPopup, which posts a ShowAnchorPopupRunnable to the
 * main thread. persistRecommendData then saves the response with its next allowed request time.
 * popupWindow is the single popup instance that all those runnables share.
 */
package com.ximalaya.ting.android.live.conch.dialog2

import com.blankj.utilcode.util.GsonUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil
import com.ximalaya.ting.android.host.util.common.TimeHelper
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil
import com.ximalaya.ting.android.live.conch.model.ConchRecommendAnchorData
import com.ximalaya.ting.android.live.conch.popup.AnchorRecommendPopupWindow
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest
import com.ximalaya.ting.android.timeutil.TimeSyncHelper
import com.ximalaya.ting.android.xmutil.XmLogger2

object AnchorRecommendManager {
    internal val logTag = "AnchorRecommendManager"

    private const val shortPopupDelayMs = 5 * 1000L
    private const val longPopupDelayMs = 20 * 1000L

    /**
     * Returns true when nothing is stored; otherwise it returns true only when the stored
     * nextCanReqTime has passed and the stored triggerTabs contains tabId.
     */
    fun canRequestForTab(tabId: Int): Boolean {
        var flagCanRequest =
            true
        val localRecomData = loadRecommendLocally()
        if (localRecomData != null) {
            XmLogger2.log(logTag, "canAllowThisRequest:data=$localRecomData")
            XmLogger2.log(logTag, "canAllowThisRequest:TimeService.currentTimeMillis()=${TimeSyncHelper.currentTimeMillis()}")
            XmLogger2.log(logTag, "canAllowThisRequest:data.nextCanReqTime=${localRecomData.nextCanReqTime}")
            XmLogger2.log(logTag, "canAllowThisRequest:data.tabId=${tabId}")
            // Example: with nextCanReqTime 1000, a current time of 1000 still gives false because
            // equality blocks; at 1001, with tabId listed, the result is true.
            if (TimeSyncHelper.currentTimeMillis() <= localRecomData.nextCanReqTime
                || !localRecomData.triggerTabs.contains(tabId)) {
                flagCanRequest = false
            }
        }
        return flagCanRequest
    }

    /**
     * 请求推荐数据，决策是否弹出推荐弹窗
     */
    fun requestRecommendIfEligible(triggerTab: Int, activity: MainActivity) {
        if (!canRequestForTab(triggerTab)) return
        XmLogger2.log(logTag, "canAllowThisRequest:reqAnchorRecommendData")
        ConchLiveRequest.reqRecommendAnchor(
            AnchorRecommendDataCallback(triggerTab, activity)
        )
    }

    /**
     * 延时展示弹窗
     */
    fun showRecommendPopup(
        recommendData: ConchRecommendAnchorData,
        mainActivity: MainActivity,
        delayed: Boolean,
    ) {
        // With no recommendUserRoom nothing is posted; otherwise the popup waits 20000 ms when
        // delayed is true and 5000 ms when it is false.
        recommendData.recommendUserRoom
            ?.let {
                ThreadUtil.postMainDelayed(
                    ShowAnchorPopupRunnable(it, mainActivity, recommendData, delayed),
                    if (delayed) longPopupDelayMs else shortPopupDelayMs
                )
            }

    }

    /**
     * Sets nextCanReqTime on data before serializing it, so the stored JSON carries the gate that
     * canRequestForTab checks later.
     */
    internal fun persistRecommendData(data: ConchRecommendAnchorData) {
        // 计算截止时间，然后持久化存储
        if (data.triggerClosed) {
            val earlyMorning = TimeHelper.getSecondsNextEarlyMorning()
            data.nextCanReqTime = earlyMorning
        } else {
            // Example: leastIntervalSecs 600 sets the next allowed time 600000 ms after now.
            data.nextCanReqTime = TimeSyncHelper.currentTimeMillis() + data.leastIntervalSecs * 1000
        }
        XmLogger2.log(logTag, "canAllowThisRequest:save local json=$data")
        SharedPreferencesUserUtil.forCurrentUser(
            BaseApplication.getMyApplicationContext()
        ).putString(
            "key_conch_anchor_recommend_config",
            GsonUtils.toJson(data, ConchRecommendAnchorData::class.java)
        )
    }

    /**
     * Reads from current-user preferences, so each user has a separate gate; a missing or empty
     * string yields null.
     */
    internal fun loadRecommendLocally(): ConchRecommendAnchorData? {
        val json = SharedPreferencesUserUtil.forCurrentUser(
            BaseApplication.getMyApplicationContext()
        ).getString("key_conch_anchor_recommend_config")
        XmLogger2.log(logTag, "canAllowThisRequest:get local json=$json")
        var data: ConchRecommendAnchorData? = null
        if (!TextUtils.isEmpty(json)) {
            data = GsonUtils.fromJson(json, ConchRecommendAnchorData::class.java)
        }
        return data
    }

    /**
     * Created lazily by ShowAnchorPopupRunnable with the first MainActivity it receives, and
     * reused after that.
     */
    internal var popupWindow: AnchorRecommendPopupWindow? = null
}
