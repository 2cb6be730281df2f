/*
 * Opens the recommended room's onlineRoomLinkUrl through SchemeHandler when the anchor
 * recommendation popup is clicked, reading the room from the runnable that showed the popup.
 */
package com.ximalaya.ting.android.live.conch.dialog2

import com.ximalaya.ting.android.live.conch.popup.AnchorRecommendPopupWindow
import com.ximalaya.ting.android.schema.SchemeHandler

internal class AnchorRecommendClickListener(
    private val owner: ShowAnchorPopupRunnable,
) : AnchorRecommendPopupWindow.IOnClickCallback {

    override fun onClick() {
        SchemeHandler.getInstance().handSchema(owner.room.onlineRoomLinkUrl)
    }

}
