/*
 * Shows a web page in a full-screen dialog with its own layout, a bottom close button, the
 * live_PendantDialog style and the host_bottom_out_anim window animation. init wires the close
 * button before the base init runs. Each show stores the current time in shared preferences, and
 * dismissal resets the status bar colour.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class FirstRechargeDialogFragment extends BaseNativeHybridDialogFragment {
    public static final String TAG = FirstRechargeDialogFragment.class.getSimpleName();

    /**
     * The URL is stored through setUrl before the instance is returned.
     */
    public static FirstRechargeDialogFragment newInstance(String url) {
        FirstRechargeDialogFragment dialog = new FirstRechargeDialogFragment();
        dialog.setUrl(url);
        return dialog;
    }


    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams dialogParams = super.getCustomLayoutParams();
        dialogParams.windowAnimations = R.style.host_bottom_out_anim;
        dialogParams.style = R.style.live_PendantDialog;
        // Width and height both come from getContext(), so a 1080×2340 screen gives a 1080×2340
        // dialog.
        dialogParams.width = BaseUtil.getScreenWidth(getContext());
        dialogParams.height = BaseUtil.getScreenHeight(getContext());
        return dialogParams;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_first_recharge;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    public void init() {
        // The button's listener is in place before super.init() runs.
        findViewById(R.id.live_iv_bottom_close).setOnClickListener(new FirstRechargeDismissListener(this));
        super.init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The status bar is reset only after the base dismissal completes.
        StatusBarManager.setStatusBarColor(getWindow(), false);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Runs after the base onShow and overwrites "last_first_pay_show_time" with the current
        // time in ms on each show.
        SharedPreferencesUtil.getInstance(getContext()).saveLong("last_first_pay_show_time", System.currentTimeMillis());
    }
}
