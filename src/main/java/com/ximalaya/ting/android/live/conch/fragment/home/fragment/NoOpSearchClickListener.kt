/*
 * A single shared click listener whose clicks have no effect.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View

internal object NoOpSearchClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        // no action  , 无任何操作
    }
}
