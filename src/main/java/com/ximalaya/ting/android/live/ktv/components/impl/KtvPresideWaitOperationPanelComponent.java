/*
 * Drives the host's mic-queue button. It keeps a set of waiting users, shows their count on the
 * button, and runs a wait animation only while that count is above zero. Queue data arrives as a
 * full list, a full response, or a single join or leave update. Whenever the current user is not
 * the host, each path empties the set and stops there. The two notify messages are also passed to
 * the open wait panel before the set changes, and every host path ends in refreshWaitingView.
 * Tapping the button opens KtvPresideMicWaitFragment, which is held weakly;
 * updateWaitOperationViewState shows the button and binds the animation, or hides it and closes
 * the panel.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.fragment.KtvPresideMicWaitFragment;
import com.ximalaya.ting.android.live.ktv.util.PanelLayoutHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 主持人看到的连麦管理排队按钮
 */
public class KtvPresideWaitOperationPanelComponent extends com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent
        implements IKtvPresideWaitOperationPanelComponent.IView {

    private static final String TITLE_TEXT = "连麦管理";
    private static final String MIC_MANAGE_PANEL_TAG = "mic_manage_panel" ;
    /**
     * Tag under which the wait panel fragment is shown.
     */
    private static final String RADIO_MIC_WAIT_PANEL_TAG = "radio_mic_wait_panel";

    private IKtvRoom.IView roomView;
    private FragmentManager fragmentManager;
    private final int panelHeight;
    private Context context;

    /**
     * Decoded on the first show and reused afterwards; it stays null if decoding fails.
     */
    private FrameSequenceDrawable waitAnimation;
    private ViewGroup parentView;
    private View presideView;
    private TextView waitingNumberText;
    private ImageView waitingIcon;
    private LinearLayout waitingChairsLayout;
    private FrameLayout waitingChairsFrame;
    private WeakReference<KtvPresideMicWaitFragment> waitFragment;
    /**
     * A HashSet, so a user who joins twice counts once and a leave removes by equality; the count
     * therefore depends on CommonKtvMicUser's equals and hashCode.
     */
    private final Set<CommonKtvMicUser> waitUsers = new HashSet<>();

    public KtvPresideWaitOperationPanelComponent(IKtvRoom.IView roomView, ViewGroup parentView) {
        this.roomView = roomView;
        this.fragmentManager = roomView.getChildFragmentManager();
        this.context = this.roomView.getContext();
        panelHeight = PanelLayoutHelper.getPanelHeight(context);
        this.parentView = parentView;

        presideView = this.parentView.findViewById(R.id.live_ktv_tv_mic_preside);
        waitingNumberText = this.parentView.findViewById(R.id.live_chat_waiting_number_tv);
        waitingIcon = this.parentView.findViewById(R.id.live_chat_waiting_iv);
        waitingChairsLayout = presideView.findViewById(R.id.live_ll_chat_chairs_waiting);
        waitingChairsFrame = presideView.findViewById(R.id.live_fl_chat_chairs_waiting);
        // The whole host button opens the wait panel.
        presideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitPanel();
            }
        });
        AutoTraceHelper.bindData(presideView, (Object) "");
    }

    /**
     * Dismisses the panel only while the fragment exists and can update its UI; otherwise the
     * reference is kept. Clearing it after dismissal makes later calls return at once.
     */
    private void dismissWaitFragment() {
        if (waitFragment == null || waitFragment.get() == null) {
            return;
        }

        if (!waitFragment.get().canUpdateUi()) {
            return;
        }

        waitFragment.get().dismiss();
        waitFragment = null;
    }

    /**
     * The animation is decoded once from a raw resource. Any exception is printed, and
     * waitAnimation then stays null, so refreshWaitingView updates only the text and skips the
     * animation steps.
     */
    private void loadWaitAnimation() {
        if (waitAnimation != null) {
            return;
        }
        try {
            Resources res = context.getResources();
            InputStream inputStream = res.openRawResource(R.raw.live_friends_host_waiting);

            FrameSequence frameSequence = FrameSequence.decodeStream(inputStream);
            waitAnimation = new FrameSequenceDrawable(frameSequence);
            waitAnimation.setHandleSetVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        dismissWaitFragment();
        // Stops the animation so it does not keep running after the component is destroyed.
        if (waitAnimation != null && waitAnimation.isRunning()) {
            waitAnimation.stop();
        }
    }

    /**
     * Each tap builds a new fragment with an empty bundle, and the weak reference then points to
     * it.
     */
    final void showWaitPanel() {

        Bundle bundle = new Bundle();
        KtvPresideMicWaitFragment waitFragment = KtvPresideMicWaitFragment.newInstance(bundle);
        waitFragment.setRoomView(roomView);
        VerticalSlideUtil.wrapFragment(waitFragment).setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_black)
                .show(fragmentManager, RADIO_MIC_WAIT_PANEL_TAG);
        this.waitFragment = new WeakReference<>(waitFragment);
    }

    /**
     * Count text: 0 shows the title text, 42 gives "42人在排队", and 150 is capped to "99+人在排队". With
     * a count of 0 a running animation is stopped and rewound to its first frame; a positive count
     * starts it if it is idle.
     */
    private void refreshWaitingView() {
        int count = waitUsers.size();
        LiveHelper.Logger2.log(" updateMicWaitingView: " + count);
        if (waitingNumberText != null) {
            if (count <= 0) {
                waitingNumberText.setText(TITLE_TEXT);
            } else {
                String countStr;
                if (count > 99) {
                    countStr = "99+";
                } else {
                    countStr = String.valueOf(count);
                }

                waitingNumberText.setText(String.format(Locale.CHINA,"%s人在排队", countStr));
            }
        }

        if (waitAnimation != null) {
            if (count <= 0) {
                if (waitAnimation.isRunning()) {
                    waitAnimation.stop();
                    waitAnimation.seekTo(0);
                }
            } else {
                if (!waitAnimation.isRunning()) {
                    waitAnimation.start();
                }
            }
        }
    }

    @Override
    public void onMicWaitDataChanged(boolean isAll, List<CommonKtvMicUser> micWaitUserList) {
        if (!isCurrentUserPreside()) {
            LiveHelper.Logger2.log("onMicWaitDataChanged updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }

        if (isAll) {
            waitUsers.clear();
        }

        if (!ToolUtil.isEmptyCollects(micWaitUserList)) {
            waitUsers.addAll(micWaitUserList);
        }

        refreshWaitingView();
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonKtvWaitUserRsp waitUserRsp) {
        LiveHelper.Logger2.log("waituser   onReceiveWaitUserListNotifyMessage: " + waitUserRsp);
        if (waitUserRsp == null) {
            return;
        }

        if (!isCurrentUserPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserListNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }

        if (waitFragment != null && waitFragment.get() != null) {
            if (waitFragment.get().canUpdateUi()) {
                waitFragment.get().onWaitUserListLoaded(waitUserRsp);
            }
        }

        waitUsers.clear();
        waitUsers.addAll(waitUserRsp.mWaitUserList);

        refreshWaitingView();
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonKtvWaitUserUpdateMessage waitUser) {
        LiveHelper.Logger2.log("waituser   onReceiveWaitUserNotifyMessage: " + waitUser);
        if (waitUser == null) {
            return;
        }

        if (!isCurrentUserPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }

        if (waitFragment != null && waitFragment.get() != null) {
            if (waitFragment.get().canUpdateUi()) {
                waitFragment.get().onWaitUserUpdate(waitUser);
            }
        }

        if (waitUser.mIsJoin) {
            waitUsers.add(waitUser.mWaitUser);
        } else {
            waitUsers.remove(waitUser.mWaitUser);
        }

        refreshWaitingView();
    }

    @Override
    public void updateWaitOperationViewState(boolean show) {
        UIStateUtil.setVisibleOrGone(show, presideView);
        if (show) {
            loadWaitAnimation();
            bindAnimationToIcon(context);
        } else {
            dismissWaitFragment();
        }
    }

    private boolean isCurrentUserPreside() {
        return roomView != null && roomView.isCurrentLoginUserPreside();
    }

    private void bindAnimationToIcon(Context context) {

        if (waitingIcon.getDrawable() instanceof FrameSequenceDrawable) {
            return;
        }

        if (waitAnimation != null) {
            int sizePixel = BaseUtil.dp2px(context, 20);
            waitAnimation.setBounds(0, 0, sizePixel, sizePixel);
            waitAnimation.stop();
            waitingIcon.setImageDrawable(waitAnimation);
        }

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
