/*
 * Opens each emitted string as a hybrid page in the home fragment, while fragment.canUpdateUi() is
 * true.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer

internal class HomeTextObserver(private val fragment: ConchHomeFragment) : Observer<String> {

    override fun onChanged(t: String) {
        if (fragment.canUpdateUi()) {
            fragment.openHybridPage(t)
        }
    }
}
