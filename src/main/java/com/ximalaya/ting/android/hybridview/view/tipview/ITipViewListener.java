package com.ximalaya.ting.android.hybridview.view.tipview;

/**
 * Told when a tip view shows loading or an error, or hides (with the state it leaves).
 */
public interface ITipViewListener {
    void onShowLoading(TipView tipView);

    void onShowError(int errorCode, String errMsg, TipView tipView);

    void onHide(int displayState, TipView tipView);
}
