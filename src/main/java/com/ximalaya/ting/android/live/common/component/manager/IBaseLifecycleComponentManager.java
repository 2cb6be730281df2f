/*
 * Ties the component manager's callbacks to the host's lifecycle: each method is bound to one
 * Lifecycle event through OnLifecycleEvent, so the host does not forward events to the manager one
 * by one.
 */
package com.ximalaya.ting.android.live.common.component.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;

/**
 * 组件管理器随宿主的生命周期变化，宿主以 getLifecycle().addObserver(manager) 注册
 */
public interface IBaseLifecycleComponentManager<DATA extends IRoomDetail> extends IBaseComponentManager<DATA> {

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
     * The only callback that takes arguments; it runs on every event, alongside the event's own
     * callback, with the owner and the event passed in.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAnyLifeCycle(LifecycleOwner owner, Lifecycle.Event event);
}
