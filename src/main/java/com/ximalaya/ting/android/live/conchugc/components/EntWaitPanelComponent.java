/*
 * Shows and tracks the mic wait-list panel of an entertainment room as an EntRoomMicWaitFragment
 * wrapped in a fixed-height vertical sheet with sliding disabled. initWaitPanel must run before
 * either show method, because it supplies the fragment manager, the root component and the panel
 * height. Each show method first dismisses any open panel and then keeps only a soft reference to
 * the new fragment. Wait-list messages and role changes are forwarded to that fragment only while
 * it is still reachable. The presenter and init hooks do nothing.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IEntWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.EntRoomMicWaitFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

import java.lang.ref.SoftReference;

public class EntWaitPanelComponent extends MvpBaseView implements IEntWaitPanelComponent.IView {

    /**
     * Both panel kinds are shown under this one tag.
     */
    private static final String TAG_WAIT_PANEL = "wait_panel";

    private FragmentManager fragmentManager;

    /**
     * Soft reference, so this component does not keep the fragment alive; every use checks for
     * null and for a cleared referent.
     */
    private SoftReference<EntRoomMicWaitFragment> fragmentRef;

    private IEntHallRoom.IView rootComponent;

    /**
     * Role handed to each newly created fragment; it stays -1 until setStreamRoleType is called.
     */
    private int streamRoleType = -1;

    private int panelHeight;

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void init(IComponentContainer mcontainer, View fragmentChildLayout, long currentUid, long chatId) {

    }

    @Override
    public void initWaitPanel(IEntHallRoom.IView rootComponent, FragmentManager fragmentManager) {
        this.rootComponent = rootComponent;
        this.fragmentManager = fragmentManager;

        // Screen height minus 210 dp; for example, a 2000 px screen at density 3 gives 2000 - 630
        // = 1370 px.
        panelHeight = BaseUtil.getScreenHeight(this.rootComponent.getContext()) - BaseUtil.dp2px(this.rootComponent.getContext(), 210);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // Closes any open panel when the host lifecycle ends.
        dismiss();
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp commonEntWaitUserRsp) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onReceiveWaitUserListNotifyMessage(commonEntWaitUserRsp);
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage waitUserUpdateMessage) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onReceiveWaitUserNotifyMessage(waitUserUpdateMessage);
        }
    }

    @Override
    public void setStreamRoleType(int streamRoleType) {
        // Stored first so that panels created later get the new role, then pushed to a panel that
        // is still live.
        this.streamRoleType = streamRoleType;

        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().setUserType(streamRoleType);
        }
    }

    @Override
    public void showGuestWaitPanel() {
        // Dismissing first avoids stacking a second wait panel over one that is already open.
        dismiss();
        EntRoomMicWaitFragment fragment = EntRoomMicWaitFragment.createForUser(streamRoleType);
        fragment.setRootComponent(rootComponent);
        VerticalSlideUtil.wrapFragment(fragment)
                .setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setSlideEnabled(false)
                .show(fragmentManager, TAG_WAIT_PANEL);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    public void showWaitPanel(int linePosition) {
        dismiss();
        // Unlike showGuestWaitPanel, this uses createForUserType and also passes the seat line
        // position.
        EntRoomMicWaitFragment fragment = EntRoomMicWaitFragment.createForUserType(streamRoleType);
        fragment.setRootComponent(rootComponent);
        fragment.setLinePosition(linePosition);
        VerticalSlideUtil.wrapFragment(fragment)
                .setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setSlideEnabled(false)
                .show(fragmentManager, TAG_WAIT_PANEL);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    public void dismiss() {
        // Does nothing if no panel was shown or the fragment has been reclaimed.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().dismiss();
        }
    }
}
