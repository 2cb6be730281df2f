/*
 * Follow-event chat message, item type 10, that exposes the adapter's follow type and keeps its
 * own followed flag apart from the adapter.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IFollowAdapterMessage;

/**
 * 关注消息
 */
@AnchorItemType(10)
public class FollowMessage extends BaseAnchorMessage<IFollowAdapterMessage> {

    boolean followed;

    public int getFollowType(){
        return adapterMessage.getFollowMessageType();
    }
    public boolean isFollowed() {
        return followed;
    }
    /**
     * Returns this, so the flag can be set while the message is being built.
     */
    public FollowMessage setFollowed(boolean followed) {
        this.followed = followed;
        return this;
    }
}
