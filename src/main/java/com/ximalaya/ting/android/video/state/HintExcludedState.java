/*
 * Extends the base state with kinds 10 to 16 that hold the controller. It refuses showing once,
 * moving to normal or to a hint, and handles no event. Because its kind is not normal, the base
 * rules also block auto-hide and gestures. Its view update starts from the base layout, hides the
 * bottom bar, then shows the error view, restart text, share view or hint template for its kind,
 * and wires the hint action to the buy listeners.
 */
package com.ximalaya.ting.android.video.state;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.ControllerViewHolder;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateContext;

/**
 * A state that holds the controller until the user acts: error, restart, no network, mobile
 * network prompt, buy, buy VIP and share. No hint may replace it and it does not hide by itself.
 */
public class HintExcludedState extends BaseControllerState {
    /**
     * These kinds start at 10, clear of the base kinds 0 and 1. So base checks for normal or
     * loading never match them.
     */
    public static final int KIND_ERROR = 10;
    public static final int KIND_RESTART = 11;
    public static final int KIND_NO_NETWORK = 12;
    public static final int KIND_USE_MOBILE_NETWORK = 13;
    public static final int KIND_BUY = 14;
    public static final int KIND_BUY_VIP = 15;
    public static final int KIND_PORTRAIT_SHARE = 16;

    private final String hint;

    public HintExcludedState(int kind, String hint) {
        super(kind);
        this.hint = hint;
    }

    @Override
    public boolean canShowOnce() {
        return false;
    }

    @Override
    public boolean canGoToNormalState() {
        return false;
    }

    @Override
    public boolean canGoToHintState() {
        return false;
    }

    @Override
    public boolean onEvent(int event, IControllerStateContext context) {
        // Even buffering events are ignored, so the controller stays here until it is moved
        // elsewhere directly.
        return false;
    }

    @Override
    public void updateViewVisibility(@NonNull ControllerViewHolder viewHolder, @NonNull FrameLayout controller) {
        super.updateViewVisibility(viewHolder, controller);
        // Overrides the base, which showed the bottom bar whenever progressBarShown was true.
        setVisible(viewHolder.bottomBar, false);
        if (kind == KIND_ERROR || kind == KIND_NO_NETWORK) {
            // The error view is inflated from its stub the first time it is needed and kept in the
            // holder, so later states reuse it. Only error and no network need it.
            if (viewHolder.errorView == null && viewHolder.stubError != null) {
                viewHolder.errorView = viewHolder.stubError.inflate();
            }
            setVisible(viewHolder.errorView, true);
        }
        setVisible(viewHolder.tvRestart, kind == KIND_RESTART);
        setVisible(viewHolder.portraitShare, kind == KIND_PORTRAIT_SHARE);
        // A null hint, as for error, restart and share, hides the template.
        boolean showHint = hint != null && viewHolder.hintTemplate != null;
        setVisible(viewHolder.hintTemplate, showHint);
        if (showHint && viewHolder.tvHintText != null) {
            viewHolder.tvHintText.setText(hint);
        }
        if (showHint && viewHolder.tvHintAction != null) {
            final int k = kind;
            // This replaces any earlier click listener on the shared view, so the action follows
            // the state that drew last. The listener field is read at click time. Kinds other than
            // the two buy kinds ignore the click.
            viewHolder.tvHintAction.setOnClickListener(v -> {
                if (stateEventListener == null) {
                    return;
                }
                if (k == KIND_BUY) {
                    stateEventListener.onBuyClicked();
                } else if (k == KIND_BUY_VIP) {
                    stateEventListener.onBuyVipClicked();
                }
            });
        }
        viewHolder.mask.setVisibility(View.VISIBLE);
    }
}
