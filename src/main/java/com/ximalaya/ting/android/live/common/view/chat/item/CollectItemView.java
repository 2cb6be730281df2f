/*
 * Chat list row for a collect prompt. Binding attaches a CollectClickListener to the collect text
 * and shows either the text or the collected icon, depending on the message's isCollect flag.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

public class CollectItemView extends BaseItemView<MultiTypeChatMsg> {
    public CollectItemView(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_collect;
    }

    @Override
    public void bindData(MultiTypeChatMsg multiTypeChatMsg, int i) {
        TextView textView = (TextView) findViewById(R.id.live_ent_tv_message_collect);
        ImageView imageView = (ImageView) findViewById(R.id.live_ent_iv_collected);
        // A new listener is set on every bind. It looks up the holder and position only when
        // clicked, so it stays correct after the row is reused.
        textView.setOnClickListener(new CollectClickListener(this));
        // The two calls use opposite flags, so a collected message shows only the icon and an
        // uncollected one shows only the clickable text.
        UIStateUtil.setVisibleOrInvisible(multiTypeChatMsg.isCollect, new View[]{imageView});
        UIStateUtil.setVisibleOrInvisible(!multiTypeChatMsg.isCollect, new View[]{textView});
    }
}
