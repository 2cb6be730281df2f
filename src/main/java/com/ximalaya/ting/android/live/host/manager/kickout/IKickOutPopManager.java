/*
 * Shows a kick-out dialog for a room type. The ON_DESTROY annotation makes an observed lifecycle
 * call dismiss.
 */
package com.ximalaya.ting.android.live.host.manager.kickout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface IKickOutPopManager extends LifecycleObserver {
    void show(String roomType);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void dismiss();
}
