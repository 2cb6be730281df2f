package com.ximalaya.ting.android.lifecycle.annotation;

/**
 * A fragment's lifecycle, told to whoever hooks the fragment (onMyResume: the page shows again to the
 * user).
 */
public interface XmFragmentLifecycleCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onMyResume();

    void onPause();

    void onStop();

    void onDestroy();
}
