/*
 * Renders a room-favourite notice as a single clickable text line: TagSpanUtil builds the spans,
 * emoticons are expanded, and a long-click-aware movement method lets links inside the text
 * respond. Images inside the text load asynchronously, and NoticeItemImageCallback notifies the
 * adapter that the row changed when they arrive.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 通知
 */
public class NoticeItemView extends BaseItemView<MultiTypeChatMsg> {
    private CharSequence contentText;

    public NoticeItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_notice;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        bindLongClick(itemData);
        // Without a sender the text is hidden; because views are recycled, the next bind that has
        // a sender makes it visible again.
        if (itemData == null || itemData.mSender == null) {
            setGone(com.ximalaya.ting.android.live.common.R.id.live_tv_content, true);
            return;
        }
        setVisible(com.ximalaya.ting.android.live.common.R.id.live_tv_content, true);
        contentText = TagSpanUtil.buildRoomFavoriteMessage(getContext(), itemData, new NoticeItemImageCallback(this, position));
        contentText = TagSpanUtil.expandEmoticons(getContext(), contentText);
        setText2(com.ximalaya.ting.android.live.common.R.id.live_tv_content, contentText);
        setTextTouchListener(com.ximalaya.ting.android.live.common.R.id.live_tv_content, LongClickLinkMovementMethod.getInstance());

    }



}
