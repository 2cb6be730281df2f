package com.ximalaya.ting.android.sea.fragment.child;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

/**
 * A part of a tab page that follows the page's life: BaseTabFragment pauses, resumes and destroys
 * the children it holds.
 */
public interface IFragmentChild {
    boolean canUpdateUi();

    <T extends View> T findViewById(int resId);

    BaseFragment2 getFragment();

    void onPause();

    void onResume();

    void onDestroy();
}
