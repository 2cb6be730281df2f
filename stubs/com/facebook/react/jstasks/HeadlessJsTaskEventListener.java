/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.jstasks;

/** The listener of headless JS tasks. */
public interface HeadlessJsTaskEventListener {
    void onHeadlessJsTaskStart(int taskId);

    void onHeadlessJsTaskFinish(int taskId);
}
