/*
 * Reports two finished coin tasks to the server: staying three minutes in a created room, and
 * turning on notification permission. The room report is tied to a lifecycle. ON_CREATE posts a
 * delayed main-thread runnable into the shared mDelayReportRunnable field and ON_DESTROY cancels
 * it, so the report goes out only if the owner outlives the delay. The notification report is
 * guarded by a per-user preference flag, which is set only after the server answers 0.
 */
package com.ximalaya.ting.android.main.coin.manager

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil
import com.ximalaya.ting.android.host.util.common.DeviceUtil
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil
import com.ximalaya.ting.android.main.coin.CoinModuleRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.xmutil.XmLogger2

object CoinTaskFinishedReportManager {
    private const val TAG = "CoinTaskFinishedReportManager"
    /**
     * One field serves all callers. It holds the runnable most recently posted by an ON_CREATE,
     * and ON_DESTROY cancels whatever it holds at that moment.
     */
    private var mDelayReportRunnable: Runnable? = null
    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes.
     */
    private const val DEFAULT_DELAY_TIME = 3 * 60 * 1000L

    @JvmStatic
    fun reportCreateRoomWithThreeMin(roomId: Long) {
        XmLogger2.info(TAG, "reportCreateRoomWithThreeMin")
        CoinModuleRequest.reportCreateRoomWithThreeMin(object : IDataCallBack<Int?> {
            override fun onSuccess(result: Int?) {
                // Only a result of 0 is logged as success; any other value, including null, is
                // ignored.
                if (result == 0) {
                    XmLogger2.info(TAG, "reportCreateRoomWithThreeMin suc")
                }
            }

            override fun onError(code: Int, message: String?) {
                XmLogger2.error(TAG, "reportCreateRoomWithThreeMin fail")
            }

        }, roomId)
    }

    @JvmStatic
    fun reportOpenNotifyPermission(onSuc: () -> Unit) {
        CoinModuleRequest.reportFirstOpenNotifyPermission(object : IDataCallBack<Int?> {
            override fun onSuccess(result: Int?) {
                if (result == 0) {
                    // onSuc runs only for result 0, so any follow-up by the caller depends on that
                    // exact code.
                    onSuc.invoke()
                    XmLogger2.info(TAG, "reportOpenNotifyPermission suc")
                }
            }

            override fun onError(code: Int, message: String?) {
                XmLogger2.error(TAG, "reportOpenNotifyPermission fail")
            }

        })
    }

    @JvmStatic
    fun tryReportCreateRoomWithThreeMin(fragment: LifecycleOwner, roomId: Long) {
        XmLogger2.info(TAG, "tryReportCreateRoomWithThreeMin")
        // If the owner is already past ON_CREATE, the lifecycle replays that event to the new
        // observer, so the delay still starts.
        fragment.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun handleOnCreate() {
                XmLogger2.info(TAG, "tryReportCreateRoomWithThreeMin handleOnCreate")
                mDelayReportRunnable = Runnable {
                    reportCreateRoomWithThreeMin(roomId)
                }
                ThreadUtil.postMainDelayed(mDelayReportRunnable, DEFAULT_DELAY_TIME)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun handleOnDestroy() {
                XmLogger2.info(TAG, "tryReportCreateRoomWithThreeMin handleOnDestroy")
                ThreadUtil.cancelMainTask(mDelayReportRunnable)
            }
        })
    }

    @JvmStatic
    fun tryReportOpenNotifyPermission(mContext: Context, onReportSuc: () -> Unit) {
        val noticeStatus = DeviceUtil.isNotificationEnabled(mContext)
        // The stored flag is only read once notifications are enabled
        if (noticeStatus && !SharedPreferencesUserUtil.forCurrentUser(mContext).getBooleanOrDefault("key_conch_report_open_notification_setting", false)) {
            reportOpenNotifyPermission {
                // The flag is written only on success, so a failed or non-zero report is tried
                // again on the next call.
                SharedPreferencesUserUtil.forCurrentUser(mContext).putBoolean("key_conch_report_open_notification_setting", true)
                onReportSuc.invoke()
            }
        }
    }
}
