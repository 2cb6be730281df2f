/*
 * Keeps one shared online-user list for the current room and tells listeners when it changes.
 * enterRoom records the room, clears the list and, after 500 ms, starts a poll task if the room is
 * still the same. The poll task fetches the list and then reposts itself. Each fetch's callback
 * drops results for a room that has since been left. addOnlineUser and removeOnlineUser patch the
 * stored list between fetches, and leaveRoom stops polling and resets the state.
 */
package com.ximalaya.ting.android.live.conch.manager.data;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class OnlineUserDataManager {
    /**
     * Stored by OnlineUserCallback after a fetch, created on demand by addOnlineUser, and reset to
     * null by enterRoom and leaveRoom.
     */
    ConchRoomOnlineUserList onlineUserList;
    protected HashSet<IOnlineDataChangeListener> listeners = new HashSet<>();
    /**
     * Created lazily by getPollTask; leaveRoom nulls it so the next room gets a fresh task.
     */
    protected Runnable pollTask;
    /**
     * Zero means no room. Fetches are skipped for non-positive ids, and the callback and refresh
     * task compare against this value to discard stale work.
     */
    protected long roomId;
    private static volatile OnlineUserDataManager instance;

    public ConchRoomOnlineUserList getOnlineUserList() {
        return onlineUserList;
    }

    /**
     * restartPolling relies on getting the same instance on both calls, so the cancel removes the
     * runnable that is already queued.
     */
    public Runnable getPollTask() {
        if (pollTask == null) {
            pollTask = new OnlineUserPollTask(this);
        }
        return pollTask;
    }

    /**
     * The callback captures the room id at request time, so a response that arrives after a room
     * change is ignored.
     */
    public void requestOnlineUsers() {
        if (roomId > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("roomId", String.valueOf(roomId));
            ConchLiveRequest.getConchRoomOnlineUserList(map,new OnlineUserCallback(this, roomId));
        }
    }

    /**
     * Only forwards the event; it does not trigger a fetch.
     */
    public void notifyOnlineServerDataChange(){
        for (IOnlineDataChangeListener listener : listeners) {
            listener.onlineServerDataChange();
        }
    }

    /**
     * Cancelling first keeps a single poll chain pending, because the task reposts itself; without
     * it two chains would each fetch every interval.
     */
    public void restartPolling() {
        ThreadUtil.cancelMainTask(getPollTask());
        ThreadUtil.runOrPostToMain(getPollTask());
    }


    public void removeListener(IOnlineDataChangeListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IOnlineDataChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Leaves whichever room is current, whatever id is passed, and does nothing when no room is
     * set.
     */
    public void leaveRoom(long roomId) {
        if (this.roomId <= 0) {
            return;
        }
        ThreadUtil.cancelMainTask(pollTask);
        pollTask = null;
        this.roomId = 0L;
        onlineUserList=null;
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Entering the same room again does nothing. For example, entering 5 and then 7 within 500 ms
     * makes the first refresh task see 7 ≠ 5 and skip, so only the second one starts polling.
     */
    public void enterRoom(long roomId) {
        if (roomId == this.roomId) {
            return;
        }
        onlineUserList = null;
        this.roomId = roomId;
        ThreadUtil.postMainDelayed(new OnlineUserRefreshTask(this, roomId), 500L);
    }

    /**
     * Ignores null users and uids of 0 or less. A uid that is already present returns without
     * notifying; otherwise listeners receive the whole list through the success callback.
     */
    public void addOnlineUser(ConchRoomOnlineUser user) {
        if (user != null && user.uid > 0) {
            if (onlineUserList == null) {
                onlineUserList = new ConchRoomOnlineUserList();
            }
            if (onlineUserList.data == null) {
                onlineUserList.data = new ArrayList<>();
            }

            for (ConchRoomOnlineUser onlineUser : onlineUserList.data) {
                if (onlineUser.uid == user.uid) {
                    return;
                }
            }
            onlineUserList.data.add(user);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "inCreateUpdateSingleUser+notifyDataChangeSuccess");
            notifyDataRequestSuccess(onlineUserList);

        }
    }

    /**
     * Listeners must not add or remove listeners while being notified, because changing the
     * HashSet during iteration throws ConcurrentModificationException.
     */
    void notifyDataRequestSuccess(ConchRoomOnlineUserList list) {
        Iterator<IOnlineDataChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IOnlineDataChangeListener listener = iterator.next();
            listener.onlineDataRequestSuccess(list);
        }
    }

    /**
     * Passes the last stored list, which may be null, and does not check the room id the way the
     * success path does.
     */
    final void notifyDataRequestError(int errorCode, String errorMsg) {
        for (IOnlineDataChangeListener listener : listeners) {
            listener.onlineDataRequestError(onlineUserList, errorCode, errorMsg);
        }
    }

    /**
     * Removes the first entry with a matching uid and notifies only when one was actually removed.
     */
    public void removeOnlineUser(ConchRoomOnlineUser user) {
        if (user == null || user.uid <= 0 || onlineUserList==null||onlineUserList.data==null) {
            return;
        }
        ConchRoomOnlineUser onlineUser = null;
        for (ConchRoomOnlineUser u : onlineUserList.data) {
            if (u.uid == user.uid) {
                onlineUser = u;
                break;
            }
        }
        if (onlineUser != null) {
            onlineUserList.data.remove(onlineUser);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "deCreateUpdateSingleUser+notifyDataChangeSuccess");
            notifyDataRequestSuccess(onlineUserList);
        }
    }

    /**
     * Double-checked locking on the volatile field creates the single shared instance only once.
     */
    public static OnlineUserDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (OnlineUserDataManager.class) {
            if (instance == null) {
                instance = new OnlineUserDataManager();
            }
        }
        return instance;
    }

    public void releaseListeners() {
        if (listeners != null) {
            listeners.clear();
        }

    }

    /**
     * 10 × 60 × 1000 = 600000 ms, so fetches run ten minutes apart.
     */
    public static final int POLL_INTERVAL = 10 * 60 * 1000;
}
