/*
 * Forwards long-clicks on gift items in the send-gift dialog to the IEntGiftPanelOwner given at
 * construction, passing the clicked item unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;

public class GiftLongClickListener implements SendGiftDialog.IOnGiftLongClickListener {
    final IEntGiftPanelOwner panel;

    public GiftLongClickListener(IEntGiftPanelOwner temp) {
        panel = temp;
    }

    @Override
    public void onGiftLongClicked(BaseItem data) {
        panel.onGiftLongClick(data);
    }
}
