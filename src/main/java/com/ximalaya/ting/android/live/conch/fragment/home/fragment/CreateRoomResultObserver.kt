/*
 * Reacts to each created-room result by asking the view model to enter that room with its mode and
 * id, but only while fragment.canUpdateUi() is true.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult
import com.ximalaya.ting.android.live.conch.home.ConchHomeViewModel

internal class CreateRoomResultObserver(
    private val router: ConchHomeViewModel,
    private val fragment: ConchHomeFragment
) : Observer<CreateRoomResult> {
    override fun onChanged(t: CreateRoomResult) {
        if (fragment.canUpdateUi()) {
            router.enterRoom(
                fragment.requireActivity(),
                t.mode, t.roomId)
        }
    }
}
