/*
 * Base class for one bundle sync job, run as a Callable<Boolean>. It holds the bundle, an optional
 * SyncCallback that subclasses null-check before use, and a priority exposed through getPriority.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.SyncCallback;

import java.util.concurrent.Callable;

public abstract class SyncTask<T extends RNBundle> implements Callable<Boolean> {

    protected T bundle;

    protected int priority;

    protected SyncCallback listener;

    public SyncTask(T bundle, SyncCallback listener, int priority) {

        this.bundle = bundle;
        this.priority = priority;
        this.listener = listener;
    }

    public T getBundle() {
        return bundle;
    }

    public int getPriority() {
        return priority;
    }
}
