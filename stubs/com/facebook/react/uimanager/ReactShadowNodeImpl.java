/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import java.util.ArrayList;
import java.util.List;

public class ReactShadowNodeImpl implements ReactShadowNode<ReactShadowNodeImpl> {
    private int mReactTag;
    private String mViewClassName;
    private ThemedReactContext mThemedContext;
    private ReactShadowNodeImpl mParent;
    private final List<ReactShadowNodeImpl> mChildren = new ArrayList<>();
    private boolean mNodeUpdated = true;

    @Override
    public int getReactTag() {
        return mReactTag;
    }

    @Override
    public void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    @Override
    public String getViewClass() {
        return mViewClassName;
    }

    @Override
    public void setViewClassName(String viewClassName) {
        mViewClassName = viewClassName;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public ReactShadowNodeImpl getChildAt(int i) {
        return mChildren.get(i);
    }

    @Override
    public void addChildAt(ReactShadowNodeImpl child, int i) {
        mChildren.add(i, child);
        child.mParent = this;
        markUpdated();
    }

    @Override
    public ReactShadowNodeImpl removeChildAt(int i) {
        ReactShadowNodeImpl removed = mChildren.remove(i);
        removed.mParent = null;
        markUpdated();
        return removed;
    }

    @Override
    public ReactShadowNodeImpl getParent() {
        return mParent;
    }

    @Override
    public ThemedReactContext getThemedContext() {
        return mThemedContext;
    }

    @Override
    public void setThemedContext(ThemedReactContext themedContext) {
        mThemedContext = themedContext;
    }

    @Override
    public void updateProperties(ReactStylesDiffMap props) {
        // The props are not applied in this stub and the node is only marked as updated, unlike
        // React Native, which passes them to the node's prop setters.
        markUpdated();
    }

    @Override
    public void markUpdated() {
        // Only this node is marked in this stub, unlike React Native, which also marks each
        // ancestor up to the root.
        mNodeUpdated = true;
    }

    @Override
    public boolean hasUpdates() {
        return mNodeUpdated;
    }

    public void markUpdateSeen() {
        mNodeUpdated = false;
    }
}
