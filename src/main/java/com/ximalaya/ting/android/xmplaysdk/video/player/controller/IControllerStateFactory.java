/*
 * Factory for controller states. Every method is declared @NonNull, so callers can switch to the
 * returned state without a null check. Each method takes the IControllerStateContext the state
 * will act on, plus any data that state displays.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 播放器状态工厂类
 */

public interface IControllerStateFactory {
    @NonNull
    IControllerState getNormalState(IControllerStateContext context);

    @NonNull
    IControllerState getLoadingState(IControllerStateContext context);

    /**
     * Also gets an application Context and an array of long sizes for the mobile-network prompt.
     */
    @NonNull
    IControllerState getUseMobileNetworkState(IControllerStateContext context, Context applicationContext, long[] sizes);

    @NonNull
    IControllerState getNoNetworkState(IControllerStateContext context);

    @NonNull
    IControllerState getResolutionChangedStated(IControllerStateContext context, String resolution);

    @NonNull
    IControllerState getSmoothResolutionState(IControllerStateContext context);

    /**
     * fromManual matches the flag of showSyncHintView in IVideoController; the WithoutHint variant
     * below takes only the offset.
     */
    @NonNull
    IControllerState getSyncSoundHintState(IControllerStateContext context, int offset, boolean fromManual);

    @NonNull
    IControllerState getNextHintState(IControllerStateContext context, String hint);

    @NonNull
    IControllerState getErrorState(IControllerStateContext Context);

    @NonNull
    IControllerState getRestartState(IControllerStateContext Context);

    /**
     * The buy, VIP-buy and portrait-share states are the only ones also given an
     * IStateEventListener.
     */
    @NonNull
    IControllerState getBuyState(IControllerStateContext Context, IStateEventListener stateEventListener);

    @NonNull
    IControllerState getBuyVipState(IControllerStateContext Context, IStateEventListener stateEventListener);

    @NonNull
    IControllerState getPortraitShareState(IControllerStateContext Context, IStateEventListener stateEventListener);

    /**
     * The resolution, smooth-resolution, sync-sound and next-hint states each have a WithoutHint
     * counterpart taking the same context and data.
     */
    @NonNull
    IControllerState getChangingResolutionState(IControllerStateContext Context, String resolution);

    @NonNull
    IControllerState getChangingResolutionWithoutHintState(IControllerStateContext Context, String resolution);

    @NonNull
    IControllerState getSmoothResolutionWithoutHintState(IControllerStateContext Context);

    @NonNull
    IControllerState getSyncSoundHintWithoutHintState(IControllerStateContext Context, int offset);

    @NonNull
    IControllerState getNextHintStateWithoutHintState(IControllerStateContext Context, String hint);
}
