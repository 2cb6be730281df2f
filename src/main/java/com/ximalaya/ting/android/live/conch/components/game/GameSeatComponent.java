package com.ximalaya.ting.android.live.conch.components.game;

import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;

/**
 * Swaps the base seat panel for GameSeatContainer. The container is always created, but it is
 * attached only when roomComponent exists.
 */
public class GameSeatComponent extends ConchSeatPanelComponent {
    @Override
    protected void initViews() {
        seatContainer = new GameSeatContainer(getContext());
        if (roomComponent != null) {
            roomComponent.attachSeatPanelView(seatContainer);
        }
    }
}
