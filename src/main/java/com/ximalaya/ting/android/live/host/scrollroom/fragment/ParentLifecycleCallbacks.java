/*
 * Fragment lifecycle observer that ScrollParentBaseFragment registers on its child
 * FragmentManager. Only onFragmentViewCreated does anything: when the new view belongs to the
 * parent's current fragment, it stores the view in that fragment's PageHolder and attaches it to
 * the pager page at the current item. Every other override just forwards to super. It reads the
 * parent's currentFragment and holdersByFragment directly, so it depends on showCurrentRoom
 * setting both before its add transaction runs.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class ParentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Package-private fields of this parent are read directly here, so both classes must stay in
     * the same package.
     */
    final ScrollParentBaseFragment parent;

    ParentLifecycleCallbacks(ScrollParentBaseFragment parentBaseFragment) {
        super();
        this.parent = parentBaseFragment;
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        // A fragment that is no longer current when its view appears is ignored, so its view is
        // never placed in any page.
        if (parent.currentFragment == f) {
            ScrollParentBaseFragment.PageHolder holder = parent.holdersByFragment.get(f);
            if (holder != null) {
                // Keeping the view in the holder lets onRoomLoaded move this same view to a new
                // page when the fragment is reused for another room of the same type.
                holder.view = v;
            }
            // The fragment was added without a container, so this call is the only thing that puts
            // its view into the visible page.
            parent.addViewToCurrentPage(v);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
    }
}
