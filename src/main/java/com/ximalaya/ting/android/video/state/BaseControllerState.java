/*
 * Holds one kind, normal or loading, and answers the controller's questions from it; only the
 * normal kind may schedule a hide or take gestures. onEvent moves the context from normal to
 * loading on buffering start, and from loading back to normal on buffering end or to the smooth
 * hint on slow network. It returns true when the event was handled. updateViewVisibility gives
 * every known view a fixed visibility; subclasses call it first and then adjust.
 */
package com.ximalaya.ting.android.video.state;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.ControllerViewHolder;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateContext;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IStateEventListener;

/**
 * The plain playing states: normal (the bars come and go) and loading (the bars stay, the loading
 * view shows). Hint and excluded states extend it.
 */
public class BaseControllerState implements IControllerState {
    public static final int KIND_NORMAL = 0;
    public static final int KIND_LOADING = 1;

    protected final int kind;
    /**
     * Set by showWithProgressBar and hideProgressBar, and read only in updateViewVisibility. A
     * change shows only after the next view update.
     */
    protected boolean progressBarShown = true;
    /**
     * Kept for subclasses; this class never calls it.
     */
    protected IStateEventListener stateEventListener;

    public BaseControllerState(int kind) {
        this.kind = kind;
    }

    @Override
    public void showWithProgressBar() {
        progressBarShown = true;
    }

    @Override
    public void hideProgressBar() {
        progressBarShown = false;
    }

    @Override
    public boolean canScheduleHide() {
        // Only the normal kind allows an automatic hide. Loading, and the higher kinds used by
        // subclasses, return false.
        return kind == KIND_NORMAL;
    }

    @Override
    public boolean canShowOnce() {
        return true;
    }

    @Override
    public boolean canResponseToGesture() {
        return kind == KIND_NORMAL;
    }

    @Override
    public boolean canGoToNormalState() {
        return true;
    }

    @Override
    public boolean canGoToHintState() {
        return true;
    }

    @Override
    public boolean onEvent(int event, IControllerStateContext context) {
        // Only the normal kind reacts to buffering start.
        if (kind == KIND_NORMAL && event == TRIGGER_EVENT_BUFFERING_START) {
            context.goToLoadingState();
            return true;
        }
        if (kind == KIND_LOADING) {
            if (event == TRIGGER_EVENT_BUFFERING_END) {
                // The result is whether the context accepted the move back to normal.
                return context.goToNormalState(false);
            }
            if (event == TRIGGER_EVENT_NET_SLOW) {
                context.goToSmoothHintState();
                return true;
            }
        }
        // Any other event or kind is left unhandled. Callers such as ControllerHandler then skip
        // the redraw.
        return false;
    }

    @Override
    public void updateViewVisibility(@NonNull ControllerViewHolder viewHolder, @NonNull FrameLayout controller) {
        // Every call sets all of these views, so nothing shown by an earlier state is left over.
        // The top bar always shows, the bottom bar follows progressBarShown, and the loading view
        // shows only for the loading kind.
        setVisible(viewHolder.topBar, true);
        setVisible(viewHolder.bottomBar, progressBarShown);
        setVisible(viewHolder.loading, kind == KIND_LOADING);
        setVisible(viewHolder.bottomLoading, false);
        setVisible(viewHolder.bottomHintContainer, false);
        setVisible(viewHolder.hintTemplate, false);
        setVisible(viewHolder.errorView, false);
        setVisible(viewHolder.changingResolution, false);
        setVisible(viewHolder.portraitShare, false);
        setVisible(viewHolder.tvRestart, false);
        // mask is used without a null check, so the view holder must supply it.
        viewHolder.mask.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStateEventListener(IStateEventListener stateEventListener) {
        this.stateEventListener = stateEventListener;
    }

    protected static void setVisible(View view, boolean visible) {
        // Null views, such as a stub not yet inflated, are skipped. Hidden views use GONE, which
        // frees their layout space.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
