/*
 * Forwards the activity-created event of one specific fragment to its dialog host. When the host's
 * hybridFragment reports its activity created, host.onPrepareView runs. Events from any other
 * fragment managed by the same FragmentManager are ignored.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class ActivityCreatedCallback extends FragmentManager.FragmentLifecycleCallbacks {

    final BaseNativeHybridDialogFragment host;

    ActivityCreatedCallback(BaseNativeHybridDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle
            savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        // This is an identity comparison, so it fires only for that exact fragment instance.
        if (f == host.hybridFragment) {
            host.onPrepareView();
        }
    }
}
