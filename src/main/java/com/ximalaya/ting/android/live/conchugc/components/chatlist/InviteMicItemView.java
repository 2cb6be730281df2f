/*
 * Shows a mic-invitation chat message as one text line built entirely by TagSpanUtil from the
 * message.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.conchugc.R;

public class InviteMicItemView extends BaseItemView<MultiTypeChatMsg> {
    private CharSequence contentText;

    public InviteMicItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_invite_mic;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        // The row is never hidden here: the text is rebuilt from itemData on each bind and
        // replaces whatever the recycled view showed before.
        contentText = TagSpanUtil.buildInviteMicText(getContext(), itemData);
        setText2(R.id.live_tv_content, contentText);
    }
}
