package com.ximalaya.ting.android.live.conch.components.game;

import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;

/**
 * Swaps the base seat panel for GameSeatContainer. The container is always created, but it is
 * attached only when hallRoomView exists.
 */
public class GameSeatComponent extends ConchSeatPanelComponent {
    @Override
    protected void initSeatPanelView() {
        seatContainer = new GameSeatContainer(getContext());
        if (hallRoomView != null) {
            hallRoomView.attachSeatPanelView(seatContainer);
        }
    }
}
