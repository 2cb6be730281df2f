/*
 * Binds a question message row: the sender's name with the content, an answer button shown only
 * when the item can be answered, and a praise toggle. Neither button changes the row itself. Each
 * one sends a local broadcast with the question id for the room page to act on. A praise result
 * can come back as a payload that repaints only the praise label.
 */
package com.ximalaya.ting.android.live.hall.components.chatitem;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.hall.R;

import java.util.List;

/**
 * 问题单消息（item type 16）：问题内容，可回答时显示“回答”，以及点赞状态。
 * 回答和点赞以本地广播交给房间页处理。
 */
public class QuestionChatItem extends BaseItemView<MultiTypeChatMsg> {

    /**
     * bindDataWithPayloads tests this before PAYLOAD_UNPRAISED, so a payload list holding both
     * shows the row as praised.
     */
    public static final String PAYLOAD_PRAISED = "payload_praised";
    public static final String PAYLOAD_UNPRAISED = "payload_unpraised";

    public QuestionChatItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_ent_chatlist_item_question;
    }

    @Override
    public void bindData(final MultiTypeChatMsg itemData, final int position) {
        bindLongClick(itemData);
        setText2(R.id.live_tv_content, TagSpanUtil.buildNameAndContent(getContext(), itemData));
        setGone(R.id.live_tv_answer, !itemData.canAnswer);
        // Both listeners are set again on each bind and capture this bind's itemData and position,
        // so a recycled view never sends an older row's question.
        findViewById(R.id.live_tv_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatColors.ACTION_ANSWER_QUESTION);
                intent.putExtra(ChatColors.KEY_CHAT_ITEM_QUESTION_ID, itemData.questionId);
                intent.putExtra(ChatColors.KEY_CHAT_ITEM_QUESTION_CONTENT, itemData.mMsgContent);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
        findViewById(R.id.live_tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatColors.ACTION_QUESTION_PRAISE);
                intent.putExtra(ChatColors.KEY_CHAT_ITEM_QUESTION_ID, itemData.questionId);
                // The position lets the receiver target this row with a payload update.
                intent.putExtra(ChatColors.KEY_CHAT_ITEM_POSITION, position);
                // Asks for the opposite of the current state: an unpraised row (hasPaise false)
                // sends true, meaning a like.
                intent.putExtra(ChatColors.KEY_CHAT_ITEM_TO_LIKE, !itemData.hasPaise);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
        setPraised(itemData.hasPaise);
    }

    @Override
    public void bindDataWithPayloads(MultiTypeChatMsg data, int position, List<Object> payloads) {
        if (payloads.contains(PAYLOAD_PRAISED)) {
            setPraised(true);
        } else if (payloads.contains(PAYLOAD_UNPRAISED)) {
            setPraised(false);
        } else {
            // An empty payload list or any other payload falls back to a full bind.
            bindData(data, position);
        }
    }

    private void setPraised(boolean praised) {
        setText2(R.id.live_tv_praise, praised ? "已赞" : "赞");
        // The selected state changes together with the label, so the button's look matches its
        // text.
        findViewById(R.id.live_tv_praise).setSelected(praised);
    }
}
