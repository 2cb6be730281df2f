/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

/** A node of the layout tree kept for each view. */
public interface ReactShadowNode<T extends ReactShadowNode> {
    int getReactTag();

    void setReactTag(int reactTag);

    String getViewClass();

    void setViewClassName(String viewClassName);

    int getChildCount();

    T getChildAt(int i);

    void addChildAt(T child, int i);

    T removeChildAt(int i);

    T getParent();

    ThemedReactContext getThemedContext();

    void setThemedContext(ThemedReactContext themedContext);

    void updateProperties(ReactStylesDiffMap props);

    void markUpdated();

    boolean hasUpdates();
}
