/*
 * Forwards the host fragment's pause, resume, view-created and view-destroyed events to its
 * BaseComponent, and detaches itself once that view is destroyed.
 */
package com.ximalaya.ting.android.host.common.component;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class ComponentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    final BaseComponent baseComponent;

    ComponentLifecycleCallbacks(BaseComponent baseComponent) {
        this.baseComponent = baseComponent;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);

        // The manager reports every fragment it holds, so each callback acts only when the event
        // is for this component's own fragment.
        if (f == baseComponent.fragment) {
            baseComponent.onPause();
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        if (f == baseComponent.fragment) {
            baseComponent.onResume();
        }
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);

        if (f == baseComponent.fragment) {
            baseComponent.onViewCreate();
        }

    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);

        if (f == baseComponent.fragment) {
            baseComponent.onDestroy();
            // Unregistering here means later events, including a recreation of the same fragment's
            // view, no longer reach the component.
            fm.unregisterFragmentLifecycleCallbacks(this);
        }
    }
}
