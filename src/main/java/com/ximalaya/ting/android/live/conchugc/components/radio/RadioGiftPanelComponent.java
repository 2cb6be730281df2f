/*
 * Gift panel for the radio room that builds the standard entertainment gift dialog, then forces it
 * to hide charm values.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent;

public class RadioGiftPanelComponent extends EntGiftPanelComponent {
    @Override
    protected void createGiftDialog(long giftUid, long curLoginId) {
        super.createGiftDialog(giftUid, curLoginId);
        this.giftDialog.setHideCharmValueForce(true);
    }
}
