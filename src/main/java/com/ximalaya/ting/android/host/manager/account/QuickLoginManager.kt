/*
 * Races a quick-login preload against a 3000 ms timeout task. Whichever first finds isInProgress
 * false sets it and calls the action, so the action normally runs once.
 */
package com.ximalaya.ting.android.host.manager.account

import android.content.Context
import com.ximalaya.ting.android.basequicklogin.PreVerifyResult
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil

/**
 * 预取号处理
 */
object QuickLoginManager {
    private const val TIMEOUT_MS = 3000L

    @Volatile
    internal var isInProgress: Boolean = false

    var preVerifyResult: PreVerifyResult? = null

    /**
     * 预加载快登信息
     */
    fun preloadLoginInfo(context: Context, action: (Boolean) -> Unit) {
        // Reset before each preload so the new callback or timeout can claim the flag.
        isInProgress = false
        if (!ConchQuickLoginUtil.hasSimCard(context)) {
            action(false)
            return
        }
        ConchQuickLoginUtil.preload2(false, QuickLoginPreInfoCallback(action))
        ThreadUtil.postMainDelayed(PreloadLoginInfoTask(action), TIMEOUT_MS)
    }

}
