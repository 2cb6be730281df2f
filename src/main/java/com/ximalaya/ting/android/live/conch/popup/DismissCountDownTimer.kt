/*
 * Updates the popup's countdown label and dismisses the popup when time runs out.
 */
package com.ximalaya.ting.android.live.conch.popup

import android.os.CountDownTimer

internal open class DismissCountDownTimer(
    internal val window: AnchorRecommendPopupWindow,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        if (window.isShowing) {
            window.dismiss()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 4987 ms left shows "4s".
        window.countDownView.text = "${millisUntilFinished / 1000}s"
    }
}
