/*
 * Shows two-step newbie guides over views of a live room and keeps, for each case, a persisted
 * flag for whether the guide should appear. Each show method first reads its flag from the default
 * MMKV store, which reads true until a setter writes false, and returns quietly when the flag is
 * false. It then demands exactly two target views and two layout ids and builds one guide page per
 * pair, each fading in and out over 600 ms. Nothing here clears a flag, so callers use the setters
 * to stop a guide.
 */
package com.ximalaya.ting.android.live.conchugc.manager

import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil
import me.jessyan.autosize.utils.AutoSizeUtils

object GuideManager {


    /**
     * fillAfter keeps the final alpha of 1 after the animation ends, so the tip stays visible.
     */
    private fun createFadeInAnimation(): Animation {
        return AlphaAnimation(0f, 1f).apply {
            duration = 600L
            fillAfter = true
        }
    }

    /**
     * Mirror of the fade-in: alpha goes from 1 to 0 over 600 ms and stays at 0.
     */
    private fun createFadeOutAnimation(): Animation {
        return AlphaAnimation(1f, 0f).apply {
            duration = 600L
            fillAfter = true
        }
    }

    // 观众视角PGC：是否要展示新手引导
    private const val KEY_SHOULD_SHOW_PGC_GUIDE_FOR_AUDIENCE = "mIsShowPGCGuideForAudience"
    // 观众视角UGC：是否要展示新手引导
    private const val KEY_SHOULD_SHOW_UGC_GUIDE_FOR_AUDIENCE = "mIsShowUGCGuideForAudience"
    // 主播视角UGC：是否要展示新手引导
    private const val KEY_SHOULD_SHOW_UGC_GUIDE_FOR_HOST = "mIsShowUGCGuideForHost"

    /**
     * Each getter defaults to true, so a fresh install shows every guide until its setter stores
     * false.
     */
    fun isShowPgcGuideForAudience(): Boolean = MmkvUtil.getDefaultWithoutKey().getBoolean(KEY_SHOULD_SHOW_PGC_GUIDE_FOR_AUDIENCE, true)
    fun isShowUgcGuideForAudience(): Boolean = MmkvUtil.getDefaultWithoutKey().getBoolean(KEY_SHOULD_SHOW_UGC_GUIDE_FOR_AUDIENCE, true)
    fun isShowUgcGuideForHost(): Boolean = MmkvUtil.getDefaultWithoutKey().getBoolean(KEY_SHOULD_SHOW_UGC_GUIDE_FOR_HOST, true)

    /**
     * The setters write to the same default MMKV store and keys that the getters read.
     */
    fun setShowPgcGuideForAudience(show: Boolean) { MmkvUtil.getDefaultWithoutKey().putBoolean(KEY_SHOULD_SHOW_PGC_GUIDE_FOR_AUDIENCE, show) }
    fun setShowUgcGuideForAudience(show: Boolean) { MmkvUtil.getDefaultWithoutKey().putBoolean(KEY_SHOULD_SHOW_UGC_GUIDE_FOR_AUDIENCE, show) }
    fun setShowUgcGuideForHost(show: Boolean) { MmkvUtil.getDefaultWithoutKey().putBoolean(KEY_SHOULD_SHOW_UGC_GUIDE_FOR_HOST, show) }

    /**
     * Audience guide for PGC rooms. Page one highlights targetView[0] with guideLayoutRes[0]
     * placed above it, and page two does the same for index 1.
     */
    fun showPgcAudienceGuide(fragment: Fragment, targetView: List<View>, guideLayoutRes: IntArray) {
        if (!isShowPgcGuideForAudience()) return
        // Any size other than two, such as one view or three layout ids, throws
        // IllegalArgumentException. This runs only after the flag check passes, so a disabled
        // guide never validates its arguments.
        if (targetView.size != 2 || guideLayoutRes.size != 2) {
            throw IllegalArgumentException("参数传入错误")
        }
        // setShowCounts(1) asks the guide library for a single showing under this label; the UGC
        // audience guide passes the same label string.
        NewbieGuide.with(fragment)
                .setLabel("showGuideForAudience")
                .setShowCounts(1)
                .alwaysShow(false)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[0], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[0], Gravity.TOP))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[1], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[1], Gravity.TOP))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .show()
    }

    /**
     * Same flow and pages as the PGC audience guide, gated by the UGC audience flag instead.
     */
    fun showUgcAudienceGuide(fragment: Fragment, targetView: List<View>, guideLayoutRes: IntArray) {
        if (!isShowUgcGuideForAudience()) return
        if (targetView.size != 2 || guideLayoutRes.size != 2) {
            throw IllegalArgumentException("参数传入错误")
        }
        NewbieGuide.with(fragment)
                .setLabel("showGuideForAudience")
                .setShowCounts(1)
                .alwaysShow(false)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[0], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[0], Gravity.TOP))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[1], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[1], Gravity.TOP))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .show()
    }

    /**
     * Host guide for UGC rooms, gated by its own flag and label. It differs from the audience
     * guides only in placing the second page's tip below targetView[1] instead of above it.
     */
    fun showUgcHostGuide(fragment: Fragment, targetView: List<View>, guideLayoutRes: IntArray) {
        if (!isShowUgcGuideForHost()) return
        if (targetView.size != 2 || guideLayoutRes.size != 2) {
            throw IllegalArgumentException("参数传入错误")
        }
        NewbieGuide.with(fragment)
                .setLabel("showUGCGuideForHost")
                .setShowCounts(1)
                .alwaysShow(false)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[0], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[0], Gravity.TOP))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(targetView[1], HighLight.Shape.ROUND_RECTANGLE, AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 8f), 0,
                                RelativeGuide(guideLayoutRes[1], Gravity.BOTTOM))
                        .setEnterAnimation(createFadeInAnimation())
                        .setExitAnimation(createFadeOutAnimation()))
                .show()
    }
}
