/*
 * UIImplementation subclass that wraps selected view-tree operations in a lock before calling the
 * superclass; nothing else changes. ReactViewManagerProvider builds it through one of its two
 * constructors, which mirror the provider's two overloads. Because the lock is the class object, a
 * call on one pooled instance can block the same calls on another.
 */
package com.ximalaya.reactnative.instance;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Every instance built by ReactViewManagerProvider locks the same class object. createView, removeRootView,
 * manageChildren, registerRootView and setChildren are therefore serialised across all pooled
 * React instances, not just within one. Other inherited operations run without this lock.
 */
public class SynchronizedViewManager extends UIImplementation {

    // class-wide lock, shared by all instances
    private Object lock = SynchronizedViewManager.class;

    /**
     * Resolver-based variant; the superclass looks up view managers as it needs them.
     */
    public SynchronizedViewManager(ReactApplicationContext reactContext,
            UIManagerModule.ViewManagerResolver viewManagerResolver,
            EventDispatcher eventDispatcher,
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        super(reactContext, viewManagerResolver, eventDispatcher,
                minTimeLeftInFrameForNonBatchedOperationMs);
    }

    /**
     * Holding the lock around super means node creation on one instance cannot interleave with
     * child updates on any other instance.
     */
    @Override
    public void createView(int rootViewTag, String className, int rootNodeTag, ReadableMap initialProps) {
        synchronized (lock) {
            super.createView(rootViewTag, className, rootNodeTag, initialProps);
        }
    }

    /**
     * Root removal takes the same lock, so a root is not torn down while another thread is
     * creating or rearranging views under it.
     */
    @Override
    public void removeRootView(int rootViewTag) {
        synchronized (lock) {
            super.removeRootView(rootViewTag);
        }
    }

    /**
     * List-based variant; all view managers are supplied at construction.
     */
    public SynchronizedViewManager(ReactApplicationContext reactContext,
            List<ViewManager> viewManagerList,
            EventDispatcher eventDispatcher,
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        super(reactContext, viewManagerList, eventDispatcher,
                minTimeLeftInFrameForNonBatchedOperationMs);
    }

    /**
     * The whole batch of removals, moves and additions runs under the lock, so no other guarded
     * call sees it half applied.
     */
    @Override
    public void manageChildren(int tag, @Nullable ReadableArray indicesToRemove,
            @Nullable ReadableArray viewsToAdd,
            @Nullable ReadableArray tagsToDelete, @Nullable ReadableArray viewsToMove,
            @Nullable ReadableArray tagsToAdd) {
        synchronized (lock){
            super.manageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete, viewsToMove,
                    tagsToAdd);
        }
    }

    /**
     * Registration is guarded so a new root appears to other guarded calls only after registration
     * completes.
     */
    @Override
    public <T extends View> void registerRootView(T root, int tag, ThemedReactContext context) {
        synchronized (lock){
            super.registerRootView(root, tag, context);
        }
    }

    /**
     * Guarded like manageChildren, since it also changes a node's children.
     */
    @Override
    public void setChildren(int viewTag, ReadableArray childrenTags) {
        synchronized (lock){
            super.setChildren(viewTag, childrenTags);
        }
    }
}
