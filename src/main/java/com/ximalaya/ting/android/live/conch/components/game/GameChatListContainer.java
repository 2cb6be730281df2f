/*
 * Chat list container for game rooms that reuses the base chat list layout and adds a faded edge
 * to its message list.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.view.chat.ChatListContainer;
import com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView;
import com.ximalaya.ting.android.live.common.view.chat.view.FadeEdgeDecoration;
import com.ximalaya.ting.android.live.conch.R;

public class GameChatListContainer extends ChatListContainer {
    public GameChatListContainer(Context context) {
        super(context);
    }

    public GameChatListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // Looked up after super.initView, which must already have inflated a layout holding this
        // id; the decoration then fades a 20dp band at the list edge.
        ChatListRecyclerView listRecyclerView = findViewById(R.id.live_chat_list_recycler_view);

        FadeEdgeDecoration.attach(getContext(), listRecyclerView, BaseUtil.dp2px(getContext(), 20));
    }
}
