/*
 * Inherits all guard chat-row binding from the common parent and differs only in the layout it
 * inflates for this module.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个guard item界面
 */
public class GuardItemView extends com.ximalaya.ting.android.live.common.view.chat.item.GuardItemView {

    public GuardItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_guard;
    }

}
