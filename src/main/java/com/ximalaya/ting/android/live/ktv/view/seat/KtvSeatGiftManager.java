/*
 * Singleton hub that hands each incoming gift show task to every registered listener, such as the
 * seat gift views that register when attached to a window. dispatchGift looks up the gift's
 * animation path in GiftAnimationSourceCache by gift id and stores it on the task before calling
 * each listener in turn, so listeners read the resolved path from the task itself.
 */
package com.ximalaya.ting.android.live.ktv.view.seat;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;

import java.util.Set;

/**
 * @Description: ktv 麦位礼物分发
 */
public class KtvSeatGiftManager {
    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile KtvSeatGiftManager instance;
    /**
     * Set semantics: adding the same listener twice keeps one entry, so a dispatch reaches it
     * once.
     */
    private Set<IOnReceiveGiftListener> listeners =
            new androidx.collection.ArraySet<>();

    private KtvSeatGiftManager() {
    }

    public static KtvSeatGiftManager getInstance() {
        if (instance == null) {
            synchronized (KtvSeatGiftManager.class) {
                if (instance == null) {
                    instance = new KtvSeatGiftManager();
                }
            }
        }
        return instance;
    }

    /**
     * 礼物数据回调
     */
    public interface IOnReceiveGiftListener {
        void onReceiveGift(IGiftShowTask giftShowTask);
    }

    public void removeListener(IOnReceiveGiftListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IOnReceiveGiftListener listener) {
        listeners.add(listener);
    }

    public void dispatchGift(IGiftShowTask giftShowTask) {
        if (giftShowTask == null) {
            return;
        }
        final String animationPath = GiftAnimationSourceCache.getInstance().getAnimationPath(giftShowTask.getGiftId());
        giftShowTask.setAnimationPath(animationPath);

        for (IOnReceiveGiftListener listener : listeners) {
            listener.onReceiveGift(giftShowTask);
        }
    }
}
