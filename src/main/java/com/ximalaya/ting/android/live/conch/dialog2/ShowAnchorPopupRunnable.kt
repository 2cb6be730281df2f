/*
 * Shows the anchor recommendation popup when posted to the main thread, wrapping the work in
 * CPU-monitor and tracing aspect hooks through join points that the companion object builds once.
 * It returns early when LiveRouter reports isInConchEntRoom for the activity, or when the shared
 * popup is already showing. Otherwise it fills the shared popup with the data, attaches a click
 * listener that opens this room, and shows it at the top of the activity's decor view.
 */
package com.ximalaya.ting.android.live.conch.dialog2

import android.view.Gravity
import com.ximalaya.ting.android.cpumonitor.CpuAspect
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.live.conch.model.ConchRecommendAnchorData
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.popup.AnchorRecommendPopupWindow
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory

internal class ShowAnchorPopupRunnable(
    internal val room: ConchRoomListModel.PageRoomModel.Room,
    private val mainActivity: MainActivity,
    private val recommendData: ConchRecommendAnchorData,
    private val delayed: Boolean,
) : Runnable {

    override fun run() {
        // Built before the try, so afterRun in the outer finally always pairs with beforeRun,
        // including on the early returns.
        val runJoinPoint = Factory.makeJP(runPoint, this, this)
        try {
            CpuAspect.aspectOf().beforeRun(runJoinPoint)
            if (LiveRouter.getConchAction().isInConchEntRoom(mainActivity)) {
                return
            }
            // The popup lives on AnchorRecommendManager so that every runnable shares one window;
            // the isShowing check below stops a second run from re-showing it.
            if (AnchorRecommendManager.popupWindow == null) {
                AnchorRecommendManager.popupWindow =
                    AnchorRecommendPopupWindow(mainActivity)
            }
            val popup = AnchorRecommendManager.popupWindow!!
            if (popup.isShowing) {
                return
            }
            popup.setAnchorData(recommendData)
            // Passes this runnable so the click listener can read room.
            popup.setOnClickCallback(AnchorRecommendClickListener(this))
            val activityWindow = mainActivity.window
            val decorView = activityWindow.decorView
            val showJoinPoint = Factory.makeJP(showAtLocationPoint, this, popup, arrayOf<Any>(decorView, Conversions.intObject(Gravity.TOP), Conversions.intObject(0), Conversions.intObject(0)))
            try {
                popup.showAtLocation(decorView, Gravity.TOP, 0, 0)
            } finally {
                // Runs after showAtLocation even if that call throws, using the arguments recorded
                // in showJoinPoint.
                PluginAgent.aspectOf().afterShowAtLocation(showJoinPoint)
            }
        } finally {
            CpuAspect.aspectOf().afterRun(runJoinPoint)
        }
    }

    companion object {
        /**
         * Declared before the companion init block so their null initializers run first and do not
         * overwrite what initJoinPoints sets.
         */
        private var showAtLocationPoint: JoinPoint.StaticPart? = null
        private var runPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("AnchorRecommendManager.kt", ShowAnchorPopupRunnable::class.java)
            showAtLocationPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "showAtLocation", "com.ximalaya.ting.android.live.conch.popup.AnchorRecommendPopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 94)
            runPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "run", "com.ximalaya.ting.android.live.conch.manager.AnchorRecommendManager\$showAnchorRecommendPopup\$\$inlined\$let\$lambda\$1", "", "", "", "void"), 79)
        }
    }
}
