/*
 * Read-only accessors supplying the room, stream, user, role and mix settings needed to join a
 * room.
 */
package com.ximalaya.ting.android.liveav.lib.data;

import com.ximalaya.ting.android.liveav.lib.constant.Role;

/**
 * Description: 加入直播间的配置数据
 */
public interface JoinRoomConfig {
    MixStreamConfig getMixConfig();

    String getMixId();

    Role getRole();

    String getRoomId();

    String getStreamId();

    String getUserId();
}
