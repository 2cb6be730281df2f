/*
 * Shows a hybrid web dialog for a URL at a fixed fraction of the screen width and swaps in the
 * live close icon once views are ready. When the dialog is dismissed it resets the status bar
 * color through StatusBarManager.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class LiveWebViewDialogFragment extends BaseNativeHybridDialogFragment {
    public static LiveWebViewDialogFragment newInstance(String url) {
        LiveWebViewDialogFragment webViewDialogFragment = new LiveWebViewDialogFragment();
        webViewDialogFragment.setUrl(url);
        return webViewDialogFragment;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams customLayoutParams = super.getCustomLayoutParams();
        customLayoutParams.gravity = 17;
        customLayoutParams.windowAnimations = R.style.host_dialog_window_animation_fade_long_time;


        // Width is 260/375 of the screen width and height keeps a 260:295 ratio; with a 1080
        // screen, integer division gives 748 and then 848.
        customLayoutParams.width = (BaseUtil.getScreenWidth(getActivity()) * 260) / 375;

        customLayoutParams.height = (customLayoutParams.width * 295) / 260;
        customLayoutParams.windowAnimations = 0;
        return customLayoutParams;
    }

    @Override
    protected void onViewsReady() {
        closeButton.setImageResource(R.drawable.live_btn_close);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The base dismissal runs first, then the status bar color is reset on this dialog's
        // window.
        super.onDismiss(dialogInterface);
        StatusBarManager.setStatusBarColor(getWindow(), false);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        super.onShow(dialogInterface);
    }
}
