/*
 * Shows the host's entry to the mic waiting queue, keeps a count of waiting users, and opens two
 * possible queue management panels. Queue data arrives through onMicWaitDataChanged, a full-list
 * notify or a single join/leave notify. Each path rewrites the shared waitUsers set and then calls
 * updateMicWaitingView, which sets the label and starts or stops the animated icon. Notify
 * messages are also passed on to whichever panel is still open and able to update its UI.
 * updateWaitOperationViewState must run before the animation shows, because it lazily decodes the
 * drawable and puts it into the ImageView.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntPresideWaitOperationPanelComponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.fragment.radio.RadioPresideMicWaitFragment;
import com.ximalaya.ting.android.live.hall.view.dialog.EntRoomPresideMicWaitOperationFragment;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EntPresideWaitOperationPanelComponent extends MvpBaseView implements IEntPresideWaitOperationPanelComponent.IView {

    private static final String micManagePanelTag = "mic_manage_panel";
    private static final String radioMicWaitPanelTag = "radio_mic_wait_panel";
    IEntHallRoom.IView roomView;
    private ViewGroup rootView;
    private View presideEntryView;
    private TextView waitingNumberText;
    private ImageView waitingImage;
    /**
     * Set of users currently waiting; its size is the number shown. Repeated users collapse only
     * as far as CommonEntMicUser's equals and hashCode allow. When the login user is not the host,
     * every update path empties it.
     */
    private final Set<CommonEntMicUser> waitUsers = new HashSet<>();
    /**
     * Weak references, so the component does not keep a closed panel fragment alive. get() may
     * return null after the fragment is collected, so every use checks it first.
     */
    private WeakReference<EntRoomPresideMicWaitOperationFragment> micManageFragmentRef;
    private WeakReference<RadioPresideMicWaitFragment> radioMicWaitFragmentRef;

    private LinearLayout waitingChairsLayout;
    private FrameLayout waitingChairsFrame;

    private FrameSequenceDrawable waitingDrawable;
    private FragmentManager childFragmentManager;
    /**
     * Computed once from the screen height at construction. Both panels open at this height, e.g.
     * 1920 px tall gives 960 px.
     */
    private final int halfScreenHeight;
    private Context context;

    public EntPresideWaitOperationPanelComponent(IEntHallRoom.IView roomView, ViewGroup rootView) {
        this.roomView = roomView;
        childFragmentManager = this.roomView.getChildFragmentManager();
        context = this.roomView.getContext();
        halfScreenHeight = BaseUtil.getScreenHeight(context) / 2;
        this.rootView = rootView;
        presideEntryView = this.rootView.findViewById(R.id.live_ent_tv_mic_preside);
        waitingNumberText = this.rootView.findViewById(R.id.live_chat_waiting_number_tv);
        waitingImage = this.rootView.findViewById(R.id.live_chat_waiting_iv);
        waitingChairsLayout = presideEntryView.findViewById(R.id.live_ll_chat_chairs_waiting);
        waitingChairsFrame = presideEntryView.findViewById(R.id.live_fl_chat_chairs_waiting);
        // When the room mode value is 2, the chairs frame becomes a 28dp square with a 3dp start
        // margin and 2dp top and bottom margins, vertically centred, with different backgrounds.
        if (isRadioRoomMode()) {
            waitingChairsLayout.setBackgroundResource(R.drawable.live_bg_radio_host_waiting_parent);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtil.dp2px(context, 28f), BaseUtil.dp2px(context, 28f));
            int dp2px = BaseUtil.dp2px(context, 2f);
            layoutParams.setMargins(BaseUtil.dp2px(context, 3f), dp2px, 0, dp2px);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            waitingChairsFrame.setLayoutParams(layoutParams);
            waitingChairsFrame.setBackgroundResource(R.drawable.live_bg_radio_host_waiting);
        }
        presideEntryView.setOnClickListener(new PresideEntryClickListener(this));
        AutoTraceHelper.bindData(presideEntryView, (Object) "");
    }

    /**
     * Wraps a fresh wait fragment in a vertical slide container and shows it. It then keeps a weak
     * reference so later notify messages can reach the fragment and teardown can dismiss it.
     */
    final void showRadioMicWaitPanel() {
        RadioPresideMicWaitFragment waitFragment = RadioPresideMicWaitFragment.newInstance(new Bundle());
        waitFragment.setRootComponent(roomView);
        VerticalSlideUtil.wrapFragment(waitFragment)
                .setHeight(halfScreenHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_black)
                .setSlideEnabled(true)
                .setBackground(AvatarOptions.getSlideBgDrawable())
                .show(childFragmentManager, radioMicWaitPanelTag);
        radioMicWaitFragmentRef = new WeakReference<>(waitFragment);
    }

    /**
     * Dismisses only when the fragment still exists and can update its UI. The reference is
     * cleared only in that case, so a panel that cannot update keeps its reference.
     */
    private void dismissRadioMicWaitPanel() {
        if (radioMicWaitFragmentRef != null && radioMicWaitFragmentRef.get() != null && radioMicWaitFragmentRef.get().canUpdateUi()) {
            radioMicWaitFragmentRef.get().dismiss();
            radioMicWaitFragmentRef = null;
        }
    }

    /**
     * Reads the set size and updates both the label and the animation. An empty queue shows the
     * fixed apply label, stops the animation and rewinds it to frame 0. A non-empty queue shows a
     * count and starts the animation if it is idle.
     */
    private void updateMicWaitingView() {
        int waitingSize = waitUsers.size();
        LiveHelper.Logger2.log(" updateMicWaitingView: " + waitingSize);
        if (waitingNumberText != null) {
            if (waitingSize <= 0) {
                waitingNumberText.setText("连麦申请");
            } else {
                // Counts above 99 are capped, e.g. 150 waiting users shows "99+" and 7 shows "7".
                String waitingNumberStr = waitingSize > 99 ? "99+" : String.valueOf(waitingSize);
                waitingNumberText.setText(String.format(Locale.CHINA, "%s人在排队", waitingNumberStr));
            }
        }
        // waitingDrawable stays null until initWaitingDrawable succeeds, so before that only the
        // text changes.
        if (waitingDrawable != null) {
            if (waitingSize <= 0) {
                if (waitingDrawable.isRunning()) {
                    waitingDrawable.stop();
                    waitingDrawable.seekTo(0);
                }
            } else {
                if (!waitingDrawable.isRunning()) {
                    waitingDrawable.start();
                }
            }
        }
    }

    /**
     * Decodes the raw animation once. Later calls return early. If decoding throws, the exception
     * is logged and the field stays null, so every step that depends on the animation is skipped.
     */
    private void initWaitingDrawable() {
        if (waitingDrawable != null) return;
        try {
            InputStream in = context.getResources().openRawResource(R.raw.live_friends_host_waiting);
            FrameSequence fs = FrameSequence.decodeStream(in);
            waitingDrawable = new FrameSequenceDrawable(fs);
            waitingDrawable.setHandleSetVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.handleException(e);
        }
    }

    /**
     * Dismisses both panels and stops the animation so nothing keeps running after the host view
     * is destroyed.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        dismissMicManagePanel();
        dismissRadioMicWaitPanel();
        if (waitingDrawable != null && waitingDrawable.isRunning()) {
            waitingDrawable.stop();
        }
    }

    /**
     * A refresh replaces the set, while a non-refresh call adds the users to it. A null or empty
     * list adds nothing, so a refresh with an empty list shows the idle label.
     */
    @Override
    public void onMicWaitDataChanged(boolean refresh, List<CommonEntMicUser> userList) {
        if (!isLoginUserPreside()) {
            LiveHelper.Logger2.log("onMicWaitDataChanged updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (refresh) {
            waitUsers.clear();
        }
        if (!ToolUtil.isEmptyCollects(userList)) {
            waitUsers.addAll(userList);
        }
        updateMicWaitingView();
    }

    /**
     * Forwards the full list to the open panels before replacing the local set with
     * message.mWaitUserList.
     */
    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp message) {
        if (message == null) return;
        if (!isLoginUserPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserListNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (micManageFragmentRef != null && micManageFragmentRef.get() != null && micManageFragmentRef.get().canUpdateUi()) {
            micManageFragmentRef.get().onReceiveWaitUserListNotifyMessage(message);
        }
        if (radioMicWaitFragmentRef != null && radioMicWaitFragmentRef.get() != null && radioMicWaitFragmentRef.get().canUpdateUi()) {
            radioMicWaitFragmentRef.get().onReceiveWaitUserListNotifyMessage(message);
        }
        waitUsers.clear();
        waitUsers.addAll(message.mWaitUserList);
        updateMicWaitingView();
    }

    /**
     * Applies one change: mIsJoin adds the user and otherwise removes it. Open panels get the same
     * message first.
     */
    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (message == null) return;
        if (!isLoginUserPreside()) {
            LiveHelper.Logger2.log("onReceiveWaitUserNotifyMessage updateMicWaitingView not preside, clear");
            waitUsers.clear();
            return;
        }
        if (micManageFragmentRef != null && micManageFragmentRef.get() != null && micManageFragmentRef.get().canUpdateUi()) {
            micManageFragmentRef.get().onReceiveWaitUserNotifyMessage(message);
        }
        if (radioMicWaitFragmentRef != null && radioMicWaitFragmentRef.get() != null && radioMicWaitFragmentRef.get().canUpdateUi()) {
            radioMicWaitFragmentRef.get().onReceiveWaitUserNotifyMessage(message);
        }
        if (message.mIsJoin) {
            waitUsers.add(message.mWaitUser);
        } else {
            waitUsers.remove(message.mWaitUser);
        }
        updateMicWaitingView();
    }

    /**
     * Builds a new slide wrapper and operation fragment on each call, passing the given index. The
     * weak reference is replaced, so only the panel shown last gets notify messages.
     */
    @Override
    public void showMicManagePanel(int index) {
        VerticalSlideWrapperFragment verticalSlideWrapperFragment = new VerticalSlideWrapperFragment();
        EntRoomPresideMicWaitOperationFragment waitOperationFragment = EntRoomPresideMicWaitOperationFragment.newInstance(index);
        waitOperationFragment.setRootComponent(roomView);
        verticalSlideWrapperFragment.setBackgroundResource(R.drawable.live_ent_vertical_slide_layout_host);
        verticalSlideWrapperFragment.setContentFragment(waitOperationFragment);
        verticalSlideWrapperFragment.setContentHeight(halfScreenHeight);
        verticalSlideWrapperFragment.setBgDrawable(AvatarOptions.getSlideBgDrawable());
        verticalSlideWrapperFragment.show(childFragmentManager, micManagePanelTag);
        micManageFragmentRef = new WeakReference<>(waitOperationFragment);
    }

    /**
     * The entry is visible only when the login user is the host and the mic type value is 0. A
     * host also gets the animation loaded and bound. Otherwise both panels are dismissed, even if
     * the entry was hidden only because of the mic type.
     */
    @Override
    public void updateWaitOperationViewState() {
        if (roomView == null) return;
        boolean isPreside = roomView.isCurrentLoginUserPreside();
        boolean inMicType = roomView.getMicType() == 0;
        UIStateUtil.setVisibleOrGone(isPreside && inMicType, presideEntryView);
        if (isPreside) {
            initWaitingDrawable();
            bindWaitingDrawable(context);
        } else {
            dismissMicManagePanel();
            dismissRadioMicWaitPanel();
        }
    }

    /**
     * A null roomView counts as not matching, so the constructor skips the special layout.
     */
    final boolean isRadioRoomMode() {
        if (roomView == null) return false;
        return roomView.getRoomMode() == 2;
    }

    private boolean isLoginUserPreside() {
        return roomView != null && roomView.isCurrentLoginUserPreside();
    }

    private void dismissMicManagePanel() {
        if (micManageFragmentRef != null && micManageFragmentRef.get() != null && micManageFragmentRef.get().canUpdateUi()) {
            micManageFragmentRef.get().dismiss();
            micManageFragmentRef = null;
        }
    }

    /**
     * Returns early when the ImageView already holds a FrameSequenceDrawable, so repeated state
     * updates do not reset it. Otherwise it sizes the drawable to a 20dp square, stops it, and
     * sets it. It then waits for updateMicWaitingView to start it.
     */
    private void bindWaitingDrawable(Context context) {
        Drawable drawable = waitingImage.getDrawable();
        if (drawable instanceof FrameSequenceDrawable) {
            return;
        }
        if (waitingDrawable != null) {
            int theParentCount = BaseUtil.dp2px(context, 20f);
            waitingDrawable.setBounds(0, 0, theParentCount, theParentCount);
            waitingDrawable.stop();
            waitingImage.setImageDrawable(waitingDrawable);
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
