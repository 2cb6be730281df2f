/*
 * Moves the owning adapter's fragment view pager to the tab index that this listener was created
 * with.
 */
package com.ximalaya.ting.android.main.space.setting

import android.view.View

internal class TabClickListener(val owner: TabIndicatorAdapter,val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        owner.fragment.mViewPager.currentItem = index
    }
}
