/*
 * Shows a dialog that slides in from the right, fetches rule text as HTML through
 * ConchRoomRequest.getHtmlContent and renders it in a scrollable TextView. The dialog height comes
 * from the Bundle written by newInstance and falls back to the base default. init binds the views
 * and wires the back button to dismiss; load starts the request. The views are lateinit, so init
 * must have run before the success callback touches mTvContentView.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment
import com.ximalaya.ting.android.live.conchugc.R
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class ConchLuckyRuleDialogFragment:LiveBaseDialogFragment() {
    private var mDialogHeight = 0f

    private lateinit var mBackView:ImageView

    private lateinit var mTvContentView:TextView

    override fun getCustomLayoutParams(): LiveBaseDialogFragment.DialogParams? {
        val customLayoutParams = super.getCustomLayoutParams()
        // Only the window animation is overridden; every other base parameter is kept.
        customLayoutParams!!.windowAnimations = R.style.host_popup_window_from_right_animation
        return customLayoutParams
    }

    override fun getDialogHeight(): Int {
        // Height passed through newInstance, otherwise the base class default
        mDialogHeight = arguments?.getFloat(KEY_DIALOG_HEIGHT, 0f) ?: 0f

        // A stored 0f, which is also what a missing argument reads as, falls back to the base
        // height; a value like 640.7f becomes 640 because toInt truncates.
        if (mDialogHeight != 0f) {
            return mDialogHeight.toInt()
        }
        return super.getDialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.live_dialog_conch_lucky_gift_rule
    }

    override fun init() {
        mBackView = findViewById(R.id.live_dialog_lucky_back) as ImageView
        mTvContentView = findViewById(R.id.live_dialog_lucky_rule) as TextView

        mBackView.setOnClickListener { dismiss() }
    }

    override fun load() {
        loadRankUnKnowContent()
    }

    private fun loadRankUnKnowContent() {
        ConchRoomRequest.getHtmlContent(object : IDataCallBack<String> {
            override fun onSuccess(content: String?) {
                // Scrolling lets long rule text move within the TextView's fixed bounds.
                mTvContentView.movementMethod = ScrollingMovementMethod.getInstance()
                // This flag separates HTML paragraph blocks with a single line break instead of
                // the default blank line.
                mTvContentView.text = HtmlCompat.fromHtml(content!!, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }

    companion object {
        private const val KEY_DIALOG_HEIGHT = "key_dialog_height"

        /**
         * The height goes into the arguments Bundle under KEY_DIALOG_HEIGHT, where getDialogHeight
         * reads it back.
         */
        fun newInstance(dialogHeight: Float): ConchLuckyRuleDialogFragment {
            val dialogFragment = ConchLuckyRuleDialogFragment()
            val args = Bundle()

            args.putFloat(KEY_DIALOG_HEIGHT, dialogHeight)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
