/*
 * Reuses the common collect chat-row behaviour unchanged and only swaps in this module's layout,
 * so all binding logic lives in the parent class.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个collect item界面
 */
public class CollectItemView extends com.ximalaya.ting.android.live.common.view.chat.item.CollectItemView {

    public CollectItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_collect;
    }

}
