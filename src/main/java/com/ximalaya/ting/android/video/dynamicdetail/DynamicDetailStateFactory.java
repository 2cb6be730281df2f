/*
 * Reuses every state of the base factory but overrides its excluded hook. As a result, the error,
 * restart, network, buy and share states come out as HintExcludedStateO.
 */
package com.ximalaya.ting.android.video.dynamicdetail;

import com.ximalaya.ting.android.video.state.ControllerStateFactoryImpl;
import com.ximalaya.ting.android.video.state.HintExcludedStateO;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;

/**
 * The dynamic detail player's states: its excluded states are HintExcludedStateO.
 */
class DynamicDetailStateFactory extends ControllerStateFactoryImpl {
    @Override
    protected IControllerState excluded(int kind, String hint) {
        return new HintExcludedStateO(kind, hint);
    }
}
