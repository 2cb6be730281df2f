package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

/**
 * The row of a chat message type that has no view of its own: it takes no room and shows nothing.
 */
public class DefaultItemView extends BaseItemView<MultiTypeChatMsg> {

    public DefaultItemView(ViewGroup parent, int itemType) {
        super(parent, itemType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_default;
    }

    @Override
    public void bindData(MultiTypeChatMsg data, int position) {
    }
}
