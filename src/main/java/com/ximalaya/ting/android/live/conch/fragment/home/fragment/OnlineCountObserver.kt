/*
 * Shows the online count followed by a fixed suffix; a null value appears as the literal text
 * "null" through the string template.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer

internal class OnlineCountObserver(val fragment: ConchHomeRecommendFragment) : Observer<String> {

    override fun onChanged(value: String?) {
        fragment.mOnLineCount.text = "${value}人在玩"
    }
}
