/*
 * Switches the home fragment's view pager to the tab index fixed when this listener was created.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View

internal class TabClickListener(private val fragment: ConchHomeFragment, private val tabIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewPager.currentItem = tabIndex
    }
}
