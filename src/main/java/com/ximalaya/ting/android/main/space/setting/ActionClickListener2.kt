/*
 * Click listener that closes the given FollowersOrFansFragment by calling its finishFragment on
 * any click.
 */
package com.ximalaya.ting.android.main.space.setting

import android.view.View

internal class ActionClickListener2(
    val fragment: com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.finishFragment()
    }
}
