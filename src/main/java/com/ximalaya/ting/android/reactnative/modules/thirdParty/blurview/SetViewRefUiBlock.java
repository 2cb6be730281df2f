package com.ximalaya.ting.android.reactnative.modules.thirdParty.blurview;

import android.view.View;

import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

/**
 * On the UI thread, makes the view with the given tag the one the blurring view blurs. A tag
 * whose view is gone is skipped.
 */
class SetViewRefUiBlock implements UIBlock {
    final BlurViewManager manager;
    final int viewRef;
    final BlurringView blurringView;

    SetViewRefUiBlock(BlurViewManager manager, int viewRef, BlurringView blurringView) {
        this.manager = manager;
        this.viewRef = viewRef;
        this.blurringView = blurringView;
    }

    @Override
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
            View view = nativeViewHierarchyManager.resolveView(viewRef);
            blurringView.setBlurredView(view);
        } catch (IllegalViewOperationException e) {
            // the view is no longer there
        }
    }
}
