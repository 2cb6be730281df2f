/*
 * Process-wide hub that tells registered listeners about circle join, leave and sign-in events.
 * The instance is created lazily by the holder class on the first getInstance call. Events are
 * delivered in the same call, to every listener in the set.
 */
package com.ximalaya.ting.android.main.common.manager;

import java.util.HashSet;

public class CircleJoinManager {
    public static CircleJoinManager getInstance() {
        return CircleJoinManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static CircleJoinManager instance = new CircleJoinManager();
    }
    /**
     * Created on the first addListener. Because it is a set, adding the same listener twice still
     * gives one callback per event, and delivery order is not defined.
     */
    private HashSet<ICircleJoinListener> listeners;

    public void removeListener(ICircleJoinListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(ICircleJoinListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
    }

    public void notifySigned( long circleId) {
        if (listeners == null) return;
        // The set is iterated directly, so a listener must not add or remove listeners from inside
        // a callback; doing so makes the iterator throw ConcurrentModificationException.
        for (ICircleJoinListener listener : listeners) {
            if (listener != null) {
                listener.onSigned(circleId);
            }
        }
    }

    public void notifyJoinCircle(long circleId, boolean isJoined) {
        if (listeners == null) return;
        for (ICircleJoinListener listener : listeners) {
            if (listener != null) {
                listener.joinCircle(circleId, isJoined);
            }
        }
    }

    public void notifyBreakCircle(long id) {
        if (listeners == null) return;
        for (ICircleJoinListener listener : listeners) {
            if (listener != null) {
                listener.breakCircle(id);
            }
        }
    }


    public interface ICircleJoinListener {
        public void joinCircle(long circleId, boolean isJoined);

        public void breakCircle(long circleId);

        public void onSigned(long circleId);
    }
}
