/*
 * Shows a popup at the top of the screen with one recommended anchor's avatar, nickname, age,
 * gender and category, and closes it when a countdown runs out. Call setAnchorData before
 * showAtLocation, because the countdown length is read from the anchor data when the popup is
 * shown. On show, the popup slides in sideways and is held above its final spot.
 * SlideInAnimationListener and SlideInRunnable then drop it down into place. The close button, the
 * find button and DismissCountDownTimer all dismiss it with a slide-up, and
 * SlideOutAnimationListener completes that by calling dismiss a second time.
 */
package com.ximalaya.ting.android.live.conch.popup

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ximalaya.ting.android.framework.view.image.RoundImageView
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import com.ximalaya.ting.android.host.util.view2.DrawableUtil
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.model.ConchRecommendAnchorData
import com.ximalaya.ting.android.xmtrace.XMTraceApi

import me.jessyan.autosize.utils.AutoSizeUtils

class AnchorRecommendPopupWindow(val context: Context) : PopupWindow(context) {
    /**
     * Invoked after dismiss has already started, so the popup is leaving when the callback runs.
     */
    interface IOnClickCallback {
        fun onClick()
    }

    private var onClickCallback: IOnClickCallback? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * These views are internal so that DismissCountDownTimer can write countDownView.
     */
    internal lateinit var avatarView: RoundImageView
    internal lateinit var nicknameView: TextView
    internal lateinit var tipsView: TextView
    internal lateinit var countDownView: TextView
    internal lateinit var findView: FrameLayout
    internal lateinit var closeView: ImageView

    internal lateinit var ageAndSexWrapper: LinearLayout
    internal lateinit var ageView: TextView
    internal lateinit var sexView: ImageView

    private var inAnimation: Animation? = null
    /**
     * Internal so that SlideOutAnimationListener can clear it. Only init creates it, and dismiss
     * nulls it when it starts, so it plays once per window.
     */
    internal var outAnimation: Animation? = null

    private var anchorData: ConchRecommendAnchorData? = null
    private var stayMillis: Long = 8000

    init {
        val parent =
            LayoutInflater.from(context)
                .inflate(R.layout.live_popup_anchor_recommend_window, null) as FrameLayout
        contentView = parent
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT

        // Touches outside the popup do not dismiss it, and because it is not focusable it does not
        // take key focus.
        isOutsideTouchable = false
        isTouchable = true
        isFocusable = false

        setBackgroundDrawable(null)

        initContentView()
        initAnimations()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initContentView() {
        avatarView = contentView.findViewById(R.id.live_popup_anchor_recommend_iv_avatar)
        nicknameView = contentView.findViewById(R.id.live_popup_anchor_recommend_tv_nickname)
        tipsView = contentView.findViewById(R.id.live_popup_anchor_recommend_tv_tips)
        countDownView = contentView.findViewById(R.id.live_popup_anchor_recommend_tv_count_down)
        findView = contentView.findViewById(R.id.live_popup_anchor_recommend_fl_find_wrapper)
        closeView = contentView.findViewById(R.id.live_popup_anchor_recommend_iv_close)

        ageAndSexWrapper = contentView.findViewById(R.id.live_popup_anchor_recommend_ll_wrapper)
        ageView = contentView.findViewById(R.id.live_popup_anchor_recommend_tv_age)
        sexView = contentView.findViewById(R.id.live_popup_anchor_recommend_iv_sex)

        // A tap does nothing when no callback is set. Otherwise dismiss runs first, which starts
        // the slide-out and cancels the countdown, then the callback runs, then the trace is
        // logged.
        findView.setOnClickListener {
            if (onClickCallback != null) {
                dismiss()
                onClickCallback!!.onClick()
                XMTraceApi.Trace().setMetaId(36390).setServiceId("dialogClick")
                    .put("currModule", "AnchorRecommendPopupWindow")
                    .put("currPage", "AnchorRecommendPopupWindow").createTrace()
            }
        }

        closeView.setOnClickListener {
            XMTraceApi.Trace().setMetaId(36473).setServiceId("dialogClick")
                .put("currModule", "AnchorRecommendPopupWindow")
                .put("currPage", "AnchorRecommendPopupWindow").createTrace()
            dismiss()
        }
    }

    private fun startCountDown() {
        // Converts seconds to milliseconds, so staySecs 5 gives 5000. Without anchor data,
        // stayMillis keeps its previous value, which starts at 8000.
        anchorData?.let {
            stayMillis = it.staySecs * 1000L
        }

        // Ticks every second to update the label, and dismisses the popup at the end if it is
        // still showing.
        countDownTimer = object : DismissCountDownTimer(this, stayMillis, 1000) {}
        countDownTimer?.start()
    }

    /**
     * Does nothing unless both the anchor data and its recommendUserRoom are non-null.
     */
    private fun updateViews() {
        anchorData?.let {
            val room = it.recommendUserRoom
            room?.let {
                DisplayUtil.obtainBuilder()
                    .setTarget(avatarView)
                    .setUrl(room.recommendUserInfo.smallAvatar)
                    .display()

                nicknameView.text = room.recommendUserInfo.nickname
                tipsView.text = "想和你一起" + room.categoryName
                ageView.text = room.recommendUserInfo.age.toString()

                val gender = room.recommendUserInfo.gender
                // Gender 1 or 2 selects the matching icon and a pill background with a 9 dp radius
                // in the matching host color. Any other value hides the badge.
                if (gender == 1) {
                    sexView.setImageResource(R.drawable.host_icon_gender_male_small_white)
                    ageAndSexWrapper.background = DrawableUtil.createGradientDrawable(
                        ContextCompat.getColor(context, R.color.host_main_color_02),
                        AutoSizeUtils.dp2px(context, 9f)
                    )
                } else if (gender == 2) {
                    sexView.setImageResource(R.drawable.host_icon_gender_female_small_white)
                    ageAndSexWrapper.background = DrawableUtil.createGradientDrawable(
                        ContextCompat.getColor(context, R.color.host_main_color_01),
                        AutoSizeUtils.dp2px(context, 9f)
                    )
                } else {
                    // No branch here sets the badge back to VISIBLE, so it stays hidden for later
                    // setAnchorData calls.
                    ageAndSexWrapper.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The first call starts the slide-out and returns without closing. When that animation ends,
     * SlideOutAnimationListener calls dismiss again, finds outAnimation null, and closes the
     * window. Any later show therefore closes without the animation.
     */
    override fun dismiss() {
        if (outAnimation != null) {
            contentView.startAnimation(outAnimation)
            // Cleared at once, so a repeated tap during the slide-out closes the window
            // immediately.
            outAnimation = null
        } else {
            super.dismiss()
        }

        countDownTimer?.cancel()
    }

    /**
     * The window is shown only when inAnimation exists; init sets it and no code here clears it.
     * The countdown and the view trace run in either case.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        inAnimation?.let {
            contentView.startAnimation(inAnimation)
            super.showAtLocation(parent, gravity, x, y)
        }

        // The timer is created here, so anchor data set after this call does not change the
        // current duration.
        startCountDown()

        XMTraceApi.Trace().setMetaId(36389).setServiceId("dialogView")
            .put("currPage", "AnchorRecommendPopupWindow").createTrace()
    }

    private fun initAnimations() {
        inAnimation = createHorizontalAnimation(-1f, 0f)
        outAnimation = createVerticalAnimation(0f, -1f)

        outAnimation?.setAnimationListener(SlideOutAnimationListener(this))
    }

    /**
     * Y values are fractions of the content view's own height, so -1 means one full height above
     * the resting position. X stays fixed.
     */
    internal fun createVerticalAnimation(formY: Float, toY: Float): Animation {
        val slide: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            formY,
            Animation.RELATIVE_TO_SELF,
            toY
        )
        slide.duration = 200
        slide.interpolator = DecelerateInterpolator()
        return slide
    }

    /**
     * X moves from fromX to toX widths while Y stays at 0.92 heights above the rest position, so
     * the popup enters mostly hidden above its slot.
     */
    private fun createHorizontalAnimation(fromX: Float, toX: Float): Animation {
        val slide: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            fromX,
            Animation.RELATIVE_TO_SELF,
            toX,
            Animation.RELATIVE_TO_SELF,
            -0.92f,
            Animation.RELATIVE_TO_SELF,
            -0.92f
        )
        slide.duration = 150
        // Holds the view at that raised position during the 200 ms wait before SlideInRunnable
        // starts the drop-down.
        slide.setFillAfter(true)
        slide.interpolator = DecelerateInterpolator()
        slide.setAnimationListener(SlideInAnimationListener(this))
        //出现后，保存画面的状态
        return slide
    }

    /**
     * Fills the views at once; startCountDown reads the stored data again on the next show.
     */
    fun setAnchorData(data: ConchRecommendAnchorData) {
        anchorData = data
        updateViews()
    }

    fun setOnClickCallback(callback: IOnClickCallback?) {
        onClickCallback = callback
    }
}
