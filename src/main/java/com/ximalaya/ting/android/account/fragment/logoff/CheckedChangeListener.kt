/*
 * Restyles the log-off button whenever the agreement checkbox changes, using one background when
 * it is ticked and another when it is cleared.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.ximalaya.ting.android.account.R

internal class CheckedChangeListener(private val fragment: LogOffFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // requireContext throws if the fragment is detached, so this only works while the
            // fragment is attached.
            fragment.tvLogOff.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.host_common_red_bg)
        } else {
            fragment.tvLogOff.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.host_log_off_bg)
        }
    }
}
