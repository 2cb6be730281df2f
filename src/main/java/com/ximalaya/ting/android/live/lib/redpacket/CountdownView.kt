/*
 * Draws a circular countdown: a filled inner disc, a thicker ring around it, and a thin progress
 * arc drawn on the ring's centre line starting at the top. Setting percent moves the arc to -360 ×
 * percent degrees and then animates it by baseArcAverage over one second, while
 * updateProgressWithOutAnim jumps straight to the angle. Both paths share mAcrAngle, which onDraw
 * reads on every frame.
 */
package com.ximalaya.ting.android.live.lib.redpacket

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.ximalaya.ting.android.framework.util.BaseUtil

class CountdownView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = 0
) : View(context, attributeSet, 0) {
    /**
     * Extra sweep in degrees added over the one-second animation after each percent change; set it
     * before setting percent, since update reads it then.
     */
    var baseArcAverage: Float = 0f
    private var mAcrAngle: Float = 0f

    /**
     * 进度百分比
     */
    var percent: Float = 0f
        set(value) {
            field = value
            update(field)
        }

    /**
     * The end values are supplied per run by update; each frame copies the animated value into the
     * sweep angle and redraws.
     */
    private val mAnim = ValueAnimator.ofFloat().apply {
        duration = 1000
        interpolator = LinearInterpolator()
        addUpdateListener {
            val curValue = it.animatedValue as Float
            mAcrAngle = curValue
            invalidate()
        }
    }

    private val mBgColor = Color.parseColor("#c04750")

    /**
     * Lazy, so width and height are read at first use in onDraw, after layout; a later size change
     * does not resize this rect. It is inset by half the background stroke so the arc sits on the
     * ring's centre line.
     */
    private val mRect by lazy {
        RectF(
            mProgressBgWidth / 2 + 0F,
            mProgressBgWidth / 2 + 0F,
            width.toFloat() - mProgressBgWidth / 2,
            height.toFloat() - mProgressBgWidth / 2
        )
    }

    private val mProgressColor: Int
    // 进度条的宽度
    private val mProgressWidth: Int
    // 进度背景的宽度
    private val mProgressBgWidth: Int
    private val mProgressPaint: Paint
    private val mCirclePaint: Paint
    private val mProgressBgPaint: Paint

    init {
        mProgressColor = Color.parseColor("#FFECC3")
        // 默认进度的宽度
        mProgressWidth = BaseUtil.dp2px(context, 2f)
        mProgressBgWidth = BaseUtil.dp2px(context, 10f)
        mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mProgressColor
            style = Paint.Style.STROKE
            strokeWidth = mProgressWidth!!.toFloat()// 进度条宽度
            strokeCap = Paint.Cap.ROUND
        }
        mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mProgressColor
            style = Paint.Style.FILL
            strokeWidth = mProgressWidth!!.toFloat()// 进度条宽度
            strokeCap = Paint.Cap.ROUND
        }
        mProgressBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mBgColor
            style = Paint.Style.STROKE
            strokeWidth = mProgressBgWidth.toFloat()
        }

    }

    /**
     * Example: percent 0.25 with baseArcAverage -36 first shows a -90° sweep, then animates it
     * from -90° to -126°; a negative sweep runs counter-clockwise from the top.
     */
    private fun update(percent: Float) {
        mAcrAngle = -360 * percent
        // Cancelled first so frames from a previous run cannot overwrite the new start angle.
        if (mAnim.isStarted) {
            mAnim.cancel()
        }
        // Redraws at the new start angle at once, before the first animation frame arrives.
        invalidate()
        mAnim.setFloatValues(mAcrAngle, mAcrAngle + baseArcAverage)
        mAnim.start()
    }

    /**
     * Radii use width only, so the circles assume a square view; the 10dp ring's outer edge
     * touches the view edge and its inner edge meets the filled disc.
     */
    override fun onDraw(canvas: Canvas?) {
        // 绘制实心圆
        canvas?.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - mProgressBgWidth,
            mCirclePaint
        )
        // 绘制背景
        canvas?.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - mProgressBgWidth / 2,
            mProgressBgPaint
        )
        // 绘制进度
        canvas?.drawArc(mRect, -90f, mAcrAngle, false, mProgressPaint)
    }

    /**
     * 更新进度（无动画）
     * @param percent 进度百分比
     */
    fun updateProgressWithOutAnim(percent: Float) {
        // Sets the sweep directly and starts no animation; 1.0 gives a -360° sweep, a full circle.
        mAcrAngle = -360 * percent
        invalidate()
    }
}
