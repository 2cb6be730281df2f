/*
 * Singleton registry of minimized rooms, indexed by room id and by host uid. addRoom enters a room
 * and stores it in both maps. The exit and removal methods keep the two maps in step and call exit
 * on each room they drop, except removeRoom, which only unregisters.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;

/**
 * 虚拟直播间管理器，管理各个虚拟直播间的生命周期。
 *
 * 管理最小化的房间，将房间与ID做绑定。
 * 将房间与HostUid做绑定
 */
public class VirtualRoomManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static VirtualRoomManager instance;
    private ArrayMap<Long, VirtualRoom> roomsById = new ArrayMap<>(2);
    private ArrayMap<Long, VirtualRoom> roomsByHostUid = new ArrayMap<>(2);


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

    public void addRoom(long roomId, VirtualRoom room) {
        if (roomId <= 0) return;
        if (room == null) return;
        // enter runs before the room is stored; re-adding an id or host uid replaces the earlier
        // mapping without exiting the replaced room.
        room.enter();
        roomsById.put(roomId, room);
        roomsByHostUid.put(room.getHostUid(), room);
    }

    /**
     * 退出所有的直播间
     */
    public void exitAllRooms() {
        // Removing through the iterator exits and drops each room in one pass; the host map is
        // then cleared as a whole.
        Iterator<Map.Entry<Long, VirtualRoom>> iterator = roomsById.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Long, VirtualRoom> entry = iterator.next();
            entry.getValue().exit();
            iterator.remove();
        }
        roomsByHostUid.clear();
    }

    public VirtualRoom getRoomById(long roomId) {
        return roomsById.get(roomId);
    }

    public void exitRoomsExcept(long roomId) {
        Iterator<Map.Entry<Long, VirtualRoom>> iterator = roomsById.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Long, VirtualRoom> entry = iterator.next();
            // roomId is primitive, so the Long key is unboxed and compared by value; with rooms 5
            // and 9 registered, exitRoomsExcept(9) exits room 5 and removes it from both maps.
            if (entry.getKey() != roomId) {
                entry.getValue().exit();
                roomsByHostUid.values().remove(entry.getValue());
                iterator.remove();
            }
        }
    }

    /**
     * Returns whichever room the id map iterates first, or null when none is registered.
     */
    public VirtualRoom getFirstRoom() {
        Iterator<Map.Entry<Long, VirtualRoom>> iterator = roomsById.entrySet().iterator();
        if (iterator.hasNext()){
            Map.Entry<Long, VirtualRoom> entry = iterator.next();
            return entry.getValue();
        }
        return null;
    }

    public VirtualRoom removeRoomById(long roomId) {
        VirtualRoom room = roomsById.remove(roomId);
        if (room != null) {
            room.exit();
            roomsByHostUid.values().remove(room);
        }
        return room;
    }

    public void removeRoom(VirtualRoom room) {
        // 两个表的键都是Long，按值移除房间
        roomsById.values().remove(room);
        roomsByHostUid.values().remove(room);
    }

    public VirtualRoom getRoomByHostUid(long hostUid) {
        return roomsByHostUid.get(hostUid);
    }

    public boolean containsRoom(long roomId) {
        return roomsById.containsKey(roomId);
    }

    public void reset() {

    }


}
