/*
 * Process-wide singleton that hands each received gift task to every registered listener.
 * notifyGiftReceived first fills in the task's animation path from its gift id, so listeners can
 * read getAnimationPath at once. Listeners add and remove themselves.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import androidx.collection.ArraySet;

import com.ximalaya.ting.android.live.common.lib.resource.anim.GiftAnimationPathResolver;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;

import java.util.Set;

public class SeatGiftManager {

    public interface IOnReceiveGiftListener {
        void onReceiveGift(IGiftShowTask task);
    }

    /**
     * A set, so a listener added twice is kept and called only once.
     */
    private Set<IOnReceiveGiftListener> mListeners = new ArraySet<>();

    private static volatile SeatGiftManager sSeatGiftManager;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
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


    private SeatGiftManager() {

    }

    public void addReceiveGiftListener(IOnReceiveGiftListener listener) {
        mListeners.add(listener);
    }

    public void notifyGiftReceived(IGiftShowTask giftShowTask) {
        // Null tasks are dropped before path lookup and before any listener is called.
        if (giftShowTask == null) {
            return;
        }
        giftShowTask.setAnimationPath(GiftAnimationPathResolver.getInstance().getAnimationPath(giftShowTask.getGiftId()));
        for (IOnReceiveGiftListener listener : mListeners) {
            listener.onReceiveGift(giftShowTask);
        }
    }

    public void removeReceiveGiftListener(IOnReceiveGiftListener listener) {
        mListeners.remove(listener);
    }

}
