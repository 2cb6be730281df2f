/*
 * Singleton that runs a listener after sixty seconds, provided the fragment passed to start can
 * still update its UI at that point. start stores a soft reference to the fragment and posts a
 * ListenTimeTask through ThreadUtil.postMainDelayed; cancel removes the task currently held in
 * listenTask.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import java.lang.ref.SoftReference;

public class EntHallRoomListenMinuteManager {
    private final int listenTimeSeconds = 60;
    private Runnable listenTask;
    /**
     * Held softly so the pending task does not keep the fragment reachable; ListenTimeTask reads
     * this field directly when it fires.
     */
    SoftReference<BaseFragment2> fragmentRef;

    public interface IListenTimeListener {
        void reachListenTime();
    }

    public void cancel() {
        ThreadUtil.cancelMainTask(listenTask);
    }

    private EntHallRoomListenMinuteManager() {}

    public static EntHallRoomListenMinuteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void start(BaseFragment2 fragment, IListenTimeListener listener) {
        // A second start overwrites both this reference and listenTask, so cancel only reaches the
        // latest task, and the earlier task checks the new fragment.
        fragmentRef = new SoftReference<>(fragment);
        listenTask = new ListenTimeTask(this, listener);
        // 60 seconds times 1000 gives a delay of 60000 ms.
        ThreadUtil.postMainDelayed(listenTask, listenTimeSeconds * 1000);
    }

    private static class InstanceHolder {
        private static EntHallRoomListenMinuteManager INSTANCE = new EntHallRoomListenMinuteManager();
    }
}
