/*
 * Supplies the UI components for a PGC room: a PGC header, a PGC seat panel, a bottom bar, a wait
 * panel, a gift component and a more-action dialog. Each component getter creates its object on
 * the first call and returns that same instance afterward, so callers share one component of each
 * kind per manager. The dialog getter builds a new fragment on every call instead.
 */
package com.ximalaya.ting.android.live.conch.manager;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.biz.mode.IComponentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchGiftComponent;
import com.ximalaya.ting.android.live.conch.components.ConchPGCSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchWaitComponent;
import com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.view.dialog.PGCMoreActionFragmentDialog;

public class PgcComponentManager implements IComponentManager {
    protected PGCHeaderComponent headerComponent;
    /**
     * Declared as IPanelComponent rather than a concrete class, so a subclass may assign any panel
     * type here and getPanelComponent will return it without creating the default.
     */
    protected IPanelComponent panelComponent;
    protected EntBottomComponent bottomComponent;
    protected ConchWaitComponent waitComponent;
    protected ConchGiftComponent giftComponent;

    /**
     * Nothing is cached, so each call yields a separate dialog fragment.
     */
    @Override
    public Fragment getMoreActionFragmentDialog() {
        return new PGCMoreActionFragmentDialog();
    }

    @Override
    public IBottomComponent getBottomComponent() {
        if (bottomComponent == null) {
            bottomComponent = new EntBottomComponent();
        }
        return bottomComponent;
    }

    @Override
    public IGiftComponent getGiftComponent() {
        if (giftComponent == null) {
            giftComponent = new ConchGiftComponent();
        }
        return giftComponent;
    }

    @Override
    public IHeaderComponent getHeaderComponent() {
        if (headerComponent == null) {
            headerComponent = new PGCHeaderComponent();
        }
        return headerComponent;
    }

    @Override
    public IPanelComponent getPanelComponent() {
        if (panelComponent == null) {
            panelComponent = new ConchPGCSeatPanelComponent();
        }
        return panelComponent;
    }

    /**
     * The wait panel is returned through IPanelComponent, the same interface type as the seat
     * panel.
     */
    @Override
    public IPanelComponent getWaitComponent() {
        if (waitComponent == null) {
            waitComponent = new ConchWaitComponent();
        }
        return waitComponent;
    }
}
