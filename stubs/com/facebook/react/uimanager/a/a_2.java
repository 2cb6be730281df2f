/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager.a;

/** Shrunk name of the listener told when a batch of view updates is queued (a) and done (b). */
public interface a_2 {
    void a();

    void b();
}
