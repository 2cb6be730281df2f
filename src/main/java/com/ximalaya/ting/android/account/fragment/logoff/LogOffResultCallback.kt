/*
 * Handles the server reply to the log-off request. On a true result it dismisses the progress
 * dialog, starts re-login from the host activity, finishes that activity and resets the
 * person-label trigger time. On an error it shows the server message, or a default text when that
 * is null, and dismisses the dialog.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

internal class LogOffResultCallback(private val fragment: LogOffFragment) : IDataCallBack<Boolean> {

    override fun onSuccess(t: Boolean?) {
        if (t == true) {
            // Without a cached pre-verify result, login info is preloaded first and the finishing
            // steps run in its completion block.
            if (QuickLoginManager.preVerifyResult == null) {
                QuickLoginManager.preloadLoginInfo(fragment.getHostActivity()) {
                    fragment.dialog?.dismiss()
                    // The cast throws if the host activity is not a MainActivity.
                    val hostActivity = fragment.getHostActivity() as MainActivity
                    UserStateManager.reLogin(hostActivity)
                    hostActivity.finishMy()
                    PersonLabelChecker.resetTriggerTime()
                }
            } else {
                fragment.dialog?.dismiss()
                val hostActivity = fragment.getHostActivity() as MainActivity
                UserStateManager.reLogin(fragment.getHostActivity())
                hostActivity.finishMy()
                PersonLabelChecker.resetTriggerTime()
            }
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        CustomToast.showToast(errorMsg ?: "注销失败")
        fragment.dialog?.dismiss()
    }
}
