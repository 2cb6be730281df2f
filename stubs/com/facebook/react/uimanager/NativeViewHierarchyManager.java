/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;

/** The views by tag, with the manager that made each. */
public class NativeViewHierarchyManager {
    private final SparseArray<View> mTagsToViews = new SparseArray<>();
    private final SparseArray<ViewManager> mTagsToViewManagers = new SparseArray<>();
    private final UIImplementation mUIImplementation;

    NativeViewHierarchyManager(UIImplementation uiImplementation) {
        mUIImplementation = uiImplementation;
    }

    public synchronized View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    public synchronized ViewManager resolveViewManager(int tag) {
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        if (viewManager == null) {
            throw new IllegalViewOperationException("ViewManager for tag " + tag + " could not be found");
        }
        return viewManager;
    }

    synchronized void addRootView(int tag, View view) {
        mTagsToViews.put(tag, view);
    }

    synchronized void createView(ThemedReactContext context, int tag, ViewManager viewManager, ReactStylesDiffMap props) {
        View view = viewManager.createView(context);
        view.setId(tag);
        mTagsToViews.put(tag, view);
        mTagsToViewManagers.put(tag, viewManager);
        if (props != null) {
            viewManager.updateProperties(view, props);
        }
    }

    synchronized void updateProperties(int tag, ReactStylesDiffMap props) {
        // An unknown tag is skipped silently in this stub, unlike React Native, which resolves the
        // view and its manager and throws IllegalViewOperationException when either is missing.
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        View view = mTagsToViews.get(tag);
        if (viewManager != null && view != null) {
            viewManager.updateProperties(view, props);
        }
    }

    synchronized void setChildren(int tag, ReadableArray childrenTags) {
        // A parent with no recorded manager, such as a root view, gets its children through
        // ViewGroup.addView in this stub, unlike React Native, which always casts the parent's
        // manager to ViewGroupManager.
        View parent = resolveView(tag);
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        for (int i = 0; i < childrenTags.size(); i++) {
            View child = resolveView(childrenTags.getInt(i));
            if (viewManager instanceof ViewGroupManager) {
                ((ViewGroupManager) viewManager).addView((ViewGroup) parent, child, i);
            } else {
                ((ViewGroup) parent).addView(child, i);
            }
        }
    }

    synchronized void removeView(int tag) {
        View view = mTagsToViews.get(tag);
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (viewManager != null && view != null) {
            viewManager.onDropViewInstance(view);
        }
        mTagsToViews.remove(tag);
        mTagsToViewManagers.remove(tag);
    }
}
