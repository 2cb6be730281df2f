/*
 * Shows a hybrid page in a full-width dialog that slides in from the right, with a title and a
 * back button that dismisses it. Its height defaults to 375dp, computed against the top activity
 * when the fragment is constructed; setHeight replaces that value. newInstance fills in the URL
 * and title through setters rather than through the arguments bundle.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;

public class TitleActionBottomNativeHybridDialogFragment extends BaseNativeHybridDialogFragment {
    public static final String TAG = "TitleActionBottomNativeHybridDialogFragment";
    private TextView titleView;
    private String title;
    private View backView;
    private int height;
    private static final int DEFAULT_HEIGHT = 375;

    public static TitleActionBottomNativeHybridDialogFragment newInstance(String url, String title) {
        TitleActionBottomNativeHybridDialogFragment fragment = new TitleActionBottomNativeHybridDialogFragment();
        fragment.setUrl(url);
        fragment.setTitle(title);
        return fragment;
    }

    public TitleActionBottomNativeHybridDialogFragment() {
        // Converted once against whatever activity is on top at construction time.
        height = BaseUtil.dp2px(BaseApplication.getTopActivity(), DEFAULT_HEIGHT);
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams params = super.getCustomLayoutParams();
        params.windowAnimations = R.style.host_popup_window_from_right_animation;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Taken as pixels, so values passed to setHeight need no further conversion.
        params.height = height;
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_title_action_hybrid_fragment;
    }


    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    public void init() {
        backView = findViewById(R.id.live_back_iv);
        titleView = (TextView) findViewById(R.id.live_title_tv);
        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        backView.setOnClickListener(new DismissOnClickListener(this));
        super.init();
        // Runs after the base init, clearing the content background to transparent.
        contentLayout.setBackgroundColor(0);
    }


    public TitleActionBottomNativeHybridDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Expects pixels and returns this so calls can be chained after newInstance.
     */
    public TitleActionBottomNativeHybridDialogFragment setHeight(int height) {
        this.height = height;
        return this;
    }
}
