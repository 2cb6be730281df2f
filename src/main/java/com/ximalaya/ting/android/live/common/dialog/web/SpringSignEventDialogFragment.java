/*
 * Shows the spring sign-in H5 page in a full-screen transparent window while keeping the parent's
 * computed width and height for the inner web container. getCustomLayoutParams saves the size the
 * parent computes and then widens the window to the whole screen; init applies the saved size to
 * the container and always shows the bottom close button.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;

/**
 * 春节签到活动的弹窗
 */

public class SpringSignEventDialogFragment extends ProvideForH5CustomerDialogFragment {
    public static final String TAG = "SpringSignEventDialogFragment";
    private int savedHeight, savedWidth;
    public static final String ANIM_FROM_TOP = "top";
    public static final String ANIM_FROM_NONE = "none";


    public static SpringSignEventDialogFragment newInstance(Bundle args) {
        SpringSignEventDialogFragment fragment = new SpringSignEventDialogFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams params = super.getCustomLayoutParams();
        params.style = R.style.live_PendantDialog;
        // Adds "top" and "none" animations; any other value keeps the parent's choice, and 0 means
        // no window animation.
        switch (animationFrom) {
            case ANIM_FROM_TOP:
                params.windowAnimations = R.style.host_top_enter_anim;
                break;
            case ANIM_FROM_NONE:
                params.windowAnimations = 0;
                break;
        }

        // Saved for init; both stay 0 until this method has run.
        savedHeight = params.height;
        savedWidth = params.width;
        // The window covers the full screen height, including any virtual navigation bar.
        params.height = BaseUtil.getHasVirtualNavBarScreenHeight(getContext());
        params.width = BaseUtil.getScreenWidth(getContext());
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_spring_event;
    }

    @Override
    public void init() {
        ImageView imgClose = (ImageView) findViewById(R.id.live_iv_bottom_close);
        imgClose.setVisibility(View.VISIBLE);
        // The bottom close button is shown in every close mode, using its own dismiss listener.
        imgClose.setOnClickListener(new SpringSignDismissClickListener(this));

        View flContainerLayout = findViewById(R.id.live_fl_container);
        ViewGroup.LayoutParams params = flContainerLayout.getLayoutParams();
        params.height = savedHeight;
        params.width = savedWidth;
        flContainerLayout.setLayoutParams(params);

        // In bottom-bar mode the parent's init then resets the container height from this class's
        // full-screen params, minus the bar.
        super.init();
    }
}
