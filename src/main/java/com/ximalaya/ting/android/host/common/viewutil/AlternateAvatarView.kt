/*
 * Cycles three round avatar images through three horizontal slots on a loop that starts when the
 * view is attached to a window and stops when it is detached. Each step advances currentIndex and
 * then runs three reused animator sets. One set moves an avatar in from margin 0 to the small
 * offset while fading it up. Another pushes the previous avatar from the small to the large offset
 * while fading it down, and the third slides the large one back to 0. mPosArray maps each role and
 * currentIndex to a position in mArray, and the update listeners read currentIndex on every frame,
 * so the same animator sets drive different views each step.
 */
package com.ximalaya.ting.android.host.common.viewutil

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.host.common.R
import com.ximalaya.ting.android.framework.view.image.RoundImageView
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class AlternateAvatarView : FrameLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Inflating with this as the root attaches the layout's children directly to this FrameLayout,
     * and init looks up the three avatar views from it.
     */
    val mRootView : View = LayoutInflater.from(context).inflate(R.layout.main_layout_altermant_avatar_view, this)
    var mFirstAvatarView: RoundImageView

    val mSecAvatarView: RoundImageView

    val mThrAvatarView: RoundImageView

    //顺时针存储
    var mArray = mutableListOf<RoundImageView>()
    //移动顺序
    var mOrderArray = mutableListOf<RoundImageView>()

    /**
     * Each animator set runs for 1000 ms, and the next step is posted 1500 ms after the current
     * one starts, so every set has finished before the next step restarts it.
     */
    private val duration = 1000L
    private val interval = 1500L

    /**
     * The small and large sizes are used as marginStart offsets in pixels for the second and third
     * slots from the start edge; offset 0 is the first slot.
     */
    private val avatarSmallSize = AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 24f)

    private val avatarLargeSize = AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 48f)

    //第一元素移动起始点(大小),第二元素移动起始点(中小),第三元素移动起始点(小大)
    //长度三种状态
    //2左 1右 0下
    //0左 2右 1下
    //1左 0右 2下
    var mPosArray = arrayOf(intArrayOf(0, 2, 1), intArrayOf(1, 0, 2), intArrayOf(2, 1, 0))

    /**
     * This is the column index into mPosArray, where mPosArray[role][currentIndex] picks the
     * mArray position for role 0 (moving in), role 1 (moving to the far slot) and role 2 (moving
     * back to 0). It starts at 0, so the first step uses column 1: view 2 moves in, view 0 moves
     * out and view 1 resets. Column 2 then gives 1, 2 and 0, so each view takes the next role one
     * step later.
     */
    private var currentIndex: Int = 0

    init {
        mFirstAvatarView = mRootView.findViewById(R.id.iv_first_avatar)
        mSecAvatarView = mRootView.findViewById(R.id.iv_second_avatar)
        mThrAvatarView = mRootView.findViewById(R.id.iv_thrid_avatar)

        mArray.add(0, mFirstAvatarView)
        mArray.add(1, mSecAvatarView)
        mArray.add(2, mThrAvatarView)

        mOrderArray.add(0, mFirstAvatarView)
        mOrderArray.add(1, mSecAvatarView)
        mOrderArray.add(2, mThrAvatarView)
    }

    /**
     * The runnable is kept in one field so that removeCallbacks can find the exact instance that
     * was posted.
     */
    private val rotateRunnable = Runnable { rotateAvatars() }

    fun loadAvatars(list: List<String>?) {
        // Anything other than exactly three URLs throws, and URL i is loaded into the view at
        // mArray position i.
        if(list == null || list.size != 3){
            throw Exception("参数错误")
        }
        DisplayUtil.obtainBuilder()
                .imageView(mFirstAvatarView)
                .url(list.get(0))
                .display()
        DisplayUtil.obtainBuilder()
                .imageView(mSecAvatarView)
                .url(list.get(1))
                .display()
        DisplayUtil.obtainBuilder()
                .imageView(mThrAvatarView)
                .url(list.get(2))
                .display()

    }

    private var showAnimatorSet: AnimatorSet? = null
    private var fadeAnimatorSet: AnimatorSet? = null
    private var resetAnimatorSet: AnimatorSet? = null

    private fun cancelPendingRotation() {
        removeCallbacks(rotateRunnable)
    }

    private fun rotateAvatars() {
        // The index wraps 0, 1, 2, 0, matching the three columns of mPosArray.
        currentIndex = (currentIndex + 1) % 3
        playShowAnimation()
        playFadeAnimation()
        playResetAnimation()
        // Reposting from inside the step keeps the loop running until cancelPendingRotation
        // removes it.
        postDelayed(rotateRunnable, interval)
    }

    /**
     * The set is built once and reused, and its listener resolves its target through currentIndex
     * on each frame. It moves the role-2 view from the large offset back to 0 and clears its
     * translationZ, so the view raised by playShowAnimation draws above it.
     */
    fun playResetAnimation() {
        if (resetAnimatorSet == null) {
            val thirdMoveAnimator = ValueAnimator.ofInt(avatarLargeSize, 0)
            thirdMoveAnimator.addUpdateListener {
                if (it.duration >= duration / 2) {
                    mArray.get(mPosArray[2][currentIndex]).translationZ = 0f
                }
                val thirdLayoutParams = mArray.get(mPosArray[2][currentIndex]).layoutParams as ViewGroup.MarginLayoutParams
                // Assigning layoutParams again requests a layout, so the new marginStart takes
                // effect on this frame.
                thirdLayoutParams.marginStart = it.animatedValue as Int
                mArray.get(mPosArray[2][currentIndex]).layoutParams = thirdLayoutParams
            }
            resetAnimatorSet = AnimatorSet()
            resetAnimatorSet!!.playTogether(thirdMoveAnimator)
            resetAnimatorSet!!.setDuration(this.duration)
            resetAnimatorSet!!.setInterpolator(DecelerateInterpolator())
        }
        resetAnimatorSet?.start()
    }

    fun playFadeAnimation() {
        if (fadeAnimatorSet == null) {
            val secondMoveAnimator = ValueAnimator.ofInt(avatarSmallSize, avatarLargeSize)
            secondMoveAnimator.addUpdateListener {
                if (it.duration >= duration / 2) {
                    mArray.get(mPosArray[1][currentIndex]).translationZ = 0f
                }
                val secondLayoutParams = mArray.get(mPosArray[1][currentIndex]).layoutParams as ViewGroup.MarginLayoutParams
                secondLayoutParams.marginStart = it.animatedValue as Int
                mArray.get(mPosArray[1][currentIndex]).layoutParams = secondLayoutParams
            }
            // With two equal values, alpha holds at 1 until the interpolated progress is halfway
            // and then falls to 0.3.
            val secondAlphaAnimator = ValueAnimator.ofFloat(1f, 1f, 0.3f)
            secondAlphaAnimator.addUpdateListener {
                mArray.get(mPosArray[1][currentIndex]).alpha = it.animatedValue as Float
            }
            fadeAnimatorSet = AnimatorSet()
            fadeAnimatorSet!!.playTogether(secondMoveAnimator, secondAlphaAnimator)
            fadeAnimatorSet!!.setDuration(this.duration)
            fadeAnimatorSet!!.setInterpolator(DecelerateInterpolator())
        }
        fadeAnimatorSet?.start()
    }

    /**
     * This cancels the three sets and the pending step; currentIndex and the current margins stay
     * as they are, so a later startRotation continues from the next column.
     */
    fun cancelAnimations() {
        showAnimatorSet?.cancel()
        fadeAnimatorSet?.cancel()
        resetAnimatorSet?.cancel()
        cancelPendingRotation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startRotation()
    }

    override fun onDetachedFromWindow() {
        cancelAnimations()
        super.onDetachedFromWindow()
    }

    /**
     * Removing any pending step before posting keeps a single loop running when this is called
     * repeatedly or after attach.
     */
    fun startRotation() {
        cancelPendingRotation()
        post(rotateRunnable)
    }

    fun playShowAnimation() {
        if (showAnimatorSet == null) {
            //第一元素的位移,从不可见到可见
            val firstAvatarMoveAnimator = ValueAnimator.ofInt(0, this.avatarSmallSize)
            firstAvatarMoveAnimator.addUpdateListener {
                //一通二前三后
                if (it.duration >= duration / 2) {
                    // The incoming view is lifted by 1dp so it draws over the other two while
                    // passing them.
                    mArray.get(mPosArray[0][currentIndex]).translationZ = AutoSizeUtils.dp2px(BaseApplication.getMyApplicationContext(), 1f).toFloat()
                }
                val layoutParams = mArray.get(mPosArray[0][currentIndex]).layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = it.animatedValue as Int
                mArray.get(mPosArray[0][currentIndex]).layoutParams = layoutParams
            }
            //第一元素透明度 0.3 1 1
            val firstAvatarAlphaAnimator = ValueAnimator.ofFloat(0.3f, 1f, 1f)
            firstAvatarAlphaAnimator.addUpdateListener {
                mArray.get(mPosArray[0][currentIndex]).alpha = it.animatedValue as Float
            }
            showAnimatorSet = AnimatorSet()
            showAnimatorSet!!.playTogether(firstAvatarMoveAnimator, firstAvatarAlphaAnimator)
            showAnimatorSet!!.setDuration(this.duration)
            showAnimatorSet!!.setInterpolator(DecelerateInterpolator())
        }
        showAnimatorSet?.start()
    }
}
