/*
 * Shows the sign-in dialog after a wait and after the teen-mode check. launchSignDialogFlow delays
 * inside the lifecycle scope, then asks the sea router to query teen mode and show its setting
 * dialog. Only that dialog's onFinish callback triggers the sign dialog request. Exceptions from
 * the query are printed and passed to LogAspect with a join point built once when the object
 * initializes.
 */
package com.ximalaya.ting.android.live.conch.dialog2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.host.util.permission.PermissionUtil
import com.ximalaya.ting.android.main.coin.manager.CoinTaskManager
import com.ximalaya.ting.android.remotelog.LogAspect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object ConchHomeDialogOrderManager {
    private const val SHORT_WAIT_MS = 3000L
    private const val LONG_WAIT_MS = 10000L

    private fun showSignDialog() {
        CoinTaskManager.getInstance().requestShowSignDialog()
    }

    /**
     * 为 false 时需等待更久再弹窗
     */
    private fun isDialogAllowed(): Boolean {
        return PermissionUtil.hasPhoneAndLocationPermissions()
    }

    fun launchSignDialogFlow(
        activity: LifecycleOwner
    ) {
        // Runs in lifecycleScope, so if the owner is destroyed during the wait the coroutine is
        // cancelled and no dialog is shown.
        activity.lifecycleScope.launch {
            // Waits 10000 ms when PermissionUtil.hasPhoneAndLocationPermissions() is false, and
            // 3000 ms when it is true.
            if (!isDialogAllowed()) {
                delay(LONG_WAIT_MS)
            } else {
                delay(SHORT_WAIT_MS)
            }
            showTeenModeDialog {
                showSignDialog()
            }
        }
    }

    private fun showTeenModeDialog(function: () -> Unit) {
        try {
            Router.getSeaActionRouter().functionAction.queryTeenModeAndShowSettingDialog(object :
                ISeaFunctionAction.ITeenDialogStateCallback {
                override fun onStart() {}

                override fun onFinish() {
                    function()
                }

            })
        } catch (e: Exception) {
            // If the router call throws, onFinish never runs and the sign dialog is not requested;
            // the trace is printed and LogAspect is still called in the finally block.
            val point = Factory.makeJP(queryTeenPoint, this, e)
            try {
                e.printStackTrace()
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point)
            }
        }
    }

    /**
     * Declared before the init block so its null initializer runs first; if it came after the init
     * block, it would overwrite the value set by initJoinPoints.
     */
    private var queryTeenPoint: JoinPoint.StaticPart? = null

    init {
        initJoinPoints()
    }

    private fun initJoinPoints() {
        val factory = Factory("ConchHomeDialogOrderManager.kt", ConchHomeDialogOrderManager::class.java)
        queryTeenPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 72)
    }
}
