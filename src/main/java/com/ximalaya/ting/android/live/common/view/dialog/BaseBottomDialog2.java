/*
 * Base for dialogs that open as a full-width panel pinned to the bottom of the screen, using a
 * transparent style. Each instance registers itself with DialogTracker when constructed. In
 * onCreate the view from the subclass's getLayout() becomes the content. The window then gets its
 * attributes from initLayoutParams and its animation from getWindowAnimationId, both of which
 * subclasses can override.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;

public abstract class BaseBottomDialog2 extends XmBaseDialog {
    protected View mLayout;

    public BaseBottomDialog2(@NonNull Context context) {
        super(context, R.style.LiveTransparentDialog);
        DialogTracker.getInstance().trackDialog(this);
    }

    protected abstract View getLayout();

    protected int getWindowAnimationId() {
        return R.style.host_popup_window_from_bottom_animation;
    }

    /**
     * Sets bottom gravity on the window as a side effect and returns its attributes widened to
     * match parent; onCreate only calls it with a non-null window.
     */
    protected WindowManager.LayoutParams initLayoutParams(Window window) {
        if (window == null) {
            return null;
        } else {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            return lp;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayout());
        Window window = this.getWindow();
        if (null != window) {
            window.setAttributes(this.initLayoutParams(window));
            window.setWindowAnimations(this.getWindowAnimationId());
        }

    }
}
