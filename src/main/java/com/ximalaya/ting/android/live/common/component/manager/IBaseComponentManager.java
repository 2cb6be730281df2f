/*
 * Contract a room page uses to drive its components: creation, init with a view, room-detail
 * binding, room switching, back handling and lookup by class. A manager is both observer and owner
 * of a lifecycle.
 */
package com.ximalaya.ting.android.live.common.component.manager;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ximalaya.ting.android.live.common.result.ApiResultLiveData;
import com.ximalaya.ting.android.live.common.component.base.IBaseComponent;
import com.ximalaya.ting.android.live.common.component.base.IBaseComponentView;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;

import java.util.Map;

public interface IBaseComponentManager<DATA extends IRoomDetail> extends LifecycleObserver, LifecycleOwner {

    void bindData(ApiResultLiveData<DATA> liveData);
    void bindDataEnd(ApiResultLiveData<DATA> liveData);
    void createAllComponents();
    /**
     * Implementations add their components here. createAllComponents calls it before
     * onCreateComponentEnd.
     */
    void createComponents();
    <C extends IBaseComponent> C getComponent(Class<C> clazz);
    Map<String, IBaseComponent> getComponents();
    void init(IBaseComponentView view);
    boolean onBackPress();
    void onCreateComponentEnd();
    void onInitComponentEnd();
    void switchRoom(long liveId);
}
