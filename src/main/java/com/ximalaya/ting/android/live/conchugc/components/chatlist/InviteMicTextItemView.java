/*
 * Shows a text chat message that may carry HTML, hiding the row when there is no content. With a
 * sender, the line is rebuilt with the sender name in front; otherwise the HTML-converted content
 * is shown alone.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 邀请
 */
public class InviteMicTextItemView extends BaseItemView<MultiTypeChatMsg> {
    private CharSequence contentText;

    private static final String className = "com.ximalaya.ting.android.live.conchugc.components.a.j";

    public InviteMicTextItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_invite_mic;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        // itemData is dereferenced directly, so it must not be null; empty or null mMsgContent
        // hides the text view.
        if (TextUtils.isEmpty(itemData.mMsgContent)) {
            setGone(R.id.live_tv_content, true);
            return;
        }
        setVisible(R.id.live_tv_content, true);
        contentText = LiveTextUtil.toHtml(itemData.mMsgContent);
        // Falls back to empty text when the HTML conversion yields null, so the sender-less case
        // never passes null to setText2.
        if (contentText == null) {
            contentText = "";
        }
        // This branch discards the HTML result and builds the line from the whole message instead.
        if (itemData.mSender != null) {
            contentText = TagSpanUtil.buildNameAndContent(getContext(), itemData);
        }
        setText2(R.id.live_tv_content, contentText);
    }
}
