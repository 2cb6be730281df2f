/*
 * Makes a span that fires only once. The first click with a positive target uid marks the span
 * used, runs the callback, then sends a local broadcast carrying that uid, and every later click
 * does nothing.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ximalaya.ting.android.framework.BaseApplication

/**
 * 普通的点击Span
 */
class WelcomeBtnClickSpan(var mTargetUid: Long, var mOnClickCallback: IWelcomeBtnClickCallback) : ClickableSpan() {


    override fun onClick(widget: View) {
        // A uid of zero or below never fires and never sets hasClicked, so such a span stays inert
        // for good.
        if (mTargetUid > 0 && !hasClicked) {
            hasClicked = true
            mOnClickCallback.onClick()
            // The callback runs before the broadcast is sent; receivers read the uid from the
            // key_user_id extra.
            val intent = Intent("com.ximalaya.ting.android.live.view.click.welcome_btn")
            intent.putExtra("key_user_id",mTargetUid)
            LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent)
        }

    }

    /**
     * Calling only super keeps ClickableSpan's default link colour and underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
    }

    private var hasClicked = false

    interface IWelcomeBtnClickCallback {
        fun onClick()
    }
}
