/*
 * Shows a small transparent hybrid dialog placed with gravity 85 and offsets of 2 and 55 dp, sized
 * from caller-given dp values or defaults. It shows no close button and no Lottie animation. init
 * flattens the container corners and makes the content background transparent.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class PodcastRightBottomDialogFragment extends BaseNativeHybridDialogFragment {
    public static final String TAG = "PodcastRightBottomDialogFragment";

    /**
     * Dimensions in dp from newInstance; zero or negative values select the defaults in
     * getCustomLayoutParams.
     */
    public int heightDp;
    public int widthDp;

    /**
     * 获取示例对象
     *
     * @param heightDp 高度dp
     * @param widthDp  宽度dp
     */
    public static PodcastRightBottomDialogFragment newInstance(String url, int widthDp, int heightDp) {
        PodcastRightBottomDialogFragment podcastRightBottomDialogFragment = new PodcastRightBottomDialogFragment();
        podcastRightBottomDialogFragment.setUrl(url);
        podcastRightBottomDialogFragment.widthDp = widthDp;
        podcastRightBottomDialogFragment.heightDp = heightDp;
        return podcastRightBottomDialogFragment;
    }

    /**
     * Always true, which opts this dialog out of Lottie.
     */
    @Override
    protected boolean isLottieDisabled() {
        return true;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams customLayoutParams = super.getCustomLayoutParams();
        customLayoutParams.style = R.style.LiveCommonTransparentDialog;
        customLayoutParams.windowAnimations = R.style.live_PodcastDialogAnim;
        customLayoutParams.offsetX = BaseUtil.dp2px(getContext(), 2.0f);
        customLayoutParams.offsetY = BaseUtil.dp2px(getContext(), 55.0f);

        customLayoutParams.gravity = 85;
        // Example: widthDp 0 and heightDp 180 give 225 dp by 180 dp, both converted to pixels with
        // dp2px.
        if (this.widthDp > 0) {
            customLayoutParams.width = BaseUtil.dp2px(getContext(), (float) this.widthDp);
        } else {
            customLayoutParams.width = BaseUtil.dp2px(getContext(), 225.0f);
        }
        if (this.heightDp > 0) {
            customLayoutParams.height = BaseUtil.dp2px(getContext(), (float) this.heightDp);
        } else {
            customLayoutParams.height = BaseUtil.dp2px(getContext(), 140.0f);
        }
        return customLayoutParams;
    }

    @Override
    public void init() {
        super.init();
        // Runs after super.init(); contentLayout is null-checked, while parentContainer is used
        // directly.
        parentContainer.setRadius(0f);

        FrameLayout contentContainer = contentLayout;
        if (contentContainer != null) {
            contentContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns false, so this dialog requests no close control.
     */
    @Override
    protected boolean shouldShowClose() {
        return false;
    }
}
