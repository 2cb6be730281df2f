/*
 * A registry of MinimizeRoom objects held in two maps keyed by room id: rooms, and otherRooms,
 * which its comments describe as hall, KTV and similar rooms. Adding a room enters it before
 * storing it, and clearRooms exits every room and empties both maps. The other methods either send
 * a mic call to each room of one map or ask whether any room in that map is publishing a stream or
 * waiting for the mic. The single instance is created lazily with double-checked locking, but the
 * maps themselves are plain ArrayMaps with no locking.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;

import java.util.Iterator;
import java.util.Map;

/**
 * 虚拟直播间管理类
 */
public class VirtualRoomManager {
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    private volatile static VirtualRoomManager instance;

    /**
     * Holds only ids greater than 0 with non-null rooms, because addRoom rejects anything else.
     */
    private ArrayMap<Long, MinimizeRoom> rooms;
    private ArrayMap<Long, MinimizeRoom> otherRooms;

    /**
     * The constructor is public, so getInstance is not the only source of a manager. Each instance
     * has its own pair of maps.
     */
    public VirtualRoomManager() {
        rooms = new ArrayMap<>();
        otherRooms = new ArrayMap<>();
    }

    public static VirtualRoomManager getInstance() {
        if (instance == null) {
            synchronized (VirtualRoomManager.class) {
                if (instance == null) {
                    instance = new VirtualRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加房间
     *
     * @param roomId  房间id
     * @param minimizeRoom 房间对象
     */
    public void addRoom(long roomId, MinimizeRoom minimizeRoom) {
        // Ids of 0 or below and null rooms are dropped without entering. An id already present is
        // replaced by put after the new room enters, and the old room gets no exit call.
        if (roomId <= 0 || minimizeRoom == null) {
            return;
        }
        // enter runs before put, so if enter throws, the room is never registered.
        minimizeRoom.enter();
        rooms.put(roomId, minimizeRoom);
    }

    /**
     * 房间是否正在推流
     */
    public boolean hasPublishingRoom() {
        // Stops at the first room whose stream manager reports isPublishStarted. A null room or
        // null stream manager counts as not publishing, and an empty map gives false.
        boolean has = false;
        for (Map.Entry<Long, MinimizeRoom> entry : rooms.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getStreamManager() != null && entry.getValue().getStreamManager().isPublishStarted()) {
                has = true;//只要有一个人在推流就行
                break;
            }
        }
        return has;
    }

    /**
     * 其他房间（hall、ktv等）或即构是否正在推流
     */
    public boolean hasPublishingKtvRoom() {
        boolean has = false;
        for (Map.Entry<Long, MinimizeRoom> entry : otherRooms.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getStreamManager() != null && entry.getValue().getStreamManager().isPublishStarted()) {
                has = true;//只要有一个人在推流就行
                break;
            }
        }
        // A started ZegoManager counts as publishing even when no other room does, so this can
        // return true while otherRooms is empty.
        if (!has && ZegoManager.getInstance().isStarted()) {
            has = true;
        }
        return has;
    }

    /**
     * 是否有人在等待上麦
     */
    public boolean hasWaitingMic() {
        // Returns true at the first room whose isWattingMic is true, and false for an empty map.
        for (Map.Entry<Long, MinimizeRoom> entry : rooms.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().isWattingMic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 其他房间是否有人在等待上麦
     */
    public boolean hasOtherWaitingMic() {
        for (Map.Entry<Long, MinimizeRoom> entry : otherRooms.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().isWattingMic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 直播麦位的下麦
     */
    public void leaveMicInRooms() {
        // Calls leaveMic on each non-null room but keeps every room registered. Use clearRooms to
        // exit and remove them.
        for (Map.Entry<Long, MinimizeRoom> entry : rooms.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().leaveMic();
            }
        }
    }

    /**
     * hall ktv等下麦
     */
    public void leaveOtherMics() {
        for (Map.Entry<Long, MinimizeRoom> entry : otherRooms.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().leaveMic();
            }
        }
    }

    /**
     * 直播麦位的释放麦位
     */
    public void releaseMicInRooms() {
        for (Map.Entry<Long, MinimizeRoom> entry : rooms.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().releaseMic();
            }
        }
    }

    /**
     * hall ktv等释放麦位
     */
    public void releaseOtherMics() {
        for (Map.Entry<Long, MinimizeRoom> entry : otherRooms.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().releaseMic();
            }
        }
    }

    /**
     * 根据用户的roomId获取对应的房间
     *
     * @param roomId 房间id
     */
    public MinimizeRoom getRoom(long roomId) {
        // Looks only in rooms. It returns null for an absent id, including ids stored with
        // addOtherRoom, which need getOtherRoom.
        return rooms.get(roomId);
    }

    /**
     * 清除所有房间
     */
    public void clearRooms() {
        // Exits each room before removing it through the iterator. Removing through the iterator
        // is the way to delete entries during entrySet iteration without breaking the loop. The
        // same steps then run for otherRooms.
        Iterator<Map.Entry<Long, MinimizeRoom>> roomIterator = rooms.entrySet().iterator();
        while (roomIterator.hasNext()) {
            Map.Entry<Long, MinimizeRoom> nextRoom = roomIterator.next();
            nextRoom.getValue().exit();
            roomIterator.remove();
        }
        rooms.clear();
        Iterator<Map.Entry<Long, MinimizeRoom>> otherRoomIterator = otherRooms.entrySet().iterator();
        while (otherRoomIterator.hasNext()) {
            Map.Entry<Long, MinimizeRoom> nextRoom = otherRoomIterator.next();
            nextRoom.getValue().exit();
            otherRoomIterator.remove();
        }
        otherRooms.clear();
    }

    /**
     * Follows the same rules as addRoom (positive id, non-null room, enter before storing) but
     * stores the room in otherRooms.
     */
    public void addOtherRoom(long roomId, MinimizeRoom minimizeRoom) {
        if (roomId <= 0 || minimizeRoom == null) {
            return;
        }
        minimizeRoom.enter();
        otherRooms.put(roomId, minimizeRoom);
    }

    public MinimizeRoom getOtherRoom(long roomId) {
        return otherRooms.get(roomId);
    }

}
