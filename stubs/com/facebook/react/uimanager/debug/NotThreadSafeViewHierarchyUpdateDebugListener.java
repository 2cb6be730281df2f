/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager.debug;

/** The listener told when a batch of view updates is queued and done. */
public interface NotThreadSafeViewHierarchyUpdateDebugListener {
    void onViewHierarchyUpdateEnqueued();

    void onViewHierarchyUpdateFinished();
}
