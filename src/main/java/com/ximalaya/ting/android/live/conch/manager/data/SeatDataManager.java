/*
 * Tracks which users hold seats, keyed by uid, along with the current user's seat and the host
 * uid. updateSeatList reconciles a full seat list against the map and fires join and leave events
 * to listeners. Queries check the current seat first, then the host, then the map. One shared
 * instance is used, and reset clears everything, including listeners.
 */
package com.ximalaya.ting.android.live.conch.manager.data;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeatDataManager {
    protected HashSet<ISeatDataChangeListener> listeners = new HashSet<>();
    /**
     * Occupied seats by uid. updateSeatList stores only positive uids, but putSeat stores any uid.
     */
    private ArrayMap<Long,EntSeatInfo> seatsByUid = new ArrayMap<>();
    /**
     * Scratch map rebuilt on every updateSeatList to hold the newest list for the comparison.
     */
    private ArrayMap<Long,EntSeatInfo> refreshedSeats = new ArrayMap<>();
    /**
     * Consulted before the map by every query, and left unchanged by updateSeatList.
     */
    private EntSeatInfo currentSeat;
    private long hostUid;
    /**
     * True only when a positive host uid equals the logged-in uid; the host then counts as seated
     * without having any seat entry.
     */
    private boolean isHostUser(){
        return hostUid>0&&hostUid== UserInfoMannage.getUid();
    }

    public void addListener(ISeatDataChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISeatDataChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isCurrentUserOnSeat() {
        // For example, with host uid 42, logged-in uid 42 and no current seat, this returns true.
        return ( currentSeat != null && currentSeat.mUid == UserInfoMannage.getUid() )|| isHostUser();
    }

    /**
     * Uses the current seat's user mute flag when the uid matches it, otherwise the map entry's
     * flag; an unknown uid returns false.
     */
    public boolean isUserMuted(long uid) {
        if ( currentSeat != null && currentSeat.mUid == uid) {
            EntSeatUserInfo seatUserInfo = currentSeat.mSeatUser;
            return seatUserInfo != null && seatUserInfo.isMute();
        }else{
            EntSeatInfo info = seatsByUid.get(uid);
            return info != null &&info.isMute();
        }
    }

    public boolean isUserOnSeat(long uid) {
        boolean isOnCurrentSeat = currentSeat != null && currentSeat.mUid == uid;
        if (isOnCurrentSeat) {
            return true;
        }
        if (isHostUser()) {
            if (uid == UserInfoMannage.getUid()) {
                return true;
            }
        }
        return seatsByUid.containsKey(uid);
    }

    public void setHostUid(long hostUid) {
        this.hostUid = hostUid;
    }

    /**
     * Runs in two passes. The first pass announces new uids, and the second removes missing ones
     * with events and swaps the rest for fresh objects. For example, a map {1,2} with a list [2,3]
     * adds 3, removes 1 and updates 2. A null or empty list clears the map without firing any
     * events.
     */
    public void updateSeatList(List<EntSeatInfo> list) {
        if (list != null && list.size() > 0) {
            refreshedSeats.clear();
            for (EntSeatInfo info:list) {
                // Seats with a uid of 0 or less are neither stored nor announced.
                if (info.mUid <= 0) {
                    continue;
                }
                refreshedSeats.put(info.mUid,info);
                // Uids that are already known are not announced again.
                if (!seatsByUid.containsKey(info.mUid)) {
                    seatsByUid.put(info.mUid, info);
                    notifySeatChange(true, info);
                }
            }
            // Drop seats missing from the new list, refresh the rest
            Iterator<Map.Entry<Long, EntSeatInfo>> iterator = seatsByUid.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<Long, EntSeatInfo> entry = iterator.next();
                EntSeatInfo seatInfo = entry.getValue();
                EntSeatInfo info = refreshedSeats.get(entry.getKey());
                if (!refreshedSeats.containsKey(entry.getKey())) {
                    // Removing through the iterator lets the map be pruned while it is being
                    // walked.
                    iterator.remove();
                    notifySeatChange(false, seatInfo);
                } else {
                    entry.setValue(info);
                }
            }
        } else {
            seatsByUid.clear();
        }
    }
    /**
     * Fires a join event for any positive uid, even one already announced; passing null clears the
     * seat silently.
     */
    public void setCurrentSeat(EntSeatInfo seat){
        this.currentSeat = seat;
        if (seat != null && seat.mUid > 0) {
            notifySeatChange(true,seat);
        }
    }

    public boolean isOnCurrentSeat(long uid) {
        return currentSeat != null && currentSeat.mUid == uid;
    }
    private static volatile SeatDataManager instance;

    public static SeatDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SeatDataManager.class) {
            if (instance == null) {
                instance = new SeatDataManager();
            }
        }
        return instance;
    }



    /**
     * Overwrites any entry with the same uid and fires no event; the entry stays until a later
     * updateSeatList drops it.
     */
    public void putSeat(EntSeatInfo info) {
        if(info==null){
            return;
        }
        seatsByUid.put(info.mUid, info);
    }
    protected void notifySeatChange(boolean isAdd, EntSeatInfo info) {
        for (ISeatDataChangeListener listener : listeners) {
            listener.onSeatChange(info.mUid, isAdd);
        }
    }


    public int getSeatIndex(long uid) {
        return 0;
    }

    public void onSeatLeft(long newUid) {

    }

    public void onHostUidChanged(long uid) {

    }

    public void onOnlineUserRemoved(long uid) {

    }

    public void onOnlineUsersChanged(ArrayList<ConchRoomOnlineUser> onlineUsers) {

    }
    /**
     * Listeners are cleared too, so they must register again. refreshedSeats is left as it is but
     * is rebuilt on the next update.
     */
    public void reset() {
        hostUid=0;
        currentSeat=null;
        if(seatsByUid!=null){
            seatsByUid.clear();
        }

        if(listeners!=null){
            listeners.clear();
        }

    }
}
