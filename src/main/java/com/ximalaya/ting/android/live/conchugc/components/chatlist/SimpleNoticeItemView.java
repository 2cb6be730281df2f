/*
 * Keeps the common notice row's binding and only swaps in this module's notice layout, the same
 * one NoticeItemView uses.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 通知
 */
public class SimpleNoticeItemView extends com.ximalaya.ting.android.live.common.view.chat.item.NoticeItemView {

    public SimpleNoticeItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_notice;
    }

}
