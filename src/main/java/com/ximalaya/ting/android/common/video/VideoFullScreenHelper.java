/*
 * Moves one video view between its original parent and the top activity's decor view to switch
 * fullscreen on and off. The first toggle saves the original parent and layout params. Going
 * fullscreen adds the view to the decor view, sets the fullscreen window flag, requests
 * orientation 0 and hides the system UI. Going back reverses each step and then forgets the saved
 * parent, so the next toggle saves it again.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class VideoFullScreenHelper {
    /**
     * Taken from the top activity on the first toggle and never refreshed, even if another
     * activity comes on top later.
     */
    private ViewGroup decorView;
    private boolean isFullScreen;
    private ViewGroup.MarginLayoutParams originalLayoutParams;
    public ViewGroup originalParent;
    public View videoView;

    public VideoFullScreenHelper(View view) {
        this.videoView = view;
    }

    private Activity getTopActivity() {
        return BaseApplication.getTopActivity();
    }

    private void ensureDecorView() {
        if (this.decorView == null) {
            this.decorView = (ViewGroup) BaseApplication.getTopActivity().getWindow().getDecorView();
        }
    }

    private void saveOriginalLayout() {
        // Saves only while no parent is stored, so repeated fullscreen entries keep the first,
        // non-decor parent until switchToNormalScreen clears it.
        if (this.originalParent == null) {
            this.originalParent = (ViewGroup) this.videoView.getParent();
            this.originalLayoutParams = (ViewGroup.MarginLayoutParams) this.videoView.getLayoutParams();
        }
    }

    public void toggleFullScreen() {
        saveOriginalLayout();
        ensureDecorView();
        // The current orientation and parent decide the direction: landscape with the view in the
        // decor view goes back to normal, anything else goes fullscreen.
        if (DeviceUtil.isLandscape(getTopActivity()) && this.videoView.getParent() == this.decorView) {
            switchToNormalScreen();
        } else {
            switchToFullScreen();
        }
    }

    /**
     * Requires decorView to have been set by toggleFullScreen and the view to currently have a
     * parent; otherwise the removal or the add throws.
     */
    public void switchToFullScreen() {
        ((ViewGroup) this.videoView.getParent()).removeView(this.videoView);
        this.decorView.addView(this.videoView, new FrameLayout.LayoutParams(-1, -1));
        VideoCommonUtils.setFullScreenFlag(getTopActivity());
        getTopActivity().setRequestedOrientation(0);
        VideoCommonUtils.saveAndHideSystemUi(getTopActivity());
    }

    /**
     * Requires originalParent from an earlier toggle. Without a decor view, it throws in debug
     * builds and otherwise just detaches the view from whatever parent it has.
     */
    public void switchToNormalScreen() {
        ViewGroup viewGroup = this.decorView;
        if (viewGroup == null && ConstantsOpenSdk.isDebug) {
            throw new RuntimeException("gotoScreenNormal vg = null");
        }
        if (viewGroup == null) {
            ViewStatusUtil.removeFromParent(this.videoView);
        } else {
            viewGroup.removeView(this.videoView);
        }
        ViewStatusUtil.setViewsVisibility(0, new View[]{this.videoView, this.originalParent});
        if (this.originalLayoutParams == null) {
            this.originalLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        }
        this.originalParent.addView(this.videoView, this.originalLayoutParams);
        // Cleared so the next toggle captures the view's parent afresh.
        this.originalParent = null;
        this.originalLayoutParams = null;
        VideoCommonUtils.clearFullScreenFlag(getTopActivity());
        getTopActivity().setRequestedOrientation(1);
        VideoCommonUtils.restoreSystemUi(getTopActivity());
    }
}
