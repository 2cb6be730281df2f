/*
 * Supplies the radio-mode set of room components through IComponentManager: the more-actions
 * dialog, bottom bar, gift panel, guardian header, seat panel and wait panel.
 */
package com.ximalaya.ting.android.live.conchugc.manager.mode;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.biz.mode.IComponentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.RadioSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.radio.RadioBottomComponent;
import com.ximalaya.ting.android.live.conchugc.components.radio.RadioGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.radio.RadioGuardianHeadComponent;
import com.ximalaya.ting.android.live.conchugc.components.radio.RadioUserWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.view.dialog.RadioMoreActionFragmentDialog;

/**
 * Every getter constructs a new object on each call and keeps no reference to it, so a caller that
 * needs to reuse one component must hold on to the returned instance.
 */
public class RadioComponentManager implements IComponentManager {
    @Override
    public Fragment getMoreActionFragmentDialog() {
        return new RadioMoreActionFragmentDialog();
    }

    @Override
    public IBottomComponent getBottomComponent() {
        return new RadioBottomComponent();
    }

    @Override
    public IGiftComponent getGiftComponent() {
        return new RadioGiftPanelComponent();
    }

    @Override
    public IHeaderComponent getHeaderComponent() {
        return new RadioGuardianHeadComponent();
    }

    /**
     * The seat and wait panels share the IPanelComponent return type, so callers tell them apart
     * only by which getter they call.
     */
    @Override
    public IPanelComponent getPanelComponent() {
        return new RadioSeatPanelComponent();
    }

    @Override
    public IPanelComponent getWaitComponent() {
        return new RadioUserWaitPanelComponent();
    }

}
