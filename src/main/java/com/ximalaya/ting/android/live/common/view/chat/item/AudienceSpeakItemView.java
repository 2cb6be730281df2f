/*
 * Binds a chat message to a notice-style row showing the sender's room-favorite text. A null
 * message or sender hides the text view. Otherwise the text is built by TagSpanUtil, emoticons in
 * it are expanded, and a long-click link movement method is attached.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;

public class AudienceSpeakItemView extends BaseItemView<MultiTypeChatMsg> {
    private CharSequence contentText;

    public AudienceSpeakItemView(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_notice;
    }

    @Override
    public void bindData(MultiTypeChatMsg data, int position) {
        bindLongClick(data);

        boolean isValid = data != null && data.mSender != null;

        if (!isValid) {
            setGone(R.id.live_tv_content, true);
            return;
        }

        setVisible(R.id.live_tv_content, true);
        // The callback holds this view and the bound position, so an image in the text that
        // finishes loading later refreshes exactly this row.
        contentText = TagSpanUtil.expandEmoticons(getContext(),
                TagSpanUtil.buildRoomFavoriteMessage(getContext(), data, new AudienceSpeakImageCallback(this, position),
                isRecyclable(), isTransient()));

        setText2(R.id.live_tv_content, contentText);
        setTextTouchListener(R.id.live_tv_content, LongClickLinkMovementMethod.getInstance());
    }
}
