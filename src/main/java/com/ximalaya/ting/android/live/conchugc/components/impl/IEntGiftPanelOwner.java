package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * The gift panel component as its dialog's listeners reach it. The UGC room's component and the
 * hall room's both give it, so one set of listeners serves the two.
 */
public interface IEntGiftPanelOwner {

    /**
     * A gift was long-pressed in the panel: its interaction panel opens.
     */
    void onGiftLongClick(BaseItem data);

    /**
     * The room the panel shows in, or null once it is gone.
     */
    IEntHallRoom.IView getRoomView();
}
