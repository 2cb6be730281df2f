/*
 * Announcement chat message, item type 6, that adds one accessor passing through the announcement
 * type from its adapter.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAnnounceAdapterMessage;

@AnchorItemType(6)
public class AnnounceMessage extends BaseAnchorMessage<IAnnounceAdapterMessage> {

    public String getAnnounceType(){
        return adapterMessage.announType();
    }
}
