/*
 * Looks up chat user cards in three places: a 500-entry in-memory LRU cache keyed by uid, the
 * local database through ChatUserDbUtils, and the server through ChatRequest. Reads try the cache
 * first. Loads that miss the cache are handed to async tasks. Writes update the cache at once and
 * are then saved by a background task. Batch requests turn the uid list into JSON and post it, and
 * the reply passes through UserCardJsonResult and UserCardListCallback into cacheUserCardList
 * before it reaches the caller. One lazily created instance shares the cache across all callers.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;
import com.ximalaya.ting.android.main.chat.request.ChatRequest;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserCardManager {
    private static ChatUserCardManager instance;
    /**
     * 内存缓存
     */
    LruCache<Long, ChatUserCardInfo> userCache;
    private Context context;
    private static final String TAG = "ChatUserCardInfoManager";

    private ChatUserCardManager(Context context) {
        userCache = new LruCache<>(500);
        // The application context is stored, so the shared instance holds no Activity. A null
        // context falls back to BaseApplication.mAppInstance.
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = BaseApplication.mAppInstance;
        }
    }

    final void requestUserCard(long uid, IDataCallBack<ChatUserCardInfo> callback) {
        // A uid of zero or below is dropped silently, and the callback is never called.
        if (uid <= 0) {
            return;
        }
        // The uid is sent as a decimal string. The reply goes to UserCardSaveCallback, which
        // receives this manager and the caller's callback.
        ChatRequest.getUserCardInfo(uid + "", new UserCardSaveCallback(this, callback));
    }

    public void fetchUserCard(long uid, IDataCallBack<ChatUserCardInfo> callback) {
        requestUserCard(uid, callback);
    }

    public static boolean isFollowing(long uid) {
        // This reads through getUserCardInfo, so a uid found in neither cache nor database returns
        // false and starts a background request. The result is true only when a card has
        // followRelationType 2.
        ChatUserCardInfo cardInfo = getInstance(BaseApplication.getMyApplicationContext()).getUserCardInfo(uid);
        return cardInfo != null && cardInfo.followRelationType == 2;
    }

    /**
     * 单例
     */
    public static ChatUserCardManager getInstance(Context context) {
        // Only the first call's context is used. Contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (ChatUserCardManager.class) {
                instance = new ChatUserCardManager(context);
            }
        }
        return instance;
    }

    /**
     * 内存里获取不到就从数据库去查, 如果请求不到数据库，就会发起网络请求去刷新用户资料
     */
    public ChatUserCardInfo getUserCardInfo(long uid) {
        if (uid <= 0) {
            return null;
        }
        ChatUserCardInfo userModel = userCache.get(uid);
        if (userModel != null) {
            return userModel;
        }
        //读取数据库
        userModel = ChatUserDbUtils.queryUserCard(context, uid);
        if (userModel == null) {
            //提取网络请求
            requestUserCard(uid, null);
        } else {
            return userModel;
        }
        return null;
    }

    /**
     * 根据用户id查询相关用户资料, 内存里有完整资料时直接回调
     */
    public void loadUserCard(long uid, IDataCallBack<ChatUserCardInfo> callback) {
        if (uid <= 0) {
            if (callback != null) {
                callback.onError(-1, "uid error");
            }
            return;
        }
        ChatUserCardInfo userModel = userCache.get(uid);
        // A cached card counts as a hit only when both nickname and avatar are non-empty. A
        // partial card falls through to SingleUserCardLoadTask.
        if (userModel != null && !TextUtils.isEmpty(userModel.nickname) && !TextUtils.isEmpty(userModel.avatar)) {
            if (callback != null) {
                callback.onSuccess(userModel);
            }
            return;
        }
        new SingleUserCardLoadTask(this, uid, callback).execute();
    }

    public void loadUserCards(long[] uids, IDataCallBack<List<ChatUserCardInfo>> callback) {
        if (uids == null || uids.length <= 0) {
            if (callback != null) {
                callback.onError(-1, "uidArray error");
            }
            return;
        }
        List<ChatUserCardInfo> targetList = new ArrayList<>();
        List<Long> queryUidList = new ArrayList<>();
        // Cached cards go into targetList in input order, and the others are queued for one task.
        // A duplicate uncached uid is queued twice. When every uid is cached, onSuccess is called
        // at once.
        for (long uid : uids) {
            if (userCache.get(uid) != null) {
                targetList.add(userCache.get(uid));
            } else {
                queryUidList.add(uid);
            }
        }
        if (!queryUidList.isEmpty()) {
            new UserCardListLoadTask(this, queryUidList, targetList, callback).execute();
        } else {
            if (callback != null) {
                callback.onSuccess(targetList);
            }
        }
    }

    /**
     * 保存用户资料
     */
    public void saveUserCard(ChatUserCardInfo userCardInfo) {
        if (userCardInfo == null) {
            return;
        }
        // Merge rule: the string fields are overwritten only when the new value is non-empty,
        // while forbid, follow, gender and followRelationType are always overwritten. For example,
        // a new card with an empty avatar keeps the cached avatar.
        ChatUserCardInfo info = userCache.get(userCardInfo.uid);
        if (info == null) {
            userCache.put(userCardInfo.uid, userCardInfo);
        } else {
            if (!TextUtils.isEmpty(userCardInfo.nickname)) {
                info.nickname = userCardInfo.nickname;
            }
            if (!TextUtils.isEmpty(userCardInfo.avatar)) {
                info.avatar = userCardInfo.avatar;
            }
            if (!TextUtils.isEmpty(userCardInfo.mainVoice)) {
                info.mainVoice = userCardInfo.mainVoice;
            }
            if (!TextUtils.isEmpty(userCardInfo.soundUrl)) {
                info.soundUrl = userCardInfo.soundUrl;
            }

            info.forbid = userCardInfo.forbid;
            info.follow = userCardInfo.follow;
            info.gender = userCardInfo.gender;

            info.followRelationType = userCardInfo.followRelationType;

            // Putting the entry again also marks it as most recently used.
            userCache.put(info.uid, info);
        }
        // UserCardSaveTask receives the incoming userCardInfo, not the merged cache entry.
        new UserCardSaveTask(this, userCardInfo).execute();
    }

    /**
     * 把uid列表转成json后请求这些用户的资料
     */
    void requestUserCardsByUids(List<Long> uids, IDataCallBack<List<ChatUserCardInfo>> callback) {
        // A null or empty list sends nothing, and the callback is never invoked.
        if (uids == null || uids.size() <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Builds a map like {"uids": [..]}. JsonUtil.toJson passes the JSON string to
        // UserCardJsonResult.execute.
        params.put("uids", uids);

        UserCardJsonResult postUserCardInfoList = new UserCardJsonResult(this, callback);
        JsonUtil.toJson(params, postUserCardInfoList);
    }

    /**
     * 缓存
     */
    void cacheUserCardList(ChatUserCardInfoList cardInfoList) {
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            return;
        }
        // Unlike saveUserCard, this replaces each cache entry whole without merging, then saves
        // the full list.
        for (ChatUserCardInfo item : cardInfoList) {
            userCache.put(item.uid, item);
        }
        new SaveUserCardsTask(this, cardInfoList).execute();
    }

    public static boolean shouldShowSession(SessionInfo sessionModel){
        if(sessionModel == null) {
            return false;
        }
        return !isFollowing(sessionModel.mSenderId)
                && !sessionModel.hasMySendMsg
                && !sessionModel.official
                && !SessionListAdapter.SPECIAL_SESSION_IDS.containsKey(sessionModel.mSenderId);
    }

    public static boolean isNotReplied(IMSession imSession){
        return imSession != null && !imSession.isHasMySendMsg();
    }
}
