/*
 * Process-wide singleton that fans out mic emotion messages. Views register while attached to a
 * window, and dispatchMsg hands each message to every registered listener in turn, on the caller's
 * thread.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import androidx.collection.ArraySet;

import java.util.Set;

public class MicEmotionMsgManager {

    private static volatile MicEmotionMsgManager instance;

    /**
     * ArraySet keeps one entry per listener, so adding the same view twice still delivers each
     * message once.
     */
    private Set<IMicEmotionMsgListener> listeners = new ArraySet<>();

    public static MicEmotionMsgManager getInstance() {
        // Double-checked locking; volatile on instance makes the constructed object visible to
        // every thread that reads it.
        if (instance == null) {
            synchronized (MicEmotionMsgManager.class) {
                if (instance == null) {
                    instance = new MicEmotionMsgManager();
                }
            }
        }
        return instance;
    }

    private MicEmotionMsgManager() {
    }

    public void removeListener(IMicEmotionMsgListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IMicEmotionMsgListener listener) {
        listeners.add(listener);
    }

    public void dispatchMsg(ISvgGifMsg msg) {
        for(IMicEmotionMsgListener listener : listeners) {
            listener.onMicEmotionMsgReceived(msg);
        }
    }

    public static interface IMicEmotionMsgListener {

        /**
         * 消息到达
         */
        void onMicEmotionMsgReceived(ISvgGifMsg msg);

    }

}
