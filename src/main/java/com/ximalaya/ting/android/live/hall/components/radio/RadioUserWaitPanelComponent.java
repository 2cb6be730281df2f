/*
 * Controls the single mic wait-list panel in a radio room. initWaitPanel stores the room view,
 * fragment manager and panel height, and showWaitPanel needs them. showWaitPanel wraps a new wait
 * fragment in a fixed-height, non-draggable vertical slide container and keeps only a weak
 * reference to it. Wait-list messages and stream-role changes are passed to that fragment while it
 * is still reachable and dropped once it is gone. The component has no presenter and no work in
 * init or on destroy.
 */
package com.ximalaya.ting.android.live.hall.components.radio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IRadioWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.fragment.radio.RadioUserMicWaitFragment;

import java.lang.ref.WeakReference;

public class RadioUserWaitPanelComponent extends BaseMvpComponent implements IRadioWaitPanelComponent.IView {

    public static final String WAIT_PANEL_FRAGMENT_TAG = "fragment_tag_wait_panel";

    /**
     * Weak, so the component does not keep a dismissed fragment alive. Every use checks both the
     * reference and get() for null.
     */
    private WeakReference<RadioUserMicWaitFragment> waitFragment;
    private IEntHallRoom.IView roomComponent;
    private FragmentManager fragmentManager;
    private int panelHeight;

    /**
     * -1 is the starting value. setStreamRoleType shows the fragment's bottom area only while the
     * role is -1.
     */
    private int streamRoleType = -1;

    /**
     * Left empty. The setup this component needs happens in initWaitPanel.
     */
    @Override
    public void init(IComponentContainer container, View topContainerView, long roomId, long ownerId) {
    }

    @Override
    public void dismiss() {
        if (waitFragment != null  && waitFragment.get() != null) {
            waitFragment.get().dismiss();
        }
    }

    /**
     * Must run before showWaitPanel, which uses the stored room view, manager and height.
     */
    @Override
    public void initWaitPanel(com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IView roomComponent, FragmentManager manager) {
        // The parameter is declared with another package's IEntHallRoom.IView type but is cast to
        // the hall's own type. A caller passing an object of only the first type gets a
        // ClassCastException here.
        this.roomComponent = (IEntHallRoom.IView) roomComponent;
        this.fragmentManager = manager;
        // Converts a fixed 390 dp to pixels once, using the room view's context.
        panelHeight = BaseUtil.dp2px(this.roomComponent.getContext(), 390);
    }

    /**
     * If no panel is showing, the list message is simply ignored.
     */
    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp message) {
        if (waitFragment != null && waitFragment.get() != null) {
            waitFragment.get().onReceiveWaitUserListNotifyMessage(message);
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (waitFragment != null && waitFragment.get() != null) {
            waitFragment.get().onReceiveWaitUserNotifyMessage(message);
        }
    }

    @Override
    public void setStreamRoleType(int roleType) {
        streamRoleType = roleType;
        // Only a live fragment is updated. The stored role is not pushed into fragments created
        // later by showWaitPanel.
        if (waitFragment != null && waitFragment.get() != null) {
            waitFragment.get().setBottomVisible(streamRoleType == -1);
        }
    }

    /**
     * Dismisses any open panel first, so at most one panel is tracked.
     */
    @Override
    public void showWaitPanel(Boolean isRequestGoldMic) {
        dismiss();
        Bundle arguments = new Bundle();
        // When the argument is null the key is left out and the fragment falls back to its own
        // default.
        if (isRequestGoldMic != null) {
            arguments.putBoolean("key_is_request_gold_mic", isRequestGoldMic);
        }
        RadioUserMicWaitFragment fragment = RadioUserMicWaitFragment.newInstance(arguments);
        fragment.setRootComponent(roomComponent);
        VerticalSlideUtil.wrapFragment(fragment)
                .setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setDraggable(false)
                .show(fragmentManager, WAIT_PANEL_FRAGMENT_TAG);
        // The reference is stored after show is requested, replacing the previous one.
        waitFragment = new WeakReference<>(fragment);
    }

    @Override
    public IBasePresenter getPresenter() {
        // Returns null because this component has no presenter, and setPresenter ignores its
        // argument.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void onLifeCycleDestroy() {

    }
}
