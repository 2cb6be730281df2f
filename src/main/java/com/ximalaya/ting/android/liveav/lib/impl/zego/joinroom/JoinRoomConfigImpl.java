/*
 * Mutable holder for the parameters used to join a room: room, stream, mix stream and user ids,
 * the caller's role, and an optional mix stream configuration. Every setter returns this so a
 * configuration can be built in one chained expression, in any order. The getters return exactly
 * what was last set, or null for a field that was never set. toString prints all six fields,
 * showing null for any unset one.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.joinroom;

import com.ximalaya.ting.android.liveav.lib.constant.Role;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.data.MixStreamConfig;

public class JoinRoomConfigImpl implements JoinRoomConfig {
    private String roomId;
    private String streamId;
    private String mixId;
    private String userId;
    private Role role;
    private MixStreamConfig mixConfig;


    /**
     * Stores the given reference as is and returns this for chaining. Calling it again overwrites
     * the earlier value, and null is accepted.
     */
    public JoinRoomConfigImpl setMixId(String mixId) {
        this.mixId = mixId;
        return this;
    }

    public JoinRoomConfigImpl setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public JoinRoomConfigImpl setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }

    public JoinRoomConfigImpl setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public MixStreamConfig getMixConfig() {
        return mixConfig;
    }

    @Override
    public String getMixId() {
        return mixId;
    }

    @Override
    public Role getRole() {
        // Null until setRole is called; no default role is assigned.
        return role;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getStreamId() {
        return streamId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Quotes the four string ids but not role or mixStreamConfig, which appear through their
        // own toString; unset fields print as null, and the ids as 'null'.
        return "ZegoJoinRoomConfig{" +
                "roomId='" + this.roomId + '\'' +
                ", streamId='" + this.streamId + '\'' +
                ", mixId='" + this.mixId + '\'' +
                ", userId='" + this.userId + '\'' +
                ", role=" + this.role +
                ", mixStreamConfig=" + this.mixConfig +
                '}';
    }

    public JoinRoomConfigImpl setRole(Role role) {
        this.role = role;
        return this;
    }

    public JoinRoomConfigImpl setMixConfig(MixStreamConfig mixConfig) {
        // Keeps the caller's MixStreamConfig instance, so later changes to that object show
        // through getMixConfig.
        this.mixConfig = mixConfig;
        return this;
    }

}
