/*
 * Builds a new state object for each request from the controller. Normal and loading are plain
 * BaseControllerState, and passing hints are HintControllerState with their text and flags. States
 * that hold the controller all go through the excluded hook, so a subclass can change only those,
 * as DynamicDetailStateFactory does. States that take a listener get it right after creation,
 * before they are returned. The context arguments are not used here.
 */
package com.ximalaya.ting.android.video.state;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateContext;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateFactory;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IStateEventListener;

/**
 * The states of the app's video controllers.
 */
public class ControllerStateFactoryImpl implements IControllerStateFactory {

    /**
     * The single hook behind the mobile network, no network, error, restart, buy, buy VIP and
     * share states.
     */
    protected IControllerState excluded(int kind, String hint) {
        return new HintExcludedState(kind, hint);
    }

    @NonNull
    @Override
    public IControllerState getNormalState(IControllerStateContext context) {
        return new BaseControllerState(BaseControllerState.KIND_NORMAL);
    }

    @NonNull
    @Override
    public IControllerState getLoadingState(IControllerStateContext context) {
        return new BaseControllerState(BaseControllerState.KIND_LOADING);
    }

    @NonNull
    @Override
    public IControllerState getUseMobileNetworkState(IControllerStateContext context, Context applicationContext, long[] sizes) {
        String hint = "正在使用移动网络";
        // The data size is added only when the first size is positive and there is a context to
        // format it with. Formatter.formatShortFileSize gives a short readable size with its unit.
        // Otherwise only the base hint is used.
        if (sizes != null && sizes.length > 0 && sizes[0] > 0 && applicationContext != null) {
            hint += "，播放将消耗" + Formatter.formatShortFileSize(applicationContext, sizes[0]) + "流量";
        }
        return excluded(HintExcludedState.KIND_USE_MOBILE_NETWORK, hint);
    }

    @NonNull
    @Override
    public IControllerState getNoNetworkState(IControllerStateContext context) {
        return excluded(HintExcludedState.KIND_NO_NETWORK, "网络未连接");
    }

    @NonNull
    @Override
    public IControllerState getResolutionChangedStated(IControllerStateContext context, String resolution) {
        // Arguments are the text, withHint true (the text shows), and changingResolution false
        // (the changing view stays hidden).
        return new HintControllerState("已切换至" + resolution, true, false);
    }

    @NonNull
    @Override
    public IControllerState getSmoothResolutionState(IControllerStateContext context) {
        return new HintControllerState("网络较慢，可切换至流畅", true, false);
    }

    @NonNull
    @Override
    public IControllerState getSyncSoundHintState(IControllerStateContext context, int offset, boolean fromManual) {
        // offset and fromManual do not change the text.
        return new HintControllerState("声音与画面不同步？", true, false);
    }

    @NonNull
    @Override
    public IControllerState getNextHintState(IControllerStateContext context, String hint) {
        return new HintControllerState(hint, true, false);
    }

    @NonNull
    @Override
    public IControllerState getErrorState(IControllerStateContext context) {
        // Error and restart carry no hint, so the hint template stays hidden for them.
        return excluded(HintExcludedState.KIND_ERROR, null);
    }

    @NonNull
    @Override
    public IControllerState getRestartState(IControllerStateContext context) {
        return excluded(HintExcludedState.KIND_RESTART, null);
    }

    @NonNull
    @Override
    public IControllerState getBuyState(IControllerStateContext context, IStateEventListener stateEventListener) {
        IControllerState state = excluded(HintExcludedState.KIND_BUY, "购买后可观看完整视频");
        // The listener is set before returning, so the state's hint action can reach it when
        // clicked.
        state.setStateEventListener(stateEventListener);
        return state;
    }

    @NonNull
    @Override
    public IControllerState getBuyVipState(IControllerStateContext context, IStateEventListener stateEventListener) {
        IControllerState state = excluded(HintExcludedState.KIND_BUY_VIP, "开通会员后可观看完整视频");
        state.setStateEventListener(stateEventListener);
        return state;
    }

    @NonNull
    @Override
    public IControllerState getPortraitShareState(IControllerStateContext context, IStateEventListener stateEventListener) {
        IControllerState state = excluded(HintExcludedState.KIND_PORTRAIT_SHARE, null);
        state.setStateEventListener(stateEventListener);
        return state;
    }

    @NonNull
    @Override
    public IControllerState getChangingResolutionState(IControllerStateContext context, String resolution) {
        // Only the two changing-resolution states pass true as the last argument, which shows the
        // changingResolution view.
        return new HintControllerState("正在切换至" + resolution, true, true);
    }

    @NonNull
    @Override
    public IControllerState getChangingResolutionWithoutHintState(IControllerStateContext context, String resolution) {
        // The without-hint variants keep the state but pass null text with withHint false, so no
        // bottom text shows. This changing variant still shows the changing view.
        return new HintControllerState(null, false, true);
    }

    @NonNull
    @Override
    public IControllerState getSmoothResolutionWithoutHintState(IControllerStateContext context) {
        return new HintControllerState(null, false, false);
    }

    @NonNull
    @Override
    public IControllerState getSyncSoundHintWithoutHintState(IControllerStateContext context, int offset) {
        return new HintControllerState(null, false, false);
    }

    @NonNull
    @Override
    public IControllerState getNextHintStateWithoutHintState(IControllerStateContext context, String hint) {
        return new HintControllerState(null, false, false);
    }
}
