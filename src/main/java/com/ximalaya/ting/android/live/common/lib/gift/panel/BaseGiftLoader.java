/*
 * Loads the gift list and backpack data for one gift panel, keeps an id-to-gift index, and sends
 * gifts and backpack items to the server. Each subclass is shared through a static registry, and
 * the subclass supplies the send type, package category and page index. A refresh goes from
 * updateGiftListEnableCache or updateGiftListForce into updateLiveGiftList, which calls the
 * gift-list request with a GiftPreloadCallback. resolveGiftInfo indexes a response, then either
 * fetches package info or publishes straight away through setValue. setValue posts a copy of the
 * data to the gift LiveData and a red-point task to the main thread. setDialog must be called
 * before sending, because checkSendParams reads the dialog without a null check.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseGiftLoader<D extends SendGiftDialog> {

    protected BaseGiftLoader() {

    }

    public static final String TAG = "GiftPreLoader";
    /**
     * One loader per subclass, keyed by its Class, kept until release is called for that class.
     */
    private static final Map<Class, BaseGiftLoader> registryMap = new ConcurrentHashMap<>();

    private D                    mBaseDialog;
    private MutableLiveData<GiftInfoCombine> mGiftInfoCombineLiveData;
    private MutableLiveData<PackageInfo.RedPoint> mShowRedPointLiveData;

    /**
     * Maps gift id to gift, rebuilt by resolveGiftInfo; stays null until a response with at least
     * one category arrives.
     */
    public ArrayMap<Long, GiftInfoCombine.GiftInfo> mGiftInfoMap;
    /**
     * Last gift response, also used as the cache that is republished when the cache is fresh or
     * the network is down.
     */
    GiftInfoCombine mGiftInfoCombine;
    /**
     * Read by isGiftListCacheExpired to decide whether a new list request is needed.
     */
    long    mLastRequestGiftTime;
    /**
     * Set just before the list request; while it is true, updateLiveGiftList returns at once, so
     * repeated lookups do not stack requests.
     */
    boolean mIsRequesting;

    /**
     * Builds the instance through the subclass's no-argument constructor on first use; the method
     * is synchronized, so two threads asking at once cannot create two loaders for one class.
     */
    public static synchronized <T extends BaseGiftLoader> T getInstance(Class<T> clazz) {
        if (!registryMap.containsKey(clazz)) {
            T instance = null;
            try {
                instance = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            registryMap.put(clazz, instance);
            return instance;
        }
        //noinspection unchecked
        return (T) registryMap.get(clazz);
    }

    /**
     * After removal, the next getInstance for this class builds a fresh loader with empty caches.
     */
    public static synchronized void release(Class clazz) {
        registryMap.remove(clazz);
    }

    /**
     * The response is cached even when it is null or has no categories, but in that case the map
     * is not rebuilt and nothing is published. A gift id that appears in several tabs keeps the
     * last entry seen.
     */
    final void resolveGiftInfo(GiftInfoCombine response) {
        mGiftInfoCombine = response;

        if (response != null && (response != null && response.categoryGifts != null && response.categoryGifts.size() > 0)) {
            mGiftInfoMap = new ArrayMap<>();
            for (GiftInfoCombine.CategoryGift cateGifts : response.categoryGifts) {
                if (cateGifts.tabGifts == null) {
                    continue;
                }
                for (GiftInfoCombine.CategoryGift.TabGift tabGift : cateGifts.tabGifts) {
                    if (tabGift.getGifts() == null) {
                        continue;
                    }

                    for (GiftInfoCombine.GiftInfo gift : tabGift.getGifts()) {
                        mGiftInfoMap.put(gift.id, gift);
                    }
                }
            }
            // With a backpack, publishing is left to updatePackageInfo, so listeners get gifts and
            // package data together.
            if (isNeedPackage()) {
                updatePackageInfo();
            } else {
                setValue(response);
            }
        }
    }

    /**
     * The object is serialized before showRedPoint is cleared and then parsed back. The published
     * copy keeps the server's red-point flag, while the cached object has it set to false. A later
     * republish from cache therefore shows no red point unless package info sets it again. A null
     * value clears the red point and posts null.
     */
    final void setValue(GiftInfoCombine value) {
        if (value != null) {
            try {
                String origin = new Gson().toJson(value);
                if (value.packageInfo != null) {
                    value.packageInfo.showRedPoint = false;
                }
                value = new Gson().fromJson(origin, GiftInfoCombine.class);

                if (null != value) {
                    if (value.packageInfo != null) {
                        LiveHelper.Logger2.log("redPoint", "setValue " + value.packageInfo.showRedPoint);
                    }
                    ThreadUtil.postToMain(new RedPointUpdateTask(this, value));
                    getGiftInfoCombineLiveData().postValue(value);
                } else {
                    LiveHelper.Logger2.log("redPoint", "null == value");
                }
            } catch (Exception e) {
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showDebugFailToast("GiftInfoCombine parse error on setValue!");
                } else {
                    e.printStackTrace();
                }
            }

        } else {
            ThreadUtil.postToMain(new ClearRedPointTask(this));
            getGiftInfoCombineLiveData().postValue(null);
        }

    }

    private void updateLiveGiftList() {
        if (mIsRequesting) {
            return;
        }

        // When offline, the cached combine is republished instead, which may be null and so clears
        // the panel.
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            setValue(mGiftInfoCombine);
            return;
        }
        XmLogger2.info(TAG, "updateLivePackageList");
        mIsRequesting = true;
        HashMap<String, String> params = buildLoadGiftListParams();
        String url = getGiftListUrl();
        LiveCommonRequest.getGiftInfoCombine(url, params, new GiftPreloadCallback(this));
    }

    /**
     * showType always comes from getSendType; roomId is added only once a dialog has been
     * attached.
     */
    protected HashMap<String, String> buildLoadGiftListParams() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("showType", String.valueOf(getSendType()));

        D dialog = mBaseDialog;
        if (dialog != null) {
            objectObjectHashMap.put("roomId", String.valueOf(dialog.getRoomId()));
        }
        return objectObjectHashMap;
    }

    /**
     * giftToken joins the user id and the current milliseconds as text, with no separator: uid 123
     * at time 5000 gives "1235000".
     */
    protected HashMap<String, String> buildSendCommonGiftParams(int num, GiftInfoCombine.GiftInfo info, long receiverUid, boolean isConsecutive, boolean  isMultiContinuous, long unifiedSendNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("quantity", "" + num);
        map.put("giftId", "" + info.id);
        map.put("receiverUid", "" + receiverUid);
        long uid = UserInfoMannage.getUid();
        long curTime = System.currentTimeMillis();
        map.put("giftToken", String.valueOf(uid) + curTime);
        return map;
    }

    /**
     * Runs after EncryptHelper.signParams in sendGiftWithToken, so entries added by an override go
     * onto the already signed map.
     */
    protected HashMap<String, String> buildUnSignatureSendCommonGiftParams(HashMap<String, String> params) {
        return params;
    }

    /**
     * expireAtTimestamp is sent only when positive, so items without an expiry (zero) leave the
     * key out.
     */
    protected Map<String, String> buildUsePackageItemParams(long id, long receiverUid, long expireAtTimestamp, int amount) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", String.valueOf(id));
        map.put("amount", String.valueOf(amount));
        map.put("anchorUid", String.valueOf(receiverUid));
        if (expireAtTimestamp > 0) {
            map.put("expireAtTimestamp", String.valueOf(expireAtTimestamp));
        }

        return map;
    }

    /**
     * Only live-type dialogs are validated, and the first failing check sets the message; other
     * dialog types always get a message asking for an override. In debug builds any message blocks
     * the send with a toast. Otherwise it returns true even after reporting.
     */
    protected boolean checkSendParams(GiftInfoCombine.GiftInfo mSelectedGiftInfo, int selectedGiftNum) {
        D dialog = getDialog();
        String msg = null;
        if (dialog.isLiveTypeGift()) {
            if (mSelectedGiftInfo == null) {
                msg = "select gift null";
            } else if (mSelectedGiftInfo.id <= 0) {
                msg = "select gift id <=0";
            } else if (dialog.getReceiverUid() <= 0) {
                msg = "gift send target uid =0";
            } else if (dialog.getRoomId() <= 0) {
                msg = "gift send target room =0";
            } else if (selectedGiftNum <= 0) {
                msg = "selected gift num =0";
            }
        } else {
            msg = "需要重写 checkSendParams";
        }
        if (!TextUtils.isEmpty(msg)) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast(msg);
                return false;
            }
            // 非调试包只上报错误，不拦截发送
            StringBuilder builder = new StringBuilder();
            builder.append("SendGift_FailLog | Type: android | ErrorMsg: ");
            builder.append("mSelectedGiftInfo = ");
            // The dialog's mBeanSelected is logged, not the gift passed in.
            builder.append(dialog.mBeanSelected == null ? " = null" : new Gson().toJson(dialog.mBeanSelected));
            builder.append("sendType = ");
            builder.append(getClass().getSimpleName());

            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", builder.toString());
        }
        return true;

    }

    /**
     * 如果该礼物列表支持背包，重写该方法并返回true
     */
    public abstract boolean isNeedPackage();

    /**
     * 如果该礼物列表支持普通送礼，重写该方法并返回true
     */
    public abstract boolean isNeedGift();

    /**
     * 发送类型，作为 showType 参数请求礼物列表
     */
    public abstract String getSendType();

    public abstract int getGiftCategory();

    /**
     * 返回背包标记
     */
    public abstract int getPackageCategory();

    /**
     * 获取一个发礼物的 url
     */
    protected String getSendGiftUrl(int giftType) {
        String url;
        // Gift types 2 and 6 both go to the box-gift endpoint; any other type uses the normal
        // live-gift endpoint.
        if (giftType == 2 || giftType == 6) {//宝箱礼物
            url = LiveApi.getInstance().getSendBoxGiftUrl();
        } else {
            url = LiveApi.getInstance().getSendLiveGiftUrl();
        }

        return url;
    }

    protected String getPackageListUrl() {
        return LiveApi.getInstance().getPackageInfoUrl();
    }

    protected String getUsePackageItemUrl() {
        return LiveApi.getInstance().getUsePackageItemUrl();
    }

    public abstract int getDefaultPageIndex();

    /**
     * 获取礼物名
     */
    public String getGiftName(long giftId) {

        // Unknown ids fall back to the generic name "礼物". getGift runs twice here, so a miss can
        // trigger the refresh and error report twice.
        if (giftId <= 0) {
            return null;
        }

        return getGift(giftId) != null ? getGift(giftId).name : "礼物";
    }

    /**
     * A miss never waits for the network: it returns null and starts a refresh, whose result
     * reaches listeners later through the LiveData. The error report is sent only when an index
     * already exists and still lacks the id.
     */
    public GiftInfoCombine.GiftInfo getGift(long giftId) {
        if (giftId <= 0) {
            return null;
        }

        GiftInfoCombine.GiftInfo giftInfo = null;
        if (mGiftInfoMap != null) {
            giftInfo = mGiftInfoMap.get(giftId);
            if (giftInfo != null) {
                return giftInfo;
            }
            else {
                updateLiveGiftList();
            }
            XDCSCollectUtil.statErrorToXDCS("Gift_Null", "receive new gift,but not exist local | Type: android | giftId: " + giftId);
        }
        else {
            updateLiveGiftList();
        }

        return giftInfo;
    }

    /**
     * 获取礼物图片url
     */
    public String getGiftPath(long giftId) {

        // Non-positive ids are rejected before getGift, so they never trigger a list refresh.
        if (giftId <= 0) {
            XmLogger2.debug(TAG, "obtainGiftUrl error , gift id = " + giftId);

            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("gift id <= 0");
            }
            return null;
        }
        String path = null;
        LiveGiftInfo info = getGift(giftId);
        if (info != null) {
            // The webp cover is preferred over the plain cover; if both are empty, null is
            // returned.
            if (!TextUtils.isEmpty(info.webpCoverPath)) {
                path = info.webpCoverPath;
            } else if (!TextUtils.isEmpty(info.coverPath)) {
                path = info.coverPath;
            }
        }

        XmLogger2.debug(TAG, "obtainGiftUrl , info = " + info);


        return path;
    }

    public void sendGiftWithToken(final GiftInfoCombine.GiftInfo giftInfo, final int giftNum, long receiverUid, boolean isConsecutive, boolean  isMultiContinuous, long unifiedSendNo, final GiftSendSessionCallback sendGiftCallback) {
        // The start time travels into GiftSendCallback together with the caller's callback.
        long mRequestStartTime = System.currentTimeMillis();
        if (!checkSendParams(giftInfo, giftNum)) {
            return;
        }
        HashMap<String, String> params = buildSendCommonGiftParams(giftNum, giftInfo, receiverUid, isConsecutive, isMultiContinuous, unifiedSendNo);
        // Signing happens before the consecutive-send fields and the unsigned hook are applied, so
        // those entries are added after signParams has run.
        EncryptHelper.signParams(params);

        // A multi-continuous send takes priority; the fan-gift branch applies only when it is
        // false.
        if (isMultiContinuous) {//连送
            params.put("conseUnifiedNo", ""+unifiedSendNo);
            params.put("consecutive", ""+true);
        }
        else if (isConsecutive && giftInfo.isFansGift()) {//粉丝牌专用礼物，连击
            params.put("consecutive", ""+false);
            params.put("conseUnifiedNo", "");
        }
        buildUnSignatureSendCommonGiftParams(params);

        String url = getSendGiftUrl(giftInfo.giftType);

        LiveCommonRequest.sendGift(url, params, new GiftSendCallback(this, mRequestStartTime, sendGiftCallback));
    }


    /**
     * Returns the shared LiveData at once; data arrives there asynchronously, or right away when
     * republished from cache.
     */
    public MutableLiveData<GiftInfoCombine> updateGiftListEnableCache() {
        if (isGiftListCacheExpired()) {
            updateLiveGiftList();
        }
        else {
            if (isNeedPackage()) {
                updatePackageInfo();
            } else {
                setValue(mGiftInfoCombine);
            }
        }

        return getGiftInfoCombineLiveData();
    }

    /**
     * 礼物缓存数据是否过期
     */
    public boolean isGiftListCacheExpired() {
        // For example, with a cached list last requested 61000 ms ago, 61000 > 60000 makes it
        // expired; at 60000 exactly it is still fresh.
        return mGiftInfoCombine == null || System.currentTimeMillis() - mLastRequestGiftTime > 60000L;
    }

    public MutableLiveData<GiftInfoCombine> updateGiftListForce() {
        updateLiveGiftList();
        return getGiftInfoCombineLiveData();
    }

    /**
     * 获取背包信息
     */
    public void updatePackageInfo() {
        // Guarantees an object to attach packageInfo to, even before any gift list has loaded.
        if (mGiftInfoCombine == null) {
            mGiftInfoCombine = new GiftInfoCombine();
        }
        // Logged-out users or panels without a backpack get an empty PackageInfo published, so
        // listeners still receive a value.
        if (UserInfoMannage.hasLogined() && isNeedPackage()) {
            CustomToast.showDebugFailToast("更新背包");
            Map<String, String> params = new HashMap<>();
            // Categories 1 to 4 are sent as is; any other value, such as 0 or 5, falls back to 1.
            if (getPackageCategory() == 1) {
                params.put("category", String.valueOf(1));
            } else if (getPackageCategory() == 2) {
                params.put("category", String.valueOf(2));
            } else if (getPackageCategory() == 3) {
                params.put("category", String.valueOf(3));
            } else if (getPackageCategory() == 4) {
                params.put("category", String.valueOf(4));
            } else {
                params.put("category", String.valueOf(1));
            }
            LiveCommonRequest.getPackageInfo(getPackageListUrl(), params, new PackageInfoCallback(this));
        } else {
            mGiftInfoCombine.packageInfo = new PackageInfo();
            setValue(mGiftInfoCombine);
        }
    }

    /**
     * 使用背包道具
     */
    public void usePackageItem(PackageInfo.Item item, long receiverUid, int amount) {
        // Items that are null or have a non-positive id are ignored with no callback.
        if (item == null || 0 >= item.id) {
            return;
        }

        LiveCommonRequest.postForCommonResponse(getUsePackageItemUrl(), buildUsePackageItemParams(item.id, receiverUid, item.expireAtTimestamp, amount), new ItemUseCallback(this, item));
    }

    public D getDialog() {
        return mBaseDialog;
    }

    public void setDialog(D baseDialog) {
        mBaseDialog = baseDialog;
    }

    protected String getGiftListUrl() {
        return LiveApi.getInstance().getLiveGiftListBySendTypeUrl();
    }

    /**
     * Created lazily so every caller, before or after the first load, observes the same instance.
     */
    public MutableLiveData<GiftInfoCombine> getGiftInfoCombineLiveData() {
        if (mGiftInfoCombineLiveData == null) {
            mGiftInfoCombineLiveData = new MutableLiveData<>();
        }
        return mGiftInfoCombineLiveData;
    }

    public interface GiftSendSessionCallback {

        void onSendSuccess(int responseCode, double price);

        void onSendFail(int responseCode, String responseMessage);
    }

    /**
     * Same lazy single instance for the red-point state, fed by the tasks that setValue posts.
     */
    public MutableLiveData<PackageInfo.RedPoint> getShowRedPointLiveData() {
        if (mShowRedPointLiveData == null) {
            mShowRedPointLiveData = new MutableLiveData<>();
        }
        return mShowRedPointLiveData;
    }

    /**
     * 一次礼物连送session 信息对象
     */
    public static class GiftSendSession{
        public long   liveId;
        public long   roomId;
        public long   giftId;
        public int giftType;
        public double price;
        public long ownerUid;
        public long receiverUid;
        public int  sendGiftType;
        public int giftNum;
        public long   chatId;
        public long friendMicUid;
        /**
         * sendCount and callBackCount track requests sent against responses received in one
         * consecutive-send session.
         */
        private int sendCount = 0;//发了多少个
        private int callBackCount = 0;//回调了多少个
        private int successCount;
        public boolean isRepeatDialogDisMissed = false;//是否已经dismiss

        public boolean isConsecutive = false;//是否连送 true-连送
        public long    conseUnifiedNo;

        public void addCallbackCount() {
            callBackCount++;
        }

        /**
         * A success also counts as a callback, so failures need only addCallbackCount.
         */
        public void addSuccessCallbackCount() {
            successCount++;
            addCallbackCount();
        }

        public void addSendCount() {
            sendCount++;
        }

        /**
         * Complete once every send has an answer and at least one succeeded: 3 sends with 1
         * success and 2 failures is complete, while 3 failures never is.
         */
        public boolean isCallBackComplete() {
            return callBackCount >= sendCount && successCount > 0;
        }

        /**
         * The hit request stops only when the callbacks are complete and the repeat dialog has
         * already been dismissed.
         */
        public void tryStopRequest() {
            if (isCallBackComplete() && isRepeatDialogDisMissed) {
                RepeatGiftFragment.stopHitRequest(this);
            }
        }

        /**
         * Sessions are equal when the gift id and count match, whatever their room, receiver or
         * counters.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }

            GiftSendSession that = (GiftSendSession) o;

            if (giftId != that.giftId) { return false; }
            return giftNum == that.giftNum;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit gift id into an int the same way Long.hashCode does, then mixes in
            // giftNum.
            int result = (int) (giftId ^ (giftId >>> 32));
            result = 31 * result + giftNum;
            return result;
        }
    }


}
