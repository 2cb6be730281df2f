/*
 * Full-height, centred dialog that offers the user the chance to record their voice and cannot be
 * dismissed by touching outside it. The close button simply dismisses it. The record button opens
 * the voice record page obtained from MainPageRegistry and then dismisses the dialog. Its views
 * are looked up and styled in initUi, and the loading, empty and error views are all left null.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.sea.R;

public class GuideRecordFragment extends BaseCustomDialogFragment implements View.OnClickListener {

    protected ViewGroup noticeLayout;
    protected View closeButton;
    protected View recordButton;

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_voice_guide_record_dialog;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        // Changes the base dialog parameters only in gravity, style, enter animation,
        // outside-touch cancelling and a full-height match-parent layout.
        params.gravity = Gravity.CENTER;
        params.styleRes = R.style.host_top_action_dialog;
        params.animationsRes = R.anim.host_dialog_fade_in;
        params.canceledOnTouchOutside = false;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initUi(View rootView, Bundle savedInstanceState) {
        noticeLayout = (ViewGroup) findViewById(R.id.sea_slide_notice_layout);

        // A white card with 15dp corners, built in code, so the layout does not need its own
        // background for the notice.
        Drawable bg = DrawableBuilder.newShapeBuilder()
                .color(Color.WHITE)
                .cornerRadius((float) BaseUtil.dp2px(mActivity, 15))
                .build();
        noticeLayout.setBackground(bg);

        closeButton = findViewById(R.id.sea_slide_notice_close);
        closeButton.setOnClickListener(this);
        recordButton = findViewById(R.id.sea_slide_notice_record);
        recordButton.setOnClickListener(this);
        // Reuses the bg variable; the record button gets the shared purple drawable from
        // DrawableUtil.
        bg = DrawableUtil.getPurpleDrawable();
        recordButton.setBackground(bg);
    }

    /**
     * Returning null here and in the next two methods means the dialog provides no empty-content,
     * network-error or loading view.
     */
    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentNeedBg = false;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismissAllowingStateLoss();
        } else if (v == recordButton) {
            // The record page opens without a transition before the dialog closes.
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state.
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newVoiceRecordFragment());
            dismissAllowingStateLoss();
        }
    }
}
