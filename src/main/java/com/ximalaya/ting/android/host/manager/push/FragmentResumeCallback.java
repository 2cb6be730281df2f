/*
 * Fragment lifecycle callback that keeps PushManager.visibleFragment pointing at the most recently
 * resumed fragment, and clears it when that fragment is destroyed.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

class FragmentResumeCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final PushManager owner;
    FragmentResumeCallback(PushManager manager){
        this.owner = manager;
    }

    @Override
    public void onFragmentDestroyed(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f) {
        // It only clears when the destroyed fragment is the tracked one, so destroying a
        // background fragment leaves the current one in place.
        if (f == owner.visibleFragment) {
            owner.visibleFragment = null;
        }
        super.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentResumed(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f) {
        super.onFragmentResumed(fm, f);
        owner.visibleFragment = f;
    }
}
