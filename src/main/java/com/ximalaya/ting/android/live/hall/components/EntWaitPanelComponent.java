/*
 * Opens and tracks the mic wait panel for a hall room as a fragment wrapped in a vertical slide
 * container. initWaitPanel must run before either show method, since it supplies the room, the
 * fragment manager and the panel height they use. Each show closes the current panel and builds a
 * new fragment with the stored streamRoleType. The fragment is kept only through a weak reference.
 * Wait-user messages and role changes are passed to that fragment while it is still reachable.
 */
package com.ximalaya.ting.android.live.hall.components;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IEntWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.EntRoomMicWaitFragment;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

import java.lang.ref.WeakReference;

public class EntWaitPanelComponent extends BaseMvpComponent
        implements IEntWaitPanelComponent.IView {
    /**
     * Fragment tag used by both show methods.
     */
    private static final String waitPanelTag = "wait_panel";
    /**
     * -1 until setStreamRoleType is called; each new fragment takes whatever value is stored at
     * show time.
     */
    private int streamRoleType = -1;
    private IEntHallRoom.IView hallRoom;
    private FragmentManager fragmentManager;
    /**
     * Screen height minus 210 dp, set in initWaitPanel and 0 before it.
     */
    private int panelHeight;
    /**
     * Held weakly so a closed fragment is not kept alive; every use checks both the reference and
     * its target for null.
     */
    private WeakReference<EntRoomMicWaitFragment> waitFragmentRef;

    public EntWaitPanelComponent() {
    }

    @Override
    public void dismiss() {
        // Does nothing when no panel was shown or the fragment has been collected.
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().dismiss();
        }
    }

    @Override
    public void initWaitPanel(com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IView baseHallRoom, FragmentManager fragmentManager) {
        // The parameter is typed from another package; the cast expects an instance of this
        // package's IEntHallRoom.IView and throws ClassCastException otherwise.
        this.hallRoom = (IEntHallRoom.IView) baseHallRoom;
        this.fragmentManager = fragmentManager;
        // For example, on a 1920 px screen where 210 dp converts to 630 px, the panel is 1290 px
        // tall.
        this.panelHeight = BaseUtil.getScreenHeight(baseHallRoom.getContext()) - BaseUtil.dp2px(baseHallRoom.getContext(), 210.0F);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // Closes any open panel as the component is torn down.
        dismiss();
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp message) {
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().onReceiveWaitUserListNotifyMessage(message);
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            waitFragmentRef.get().onReceiveWaitUserNotifyMessage(message);
        }
    }

    @Override
    public void setStreamRoleType(int streamRoleType) {
        this.streamRoleType = streamRoleType;
        if (waitFragmentRef != null && waitFragmentRef.get() != null) {
            // Also updates a panel that is already open; panels created later read the stored
            // field.
            waitFragmentRef.get().setUserType(streamRoleType);
        }
    }

    @Override
    public void showGuestWaitPanel() {
        // The previous panel is closed first, and the reference is replaced after show, so only
        // the newest panel is tracked.
        dismiss();
        // The guest variant uses the wait-list factory and sets no line position.
        EntRoomMicWaitFragment mWaitFragment = EntRoomMicWaitFragment.newWaitListInstance(streamRoleType);
        mWaitFragment.setRootComponent(hallRoom);
        VerticalSlideUtil
                .wrapFragment(mWaitFragment)
                .setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setShowSlideView(false)
                .show(fragmentManager, waitPanelTag);
        waitFragmentRef = new WeakReference<>(mWaitFragment);
    }

    @Override
    public void showWaitPanel(int linePosition) {
        dismiss();
        EntRoomMicWaitFragment mWaitFragment = EntRoomMicWaitFragment.newInstance(streamRoleType);
        mWaitFragment.setRootComponent(hallRoom);
        // Unlike the guest variant, this one passes the given line position to the fragment.
        mWaitFragment.setLinePosition(linePosition);
        VerticalSlideUtil
                .wrapFragment(mWaitFragment)
                .setHeight(panelHeight)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setShowSlideView(false)
                .show(fragmentManager, waitPanelTag);
        waitFragmentRef = new WeakReference<>(mWaitFragment);
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void init(IComponentContainer container, View view, long roomId, long hostUid) {
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
