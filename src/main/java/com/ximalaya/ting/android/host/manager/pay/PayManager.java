/*
 * Holds four listener lists (recharge, single pay, batch pay, bundle pay) shared by the whole app
 * through one lazily created instance. Register methods add a listener once, ignoring null and
 * duplicates. Each notify method calls every listener of one list in registration order; the
 * purchase-success ones then report -1 to PayTimeTracker. sendPayBroadcast turns an event code and
 * its arguments into a broadcast intent, and dispatchEvent routes codes 3 and 4 to every
 * PayCallback.
 */
package com.ximalaya.ting.android.host.manager.pay;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.PayTimeTracker;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 只用来做 支付回调 的相关操作
 * 意味着，所有支付回调 的接口都在这边
 * 由于该类使用单例，所以 在这边注册的实例最后也记得 取消注册
 */
public class PayManager {
    /**
     * Event codes passed to sendPayBroadcast and dispatchEvent; dispatchEvent acts only on EVENT_3
     * and EVENT_4.
     */
    public static final int EVENT_0 = 0;
    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;// 去充值
    public static final int EVENT_5 = 5;
    public static final int EVENT_6 = 6;
    public static final int EVENT_7 = 7;

    /**
     * Aliases with the same values as EVENT_1, EVENT_2, EVENT_4, EVENT_5 and EVENT_6;
     * sendPayBroadcast tests EVENT_FIVE and EVENT_SIX.
     */
    public static final int EVENT_ONE = 1;
    public static final int EVENT_TWO = 2;
    public static final int EVENT_FOUR = 4;
    public static final int EVENT_FIVE = 5;
    public static final int EVENT_SIX = 6;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE= 1;

    public static final int TYPE_NONE = 0;

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    /**
     * Intent action of the broadcast sent by sendPayBroadcast; receivers read the extras flag,
     * album_id, success, album_id_list and track.
     */
    public static final String ACTION_PAY_BROADCAST = "com.ximalaya.ting.android.host.manager.pay.PayManager";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PayManager sInstance;
    /**
     * Copy-on-write lists: each notify loop iterates a snapshot, so a listener may register or
     * unregister during notification without a ConcurrentModificationException.
     */
    private List<RechargeCallback> rechargeCallbacks;
    private List<PayCallback> payCallbacks;
    private List<BatchPayCallback> batchPayCallbacks;
    private List<BundlePayCallback> bundlePayCallbacks;

    private PayManager() {
        rechargeCallbacks = new CopyOnWriteArrayList<>();
        payCallbacks = new CopyOnWriteArrayList<>();
        batchPayCallbacks = new CopyOnWriteArrayList<>();
        bundlePayCallbacks = new CopyOnWriteArrayList<>();
    }

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null and unknown callbacks are ignored.
     */
    public void unregisterRechargeCallback(RechargeCallback rechargeCallback) {
        if (rechargeCallback == null) {
            return;
        }
        if (rechargeCallbacks.contains(rechargeCallback)) {
            rechargeCallbacks.remove(rechargeCallback);
        }
    }

    public void unregisterPayCallback(PayCallback payCallback) {
        if (payCallback == null) {
            return;
        }
        if (payCallbacks.contains(payCallback)) {
            payCallbacks.remove(payCallback);
        }
    }

    public void unregisterBatchPayCallback(BatchPayCallback batchPayCallback) {
        if (batchPayCallback == null) {
            return;
        }
        if (batchPayCallbacks.contains(batchPayCallback)) {
            batchPayCallbacks.remove(batchPayCallback);
        }
    }

    /**
     * Null is ignored, and a callback already present is not added twice, so each listener is
     * notified once per event.
     */
    public void registerRechargeCallback(RechargeCallback rechargeCallback) {
        if (rechargeCallback == null) {
            return;
        }
        if (!rechargeCallbacks.contains(rechargeCallback)) {
            rechargeCallbacks.add(rechargeCallback);
        }
    }

    public void unregisterBundlePayCallback(BundlePayCallback bundlePayCallback) {
        if (bundlePayCallback == null) {
            return;
        }
        if (bundlePayCallbacks.contains(bundlePayCallback)) {
            bundlePayCallbacks.remove(bundlePayCallback);
        }
    }


    public void registerPayCallback(PayCallback payCallback) {
        if (payCallback == null) {
            return;
        }
        if (!payCallbacks.contains(payCallback)) {
            payCallbacks.add(payCallback);
        }
    }

    /**
     * Recharge notifications, success or failure, only reach the listeners and are not reported to
     * PayTimeTracker.
     */
    public void notifyRechargeFail(String msg) {
        for (RechargeCallback rechargeCallback : rechargeCallbacks) {
            rechargeCallback.rechargeFail(msg);
        }
    }

    public void registerBatchPayCallback(BatchPayCallback batchPayCallback) {
        if (batchPayCallback == null) {
            return;
        }
        if (!batchPayCallbacks.contains(batchPayCallback)) {
            batchPayCallbacks.add(batchPayCallback);
        }
    }

    /**
     * albumIds may be null and is passed unchanged to each listener.
     */
    public void notifyBundlePaySuccess(@Nullable List<Long> albumIds) {
        for (BundlePayCallback bundlePayCallback : bundlePayCallbacks) {
            bundlePayCallback.bundlePaySuccess(albumIds);
        }
        // Every purchase-success notification reports -1 with no arguments to PayTimeTracker,
        // after all listeners have run.
        PayTimeTracker.getInstance().onPayEvent(-1, null);
    }

    public void registerBundlePayCallback(BundlePayCallback bundlePayCallback) {
        if (bundlePayCallback == null) {
            return;
        }
        if (!bundlePayCallbacks.contains(bundlePayCallback)) {
            bundlePayCallbacks.add(bundlePayCallback);
        }
    }

    public void notifyRechargeSuccess(double amount) {
        for (RechargeCallback rechargeCallback : rechargeCallbacks) {
            rechargeCallback.rechargeSuccess(amount);
        }
    }


    /**
     * Notifies PayCallback listeners of a single purchase; track may be null.
     */
    public void notifyPaySuccess(@Nullable Track track) {
        for (PayCallback payCallback : payCallbacks) {
            payCallback.paySuccess(track);
        }
        PayTimeTracker.getInstance().onPayEvent(-1, null);
    }

    public void notifyBatchPaySuccess(@Nullable List<Track> trackList) {
        for (BatchPayCallback batchPayCallback : batchPayCallbacks) {
            batchPayCallback.batchPaySuccess(trackList);
        }
        PayTimeTracker.getInstance().onPayEvent(-1, null);
    }

    /**
     * Album purchases go to the batch listeners through albumPaySuccess.
     */
    public void notifyAlbumPaySuccess(long albumId) {
        for (BatchPayCallback batchPayCallback : batchPayCallbacks) {
            batchPayCallback.albumPaySuccess(albumId);
        }
        PayTimeTracker.getInstance().onPayEvent(-1, null);
    }

    /**
     * Unlike notifyPaySuccess, a failure is not reported to PayTimeTracker.
     */
    public void notifyPayFail(String msg) {
        for (PayCallback payCallback : payCallbacks) {
            payCallback.payFail(msg);
        }
    }


    /**
     * PayTimeTracker receives the code and arguments first; then a broadcast carries the code as
     * flag plus extras chosen by the code. EVENT_FIVE takes (Long albumId, Boolean success), and
     * EVENT_SIX takes one List sent as album_id_list. Other codes take (Long albumId, List tracks)
     * or (Long albumId). Example: code 5 with (12L, true) yields flag 5, album_id 12, success
     * true.
     */
    public void sendPayBroadcast(Context context, int code, Object... objects){
        PayTimeTracker.getInstance().onPayEvent(code,objects);
        Intent intent = new Intent(ACTION_PAY_BROADCAST);
        intent.putExtra("flag", code);
        if (objects != null) {
            // Cast without checks, so the arguments must be at least two entries, a Long then a
            // Boolean.
            if(code == EVENT_FIVE){
                intent.putExtra("album_id", (Long)objects[0]);
                intent.putExtra("success", (Boolean)objects[1]);
            }else if(code == EVENT_SIX){

                // The album id list is added only when exactly one List argument is given;
                // otherwise the broadcast carries just the flag.
                if (objects.length == 1) {
                    if (objects[0] != null) {
                        if (objects[0] instanceof List) {
                            intent.putExtra("album_id_list",(ArrayList)objects[0]);
                        }
                    }
                }


            }
            else{
                // With two arguments, the List is put as a parcelable track list, so its elements
                // must be Parcelable. album_id is taken from the first argument only when that
                // List is present.
                if (objects.length == 2) {//包含書目列表
                    if (objects[1] != null) {
                        if (objects[1] instanceof List) {
                            intent.putParcelableArrayListExtra("track", (ArrayList) objects[1]);
                            intent.putExtra("album_id", (Long)objects[0]);
                        }
                    }
                } else if (objects.length == 1) {
                    // With one argument, album_id is added only when it is a Long.
                    if (objects[0] != null)
                        if (objects[0] instanceof Long) {
                            intent.putExtra("album_id", (Long)objects[0]);
                        }
                }
            }
        }
        // Sent even when no extras were added, so receivers always get at least flag.
        context.sendBroadcast(intent);
    }

    /**
     * Routes requests to every PayCallback. EVENT_3 with (Long firstTrackId, Long lastTrackId)
     * calls toBatchBuy, EVENT_4 with a Double amount calls toRecharge, and any other code does
     * nothing. Wrongly typed arguments are skipped without error.
     */
    public void dispatchEvent(int code, Object... objects){
        for (PayCallback payCallback : payCallbacks) {
            switch (code){
                case EVENT_ONE:
                    break;
                case EVENT_TWO:
                    break;
                case EVENT_3:
                    //去批量购买
                    if(objects != null){
                        // objects must hold at least two entries here, and both must be Long to be
                        // unboxed.
                        if(objects[0] != null && objects[0] instanceof Long
                                && objects[1] != null && objects[1] instanceof Long){
                            payCallback.toBatchBuy((long) objects[0],(long) objects[1]);
                        }
                    }
                    break;
                case EVENT_FOUR:
                    //去充值
                    if(objects != null){
                        // The amount must be a Double; an Integer or Long amount is skipped.
                        if(objects[0] != null && objects[0] instanceof Double){
                            payCallback.toRecharge((double)objects[0]);
                        }
                        
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 充值回调
     */
    public interface RechargeCallback {

        void rechargeSuccess(double amount);
        void rechargeFail(String msg);
    }


    /**
     * 支付回调
     */
    public interface PayCallback {
        /**
         * track is the purchased track passed to notifyPaySuccess and may be null.
         */
        void paySuccess(Track track);

        void payFail(String msg);

        /**
         * 去充值
         */
        void toRecharge(double amount);

        /**
         * 去批量购买
         */
        void toBatchBuy(long firstTrackId, long lastTrackId);
    }

    /**
     * 批量支付回调
     */
    public interface BatchPayCallback {
        /**
         * Called by notifyBatchPaySuccess; trackList may be null.
         */
        void batchPaySuccess(List<Track> trackList);

        void albumPaySuccess(long albumId);
    }

    /**
     * 打包购买回调
     */
    public interface BundlePayCallback {
        /**
         * Called by notifyBundlePaySuccess; albumIds may be null.
         */
        void bundlePaySuccess(List<Long> albumIds);
    }
}
