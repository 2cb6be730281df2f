/*
 * Radio-room view for the mic wait list, shown as a slide-up fragment. initWaitPanel must run
 * first: it stores the room view and fragment manager and computes the panel height from 390 dp.
 * showWaitPanel dismisses any current panel, shows a new RadioUserMicWaitFragment and keeps it
 * only through a SoftReference. Role changes and wait-list messages reach that fragment while it
 * is still reachable and are dropped otherwise. The MVP and lifecycle methods are empty.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IRadioWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.fragment.radio.RadioUserMicWaitFragment;

import java.lang.ref.SoftReference;

public class RadioUserWaitPanelComponent extends MvpBaseView implements IRadioWaitPanelComponent.IView {
    public static final String WAIT_PANEL_FRAGMENT_TAG = "fragment_tag_wait_panel";
    private FragmentManager fragmentManager;
    private IEntHallRoom.IView root;
    /**
     * Soft reference, so the fragment can be collected; every use checks both the reference and
     * its referent for null.
     */
    private SoftReference<RadioUserMicWaitFragment> waitFragment;

    /**
     * Starts at -1, and the fragment's bottom layout is shown only while the role is -1.
     */
    private int streamRoleType = -1;
    /**
     * Passed to setHeight, so it sets the panel's height: 390 dp, e.g. 1170 px at density 3.
     */
    private int dialogWidth;

    @Override
    public void setStreamRoleType(int roleType) {
        this.streamRoleType = roleType;
        SoftReference<RadioUserMicWaitFragment> softReference = this.waitFragment;
        if (softReference != null && softReference.get() != null) {
            // Only a fragment that is already reachable is updated; showWaitPanel does not pass
            // the stored role to a fragment it creates later.
            this.waitFragment.get().setBottomLayoutVisible(this.streamRoleType == -1);
        }
    }

    @Override
    public void initWaitPanel(IEntHallRoom.IView iView, FragmentManager fragmentManager) {
        this.root = iView;
        this.fragmentManager = fragmentManager;
        // Until this runs, dialogWidth is 0 and fragmentManager is null, which showWaitPanel would
        // then use.
        this.dialogWidth = BaseUtil.dp2px(this.root.getContext(), 390.0f);
    }

    @Override
    public void showWaitPanel(Boolean isGoldMic) {
        // Closes the previous panel, if it is still reachable, before a new one replaces the
        // reference.
        dismiss();
        Bundle bundle = new Bundle();
        // A null flag leaves the key out of the bundle entirely rather than storing false.
        if (isGoldMic != null) {
            bundle.putBoolean("key_is_request_gold_mic", isGoldMic.booleanValue());
        }
        RadioUserMicWaitFragment newInstance = RadioUserMicWaitFragment.newInstance(bundle);
        newInstance.setRootComponent(this.root);
        VerticalSlideUtil.wrapFragment(newInstance).setHeight(this.dialogWidth).setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white).setShowSlideView(false).show(this.fragmentManager, "fragment_tag_wait_panel");
        // Set after show, so dismiss and the message methods target this new fragment from now on.
        this.waitFragment = new SoftReference<>(newInstance);
    }

    @Override
    public void dismiss() {
        SoftReference<RadioUserMicWaitFragment> softReference = this.waitFragment;
        if (softReference != null && softReference.get() != null) {
            this.waitFragment.get().dismiss();
        }
    }

    @Override
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp commonEntWaitUserRsp) {
        SoftReference<RadioUserMicWaitFragment> softReference = this.waitFragment;
        if (softReference != null && softReference.get() != null) {
            // Messages that arrive while no fragment is reachable are not queued.
            this.waitFragment.get().onReceiveWaitUserListNotifyMessage(commonEntWaitUserRsp);
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage commonEntWaitUserUpdateMessage) {
        SoftReference<RadioUserMicWaitFragment> softReference = this.waitFragment;
        if (softReference != null && softReference.get() != null) {
            this.waitFragment.get().onReceiveWaitUserNotifyMessage(commonEntWaitUserUpdateMessage);
        }
    }

    @Override
    public void init(IComponentContainer iComponentContainer, View view, long id, long otherId) {
    }

    @Override
    public void onLifeCycleDestroy() {
    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter is kept; setPresenter ignores its argument.
        return null;
    }
}
