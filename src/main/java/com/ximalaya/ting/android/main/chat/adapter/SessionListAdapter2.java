package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;

import com.ximalaya.ting.android.main.common.model.SessionInfo;

import java.util.ArrayList;

/**
 * The session rows of the storage box: the same rows as the message list.
 */
public class SessionListAdapter2 extends SessionListAdapter {

    public SessionListAdapter2(Context context, ArrayList<SessionInfo> list) {
        super(context, list);
    }
}
