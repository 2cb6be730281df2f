/*
 * Chat list row for a gift message. Binding builds the gift text from the message through
 * TagSpanUtil, expands emoticons in it and shows it. It passes a GiftImageCallback so that images
 * inside the text refresh the row once they load.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;

public class GiftItemView extends BaseItemView<MultiTypeChatMsg> {
    private static final String logTag = "NormalItemView";
    CharSequence contentText;

    public GiftItemView(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_gift;
    }

    @Override
    public void bindData(MultiTypeChatMsg multiTypeChatMsg, final int i) {
        // Long-click binding runs before the null checks, so it happens even for a message that
        // ends up hidden.
        bindLongClick(multiTypeChatMsg);
        // If the sender, receiver or gift info is missing, the text view is hidden and no text is
        // built.
        if (multiTypeChatMsg == null || multiTypeChatMsg.mSender == null || multiTypeChatMsg.mReceiver == null || multiTypeChatMsg.mGiftAttachInfo == null) {
            setGone(R.id.live_tv_content, true);
            return;
        }
        this.contentText = TagSpanUtil.expandEmoticons(getContext(), TagSpanUtil.buildGiftMessage(getContext(), multiTypeChatMsg, new GiftImageCallback(this,i)));
        setGone(R.id.live_tv_content, false);
        setText2(R.id.live_tv_content, this.contentText);
    }
}
