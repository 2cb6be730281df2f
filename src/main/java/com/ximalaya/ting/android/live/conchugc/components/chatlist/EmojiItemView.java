/*
 * Keeps the shared emoji chat-row binding from the common parent and only supplies a different
 * layout resource for this module's chat list.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个emoji view界面
 */
public class EmojiItemView extends com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView {


    public EmojiItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_ent_chatlist_item_emoji;
    }
}
