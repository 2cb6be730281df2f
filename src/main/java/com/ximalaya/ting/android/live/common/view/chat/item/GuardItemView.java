/*
 * Chat list row for guard messages: binding shows either the guard icon or the message text and
 * makes the text clickable through GuardClickListener.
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

public class GuardItemView extends BaseItemView<MultiTypeChatMsg> {
    public GuardItemView(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_guard;
    }

    @Override
    public void bindData(MultiTypeChatMsg msg, int position) {
        TextView messageTv = (TextView) findViewById(R.id.live_ent_tv_message_guard);
        ImageView guard = (ImageView) findViewById(R.id.live_ent_iv_guarded);
        // A new listener is set on every bind, replacing the earlier one; it holds this view, so
        // clicks resolve the adapter and position at tap time.
        messageTv.setOnClickListener(new GuardClickListener(this));
        // isGuard goes to the icon and its negation to the text, so the two views never get the
        // same flag.
        UIStateUtil.setVisibleOrInvisible(msg.isGuard, guard);
        UIStateUtil.setVisibleOrInvisible(!msg.isGuard, messageTv);
    }

}
