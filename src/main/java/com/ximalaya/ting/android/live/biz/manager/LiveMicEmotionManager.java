/*
 * Process-wide cache of mic emotion groups, keyed by an int type, loaded from the server and
 * preloaded as GIFs over Wi-Fi. loadMicEmotionByType throttles requests per type and stores the
 * server list. It then runs the caller's callback, notifies registered listeners and starts GIF
 * downloads. Id lookups scan every cached type, and buildChatRoomMessage uses them to turn an
 * incoming emoji message into a chat message carrying the matched item. Page counts come from a
 * fixed grid of rows times columns.
 */
package com.ximalaya.ting.android.live.biz.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.live.biz.request.CommonRequestForMicEmotion;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 连麦表情管理类
 */
public class LiveMicEmotionManager {

    /**
     * A page holds ROW_NUM rows by COL_NUM columns, so getPageEmojiCount returns 10.
     */
    public static final int ROW_NUM = 2;
    public static final int COL_NUM = 5;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static LiveMicEmotionManager instance;

    /**
     * Maps a type to the server's group list. A type maps to null after an empty response, and a
     * type never loaded has no entry.
     */
    private SparseArray<List<MicEmotionBean>> mMicEmotionArry = new SparseArray<List<MicEmotionBean>>();
    /**
     * Holds the start time of the last request per type. It is written before the network call, so
     * a request that later fails still counts.
     */
    private HashMap<Integer, Long> mLastRequestTimeMap = new HashMap<>();
    private int REQUEST_INTVAL = 10 * 60 * 1000;// 10分钟更新一次表情数据

    /**
     * Copy-on-write, so notifyMicEmotionDataChange can iterate while listeners add or remove
     * themselves.
     */
    private CopyOnWriteArrayList<IOnMicEmotionDataChangeListener> mEmotionChangeListeners = new CopyOnWriteArrayList<>();

    private LiveMicEmotionManager() {

    }

    public static CommonChatMessage buildChatRoomMessage(CommonChatRoomEmojiMessage message) {
        if (message == null) {
            return null;
        }

        int emojiTemplateId = message.emojiTemplateId;
        int showTemplateId = message.showTemplateId;
        // A random emoji (type 1) is found as a sub-emoji under the top-level emoji whose id is
        // emojiTemplateId. Any other emoji is found in the group whose id is emojiTemplateId,
        // matching showTemplateId against its emojis and their sub-emojis.
        boolean randomEmoji = isRandomEmoji(message.emojiType);
        IEmojiItem emojiItem = randomEmoji ? getInstance().getSubEmojiItemByItemId(emojiTemplateId, showTemplateId) : getInstance().getEmojiItemByItemId(emojiTemplateId, showTemplateId);

        // No match in any cached type, for example when the type was never loaded, yields null
        // after a failure toast.
        if (emojiItem == null) {
            CustomToast.showDebugFailToast("没找到表情，" + emojiTemplateId + "/" + showTemplateId);
            return null;
        }

        // Passes the random flag to the matched item, which is the cached instance itself rather
        // than a copy.
        emojiItem.isRandomGift(randomEmoji);

        CommonChatMessage mMessage = new CommonChatMessage();
        mMessage.mMsgContent = emojiItem.getEmotionGifUrl();
        mMessage.mMsgType = 4;
        mMessage.mClientType = 0;
        mMessage.mSender = message.userInfo;
        mMessage.mUniqueId = message.uniqueId;
        mMessage.extendInfo = emojiItem;
        return mMessage;
    }

    /**
     * Preloads each top-level GIF and then its sub-emoji GIFs, all on Wi-Fi only.
     */
    private void downloadGif(List<MicEmotionBean.EmojiBean> emotionList) {
        if (ToolUtil.isEmptyCollects(emotionList)) {
            return;
        }

        for (MicEmotionBean.EmojiBean emojiItem : emotionList) {
            downloadGif(emojiItem.getEmotionGifUrl(), true);
            downloadRandomEmojiGif(emojiItem.subEmojis);
        }
    }

    private void downloadRandomEmojiGif(List<MicEmotionBean.EmojiBean> emotionList) {
        if (ToolUtil.isEmptyCollects(emotionList)) {
            return;
        }

        for (MicEmotionBean.EmojiBean emojiItem : emotionList) {
            downloadGif(emojiItem.getEmotionGifUrl(), true);
        }
    }

    public int getPageEmojiCount() {
        return ROW_NUM * COL_NUM;
    }

    public static LiveMicEmotionManager getInstance() {
        if (instance == null) {
            synchronized (LiveMicEmotionManager.class) {
                if (instance == null) {
                    instance = new LiveMicEmotionManager();
                }
            }
        }
        return instance;
    }

    private void notifyMicEmotionDataChange() {
        if (ToolUtil.isEmptyCollects(mEmotionChangeListeners)) {
            return;
        }

        for (IOnMicEmotionDataChangeListener listener : mEmotionChangeListeners) {
            listener.micEmotionDataChange();
        }
    }

    /**
     * Duplicate registrations are ignored, so each listener is notified once per change.
     */
    public void addMicEmotionChangeListener(IOnMicEmotionDataChangeListener listener) {
        if (mEmotionChangeListeners == null) {
            return;
        }

        if (mEmotionChangeListeners.contains(listener)) {
            return;
        }

        mEmotionChangeListeners.add(listener);
    }

    /**
     * 根据表情包id和表情id，获取表情
     *
     * @param emotionId     表情包id
     * @param emotionPackId 表情id
     */
    public IEmojiItem getEmojiItemByItemId(int emotionId, int emotionPackId) {
        // Scans cached types in ascending key order and returns the first hit. The first parameter
        // is compared to the group id and the second to emoji ids. Within a group, each emoji is
        // checked before its own sub-emojis.
        for (int i = 0; i < mMicEmotionArry.size(); i++) {
            List<MicEmotionBean> mList = mMicEmotionArry.valueAt(i);

            if (mList == null) {
                continue;
            }

            for (MicEmotionBean name : mList) {
                if (name == null || name.groupId != emotionId) {
                    continue;
                }

                if (ToolUtil.isEmptyCollects(name.emojis)) {
                    continue;
                }

                for (MicEmotionBean.EmojiBean item : name.emojis) {
                    if (item == null) {
                        continue;
                    }

                    if (item.getEmotionId() == emotionPackId) {
                        return item;
                    }

                    if (!ToolUtil.isEmptyCollects(item.subEmojis)) {
                        for (MicEmotionBean.EmojiBean subItem : item.subEmojis) {
                            if (subItem.getEmotionId() == emotionPackId) {
                                return subItem;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Unlike getEmojiItemByItemId, no group id is checked. The first parameter matches a top-level
     * emoji in any group, and the second matches one of its sub-emojis. Example: (7, 12) returns
     * sub-emoji 12 under the first top-level emoji with id 7.
     */
    public IEmojiItem getSubEmojiItemByItemId(int emotionId, int emotionPackId) {
        for (int i = 0; i < mMicEmotionArry.size(); i++) {
            List<MicEmotionBean> mList = mMicEmotionArry.valueAt(i);

            if (mList == null) {
                continue;
            }

            for (MicEmotionBean name : mList) {
                if (name == null) {
                    continue;
                }

                if (ToolUtil.isEmptyCollects(name.emojis)) {
                    continue;
                }

                for (MicEmotionBean.EmojiBean item : name.emojis) {

                    if (item.getEmotionId() == emotionId) {
                        if (!ToolUtil.isEmptyCollects(item.subEmojis)) {
                            for (MicEmotionBean.EmojiBean subItem : item.subEmojis) {
                                if (subItem.getEmotionId() == emotionPackId) {
                                    return subItem;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Flattens one type's groups into a new list of top-level emojis only, skipping null or empty
     * groups. It returns null when the type has no cached list.
     */
    public List<MicEmotionBean.EmojiBean> getMicEmotionListByType(int type) {
        if (mMicEmotionArry != null) {
            List<MicEmotionBean> mList = mMicEmotionArry.get(type);

            if (mList == null) {
                return null;
            }

            List<MicEmotionBean.EmojiBean> mEmotionList = new ArrayList<>();
            for (MicEmotionBean mMicEmotion : mList) {
                if (mMicEmotion != null && !ToolUtil.isEmptyCollects(mMicEmotion.emojis)) {
                    mEmotionList.addAll(mMicEmotion.emojis);
                }
            }

            return mEmotionList;
        }

        return null;
    }

    public int getPageSizeByType(int type) {
        List<MicEmotionBean.EmojiBean> emotions = getMicEmotionListByType(type);

        if (ToolUtil.isEmptyCollects(emotions)) {
            return 0;
        }

        int emojiCount = getPageEmojiCount();
        // Ceiling division: 23 emojis at 10 per page give (23 + 9) / 10 = 3 pages, and exactly 20
        // give 2.
        return (emotions.size() + emojiCount - 1) / emojiCount;
    }

    public void loadMicEmotion() {
        loadMicEmotionByType(0);
    }

    public void loadMicEmotionByType(int type) {
        loadMicEmotionByType(type, false, null);
    }

    /**
     * Clears listeners only. Cached lists and request times stay, so a later load within ten
     * minutes can still be served from cache.
     */
    public void release() {
        if (mEmotionChangeListeners != null) {
            mEmotionChangeListeners.clear();
        }
    }

    public void removeMicEmotionChangeListener(IOnMicEmotionDataChangeListener listener) {
        if (mEmotionChangeListeners == null) {
            return;
        }

        mEmotionChangeListeners.remove(listener);
    }

    /**
     * Unless forced, a type is served from cache when it was requested before, its cached list is
     * non-empty, and less than REQUEST_INTVAL has passed; the callback then fires at once.
     * Example: a load at minute 0 followed by a call at minute 5 with data returns from cache,
     * while a call at minute 11 requests again.
     */
    public void loadMicEmotionByType(final int type, boolean isForce, final IHandleOk callback) {
        if (!isForce) {
            Long mLastRequestTime = mLastRequestTimeMap.get(type);
            if (mLastRequestTime != null) {
                List<MicEmotionBean> mList = mMicEmotionArry.get(type);
                if (!ToolUtil.isEmptyCollects(mList) && System.currentTimeMillis() - mLastRequestTime < REQUEST_INTVAL) {
                    if (callback != null) {
                        callback.onReady();
                    }
                    return;
                }
            }
        }

        // Recorded before the request, so a call arriving while it is in flight sees a time. Such
        // a call still re-requests if that type's cache is empty.
        mLastRequestTimeMap.put(type, System.currentTimeMillis());

        CommonRequestForMicEmotion.getMicEmotion(type, new IDataCallBack<List<MicEmotionBean>>() {
            @Override
            public void onError(int code, String message) {
                // On error, the cache and listeners are left untouched and only the callback runs.
                if (callback != null) {
                    callback.onReady();
                }
            }

            @Override
            public void onSuccess(List<MicEmotionBean> object) {
                // onReady runs after the new list is stored, so a callback that reads the cache
                // sees the new data.
                if (ToolUtil.isEmptyCollects(object)) {
                    // An empty response stores null for the type, dropping earlier data, and skips
                    // both the listener notification and the downloads.
                    mMicEmotionArry.put(type, null);
                    if (callback != null) {
                        callback.onReady();
                    }
                    return;
                }

                mMicEmotionArry.put(type, object);
                if (callback != null) {
                    callback.onReady();
                }

                // The flattened list holds only top-level emojis. The list-based downloadGif then
                // adds their sub-emojis.
                List<MicEmotionBean.EmojiBean> mEmotionList = new ArrayList<>();
                for (MicEmotionBean mMicEmotion : object) {
                    if (mMicEmotion != null && !ToolUtil.isEmptyCollects(mMicEmotion.emojis)) {
                        mEmotionList.addAll(mMicEmotion.emojis);
                    }
                }

                notifyMicEmotionDataChange();
                downloadGif(mEmotionList);
            }
        });
    }

    /**
     * Skips empty URLs and, when wifiOnly is set, any non-Wi-Fi connection. The completion
     * callback only logs the URL.
     */
    private void downloadGif(String url, boolean wifiOnly) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (wifiOnly && !NetworkType.isWifi(BaseApplication.getMyApplicationContext())) {
            return;
        }

        ImageManager.from(BaseApplication.getMyApplicationContext()).downloadBitmap(url, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String successUrl, Bitmap loadedBitmap) {
                LiveHelper.Logger2.log("downloadGif: " + successUrl);
            }
        });
    }

    /**
     * Type 1 marks a random emoji for buildChatRoomMessage. Every other value is treated as a
     * plain emoji.
     */
    public static boolean isRandomEmoji(int emojiType) {
        return emojiType == 1;
    }


    /**
     * Called after each successful non-empty load of any type, without being told which type
     * changed.
     */
    public interface IOnMicEmotionDataChangeListener {
        void micEmotionDataChange();
    }
}
