/*
 * Watches the top-level fragments of each FragmentActivity. When a ManageFragment is created, it
 * is stored on the manager and its child manager gets the live-room watcher. Destroy events do
 * nothing beyond the base call.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.ManageFragment;

class ManageFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    final FloatingWindowManager manager;
    ManageFragmentCallbacks(FloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        // Other fragment types are ignored; only the children of a ManageFragment are watched for
        // live rooms.
        if (f instanceof ManageFragment) {
            this.manager.manageFragment = (ManageFragment) f;
            this.manager.registerNestedCallbacks(f);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
    }
}
