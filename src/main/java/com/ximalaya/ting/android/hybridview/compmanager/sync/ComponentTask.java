/*
 * Abstract Callable that pairs a component with a sync listener and an integer priority.
 * Subclasses supply call(), and callers read the component and priority back through the getters.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.concurrent.Callable;

/**
 * 同步任务
 */
public abstract class ComponentTask<T extends Component> implements Callable {

    protected T component;
    protected CompSynchronizer.SyncListener listener;
    // 优先级
    protected int priority;

    public ComponentTask(T com, CompSynchronizer.SyncListener listener, int priority) {
        this.component = com;
        this.priority = priority;
        this.listener = listener;
    }

    public T getComponent() {
        return component;
    }

    public int getPriority() {
        return priority;
    }

}
