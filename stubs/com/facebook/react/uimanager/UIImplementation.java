/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the shadow nodes and carries view operations out at once on the native views. */
public class UIImplementation {
    private final ReactApplicationContext mReactContext;
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final UIManagerModule.ViewManagerResolver mViewManagerResolver;
    private final EventDispatcher mEventDispatcher;
    private final SparseArray<ReactShadowNode> mShadowNodes = new SparseArray<>();
    private final SparseArray<ThemedReactContext> mRootContexts = new SparseArray<>();
    private final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager(this);

    public UIImplementation(ReactApplicationContext reactContext, UIManagerModule.ViewManagerResolver viewManagerResolver,
            EventDispatcher eventDispatcher, int minTimeLeftInFrameForNonBatchedOperationMs) {
        // The last constructor argument is not kept in this stub; React Native hands it to the
        // queue that runs its view operations.
        mReactContext = reactContext;
        mViewManagerResolver = viewManagerResolver;
        mEventDispatcher = eventDispatcher;
    }

    public UIImplementation(ReactApplicationContext reactContext, List<ViewManager> viewManagerList,
            EventDispatcher eventDispatcher, int minTimeLeftInFrameForNonBatchedOperationMs) {
        mReactContext = reactContext;
        mViewManagerResolver = null;
        mEventDispatcher = eventDispatcher;
        for (ViewManager viewManager : viewManagerList) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return mNativeViewHierarchyManager;
    }

    EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    ViewManager getViewManager(String className) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null && mViewManagerResolver != null) {
            viewManager = mViewManagerResolver.getViewManager(className);
            if (viewManager != null) {
                mViewManagers.put(className, viewManager);
            }
        }
        if (viewManager == null) {
            throw new IllegalViewOperationException("No ViewManager defined for class " + className);
        }
        return viewManager;
    }

    public ReactShadowNode resolveShadowNode(int reactTag) {
        return mShadowNodes.get(reactTag);
    }

    public <T extends View> void registerRootView(T rootView, int tag, ThemedReactContext context) {
        ReactShadowNodeImpl rootNode = new ReactShadowNodeImpl();
        rootNode.setReactTag(tag);
        rootNode.setThemedContext(context);
        rootNode.setViewClassName("Root");
        mShadowNodes.put(tag, rootNode);
        mRootContexts.put(tag, context);
        mNativeViewHierarchyManager.addRootView(tag, rootView);
    }

    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewManager viewManager = getViewManager(className);
        ReactShadowNode node = viewManager.createShadowNodeInstance();
        // In this stub, a root tag that was never registered leaves the context null and the view
        // is still created; React Native asserts that the root shadow node exists and fails there.
        ThemedReactContext context = mRootContexts.get(rootViewTag);
        node.setReactTag(tag);
        node.setViewClassName(className);
        node.setThemedContext(context);
        mShadowNodes.put(tag, node);
        ReactStylesDiffMap diffMap = props == null ? null : new ReactStylesDiffMap(props);
        if (diffMap != null) {
            node.updateProperties(diffMap);
        }
        mNativeViewHierarchyManager.createView(context, tag, viewManager, diffMap);
    }

    public void updateView(int tag, String className, ReadableMap props) {
        // The className argument is never read in this stub. React Native looks up the view
        // manager for it first and throws IllegalViewOperationException for an unknown class.
        ReactShadowNode node = mShadowNodes.get(tag);
        if (node == null) {
            throw new IllegalViewOperationException("Trying to update non-existent view with tag " + tag);
        }
        if (props != null) {
            ReactStylesDiffMap diffMap = new ReactStylesDiffMap(props);
            node.updateProperties(diffMap);
            mNativeViewHierarchyManager.updateProperties(tag, diffMap);
        }
    }

    public void setChildren(int viewTag, ReadableArray childrenTags) {
        ReactShadowNode parent = mShadowNodes.get(viewTag);
        for (int i = 0; i < childrenTags.size(); i++) {
            ReactShadowNode child = mShadowNodes.get(childrenTags.getInt(i));
            if (child == null) {
                throw new IllegalViewOperationException("Trying to add unknown view tag: " + childrenTags.getInt(i));
            }
            parent.addChildAt(child, i);
        }
        mNativeViewHierarchyManager.setChildren(viewTag, childrenTags);
    }

    /** Removes the given children, then adds the given tags at their indices (moves are not kept apart). */
    public void manageChildren(int viewTag, ReadableArray moveFrom, ReadableArray moveTo,
            ReadableArray addChildTags, ReadableArray addAtIndices, ReadableArray removeFrom) {
        if (removeFrom != null) {
            ReactShadowNode parent = mShadowNodes.get(viewTag);
            for (int i = removeFrom.size() - 1; i >= 0; i--) {
                ReactShadowNode removed = parent.removeChildAt(removeFrom.getInt(i));
                mNativeViewHierarchyManager.removeView(removed.getReactTag());
                mShadowNodes.remove(removed.getReactTag());
            }
        }
        // In this stub, moveFrom, moveTo and addAtIndices are never read, and setChildren puts the
        // added tags at positions 0, 1, 2 and so on. React Native moves the listed children and
        // puts each added tag at its matching index from addAtIndices.
        if (addChildTags != null) {
            setChildren(viewTag, addChildTags);
        }
    }

    public void removeRootView(int rootViewTag) {
        mNativeViewHierarchyManager.removeView(rootViewTag);
        mShadowNodes.remove(rootViewTag);
        mRootContexts.remove(rootViewTag);
    }
}
