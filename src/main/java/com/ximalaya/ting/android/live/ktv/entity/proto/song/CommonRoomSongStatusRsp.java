/*
 * Reply describing the room's song state: status code, mode, seat number, the current and next
 * song items, a timestamp, a request id and server tips.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.song;

import com.ximalaya.ting.android.live.ktv.entity.proto.BaseCommonKtvRsp;

/**
 * 当前房间点歌信息
 */
public class CommonRoomSongStatusRsp extends BaseCommonKtvRsp {

    /**
     *  房间点歌状态
     */
    public int roomSongStatus;
    public int ktvMode;
    /**
     *  麦位号
     */
    public int micNo;
    /**
     *  当前正在演唱或者准备演唱的歌曲
     */
    public CommonSongItem currentSongItem;
    /**
     *  已经准备演唱的下一首歌曲
     */
    public CommonSongItem nextSongItem;
    /**
     *  当前时间戳
     */
    public long timestamp;
    /**
     * A separate field from the inherited mUniqueId; only this one is printed by toString.
     */
    public long uniqueId;
    /**
     *  服务端下发提示
     */
    public String tips;

    /**
     * Tests the room-level status code; CommonSongItem.isPlaying applies the same value 3 to a
     * single song's status.
     */
    public boolean isPlaying(){
        // 3 为演唱中
        return roomSongStatus == 3;
    }

    @Override
    public String toString() {
        return "CommonRoomSongStatusRsp{" +
                "roomSongStatus=" + roomSongStatus +
                ", ktvMode=" + ktvMode +
                ", micNo=" + micNo +
                ", currentSongItem=" + currentSongItem +
                ", nextSongItem=" + nextSongItem +
                ", timestamp=" + timestamp +
                ", uniqueId=" + uniqueId +
                ", tips='" + tips + '\'' +
                '}';
    }
}
