/*
 * Holds at most one share listener in a shared singleton and forwards share outcomes to it.
 * notifyResult chooses success or failure by the flag. notifyCancel reaches the listener only if
 * it implements ShareListener2. With no listener set, every notification is dropped. Setting a
 * listener replaces the previous one.
 */
package com.ximalaya.ting.android.host.manager;

import androidx.annotation.Nullable;

public class ShareResultManager {


    public static ShareResultManager getInstance() {
        return InstanceHolder.instance;
    }

    private ShareListener listener;
    public void setListener(@Nullable ShareListener listener){
        this.listener = listener;
    }

    private ShareResultManager() {
    }

    private static class InstanceHolder {
        private static final ShareResultManager instance =
                new ShareResultManager();
    }

    public void clearListener() {
        listener = null;
    }

    public void notifyResult(String platform, boolean success) {
        if (listener != null) {
            if (success) {
                listener.onShareSuccess(platform);
            } else {
                listener.onShareFail(platform);
            }
        }
    }

    public void notifyCancel(String platform) {
        // instanceof is false for null, so a cancel with no listener set does nothing.
        if (listener instanceof ShareListener2) {
            ((ShareListener2) listener).onShareCancel(platform);
        }
    }

    public interface ShareListener {
        void onShareSuccess(String platform);
        void onShareFail(String platform);
    }

    public interface ShareListener2 extends ShareListener {
        void onShareCancel(String platform);
    }
}
