/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.jstasks;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The headless JS task context: keeps the running task ids and tells the listeners
 * when a task starts and finishes. With no JS engine a started task does no work.
 */
public class HeadlessJsTaskContext {
    final Set<HeadlessJsTaskEventListener> mHeadlessJsTaskEventListeners = new CopyOnWriteArraySet<>();
    private final Set<Integer> mActiveTasks = new CopyOnWriteArraySet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLastTaskId;

    public void addTaskEventListener(HeadlessJsTaskEventListener listener) {
        mHeadlessJsTaskEventListeners.add(listener);
    }

    public void removeTaskEventListener(HeadlessJsTaskEventListener listener) {
        mHeadlessJsTaskEventListeners.remove(listener);
    }

    public boolean hasActiveTasks() {
        return !mActiveTasks.isEmpty();
    }

    /** Starts a task; returns its id. */
    public synchronized int startTask(HeadlessJsTaskConfig taskConfig) {
        int taskId = ++mLastTaskId;
        mActiveTasks.add(taskId);
        for (HeadlessJsTaskEventListener listener : mHeadlessJsTaskEventListeners) {
            listener.onHeadlessJsTaskStart(taskId);
        }
        return taskId;
    }

    /** Finishes the task: the listeners hear of it on the main thread. */
    public synchronized void finishTask(int taskId) {
        if (mActiveTasks.remove(taskId)) {
            mHandler.post(new c_2(this, taskId));
        }
    }

    /** Starts the task again under the given id (a retry). */
    static void access$7400(HeadlessJsTaskContext context, HeadlessJsTaskConfig taskConfig, int taskId) {
        context.mActiveTasks.add(taskId);
        for (HeadlessJsTaskEventListener listener : context.mHeadlessJsTaskEventListeners) {
            listener.onHeadlessJsTaskStart(taskId);
        }
    }
}
