/*
 * Adapts one emoji message to ISvgGifMsg so the mic emotion manager can play it. It always reports
 * a non-SVG animation with no asset name. It reads the URL, show type and uid from the wrapped
 * message each time one is asked for. The listener reference is stored but never read.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.micemotion.ISvgGifMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;

class MicEmotionSvgMsg implements ISvgGifMsg {

    final MicEmotionMessageListener listener;

    final CommonChatRoomEmojiMessage message;

    MicEmotionSvgMsg(MicEmotionMessageListener listener, CommonChatRoomEmojiMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public boolean isSvgAnimation() {
        return false;
    }

    @Override
    public String getAssetsName() {
        return null;
    }

    @Override
    public String getAnimationUrl() {
        IEmojiItem emojiItem;
        // Random emoji types are looked up as sub-items, and the others as plain items. Both
        // lookups use emojiTemplateId and showTemplateId.
        if (LiveMicEmotionManager.isRandomEmoji(this.message.emojiType)) {
            emojiItem = LiveMicEmotionManager.getInstance().getSubEmojiItemByItemId(this.message.emojiTemplateId, this.message.showTemplateId);
        } else {
            emojiItem = LiveMicEmotionManager.getInstance().getEmojiItemByItemId(this.message.emojiTemplateId, this.message.showTemplateId);
        }
        // If no item matches the ids, the URL is null.
        if (emojiItem == null) {
            return null;
        }
        return emojiItem.getEmotionGifUrl();
    }

    @Override
    public int getShowType() {
        return this.message.showType;
    }

    @Override
    public long getUid() {
        BaseCommonChatUser userInfo = this.message.userInfo;
        // Without userInfo the uid is 0.
        if (userInfo == null) {
            return 0;
        }
        return userInfo.mUid;
    }
}
