/*
 * Per-activity hooks invoked when that activity pauses, resumes or is destroyed.
 */
package com.ximalaya.reactnative.lifecycle;

import android.app.Activity;

public interface ActivityListener {
    void onPaused(Activity activity);

    void onDestroyed(Activity activity);

    void onResumed(Activity activity);
}
