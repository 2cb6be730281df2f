/*
 * Shows a web page in a dialog that spans the screen width and half the screen height. The content
 * background is transparent, the base close control is hidden, and the status bar colour is reset
 * after dismissal.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class BottomNativeHybridDialogFragment extends BaseNativeHybridDialogFragment {
    public static String TAG = BottomNativeHybridDialogFragment.class.getSimpleName();

    /**
     * The URL is stored through setUrl before the instance is handed back, so callers only need to
     * show it.
     */
    public static BottomNativeHybridDialogFragment newInstance(String url) {
        BottomNativeHybridDialogFragment dialog = new BottomNativeHybridDialogFragment();
        dialog.setUrl(url);
        return dialog;
    }


    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams dialogParams = super.getCustomLayoutParams();
        // -1 is the value Android uses for MATCH_PARENT, so the dialog takes the full width.
        dialogParams.width = -1;
        // The height is measured from the top activity, not this fragment's context. For example,
        // a 2340-pixel-tall screen gives 1170.
        dialogParams.height = BaseUtil.getScreenHeight(BaseApplication.getTopActivity()) / 2;
        return dialogParams;
    }


    @Override
    protected void onViewsReady() {
        if (this.contentLayout != null) {
            // Colour 0 is fully transparent ARGB, so whatever is behind the layout shows through.
            this.contentLayout.setBackgroundColor(0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after the base dismissal has finished.
        StatusBarManager.setStatusBarColor(getWindow(), false);
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }
}
