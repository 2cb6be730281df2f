/*
 * Runs once the room reports it is ready. It starts the fragment's resource loader with the
 * fragment's context, if a loader exists, and has the shared float screen message manager set up
 * its display duration.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenMessageManager;

class LoadDataReadyCallback implements IHandleOk {

    final ConchEntRoomFragment fragment;

    LoadDataReadyCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.resourceLoader != null) {
            fragment.resourceLoader.loadData(fragment.getContext());
        }
        FloatScreenMessageManager manager = FloatScreenMessageManager.getInstance();
        manager.initFloatDuration();
    }
}
