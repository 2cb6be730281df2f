/*
 * Gift panel for the radio room: it builds the gift dialog exactly as the entertainment-hall
 * parent does, then forces that dialog to hide charm values.
 */
package com.ximalaya.ting.android.live.hall.components.radio;

import com.ximalaya.ting.android.live.hall.components.impl.EntGiftPanelComponent;

/**
 * 有声电台 礼物面板，强制隐藏魅力值
 */
public class RadioGiftPanelComponent extends EntGiftPanelComponent {

    @Override
    protected void createGiftDialog(long roomId, long streamUid) {
        super.createGiftDialog(roomId, streamUid);
        giftDialog.setHideCharmValueForce(true);
    }
}
