/*
 * Drives the two-step log-off flow from the confirm button, gated on the agreement checkbox and on
 * the fragment's shared confirming flag.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import android.view.View

import com.ximalaya.ting.android.framework.util.CustomToast

internal class ConfirmClickListener(private val fragment: LogOffFragment) : View.OnClickListener {

    // The first tap shows the confirmation step, the second one performs the log-off.
    override fun onClick(it: View?) {
        // The checkbox check runs before the flag check, so neither step can happen while the box
        // is unticked.
        if (!fragment.checkBox.isChecked) {
            CustomToast.showToast("请先勾选上述协议")
            return
        }
        if (fragment.confirming) {
            fragment.requestLogOff()
        } else {
            fragment.confirming = true
            // Swaps the agreement row and content for the confirmation panel and icon; INVISIBLE
            // keeps the hidden views' space in the layout.
            fragment.llProtocol.visibility = View.INVISIBLE
            fragment.ivTitleIcon.visibility = View.VISIBLE
            fragment.tvContent.visibility = View.INVISIBLE
            fragment.llConfirmWrapper.visibility = View.VISIBLE
            fragment.tvTitle.text = "注销确认"
        }
    }
}
