/*
 * Binds SessionInfo rows into the single row layout registered as view type 0, reusing holders
 * whose views are looked up once in the holder constructor. Each bind sets the avatar, name, last
 * message, time and unread badge again, because a reused holder still shows the previous row's
 * values. removeSession edits the superclass's mDataList in place and then redraws the whole list.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One row per IM session: avatar, nickname, last message, time and unread count. The sessions
 * held apart for the storage box travel with the adapter in sessions.
 */
public class SessionListAdapter extends HolderRecyclerAdapter<SessionInfo, SessionListAdapter.SessionViewHolder> {

    /** Sessions of accounts that never go to the storage box, by sender id. */
    public static final Map<Long, String> SPECIAL_SESSION_IDS = new HashMap<>();

    public final ArrayList<SessionInfo> sessions = new ArrayList<>();

    public SessionListAdapter(Context context, List<SessionInfo> list) {
        super(context, list);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.chat_item_session, SessionViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(SessionViewHolder holder, SessionInfo info, int position) {
        DisplayUtil.obtainBuilder().setTarget(holder.avatarView).setPlaceholder(R.drawable.chat_default_avatar)
                .setUrl(info.avatar).display();
        // TextUtils.isEmpty covers both null and empty nicknames, so either case shows the numeric
        // session id instead.
        holder.nameView.setText(TextUtils.isEmpty(info.nickname) ? String.valueOf(info.mSessionId) : info.nickname);
        holder.contentView.setText(info.mLastMsgContent);
        holder.timeView.setText(TimeHelper.convertTimeNew2(info.mUpdateTime));
        // Zero or negative counts hide the badge, and counts above 99 are capped: 150 shows 99+,
        // while 42 shows 42.
        if (info.mUnreadNum > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(info.mUnreadNum > 99 ? "99+" : String.valueOf(info.mUnreadNum));
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind because holders are reused; the position they
        // receive is the one at bind time.
        setOnClickListener(holder.itemView, holder, position, info);
        setOnLongClickListener(holder.itemView, holder, position, info);
    }

    @Override
    protected void onClick(View view, SessionViewHolder holder, int position, SessionInfo info) {
    }

    /**
     * Removes the session with this id and refreshes the list.
     */
    public void removeSession(long sessionId) {
        // A null list returns early, without a refresh.
        if (mDataList == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException, and the loop
        // does not stop at the first match, so every session with this id is dropped.
        Iterator<SessionInfo> it = mDataList.iterator();
        while (it.hasNext()) {
            if (it.next().mSessionId == sessionId) {
                it.remove();
            }
        }
        // The list is refreshed even when no session matched.
        notifyDataSetChanged();
    }

    public static class SessionViewHolder extends SimpleViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView unreadView;

        public SessionViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_session_avatar);
            nameView = itemView.findViewById(R.id.chat_session_name);
            contentView = itemView.findViewById(R.id.chat_session_content);
            timeView = itemView.findViewById(R.id.chat_session_time);
            unreadView = itemView.findViewById(R.id.chat_session_unread);
        }
    }
}
