/*
 * Shows the voice-record guide page. The back view is hidden and a right text view acts as the
 * skip action. initUi styles the title bar and picks the guide image from the gender argument.
 * loadData gives the confirm button a rounded background and attaches SkipClickListener. Both
 * listeners reach the activity through hostActivity to launch the main screen and finish.
 */
package com.ximalaya.ting.android.main.space.edit

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.common.viewutil.AppColors
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.host.util.DrawableBuilder
import com.ximalaya.ting.android.main.mine_space.R

class VoiceRecordGuideFragment : TitleBarFragment(false, null) {

    /** 供同包的监听器访问所在的 Activity */
    internal val hostActivity: FragmentActivity
        get() = mActivity

    override fun getContentViewLayoutId() = R.layout.main_fra_record_guide

    override fun initUi(savedInstanceState: Bundle?) {
        // The right view has to be added here before the rightView block below can style it.
        addRightTextView("跳过")
        backView.run {
            visibility = View.INVISIBLE
        }
        rightView.run {
            // Color, size and margin are applied only when the right view is a TextView; other
            // view types keep their defaults.
            if (this is TextView) {
                setTextColor(Color.parseColor("#999999"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                (layoutParams as FrameLayout.LayoutParams).rightMargin = 0
            }
        }
        setTitleBarClickListener(SkipTitleBarListener(this))
        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE)
        (findViewById(R.id.main_record_guide_img) as ImageView).run {
            // arguments must be non-null here or the !! throws. Gender 1 picks the female image;
            // any other value picks the male one, including a missing key, which reads as 0.
            if (arguments!!.getInt("gender") == 1) {
                setImageResource(R.drawable.main_img_record_guide_bg_female)
            } else {
                setImageResource(R.drawable.main_img_record_guide_bg_male)
            }
        }
    }

    override fun loadData() {
        (findViewById(R.id.main_record_guide_ok) as TextView).run {
            background = DrawableBuilder.newShapeBuilder()
                .color(AppColors.BLACK_GREY)
                .cornerRadius(BaseUtil.dp2px(context, 30f).toFloat())
                .build()
            setOnClickListener(SkipClickListener(this@VoiceRecordGuideFragment))
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
