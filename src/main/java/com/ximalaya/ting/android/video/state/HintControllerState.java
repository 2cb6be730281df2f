package com.ximalaya.ting.android.video.state;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.ControllerViewHolder;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateContext;

/**
 * A passing hint at the bottom of the playing video (resolution changed, smooth resolution
 * suggested, sound sync, next item, changing resolution). With withHint false the state is kept
 * but no text shows. The hint goes when the controller reports it gone.
 */
public class HintControllerState extends BaseControllerState {
    private final String hint;
    private final boolean withHint;
    private final boolean changingResolution;

    public HintControllerState(String hint, boolean withHint, boolean changingResolution) {
        super(KIND_NORMAL);
        this.hint = hint;
        this.withHint = withHint;
        this.changingResolution = changingResolution;
    }

    @Override
    public boolean canGoToHintState() {
        return true;
    }

    @Override
    public boolean onEvent(int event, IControllerStateContext context) {
        if (event == TRIGGER_EVENT_RESOLUTION_CHANGED_HINT_GONE) {
            return context.goToNormalState(true);
        }
        return super.onEvent(event, context);
    }

    @Override
    public void updateViewVisibility(@NonNull ControllerViewHolder viewHolder, @NonNull FrameLayout controller) {
        super.updateViewVisibility(viewHolder, controller);
        setVisible(viewHolder.changingResolution, changingResolution);
        boolean showText = withHint && hint != null;
        setVisible(viewHolder.bottomHintContainer, showText);
        if (showText && viewHolder.bottomHintText != null) {
            viewHolder.bottomHintText.setText(hint);
        }
        if (showText && viewHolder.changeResolutionHint != null) {
            viewHolder.changeResolutionHint.setText(hint);
        }
    }
}
