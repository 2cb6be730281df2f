/*
 * Supplies the UGC-mode set of room components through the same IComponentManager contract used
 * for radio mode. It returns the Ent seat, wait, gift, header and bottom components and the UGC
 * more-actions dialog.
 */
package com.ximalaya.ting.android.live.conchugc.manager.mode;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.biz.mode.IComponentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntHeaderComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.EntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.view.dialog.UGCMoreActionFragmentDialog;

/**
 * As in the radio variant, each getter returns a freshly constructed object with no caching.
 * Swapping this manager for another therefore changes every component a room builds without
 * touching the callers.
 */
public class UgcComponentManager implements IComponentManager {
    @Override
    public Fragment getMoreActionFragmentDialog() {
        return new UGCMoreActionFragmentDialog();
    }

    @Override
    public IBottomComponent getBottomComponent() {
        return new EntBottomComponent();
    }

    @Override
    public IGiftComponent getGiftComponent() {
        return new EntGiftPanelComponent();
    }

    @Override
    public IHeaderComponent getHeaderComponent() {
        return new EntHeaderComponent();
    }

    @Override
    public IPanelComponent getPanelComponent() {
        return new EntSeatPanelComponent();
    }

    /**
     * getWaitComponent and getPanelComponent both return IPanelComponent, here backed by different
     * classes.
     */
    @Override
    public IPanelComponent getWaitComponent() {
        return new EntWaitPanelComponent();
    }
}
