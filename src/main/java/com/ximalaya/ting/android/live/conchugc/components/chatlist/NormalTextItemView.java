/*
 * Binds normal chat text through NormalItemView, then restyles the content view's background
 * according to the message, using this module's layout.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.view.chat.decorate.ChatBubbleStyler;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.item.NormalItemView;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个normal view界面
 */
public class NormalTextItemView extends NormalItemView {


    public NormalTextItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_normal;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        // The parent bind runs first; the bubble background is then applied to the content view
        // found in this module's layout.
        super.bindData(itemData, position);
        TextView tvContent = findViewById(R.id.live_tv_content);
        ChatBubbleStyler.applyMsgBackground(getContext(), itemData, tvContent);
    }
}
