/*
 * Shows a hybrid web page in a dialog whose window covers the whole screen, while the visible
 * content is a fixed 300 by 520 dp panel centered by margins. newInstance stores a URL, a
 * caller-chosen dismiss code and an optional listener. On dismissal the status bar color is reset
 * and the listener receives that same code, so one listener can tell several pendant dialogs
 * apart.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class PendantDialogFragment extends BaseNativeHybridDialogFragment {
    public static final String TAG = "PendantDialogFragment";
    /**
     * Value from newInstance, passed back unchanged to mOnDismissListener on dismiss.
     */
    private int dismissCode;
    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss(int i);
    }

    public static PendantDialogFragment newInstance(String url, int dismissCode,
                                                    OnDismissListener onDismissListener) {
        PendantDialogFragment pendantDialogFragment = new PendantDialogFragment();
        pendantDialogFragment.dismissCode = dismissCode;
        pendantDialogFragment.mOnDismissListener = onDismissListener;
        pendantDialogFragment.setUrl(url);
        return pendantDialogFragment;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams customLayoutParams = super.getCustomLayoutParams();
        customLayoutParams.style = R.style.live_PendantDialog;
        customLayoutParams.windowAnimations = R.style.host_PendantDialogAnim;
        customLayoutParams.gravity = 17;
        // The window matches the screen size, which is the same size init uses to compute the
        // panel margins.
        customLayoutParams.width = BaseUtil.getScreenWidth(getContext());
        customLayoutParams.height = BaseUtil.getScreenHeight(getContext());
        return customLayoutParams;
    }

    @Override
    protected void onViewsReady() {
        closeButton.setImageResource(R.drawable.live_web_dialog_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void init() {
        super.init();
        // parentContainer is read after super.init(); the cast requires FrameLayout.LayoutParams
        // and throws ClassCastException for any other type.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                parentContainer.getLayoutParams();
        layoutParams.width = BaseUtil.dp2px(getContext(), 300.0f);
        layoutParams.height = BaseUtil.dp2px(getContext(), 520.0f);
        // The margins split the leftover space evenly: on a 1080 by 2340 screen at 3x density the
        // panel is 900 by 1560 px, so the top margin is 390 and the left is 90. A screen smaller
        // than the panel yields negative margins.
        int screenHeight = (BaseUtil.getScreenHeight(getContext()) - BaseUtil.dp2px(getContext(),
                520.0f)) / 2;
        int screenWidth = (BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(),
                300.0f)) / 2;
        layoutParams.topMargin = screenHeight;
        layoutParams.leftMargin = screenWidth;
        parentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        StatusBarManager.setStatusBarColor(getWindow(), false);
        OnDismissListener onDismissListener = this.mOnDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this.dismissCode);
        }
    }
}
