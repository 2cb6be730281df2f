/*
 * Fans out received-gift events to every registered listener through one lazily created,
 * process-wide instance. notifyGiftReceived looks up the task's gift by id in the
 * ConchHallGiftLoader catalog and stores the cached animation path on the task. It then hands that
 * same task to each listener. A null task or an unknown gift id is dropped without notifying
 * anyone.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import androidx.collection.ArraySet;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import java.util.Set;

public class SeatGiftManager {

    /**
     * Being an ArraySet, it keeps one entry for a listener added twice.
     */
    private Set<IOnReceiveGiftListener> mListeners = new ArraySet<>();

    /**
     * Double-checked locking: the volatile field declared below keeps another thread from seeing a
     * partly built instance.
     */
    public static SeatGiftManager getSeatGiftManager() {
        if (sSeatGiftManager == null) {
            synchronized (SeatGiftManager.class) {
                if (sSeatGiftManager == null) {
                    sSeatGiftManager = new SeatGiftManager();
                }
            }
        }
        return sSeatGiftManager;
    }

    private static volatile SeatGiftManager sSeatGiftManager;

    private SeatGiftManager() {

    }

    public void addReceiveGiftListener(IOnReceiveGiftListener listener) {
        mListeners.add(listener);
    }

    public void removeReceiveGiftListener(IOnReceiveGiftListener listener) {
        mListeners.remove(listener);

    }

    public void notifyGiftReceived(IGiftShowTask task) {
        if (task == null) {
            return;
        }

        GiftInfoCombine.GiftInfo gift = BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getGift(task.getGiftId());

        // A gift id missing from the loaded catalog ends the notification here.
        if (gift == null) {
            return;
        }
        String animationPath = GiftAnimationSourceCache.getInstance().getAnimationPath(gift.animationId);
        // The path is set before the loop, so every listener receives the task with it already
        // filled in.
        task.setAnimationPath(animationPath);

        for (IOnReceiveGiftListener listener : mListeners) {
            listener.onReceiveGift(task);
        }
    }

    public interface IOnReceiveGiftListener {
        void onReceiveGift(IGiftShowTask giftShowTask);
    }
}
