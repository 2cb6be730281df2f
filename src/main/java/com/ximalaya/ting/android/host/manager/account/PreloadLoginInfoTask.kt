/*
 * Timeout fallback: reports false to the action unless the preload callback already set the shared
 * flag.
 */
package com.ximalaya.ting.android.host.manager.account

/**
 * 一键登录的超时回调.
 */
internal class PreloadLoginInfoTask(private val action: (Boolean) -> Unit) : Runnable {

    override fun run() {
        if (QuickLoginManager.isInProgress.not()) {
            QuickLoginManager.isInProgress = true
            action(false)
        }
    }
}
