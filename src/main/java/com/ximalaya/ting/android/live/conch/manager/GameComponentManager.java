/*
 * Supplies the UI components for a game room: a seat panel, a game-room header, a bottom bar, a
 * wait panel, a gift component and a more-action dialog. Each component getter creates its object
 * on the first call and returns that same instance on every later call, so all callers of one
 * manager share one component of each kind. The dialog getter is the exception and builds a new
 * fragment on each call.
 */
package com.ximalaya.ting.android.live.conch.manager;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.biz.mode.IComponentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchGameMoreActionDialog;
import com.ximalaya.ting.android.live.conch.components.ConchGiftComponent;
import com.ximalaya.ting.android.live.conch.components.ConchWaitComponent;
import com.ximalaya.ting.android.live.conch.components.game.GameSeatComponent;
import com.ximalaya.ting.android.live.conch.components.header.GameRoomHeaderComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;

public class GameComponentManager implements IComponentManager {
    /**
     * The fields are protected and filled lazily; a subclass that assigns one before its getter
     * runs gets that object back instead of a new one.
     */
    protected GameSeatComponent panelComponent;
    protected GameRoomHeaderComponent headerComponent;
    protected EntBottomComponent bottomComponent;
    protected ConchWaitComponent waitComponent;
    protected ConchGiftComponent giftComponent;

    /**
     * Unlike the component getters, nothing is cached here, so two calls yield two separate dialog
     * fragments.
     */
    @Override
    public Fragment getMoreActionFragmentDialog() {
        return new ConchGameMoreActionDialog();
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
            headerComponent = new GameRoomHeaderComponent();
        }
        return headerComponent;
    }

    @Override
    public IPanelComponent getPanelComponent() {
        if (panelComponent == null) {
            panelComponent = new GameSeatComponent();
        }
        return panelComponent;
    }

    /**
     * The wait component is handed out through the same IPanelComponent interface as the seat
     * panel, so callers cannot tell the two apart by type.
     */
    @Override
    public IPanelComponent getWaitComponent() {
        if (waitComponent == null) {
            waitComponent = new ConchWaitComponent();
        }
        return waitComponent;
    }
}
