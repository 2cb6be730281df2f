/*
 * Closes the log-off screen when the cancel button is tapped by asking the owning fragment to
 * finish.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import android.view.View

internal class CancelClickListener(private val fragment: LogOffFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        fragment.finish()
    }
}
