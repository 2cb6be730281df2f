/*
 * Fetches users' online status and caches it. A single lookup goes through the IM chat service. A
 * batch lookup posts a JSON body to the status web endpoint with at most 500 ids at a time, parks
 * the rest in pendingUserIds, and MultiUserStatusCallback sends those after each successful
 * response. Both callbacks write results into the shared LRU cache before notifying listeners, who
 * can then read getCachedStatus.
 */
package com.ximalaya.ting.android.main.chat.manager;

import androidx.collection.LruCache;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;
import com.ximalaya.ting.android.im.dramero.net.auth.http.DrameRoUrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OnlineUserStatusManager {
    public static final int MAX_CACHE_SIZE = 500;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OnlineUserStatusManager instance;
    List<Long> pendingUserIds;
    protected HashSet<IOnlineUserInfoListener> listeners = new HashSet<>();
    /**
     * Keyed by user id and limited to 500 entries; the least recently used entries are evicted
     * first.
     */
    protected LruCache<Long, ImUserOnlineStatusInfo> statusCache = new LruCache<>(500);
    private String appId = "ze";
    /**
     * Looked up once, when the singleton is built.
     */
    private IXChatService chatService = XmIMClient.getInstance().getService(IXChatService.class);

    private OnlineUserStatusManager() {
    }

    public static OnlineUserStatusManager getInstance() {
        if (instance == null) {
            synchronized (OnlineUserStatusManager.class) {
                if (instance == null) {
                    instance = new OnlineUserStatusManager();
                }
            }
        }
        return instance;
    }

    public void addListener(IOnlineUserInfoListener iOnlineUserInfoListener) {
        this.listeners.add(iOnlineUserInfoListener);
    }

    public void removeListener(IOnlineUserInfoListener iOnlineUserInfoListener) {
        this.listeners.remove(iOnlineUserInfoListener);
    }

    public void requestSingleStatus(long j) {
        this.chatService.requestSingleCheckUserOnlineStatusInfo(this.appId, j, new SingleUserStatusCallback(this));
    }

    public void requestMultiStatus(List<Long> list) {
        // A null or empty list sends nothing. A list of 500 or fewer ids leaves pendingUserIds as
        // it was.
        if (list != null && list.size() > 0) {
            // At most 500 ids go out at once; the rest are requested after the response.
            if (list.size() > 500) {
                ArrayList<Long> arrayList = new ArrayList<>();
                for (Long l : list) {
                    if (arrayList.size() >= 500) {
                        break;
                    }
                    arrayList.add(l);
                }
                // This is a subList view backed by the caller's list. For example, 1200 ids send
                // 500 now and park 700; those 700 are copied before the next request, which sends
                // 500 and parks 200.
                this.pendingUserIds = list.subList(500, list.size());
                list = arrayList;
            }
            Map<String, Object> hashMap = new HashMap<>(2);
            hashMap.put("appId", this.appId);
            hashMap.put("userList", list);
            postMultiStatusRequest(hashMap, new MultiUserStatusCallback(this));
        }
    }

    /**
     * Returns null for an id that was never fetched or has been evicted.
     */
    public ImUserOnlineStatusInfo getCachedStatus(long j) {
        return this.statusCache.get(j);
    }

    public static void postMultiStatusRequest(Map<String, Object> map, IDataCallBack<List<ImUserOnlineStatusInfo>> iDataCallBack) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DrameRoUrlConstants.getImServerHost());
        stringBuilder.append("imc-status-web/v1/multiGetUserOnlineStatusInfo");
        // The map is sent as a JSON body with appId and userList, and UserStatusResponseParser
        // turns the reply into the list handed to the callback.
        CommonRequestM.basePostRequestWithStr(stringBuilder.toString(), CommonRequestM.SHAREGSON.toJson(map), iDataCallBack, new UserStatusResponseParser());
    }
}
