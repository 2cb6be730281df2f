/*
 * Lifecycle that always reports DESTROYED and ignores observer registration, so LiveData observers
 * bound to it are not added and never receive updates.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

class DestroyedLifecycle extends Lifecycle {

    final CommonGiftPage page;

    DestroyedLifecycle(CommonGiftPage page) {
        this.page = page;
    }

    /**
     * Registration does nothing, so this lifecycle never holds a reference to any observer.
     */
    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {

    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {

    }

    @NonNull
    @Override
    public State getCurrentState() {
        return State.DESTROYED;
    }

}
