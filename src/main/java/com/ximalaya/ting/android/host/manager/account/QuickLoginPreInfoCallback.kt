/*
 * Success side of the preload race: a non-null result is stored and reported true unless the
 * timeout already set the flag.
 */
package com.ximalaya.ting.android.host.manager.account

import com.ximalaya.ting.android.basequicklogin.PreVerifyResult

/**
 * 快登预取号回调.
 */
internal class QuickLoginPreInfoCallback(private val action: (Boolean) -> Unit) : ConchQuickLoginUtil.IQuickLoginPreInfoResult {

    override fun onQuickLoginPreInfoResult(result: PreVerifyResult?, fromCache: Boolean) {
        when {
            // A null result only clears the flag, which leaves the pending timeout to report
            // false.
            result == null -> QuickLoginManager.isInProgress = false

            QuickLoginManager.isInProgress.not() -> {
                    QuickLoginManager.isInProgress = true
                    QuickLoginManager.preVerifyResult = result
                    action(true)
            }

        }
    }

}
