/*
 * Lifecycle callback that tracks PushManager.visibleFragment the same way as
 * FragmentResumeCallback. In addition, when a ManageFragment resumes, it stores it on the owner as
 * manageFragment and asks the owner to register callbacks on it.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.ManageFragment;

import org.jetbrains.annotations.NotNull;

class ManageFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final PushManager owner;
    ManageFragmentCallback(PushManager manager){
        this.owner = manager;
    }

    @Override
    public void onFragmentDestroyed(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f) {
        // Only the tracked fragment is cleared; other fragments being destroyed leave it
        // unchanged.
        if (f == owner.visibleFragment) {
            owner.visibleFragment = null;
        }
        super.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentResumed(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f) {
        super.onFragmentResumed(fm, f);
        owner.visibleFragment = f;
        // This branch runs on every resume of a ManageFragment, not only the first, so
        // registerManageFragmentCallbacks can be called several times for one instance.
        if (f instanceof ManageFragment) {
            owner.manageFragment = (ManageFragment) f;
            owner.registerManageFragmentCallbacks((ManageFragment) f);
        }
    }
}
