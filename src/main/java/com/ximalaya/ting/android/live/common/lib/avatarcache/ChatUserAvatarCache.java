/*
 * Caches user avatar URLs in a 500-entry LRU map keyed by uid and fills it through several request
 * paths that share that map and one StringBuilder. displayImage queues ImageView targets into a
 * batch that is flushed 200 ms later as one comma-separated uid request, and it paints only views
 * that are still attached and tagged with the same uid. getAvatarUrl puts missing uids on a work
 * list that a throttled runnable drains. The appendUid methods and resumeRequest feed a capped,
 * sorted pending set that is sent after a 300 ms debounce and announced to list listeners.
 * Successful fetches and updateAvatar calls notify avatar listeners with TYPE_AVATAR, and the
 * single instance is built lazily by a holder class.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存用户头像地址；
 * 并且支持定时任务，合并请求，一次请求回所有需要展示的头像更新数据; 通过 self() 获取唯一实例;
 */
public class ChatUserAvatarCache implements HomeData.IUserInfoChangeListener {
    public static final String TAG = "LiveChatUserAvatarCache";
    public static final String TAG2 = "LiveChatUserListRequest";
    public static final boolean SUCCESS = true;
    public static final boolean FAIL = false;
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_GIFT = 2;
    private static final boolean DEBUG = false;
    /**
     * Milliseconds that performBatchRequest waits after the first target enters an empty batch, so
     * targets arriving in that window share one request.
     */
    private static final int BATCH_DELAY = 200;
    /**
     * Delay used by post() for the work list and by resumeRequest for the pending set.
     */
    private static final long ACQUIRE_INTERVAL = 300L;
    /**
     * The request loops break only when index exceeds this value, so one request carries up to 51
     * uids.
     */
    private static final int MAX_UID_COUNT = 50;
    /**
     * The pending TreeSet is trimmed back to this size by dropping its smallest uid.
     */
    private static final int MAX_PENDING_SIZE = 15;

    /**
     * Fired after realRequestAvatar gets a non-empty list and has cached every entry of it.
     */
    public interface LisAvatarRequestListener {
        void onListAvatarRequestSuccess();
    }

    /**
     * In the shown code it is only called with TYPE_AVATAR and SUCCESS, after a request success or
     * an updateAvatar change.
     */
    public interface OnNotifyListener {
        /**
         * 回调
         *
         * @param type 1 更新头像
         * @param isOk true 成功
         */
        void notify(int type, boolean isOk);
    }

    public interface OnLoadBitmapCallback {
        void onSuccess(Bitmap bitmap);
        void onError();
    }

    /**
     * Uids requested through getAvatarUrl that were not cached; the contains check in
     * addRequestList keeps duplicates out, and requestFromNet removes them as it sends them.
     */
    private ArrayList<Long> mWorkList = new ArrayList<>();
    private Handler mHandler;
    /**
     * A shared scratch buffer: each request builder resets it with setLength(0) and reads it with
     * toString before sending.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Set when requestFromNet starts and cleared in both of its callbacks; while it is true,
     * addRequestList queues uids without scheduling a drain.
     */
    private boolean isRequesting = false;
    /**
     * True from the moment post() schedules acquireRunnable until that runnable runs, so repeated
     * posts in that window are ignored.
     */
    private boolean isPosting = false;

    private CopyOnWriteArrayList<OnNotifyListener> mAvatarNotifyListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OnNotifyListener> mGiftPathNotifyListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds at most 500 entries, since each entry counts as one under the default sizeOf;
     * entryRemoved only logs evictions, replacements and removals.
     */
    private LruCache<Long, AvatarM> mCache = new LruCache<Long, AvatarM>(500) {
        @Override
        protected void entryRemoved(boolean evicted, Long key, AvatarM oldValue, AvatarM newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            XmLogger2.log(TAG, "entryRemoved key " + key + "  oldValue " + oldValue + "  newValue " + newValue);
        }
    };

    /**
     * CacheClass is initialized on the first call, and Java class initialization runs the private
     * constructor once.
     */
    public static ChatUserAvatarCache self() {
        return CacheClass.cache;
    }

    /**
     * True for null, or when all four avatar fields are null or empty.
     */
    public static boolean isAvatarEmpty(ChatUserInfo chatUserInfo) {
        return chatUserInfo == null || (TextUtils.isEmpty(chatUserInfo.avatar) && TextUtils.isEmpty(chatUserInfo.smallAvatar)
                && TextUtils.isEmpty(chatUserInfo.middleAvatar) && TextUtils.isEmpty(chatUserInfo.largeAvatar));
    }

    /**
     * 获得 最合适的 Middle 地址，没有 middle 地址时依次取 small、large、avatar
     *
     * @param chatUserInfo
     * @return
     */
    public static String getMiddleFirst(ChatUserInfo chatUserInfo) {
        // Priority is middle, small, large, then avatar; for example, an empty middle with a
        // non-empty small returns small even when large is also set.
        if (chatUserInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(chatUserInfo.middleAvatar)) {
            return chatUserInfo.middleAvatar;
        }
        if (!TextUtils.isEmpty(chatUserInfo.smallAvatar)) {
            return chatUserInfo.smallAvatar;
        }
        if (!TextUtils.isEmpty(chatUserInfo.largeAvatar)) {
            return chatUserInfo.largeAvatar;
        }
        if (!TextUtils.isEmpty(chatUserInfo.avatar)) {
            return chatUserInfo.avatar;
        }
        return null;
    }

    // ---------------------------------------------------

    private class DisplayRequest implements Runnable {
        /**
         * Fetches one uid and then downloads its bitmap; loadImageBitmap calls run() directly, so
         * the request starts on the caller's thread with no delay or batching.
         */
        Context mContext;
        OnLoadBitmapCallback mLoadBitmapCallback;
        long uid;
        AvatarM mAvatarM;

        private DisplayRequest(Context context, long uid, @NonNull OnLoadBitmapCallback callback) {
            mContext = context;
            this.uid = uid;
            mLoadBitmapCallback = callback;
        }

        @Override
        public void run() {
            HashMap<String, String> param = new HashMap<>();
            param.put("uids", String.valueOf(uid));
            getAvatarBySplitUid(param, new IDataCallBack<ChatUserAvatarList>() {
                @Override
                public void onSuccess(ChatUserAvatarList chatUserAvatarList) {
                    XmLogger2.log(TAG, "DisplayRequest  onSuccess " + chatUserAvatarList);
                    if (!ToolUtil.isEmptyCollects(chatUserAvatarList)) {
                        // Only the first returned entry is used, and it is cached under the uid
                        // the server returned.
                        mAvatarM = chatUserAvatarList.get(0);
                        mCache.put(mAvatarM.uid, mAvatarM);
                        updateCallBack();
                    } else if (mLoadBitmapCallback != null) {
                        mLoadBitmapCallback.onError();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    XmLogger2.log(TAG, "DisplayRequest  onError " + code + message);
                    if (mLoadBitmapCallback != null) {
                        mLoadBitmapCallback.onError();
                    }
                }
            });
        }

        /**
         * Downloads the fetched avatar URL and reports a null bitmap as onError, so the callback
         * gets exactly one outcome per download.
         */
        private void updateCallBack() {
            if (mAvatarM == null) {
                if (mLoadBitmapCallback != null) {
                    mLoadBitmapCallback.onError();
                }
                return;
            }
            ImageManager.from(mContext).downloadBitmap(mAvatarM.avatar, new ImageManager.DisplayCallback() {
                @Override
                public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
                    if (mLoadBitmapCallback != null) {
                        if (loadedBitmap != null) {
                            mLoadBitmapCallback.onSuccess(loadedBitmap);
                        } else {
                            mLoadBitmapCallback.onError();
                        }
                    }
                }
            });
        }
    }
    // ---------------------------------------------------


    private void addRequestList(long uid, boolean isListAvatar) {

        // Linear contains on the boxed list keeps each uid queued only once until requestFromNet
        // removes it.
        if (mWorkList.contains(uid)) {
            return;
        }

        mWorkList.add(uid);
        // List callers only enqueue; their uids are sent by a later doRequest or by the next
        // non-list call that schedules a drain.
        if (!isRequesting && !isListAvatar) {
            post(ACQUIRE_INTERVAL);
        }
    }

    private ChatUserAvatarCache() {
        // Registers for user info changes so that onUserInfoChange can evict the current user's
        // entry.
        mHandler = ThreadUtil.getMainHandler();
        HomeData.getInstance().addUserInfoListener(this);
    }

    public void addAvatarNotifyListener(OnNotifyListener listener) {
        // The contains check stops the same listener from being notified twice.
        if (!mAvatarNotifyListeners.contains(listener)) {
            mAvatarNotifyListeners.add(listener);
        }
    }

    public void removeAvatarNotifyListener(OnNotifyListener listener) {
        mAvatarNotifyListeners.remove(listener);
    }

    public void addListAvatarListener(LisAvatarRequestListener listener) {
        // mListAvatarListeners is a HashSet, so adding the same listener again has no effect.
        mListAvatarListeners.add(listener);
    }

    public void removeListAvatarListener(LisAvatarRequestListener listener) {
        mListAvatarListeners.remove(listener);
    }

    private void avatarListUpdate() {
        for (LisAvatarRequestListener listAvatarListener : mListAvatarListeners) {
            listAvatarListener.onListAvatarRequestSuccess();
        }
    }


    /**
     * The only message code HANDLER handles; it triggers performBatchRequest.
     */
    public static final int DELAY_NEXT_BATCH = 1;

    /**
     * 批处理部分
     */
    private final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case DELAY_NEXT_BATCH:
                    performBatchRequest();
                    break;
            }
        }
    };

    /**
     * 待显示的目标，延迟一段时间后合并为一次网络请求
     */
    private List<UidAvatarImageTargeBean> batch = new ArrayList<>();

    /**
     * Only the first item of an empty window schedules the flush; for example, items added at 0,
     * 50 and 150 ms go out together at 200 ms, and an item added at 250 ms opens a new window.
     */
    private void batch(UidAvatarImageTargeBean item) {

        batch.add(item);
        if (!HANDLER.hasMessages(DELAY_NEXT_BATCH)) {
            HANDLER.sendEmptyMessageDelayed(DELAY_NEXT_BATCH, BATCH_DELAY);
        }
    }

    private void performBatchRequest() {
        // Snapshotting and then clearing lets targets added while the request is in flight go to
        // the next batch, while the callback still matches against this batch's targets.
        List<UidAvatarImageTargeBean> copy = new ArrayList<>(batch);
        batch.clear();

        HashMap<String, String> param = new HashMap<>();
        int index = 0;

        mStringBuilder.setLength(0);
        int size = copy.size();
        for (UidAvatarImageTargeBean item : copy) {
            // Targets with a uid of zero or less are left out of the request, and a comma follows
            // a uid while index is below size - 1.
            if (item != null && item.uid > 0) {
                mStringBuilder.append(item.uid);
                if (index < size - 1) {
                    mStringBuilder.append(",");
                }
                index++;
            }
        }
        param.put("uids", mStringBuilder.toString());
        getAvatarBySplitUid(param, new IDataCallBack<ChatUserAvatarList>() {
            @Override
            public void onSuccess(ChatUserAvatarList chatUserAvatarList) {
                XmLogger2.log(TAG, "getAvatarBySplitUid  onSuccess " + chatUserAvatarList);
                if (!ToolUtil.isEmptyCollects(chatUserAvatarList)) {
                    for (AvatarM avatarM : chatUserAvatarList) {
                        mCache.put(avatarM.uid, avatarM);
                        // A returned entry is matched to every target with the same uid, so
                        // several views showing one user are all painted.
                        for (UidAvatarImageTargeBean item : copy) {
                            if (avatarM != null && item != null && item.uid == avatarM.uid) {
                                WeakReference<ImageView> weakReference = item.mWeakReference;
                                // Paints only views that are still alive and attached and whose
                                // live_display_image_request tag holds this uid, so a recycled
                                // view now showing another user keeps its image.
                                if (weakReference != null && weakReference.get() != null && weakReference.get().getParent() != null) {
                                    Object tag = weakReference.get().getTag(R.id.live_display_image_request);
                                    if (tag instanceof Long) {
                                        long uid = (long) tag;
                                        if (uid == avatarM.uid) {
                                            ImageManager.from(weakReference.get().getContext()).displayImage(weakReference.get(), avatarM.avatar, item.defaultRes);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Listeners hear nothing when the list is empty or the request fails; those
                    // targets keep their default image, and no retry is scheduled.
                    notifyAvatarListener(SUCCESS);
                }
            }

            @Override
            public void onError(int code, String message) {
                XmLogger2.log(TAG, "getAvatarBySplitUid  onError " + code + message);
            }
        });
    }

    /**
     * Wraps the shared request with logging and forwards the result; a null callBack just drops
     * the result.
     */
    private void getAvatarBySplitUid(HashMap<String, String> param, IDataCallBack<ChatUserAvatarList> callBack) {
        LiveHelper.Logger2.log(TAG + ", getAvatarBySplitUid");
        CommonRequestForUserAvatar.getAvatarBySplitUid(param, new IDataCallBack<ChatUserAvatarList>() {
            @Override
            public void onSuccess(@Nullable ChatUserAvatarList avatarList) {
                LiveHelper.Logger2.log(TAG + ", onSuccess " + avatarList);
                if (callBack != null) {
                    callBack.onSuccess(avatarList);
                }
            }

            @Override
            public void onError(int code, String message) {
                LiveHelper.Logger2.log(TAG + ", onError " + message);
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    private void notifyAvatarListener(boolean result) {
        // CopyOnWriteArrayList iterates a snapshot, so a listener may remove itself inside notify.
        for (OnNotifyListener listener : mAvatarNotifyListeners) {
            listener.notify(TYPE_AVATAR, result);
        }
    }

    /**
     * 有缓存则直接显示，否则先显示默认图并加入批量请求
     *
     * @param target
     * @param uid
     * @param defaultRes
     */
    public void displayImage(ImageView target, long uid, int defaultRes) {
        if (target == null) {
            // Debug builds fail fast on a null target, while release builds return quietly.
            if (ConstantsOpenSdk.isDebug) {
                throw new NullPointerException("target == null");
            }
            return;
        }

        AvatarM avatarM = mCache.get(uid);
        // An entry whose avatar is empty counts as a miss, so it is fetched again.
        if (avatarM != null && !TextUtils.isEmpty(avatarM.avatar)) {
            ImageManager.from(target.getContext()).displayImage(target, avatarM.avatar, defaultRes);
        } else {
            // The placeholder is shown right away, and the batched request can replace it later.
            if (defaultRes >= 0) {
                target.setImageResource(defaultRes);
            }
            batch(new UidAvatarImageTargeBean(uid, target, defaultRes));
        }
    }

    /**
     * 中头像，界面发现，这样处理有些头像无法显示 中头像或者没有..加载失败会给默认图片的
     *
     * @param target
     * @param uid
     * @param defaultRes
     */
    public void displayMiddleAvatar(ImageView target, long uid, int defaultRes) {
        if (target == null) {
            if (ConstantsOpenSdk.isDebug) {
                throw new NullPointerException("target == null");
            }
            return;
        }
        // Uids of zero or less raise a debug toast and are not requested.
        if (uid <= 0) {
            CustomToast.showDebugFailToast("displayMiddleAvatar uid < 0");
            return;
        }
        AvatarM avatarM = mCache.get(uid);
        if (avatarM != null && !TextUtils.isEmpty(avatarM.avatar)) {
            // A cache hit shows avatarM.avatar, while the network path below shows
            // getMiddleAvatar().
            ImageManager.from(target.getContext()).displayImage(target, avatarM.avatar, defaultRes);
        } else {
            if (defaultRes >= 0) {
                target.setImageResource(defaultRes);
            }
            // The tag lets the callback check that the view still wants this uid before painting.
            target.setTag(R.id.live_display_image_request, uid);
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", String.valueOf(uid));
            CommonRequestForUserAvatar.getMiddleAvatarBySingleUid(param, new IDataCallBack<MiddleAvatar>() {
                @Override
                public void onSuccess(@Nullable MiddleAvatar avatar) {
                    if (avatar == null) {
                        return;
                    }
                    // The result is cached even when the view has moved on, so the next call for
                    // this uid hits the cache.
                    mCache.put(uid, avatar);
                    Object tag = target.getTag(R.id.live_display_image_request);
                    if (tag instanceof Long && (long) tag == uid) {
                        ImageManager.from(target.getContext()).displayImage(target, avatar.getMiddleAvatar(), defaultRes);
                    }
                }

                // Errors are ignored, and the placeholder set above stays.
                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    /**
     * 获取缓存中的中头像地址
     *
     * @param uid
     * @return
     */
    public String getLoadMiddleAvatarUrl(long uid) {
        AvatarM avatarM = mCache.get(uid);
        // Returns null when the entry is missing or is not a MiddleAvatar; displayMiddleAvatar
        // stores MiddleAvatar entries.
        if (avatarM instanceof MiddleAvatar) {
            return ((MiddleAvatar) avatarM).getMiddleAvatar();
        }
        return null;
    }

    /**
     * 加载一张图片
     *
     * @param context
     * @param uid
     * @param callback
     */
    public void loadImageBitmap(Context context, long uid, @NonNull OnLoadBitmapCallback callback) {
        AvatarM avatarM = mCache.get(uid);
        // A miss or an empty URL goes through DisplayRequest, and a hit skips the fetch and
        // downloads straight from the cached URL.
        if (avatarM == null || TextUtils.isEmpty(avatarM.avatar)) {
            new DisplayRequest(context, uid, callback).run();
        } else {
            ImageManager.from(context).downloadBitmap(avatarM.avatar, new ImageManager.DisplayCallback() {
                @Override
                public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
                    if (loadedBitmap != null) {
                        callback.onSuccess(loadedBitmap);
                    } else {
                        callback.onError();
                    }
                }
            });
        }
    }


    /**
     * 如果本地没有,那么获取网络数据,背后去获取;
     */
    public String getAvatarUrl(long uid, boolean listAvatar) {
        // A miss queues the uid and returns null, and callers learn of the result through
        // OnNotifyListener; a cached entry with an empty avatar is returned as it is, with no new
        // fetch.
        AvatarM vM = getFromLocal(uid);
        if (vM == null) {
            XmLogger2.log(TAG, "could not find  " + uid + " avatar from cache");
            addRequestList(uid, listAvatar);
            return null;
        } else {
            return vM.avatar;
        }
    }

    public String getAvatarUrl(Long uid) {
        // Converts the boxed uid with NumberUtil.longOrZero and always queues as a non-list
        // request, which may schedule a drain.
        return getAvatarUrl(NumberUtil.longOrZero(uid), false);
    }

    private Runnable acquireRunnable = new Runnable() {
        @Override
        public void run() {
            // isPosting is cleared before sending, so uids added during the request can schedule
            // the next drain.
            isPosting = false;
            requestFromNet();
        }
    };

    /**
     * 限频机制
     *
     * @param delay
     */
    private void post(long delay) {
        // Skips when a drain is already scheduled or nothing is queued, and removeCallbacks keeps
        // at most one acquireRunnable pending.
        if (isPosting || mWorkList.isEmpty()) {
            XmLogger2.log(TAG, "doRequest but isPost " + isPosting + "  mWorkList " + mWorkList);
            return;
        }
        isPosting = true;
        mHandler.removeCallbacks(acquireRunnable);
        mHandler.postDelayed(acquireRunnable, delay);
    }

    public void doRequest() {
        // Drains at once, but does nothing while a delayed drain is already scheduled.
        post(0);
    }

    /**
     * Tracks whether mListRequestRunnable is queued on the main thread, so pause and resume know
     * whether to cancel it.
     */
    private boolean mListRequestPosted;

    private Runnable mListRequestRunnable = new Runnable() {
        @Override
        public void run() {
            realRequestAvatar();
            mListRequestPosted = false;
        }
    };

    private HashSet<LisAvatarRequestListener> mListAvatarListeners = new HashSet<>();

    /**
     * Adds to the pending set without scheduling; the uids wait for appendUidWhenListIdle or
     * resumeRequest.
     */
    public void appendUiWhenListNotIdle(long uid) {
        appendInner(uid);
    }

    public String getLoadedAvatarUrl(long uid) {
        AvatarM avatarM = mCache.get(uid);
        return avatarM != null ? avatarM.avatar : null;
    }

    /**
     * 所有未获取头像用户uid 会对 uid 进行一次去重
     */
    private TreeSet<Long> mPendingList = new TreeSet<>();

    /**
     * 正在请求中的用户uid
     */
    private HashSet<Long> mRequestUidList = new HashSet<>();

    /**
     * Every call restarts the 300 ms timer; for example, calls at 0, 100 and 200 ms lead to one
     * request at about 500 ms.
     */
    public void appendUidWhenListIdle(long uid) {
        appendInner(uid);
        resumeRequest();
    }

    private void appendInner(long uid) {
        // Uids with a cached non-empty URL, or uids already in flight, are not queued.
        if (!TextUtils.isEmpty(getLoadedAvatarUrl(uid))) {
            return;
        }
        boolean contains = mRequestUidList.contains(uid);
        if (contains) {
            XmLogger2.log(TAG2, "appendUid " + uid + ", but mRequestUidList contains it ");
            return;
        }
        mPendingList.add(uid);
        XmLogger2.log(TAG2, "appendUid " + uid + " treeSize " + mPendingList.size());
        // For example, with 15 pending uids from 100 to 114, appending 50 adds it and then removes
        // it again as the smallest.
        if (mPendingList.size() > MAX_PENDING_SIZE) {
            mPendingList.pollFirst();
            XmLogger2.log(TAG2, "appendUid " + uid + " but mPendingList over max size " + MAX_PENDING_SIZE);
        }
    }

    public void pauseRequest() {
        // Cancels the scheduled send but keeps the pending uids for the next resume.
        if (mListRequestPosted) {
            ThreadUtil.cancelMainTask(mListRequestRunnable);
        }
        mListRequestPosted = false;
    }

    public void resumeRequest() {
        // Canceling before reposting makes resume a debounce rather than a second scheduled send.
        if (mListRequestPosted) {
            ThreadUtil.cancelMainTask(mListRequestRunnable);
        }
        ThreadUtil.postMainDelayed(mListRequestRunnable, ACQUIRE_INTERVAL);
        mListRequestPosted = true;
    }

    /**
     * 可能请求不成功；
     */
    private void realRequestAvatar() {
        if (mPendingList.isEmpty()) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        int index = 0;
        mStringBuilder.setLength(0);
        int size = mPendingList.size();
        LiveLogger.info(TAG2, "realRequestAvatar start size " + mPendingList.size() + " , list\n " + mPendingList);
        // Goes in ascending uid order and skips uids cached in the meantime; uids past the 51st
        // are dropped by the clear below, not kept for later.
        for (Long uid : mPendingList) {
            if (index > MAX_UID_COUNT) {
                break;
            }
            if (getLoadedAvatarUrl(uid) != null) {
                continue;
            }
            mRequestUidList.add(uid);
            mStringBuilder.append(uid);

            if (index < size - 1) {
                mStringBuilder.append(",");
            }
            index++;
        }
        mPendingList.clear();

        // Nothing is sent when every pending uid was already cached.
        if (mStringBuilder.length() <= 0) {
            return;
        }

        param.put("uids", mStringBuilder.toString());
        // Calls the shared request directly, without the logging wrapper used by the other paths.
        CommonRequestForUserAvatar.getAvatarBySplitUid(param, new IDataCallBack<ChatUserAvatarList>() {
            @Override
            public void onSuccess(@Nullable ChatUserAvatarList chatUserAvatarList) {
                LiveLogger.info(TAG2, "realRequestAvatar  onSuccess ");
                if (!ToolUtil.isEmptyCollects(chatUserAvatarList)) {
                    for (AvatarM avatarM : chatUserAvatarList) {
                        mCache.put(avatarM.uid, avatarM);
                    }
                    // List listeners are told only when the list is non-empty.
                    avatarListUpdate();
                }
                mRequestUidList.clear();
            }

            @Override
            public void onError(int code, String message) {
                LiveLogger.info(TAG2, "realRequestAvatar onError " + message);
                mRequestUidList.clear();
            }
        });
    }

    private void requestFromNet() {
        // Set before the empty check at the end of building, so only the callbacks clear it.
        isRequesting = true;
        XmLogger2.log(TAG, "requestFromNet " + mWorkList);
        HashMap<String, String> param = new HashMap<>();
        int index = 0;
        mStringBuilder.setLength(0);
        int size = mWorkList.size();
        Iterator<Long> iterator = mWorkList.iterator();
        // Takes uids from the front and removes each one as it is appended; uids past the limit
        // stay queued, and only a later post() sends them.
        while (iterator.hasNext()) {
            if (index > MAX_UID_COUNT) {
                break;
            }
            Long uid = iterator.next();
            iterator.remove();
            if (uid != null) {
                mStringBuilder.append(uid);
            }

            if (index < size - 1) {
                mStringBuilder.append(",");
            }
            index++;
        }
        if (mStringBuilder.length() <= 0) {
            return;
        }
        param.put("uids", mStringBuilder.toString());
        getAvatarBySplitUid(param, new IDataCallBack<ChatUserAvatarList>() {
            @Override
            public void onSuccess(ChatUserAvatarList chatUserAvatarList) {
                XmLogger2.log(TAG, "getAvatarBySplitUid  onSuccess " + chatUserAvatarList);
                // A successful non-empty list is cached and announced, and isRequesting is cleared
                // on every outcome so addRequestList can schedule again.
                if (!ToolUtil.isEmptyCollects(chatUserAvatarList)) {
                    for (AvatarM avatarM : chatUserAvatarList) {
                        mCache.put(avatarM.uid, avatarM);
                    }
                    notifyAvatarListener(SUCCESS);
                }
                isRequesting = false;
            }

            @Override
            public void onError(int code, String message) {
                XmLogger2.log(TAG, "getAvatarBySplitUid  onError " + code + message);
                isRequesting = false;
            }
        });
    }

    @Override
    public void onUserInfoChange(int type) {
        // Type 10 evicts the current user's own entry so the next lookup fetches it again; a
        // failed cast or a null value is caught and logged.
        if (10 == type) {
            try {
                mCache.remove(((PersonCenterData) HomeData.getInstance().getData()).uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder class whose static field is set when self() first touches it.
     */
    private static class CacheClass {
        private static ChatUserAvatarCache cache = new ChatUserAvatarCache();
    }

    private AvatarM getFromLocal(long uid) {
        return mCache.get(uid);
    }

    /**
     * 更新指定用户的头像地址
     *
     * @param uid
     * @param avatar
     */
    public void updateAvatar(long uid, String avatar) {
        // A uid of zero or less, or an empty URL, is ignored, and an unchanged URL returns without
        // notifying.
        if (uid <= 0 || TextUtils.isEmpty(avatar)) {
            return;
        }

        AvatarM avatarM = mCache.get(uid);
        if (avatarM != null) {
            if (avatarM.avatar != null && TextUtils.equals(avatar, avatarM.avatar)) {
                return;
            }
        }

        if (avatarM == null) {
            avatarM = new AvatarM(uid, avatar);
            mCache.put(uid, avatarM);
        } else {
            // The entry is changed in place; the earlier get already marked it as recently used.
            avatarM.avatar = avatar;
        }

        notifyAvatarListener(SUCCESS);
    }

    /**
     * Takes the URL from getMiddleFirst; for example, a cached "a" and an info whose middle is "b"
     * set the entry to "b" and notify, while an equal URL returns without notifying.
     */
    public void updateAvatar(long uid, ChatUserInfo chatUserInfo) {
        if (uid <= 0 || chatUserInfo == null) {
            return;
        }
        if (isAvatarEmpty(chatUserInfo)) {
            return;
        }
        String avatar = getMiddleFirst(chatUserInfo);
        AvatarM avatarM = mCache.get(uid);
        if (avatarM != null) {
            if (TextUtils.isEmpty(avatarM.avatar)) {
                // An entry with an empty avatar is replaced by a new plain AvatarM instead of
                // being changed in place.
                avatarM = new AvatarM(uid, avatar);
                mCache.put(uid, avatarM);
                notifyAvatarListener(SUCCESS);
                return;
            }
            if (TextUtils.equals(avatarM.avatar, avatar)) {
                return;
            }
        } else {
            avatarM = new AvatarM(uid, avatar);
            mCache.put(uid, avatarM);
            notifyAvatarListener(SUCCESS);
            return;
        }
        avatarM.avatar = avatar;
        notifyAvatarListener(SUCCESS);
    }
}
