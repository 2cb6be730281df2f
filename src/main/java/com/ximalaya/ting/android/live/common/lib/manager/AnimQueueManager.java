/*
 * Queues task objects of any type and plays them one at a time. Each task goes to the resolver
 * registered for its exact class, or else to a resolver registered for one of its interfaces.
 * addTask starts work only when the manager is idle and the call is on the main thread; after
 * that, AnimQueueCallback calls executeNext again on every end or error. The busy flag,
 * currentResolver and taskQueue are the state these calls share. Once release3 nulls the queue and
 * the resolver map, addTask and registerResolver on that object do nothing.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.os.Looper;

import com.ximalaya.ting.android.framework.reflect.Utils;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动画队列管理类
 */
public class AnimQueueManager {
    /**
     * Package-visible so that AnimQueueCallback logs under the same tag.
     */
    final String TAG = AnimQueueManager.class.getSimpleName();
    private ConcurrentHashMap<Class, IResolveTaskView> resolvers = new ConcurrentHashMap<>();
    /**
     * Set when executeNext takes a task and cleared only when it finds the queue empty or
     * switchRoom2 runs; while it is true, addTask only enqueues.
     */
    private boolean busy;
    /**
     * Written by executeNext and cleared by AnimQueueCallback on end or error; switchRoom2 and
     * clearQueue notify it.
     */
    IResolveTaskView currentResolver;
    private List<Object> taskQueue = new CopyOnWriteArrayList<>();
    private boolean released;

    public interface IResolveTaskView {

        /**
         * 解析任务对象，执行逻辑
         */
        void resolveTask(Object task, IAnimStateCallback stateCallback);

        void switchRoom();

        void release();

    }

    public interface IAnimStateCallback {
        void onAnimStart();

        void onAnimProgress(float progress);

        void onAnimEnd();

        void onAnimError();

    }

    /**
     * 执行下一个任务
     */
    final void executeNext() {
        if (taskQueue == null || taskQueue.size() <= 0) {
            busy = false;
            return;
        }
        busy = true;
        Object task_object = taskQueue.get(0);
        if (task_object == null) {
            taskQueue.remove(0);
            executeNext();
            return;
        } else {
            LiveHelper.Logger2.log(TAG, "execute  task_object: " + task_object + "," + task_object.getClass());
            taskQueue.remove(0);
            currentResolver = resolvers.get(task_object.getClass());
            if (currentResolver == null) {//使用接口回退
                List interfaces = Utils.getAllInterfaces(task_object.getClass());
                if (!ToolUtil.isEmptyCollects(interfaces)) {
                    for (Map.Entry<Class, IResolveTaskView> entry : resolvers.entrySet()) {
                        if (interfaces.contains(entry.getKey())) {
                            currentResolver = entry.getValue();
                            break;
                        }
                    }
                }
            }
        }

        if (currentResolver != null) {
            currentResolver.resolveTask(task_object, new AnimQueueCallback(this));
        } else {
            executeNext();
        }
    }

    /**
     * 释放
     */
    public void release3() {
        LiveHelper.Logger2.log(TAG, "execute release");
        if (taskQueue != null) {
            taskQueue.clear();
            taskQueue = null;
        }

        if (currentResolver != null) {
            currentResolver.release();
        }
        if (resolvers != null) {
            resolvers.clear();
            resolvers = null;
        }
        instance = null;
        released = true;
    }

    /**
     * 切换直播间时清空队列并通知当前处理者
     */
    public void switchRoom2() {
        if (taskQueue != null) {
            taskQueue.clear();
        }

        if (currentResolver != null) {
            currentResolver.switchRoom();
        }
        busy = false;
    }

    private static AnimQueueManager instance;

    /**
     * Builds the shared manager lazily; after release3 a new manager is created here.
     */
    public static AnimQueueManager getInstance() {
        if (instance == null) {
            synchronized (AnimQueueManager.class) {
                if (instance == null) {
                    instance = new AnimQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * One resolver per key, so registering the same class again replaces the earlier resolver. The
     * call is ignored after release3.
     */
    public void registerResolver(Class task_class, IResolveTaskView resolver) {
        if (resolvers != null) {
            this.resolvers.put(task_class, resolver);
        }
    }

    /**
     * Removes by the class key used at registration, whatever the parameter is called.
     */
    public void unregisterResolver(Class resolver) {
        if (resolvers != null) {
            resolvers.remove(resolver);
        }
    }


    /**
     * Always enqueues unless released. Work starts only if the manager is idle and this runs on
     * the main thread; a task added from another thread waits until a later main-thread addTask or
     * an animation end calls executeNext.
     */
    public void addTask(Object object) {
        LiveHelper.Logger2.log(TAG, "addTask");
        if (taskQueue == null) {
            LiveHelper.Logger2.log(TAG, "mQueue is null!");
            return;
        }
        taskQueue.add(object);
        if (busy) {
            LiveHelper.Logger2.log(TAG, "mIsBusy");
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {//主线程
            executeNext();
        }

    }

    /**
     * 清空队列并释放当前处理者
     */
    public void clearQueue() {
        LiveHelper.Logger2.log(TAG, "execute clearAnimQueue");
        if (taskQueue != null) {
            taskQueue.clear();
        }
        if (currentResolver != null) {
            currentResolver.release();
        }
    }


}
