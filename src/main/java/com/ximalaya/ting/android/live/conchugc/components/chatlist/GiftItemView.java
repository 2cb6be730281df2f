/*
 * Renders one gift chat message as a single styled text line: sender, receiver and gift info
 * become highlighted spans, then emoticon codes are expanded. Gift images load asynchronously
 * through GiftImageCallback, which notifies the adapter that this row changed once a bitmap
 * arrives.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个gift item界面
 */
public class GiftItemView extends BaseItemView<MultiTypeChatMsg> {
    private static final String TAG = "NormalItemView";

    /**
     * Package-private so GiftImageCallback can log the text last bound to this row.
     */
    CharSequence contentText;

    public GiftItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_gift;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        bindLongClick(itemData);
        // A missing sender, receiver or gift info hides the content text instead of showing a
        // partial line; the long-click handler is still bound before this check.
        if (itemData == null
                || itemData.mSender == null
                || itemData.mReceiver == null
                || itemData.mGiftAttachInfo == null) {
            setGone(com.ximalaya.ting.android.live.common.R.id.live_tv_content, true);
            return;
        }

        contentText = TagSpanUtil.buildHighlightGiftMessage(getContext(), itemData, new GiftImageCallback(this, position));
        contentText = TagSpanUtil.expandEmoticons(getContext(), contentText);
        setGone(com.ximalaya.ting.android.live.common.R.id.live_tv_content, false);
        setText2(com.ximalaya.ting.android.live.common.R.id.live_tv_content, contentText);
    }
}
