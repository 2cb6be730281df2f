/*
 * Example manager whose createComponents registers SampleComponent as its only component, which
 * the base class builds by reflection.
 */
package com.ximalaya.ting.android.live.common.component.sample;

import com.ximalaya.ting.android.live.common.component.manager.BaseComponentManagerImpl;

public class SampleComponentManager extends BaseComponentManagerImpl<SampleRoomDetail> {

    @Override
    public void createComponents() {
        addComponent(SampleComponent.class);
    }
}
