/*
 * Creates a centered hybrid dialog for a given URL whose size depends on the device. On a pad in
 * landscape it takes part of the match-parent width, otherwise part of the screen width; in both
 * cases the height is derived from the width.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class LiveHostFansClubDialogFragment extends BaseNativeHybridDialogFragment {
    public static LiveHostFansClubDialogFragment newInstance(String url) {
        LiveHostFansClubDialogFragment hostFansClubDialogFragment = new LiveHostFansClubDialogFragment();
        hostFansClubDialogFragment.setUrl(url);
        return hostFansClubDialogFragment;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams customLayoutParams = super.getCustomLayoutParams();
        customLayoutParams.gravity = 17;
        customLayoutParams.windowAnimations = R.style.host_dialog_window_animation_fade_long_time;
        // Pad branch: width is 4/7 of the match-parent width and height is 5/4 of that, so 1400
        // gives 800 by 1000.
        if (PadAdaptUtil.isPadLandscape(this.mActivity)) {
            customLayoutParams.width = (PadAdaptUtil.getMatchParentWidth(this.mActivity) * 4) / 7;
            customLayoutParams.height = (customLayoutParams.width * 5) / 4;
        } else {
            // Phone branch uses integer math: a 1080 screen gives width 936 and height 936*430/325
            // = 1238.
            customLayoutParams.width = (BaseUtil.getScreenWidth(getActivity()) * 325) / 375;
            customLayoutParams.height = (customLayoutParams.width * 430) / 325;
        }
        customLayoutParams.style = R.style.live_PendantDialog;
        return customLayoutParams;
    }
}
