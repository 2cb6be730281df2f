/*
 * Reuses OnlineUserAdapter unchanged for ConchRoomOnlineUser entries. It adds only a constructor
 * that forwards the context and list.
 */
package com.ximalaya.ting.android.live.conch.fragment.mic;

import android.content.Context;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class ConchRoomMicWaitAdapter extends OnlineUserAdapter {
    public ConchRoomMicWaitAdapter(Context context, List<ConchRoomOnlineUser> dataList) {
        super(context, dataList);
    }
}
