/*
 * Binds each non-null fast-join entrance to the recommend fragment, but only while
 * fragment.canUpdateUi() is true; nulls and updates that arrive otherwise are dropped.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

internal class FastJoinEntranceCheckObserver(val fragment: ConchHomeRecommendFragment) : Observer<ConchRoomListModel.FastJoinEntrance?> {

    override fun onChanged(value: ConchRoomListModel.FastJoinEntrance?) {
        if (value != null && fragment.canUpdateUi()) {
            fragment.bindFastJoinEntrance(value)
        }
    }
}
