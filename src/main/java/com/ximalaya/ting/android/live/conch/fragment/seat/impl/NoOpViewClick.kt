/*
 * Default click callback that ignores the view, shared as a single object.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl

import android.view.View

internal object NoOpViewClick : ((View) -> Unit) {
    override fun invoke(v: View) {
        //没有任何操作
    }

}
