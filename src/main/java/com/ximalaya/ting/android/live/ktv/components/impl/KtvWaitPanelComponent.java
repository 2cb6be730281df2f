/*
 * Shows the KTV mic-wait list as a vertical-slide panel wrapping a KtvRoomMicWaitFragment, and
 * forwards wait-list data, wait-user updates and the stream role type to that fragment. The
 * fragment is held only through a weak reference, so each forward checks that it still exists and
 * drops the update otherwise. initWaitPanel must run before showWaitPanel, since it supplies the
 * room view, the fragment manager and the panel size. The stream role type is remembered, so a
 * panel opened later starts in the same wait mode. No presenter is used.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.util.PanelLayoutHelper;
import com.ximalaya.ting.android.live.ktv.components.IKtvWaitPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.fragment.KtvRoomMicWaitFragment;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;

import java.lang.ref.WeakReference;

public class KtvWaitPanelComponent extends BaseMvpComponent implements IKtvWaitPanelComponent.IView {

    private IKtvRoom.IView roomView;
    private IKtvMessageManager messageManager;

    /**
     * Weak, so this component does not keep a closed fragment alive; every use checks get() for
     * null.
     */
    private WeakReference<KtvRoomMicWaitFragment> waitFragmentRef;
    private static final String FRAGMENT_TAG = "wait_panel";
    private FragmentManager fragmentManager;
    private int panelWidth;
    /**
     * -1 means no role type has been set yet.
     */
    private int streamRoleType = -1;


    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    /**
     * Fetches the message manager only when the container is a KTV room view.
     */
    @Override
    public void init(IComponentContainer iComponentContainer, View view, long l, long l1) {
        if (iComponentContainer instanceof IKtvRoom.IView) {
            messageManager = (IKtvMessageManager) ((IKtvRoom.IView) iComponentContainer).getManager("IKtvMessageManager");
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        dismiss();
    }

    @Override
    public void initWaitPanel(IKtvRoom.IView roomView, FragmentManager fragmentManager) {
        this.roomView = roomView;
        this.fragmentManager = fragmentManager;
        // This size is later passed to the panel as its height.
        panelWidth = PanelLayoutHelper.getPanelWidth(this.roomView.getContext());
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonKtvWaitUserRsp data) {
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().onWaitUserListLoaded(data);
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonKtvWaitUserUpdateMessage waitUserUpdateMessage) {
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().onWaitUserUpdate(waitUserUpdateMessage);
        }
    }

    /**
     * Stored for future panels and applied at once to an open one.
     */
    @Override
    public void setStreamRoleType(int streamRoleType) {
        this.streamRoleType = streamRoleType;
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().setWaitMode(streamRoleType);
        }
    }

    /**
     * Closes any panel still referenced before creating a new one. clickType is passed on as the
     * mic number, and the saved wait mode is applied only if one was set.
     */
    @Override
    public void showWaitPanel(int clickType) {
        dismiss();
        KtvRoomMicWaitFragment dialogFragment = KtvRoomMicWaitFragment.create();
        dialogFragment.setRoomView(roomView);
        dialogFragment.setMicNo(clickType);
        if (streamRoleType != -1) {
            dialogFragment.setWaitMode(streamRoleType);
        }
        VerticalSlideUtil.wrapFragment(dialogFragment)
                .setHeight(panelWidth)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setSlideEnabled(false)
                .show(fragmentManager, FRAGMENT_TAG);
        // Points at the newly shown fragment so later updates and dismiss reach it.
        waitFragmentRef = new WeakReference<>(dialogFragment);
    }


    @Override
    public void dismiss() {
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().dismiss();
        }
    }
}
