/*
 * Drives the host's mic-queue button by keeping a set of users waiting for a mic and redrawing the
 * button text and animated icon from that set's size. The set is updated by full list changes,
 * list-replacing notifications and single join/leave notifications; for anyone who is not owner or
 * preside, each update empties it instead. The component opens a mic management panel or a radio
 * wait panel, both held by soft references so notifications reach whichever is still alive.
 * Destroy dismisses both panels and stops the icon animation.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.content.Context;
import android.os.Bundle;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.fragment.radio.RadioPresideMicWaitFragment;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntRoomPresideMicWaitOperationFragment;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 房间主持人等麦/其他操作按钮处理
 *
 */
public class EntPresideWaitOperationPanelComponent extends MvpBaseView implements IEntPresideWaitOperationPanelComponent.IView {
    protected IEntHallRoom.IView hallRoom;
    protected View.OnClickListener clickListener;
    protected Context context;
    protected FragmentManager fragmentManager;
    protected FrameLayout chairsWaitingFrame;
    protected ImageView waitingIcon;
    /**
     * 445 dp converted to pixels once at construction; used as the height of both slide-up panels.
     */
    protected final int panelWidth;
    /**
     * Animated waiting icon decoded from a raw resource; while it is null, refreshWaitingView and
     * showLoadingIcon leave the icon alone.
     */
    protected FrameSequenceDrawable loadingDrawable;
    /**
     * Soft references let the fragments be collected, so every use re-checks get() and canUpdateUi
     * before calling into them.
     */
    protected SoftReference<EntRoomPresideMicWaitOperationFragment> micManageFragment;
    protected SoftReference<RadioPresideMicWaitFragment> radioMicWaitFragment;
    protected LinearLayout chairsWaitingLayout;
    /**
     * Users currently waiting for a mic; as a HashSet, duplicates collapse by the user type's
     * equals and hashCode, and its size drives the button.
     */
    protected final Set<CommonEntMicUser> waitUsers = new HashSet<>();
    protected ViewGroup container;
    protected TextView waitingCountText;
    protected View presideView;

    /**
     * Tags under which the two panels are shown in the child fragment manager.
     */
    protected static final String MIC_MANAGE_TAG = "mic_manage_panel";
    protected static final String RADIO_MIC_WAIT_TAG = "radio_mic_wait_panel";

    /**
     * The room view must be non-null here, since its fragment manager and context are read at
     * once, and the container must hold the preside view. Radio mode swaps in the radio
     * backgrounds and resizes the waiting frame to 28 dp square, with a 3 dp left margin and 2 dp
     * vertical margins, centred vertically.
     */
    public EntPresideWaitOperationPanelComponent(IEntHallRoom.IView hallRoom,
                                                 ViewGroup container,
                                                 View.OnClickListener clickListener) {
        this.hallRoom = hallRoom;
        fragmentManager = hallRoom.getChildFragmentManager();
        context = hallRoom.getContext();
        panelWidth = BaseUtil.dp2px(context, 445.0F);
        this.container = container;
        this.clickListener = clickListener;

        presideView = this.container.findViewById(R.id.live_ent_tv_mic_preside);
        presideView.setVisibility(View.VISIBLE);
        waitingCountText = this.container.findViewById(R.id.live_chat_waiting_number_tv);
        waitingIcon = this.container.findViewById(R.id.live_chat_waiting_iv);
        chairsWaitingLayout = presideView.findViewById(R.id.live_ll_chat_chairs_waiting);
        chairsWaitingFrame = presideView.findViewById(R.id.live_fl_chat_chairs_waiting);

        if (isRadioMode()){
            chairsWaitingLayout.setBackgroundResource(R.drawable.live_bg_radio_host_waiting_parent);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtil.dp2px(context, 28f), BaseUtil.dp2px(context, 28f));
            int margin = BaseUtil.dp2px(context, 2);
            params.setMargins(BaseUtil.dp2px(context, 3f), margin, 0, margin);
            params.gravity = Gravity.CENTER_VERTICAL;
            chairsWaitingFrame.setLayoutParams(params);
            chairsWaitingFrame.setBackgroundResource(R.drawable.live_bg_radio_host_waiting);
        }
        presideView.setOnClickListener(new EntPresideWaitClickListener(this));
        AutoTraceHelper.bindData(presideView, (Object) "");
    }

    /** The panel works through the room view and holds no presenter of its own. */
    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    final boolean isRadioMode() {
        if (hallRoom == null) {
            return false;
        }
        // room mode 3 is the radio room
        return hallRoom.getRoomMode() == 3;
    }

    /**
     * Read on every call, so a role change takes effect at the next update without rebuilding the
     * component.
     */
    private boolean isOwnerOrPreside() {
        if (hallRoom == null) {
            return false;
        }
        return hallRoom.isCurrentOwnerOrPreside();
    }

    /**
     * The reference is cleared only when a live fragment was dismissed; a collected or detached
     * fragment leaves a stale reference that later checks treat as absent.
     */
    private void dismissMicManageFragment() {
        if (micManageFragment != null
                && micManageFragment.get() != null
                && micManageFragment.get().canUpdateUi()) {
            micManageFragment.get().dismiss();
            micManageFragment = null;
        }
    }

    private void dismissRadioMicWaitFragment() {
        if (radioMicWaitFragment != null
                && radioMicWaitFragment.get() != null
                && radioMicWaitFragment.get().canUpdateUi()) {
            radioMicWaitFragment.get().dismiss();
            radioMicWaitFragment = null;
        }
    }

    /**
     * Decodes once: later calls return early while the drawable exists, and a failure is logged
     * and leaves it null, so the next call tries again.
     */
    private void loadLoadingAnimation() {
        if (loadingDrawable != null) {
            return;
        }
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.live_ugc_mic_loading);
            FrameSequence sequence = FrameSequence.decodeStream(inputStream);
            loadingDrawable = new FrameSequenceDrawable(sequence);
            loadingDrawable.setHandleSetVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }
    }

    /**
     * Each call builds a fresh fragment with an empty bundle, shows it in a draggable slide
     * container whose height is panelWidth, and replaces the stored reference so notifications go
     * to the newest panel.
     */
    final void showRadioMicWaitFragment() {
        RadioPresideMicWaitFragment fragment = RadioPresideMicWaitFragment.newInstance(new Bundle());
        fragment.setRootComponent(hallRoom);

        VerticalSlideUtil
                .wrapFragment(fragment)
                .setHeight(panelWidth)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_black)
                .setDraggable(true)
                .setBackground(LiveDrawableUtil.getDefaultBackground())
                .show(fragmentManager, RADIO_MIC_WAIT_TAG);

        this.radioMicWaitFragment = new SoftReference<>(fragment);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        dismissMicManageFragment();
        dismissRadioMicWaitFragment();
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
    }

    @Override
    public void onMicWaitDataChanged(boolean isClear, List<CommonEntMicUser> waitMicUsers) {
        if (!isOwnerOrPreside()) {
            LiveHelper.Logger2.log("onMicWaitDataChanged updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (isClear) {
            waitUsers.clear();
        }
        if (!ToolUtil.isEmptyCollects(waitMicUsers)) {
            waitUsers.addAll(waitMicUsers);
        }
        refreshWaitingView();
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp notify) {
        if (notify == null) {
            return;
        }
        if (!isOwnerOrPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserListNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (micManageFragment != null
                && micManageFragment.get() != null
                && micManageFragment.get().canUpdateUi()) {
            micManageFragment.get().onReceiveWaitUserListNotifyMessage(notify);
        }
        if (radioMicWaitFragment != null
                && radioMicWaitFragment.get() != null
                && radioMicWaitFragment.get().canUpdateUi()) {
            radioMicWaitFragment.get().onReceiveWaitUserListNotifyMessage(notify);
        }

        waitUsers.clear();
        waitUsers.addAll(notify.mWaitUserList);
        refreshWaitingView();
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage notify) {
        if (notify == null) {
            return;
        }
        if (!isOwnerOrPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (micManageFragment != null
                && micManageFragment.get() != null
                && micManageFragment.get().canUpdateUi()) {
            micManageFragment.get().onReceiveWaitUserNotifyMessage(notify);
        }
        if (radioMicWaitFragment != null
                && radioMicWaitFragment.get() != null
                && radioMicWaitFragment.get().canUpdateUi()) {
            radioMicWaitFragment.get().onReceiveWaitUserNotifyMessage(notify);
        }

        if (notify.mIsJoin) {
            waitUsers.add(notify.mWaitUser);
        } else {
            waitUsers.remove(notify.mWaitUser);
        }
        refreshWaitingView();
    }

    /**
     * The leave-mic listener is handed the wrapper fragment as well as this component; the wrapper
     * gets a white rounded background, no slide icon and panelWidth as its content height.
     */
    @Override
    public void showMicManagePanel(int bottomSeatType) {
        VerticalSlideWrapperFragment fragment = new VerticalSlideWrapperFragment();
        EntRoomPresideMicWaitOperationFragment micManageFragment = EntRoomPresideMicWaitOperationFragment.newInstance(bottomSeatType);
        micManageFragment.setRootComponent(hallRoom);
        micManageFragment.setLeaveMicClickListener(new EntPresideWaitDismissListener(this, fragment));
        fragment.setBackgroundResource(R.drawable.host_bg_common_white_top_round);
        fragment.setContentFragment(micManageFragment);
        fragment.setContentHeight(panelWidth);
        fragment.setShowSlideIcon(false);
        FragmentManager fm = fragmentManager;
        fragment.show(fm, MIC_MANAGE_TAG);
        this.micManageFragment = new SoftReference<>(micManageFragment);
    }

    /**
     * The button is visible only for an owner or preside in mic type 0. An owner or preside in
     * another mic type still gets the icon prepared but sees no button, and losing the role closes
     * both panels.
     */
    @Override
    public void updateWaitOperationViewState() {
        if (hallRoom == null) {
            return;
        }
        boolean isPreside = hallRoom.isCurrentOwnerOrPreside();
        boolean isOpenMicMode = hallRoom.getMicType() == 0;
        boolean visible = isPreside && isOpenMicMode;
        UIStateUtil.setVisibleOrGone(visible, presideView);

        if (isPreside) {
            loadLoadingAnimation();
            showLoadingIcon(context);
        } else {
            dismissMicManageFragment();
            dismissRadioMicWaitFragment();
        }
    }

    /**
     * Text is 麦序管理 at zero and N人在排队 otherwise, capped so 120 waiting users read 99+人在排队.
     */
    protected void refreshWaitingView() {
        int waitingNumber = waitUsers.size();
        LiveHelper.Logger2.log(" updateMicWaitingView: " + waitingNumber);
        if (waitingCountText != null) {
            if (waitingNumber <= 0) {
                waitingCountText.setText("麦序管理");
            } else {
                String num = waitingNumber > 99 ? "99+" : String.valueOf(waitingNumber);
                waitingCountText.setText(String.format(Locale.CHINA, "%s人在排队", num));
            }
        }

        // The animation runs only while someone waits; at zero it is stopped and rewound to frame
        // 0 so the next start begins from the first frame, and the static icon returns.
        if (loadingDrawable != null) {
            if (waitingNumber <= 0) {
                if (loadingDrawable.isRunning()) {
                    loadingDrawable.stop();
                    loadingDrawable.seekTo(0);
                }
                waitingIcon.setImageDrawable(null);
                waitingIcon.setImageResource(R.drawable.live_ugc_mic_wait_icon);
            } else if (!loadingDrawable.isRunning()) {
                waitingIcon.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
            }
        }
    }

    /**
     * Returns if the icon already holds a FrameSequenceDrawable, such as the one
     * refreshWaitingView installs, so a running animation is not replaced. Otherwise it sizes the
     * drawable to 20 dp, stops it and shows the static icon until refreshWaitingView finds waiting
     * users.
     */
    private void showLoadingIcon(Context context) {
        if (waitingIcon.getDrawable() instanceof FrameSequenceDrawable) {
            return;
        }
        if (loadingDrawable != null) {
            int size = BaseUtil.dp2px(context, 20f);
            loadingDrawable.setBounds(0, 0, size, size);
            loadingDrawable.stop();
            waitingIcon.setImageResource(R.drawable.live_ugc_mic_wait_icon);
        }
    }
}
