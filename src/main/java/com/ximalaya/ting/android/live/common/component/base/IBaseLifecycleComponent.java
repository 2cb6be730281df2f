/*
 * Lets a room component follow its host's lifecycle: each callback carries an OnLifecycleEvent
 * annotation, so once the component is added as a lifecycle observer, the method tied to an event
 * runs when that event is dispatched.
 */
package com.ximalaya.ting.android.live.common.component.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;

/**
 * 带生命周期的组件，由组件管理器的 Lifecycle 分发事件
 */
public interface IBaseLifecycleComponent<DATA extends IRoomDetail, V extends IBaseComponentView> extends IBaseComponent<DATA, V> {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();

    /**
     * Runs for every event, in addition to that event's own callback, and receives the owner and
     * the event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAnyLifeCycle(LifecycleOwner owner, Lifecycle.Event event);
}
