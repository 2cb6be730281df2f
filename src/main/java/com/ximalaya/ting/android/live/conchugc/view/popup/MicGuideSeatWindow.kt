/*
 * Shows a wrap-content popup built from live_popup_mic_guide that closes itself 3000 ms after it
 * appears. Taps on the content go to a replaceable callback. Both show paths schedule the
 * dismissal on the main thread only if the base show left the window visible.
 */
package com.ximalaya.ting.android.live.conchugc.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil
import com.ximalaya.ting.android.live.conchugc.R

class MicGuideSeatWindow(context: Context) : PopupWindow() {
    val mDelayDismissTime = 3000L
    /**
     * This is read on each tap rather than captured in init, so a callback set after construction
     * still takes effect. The default does nothing.
     */
    var onClick: ((View) -> Unit) = { }

    init {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.live_popup_mic_guide, null)
        contentView = inflate
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        inflate.setOnClickListener {
            onClick.invoke(it)
        }
    }

    fun setOnClickListener(onClick: (View) -> Unit) {
        this.onClick = onClick
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (isShowing) {
            // Dismiss automatically after the delay
            ThreadUtil.postMainDelayed({
                // This is checked again because the window may already have been closed during the
                // wait.
                if (isShowing) {
                    dismiss()
                }
            }, mDelayDismissTime)
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (isShowing) {
            ThreadUtil.postMainDelayed({
                if (isShowing) {
                    dismiss()
                }
            }, mDelayDismissTime)
        }
    }
}
