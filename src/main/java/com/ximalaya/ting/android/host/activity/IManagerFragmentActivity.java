package com.ximalaya.ting.android.host.activity;

import androidx.fragment.app.Fragment;

/**
 * An activity that stacks its pages (fragments) itself: pages are started on it, and the page
 * below is shown or hidden as the top one comes and goes.
 */
public interface IManagerFragmentActivity {
    void startFragment(Fragment fragment);

    void showPreFragment(boolean shouldAnim, boolean isBack);

    void hidePreFragment(boolean shouldAnim, boolean isBack);
}
