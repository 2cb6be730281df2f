package com.ximalaya.ting.android.host.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs actions once the events they wait for have happened (for instance, a tip that may only
 * show after the start-up dialogs are gone: "final_dialog_dismiss"). Actions run on the main
 * thread.
 */
public class EventManager {
    private static volatile EventManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Action2> mActions = new ConcurrentHashMap<>();
    private final Set<String> mHappenedEvents = new HashSet<>();

    /**
     * Something that happened, by name.
     */
    public static class Event2 {
        public final String name;

        public Event2(String name) {
            this.name = name;
        }
    }

    /**
     * Work that waits for events; delay (ms) is how long after the last of them it runs.
     */
    public abstract static class Action2 {
        public final String id;
        public final Set<String> dependentEvents;
        public long delay;

        public Action2(String id, String... dependentEvents) {
            this.id = id;
            this.dependentEvents = new HashSet<>(Arrays.asList(dependentEvents));
        }

        public abstract void run();
    }

    public static EventManager getInstance() {
        if (sInstance == null) {
            synchronized (EventManager.class) {
                if (sInstance == null) {
                    sInstance = new EventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the action until its events have happened (runs it at once if they already have).
     * An action with the same id takes the place of the earlier one.
     */
    public synchronized void addAction(Action2 action) {
        if (action == null) {
            return;
        }
        if (mHappenedEvents.containsAll(action.dependentEvents)) {
            schedule(action);
        } else {
            mActions.put(action.id, action);
        }
    }

    public synchronized void removeAction(String id) {
        if (id != null) {
            mActions.remove(id);
        }
    }

    public synchronized void publishEvent(Event2 event) {
        if (event == null) {
            return;
        }
        mHappenedEvents.add(event.name);
        Iterator<Map.Entry<String, Action2>> iterator = mActions.entrySet().iterator();
        while (iterator.hasNext()) {
            Action2 action = iterator.next().getValue();
            if (mHappenedEvents.containsAll(action.dependentEvents)) {
                iterator.remove();
                schedule(action);
            }
        }
    }

    private void schedule(Action2 action) {
        if (action.delay > 0) {
            mHandler.postDelayed(new EventManagerTaskTwo(this, action), action.delay);
        } else {
            mHandler.post(new EventManagerTaskOne(this, action));
        }
    }

    void runAction(Action2 action) {
        action.run();
    }
}
