package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * The room presenter as its request callbacks and its stream retry reach it. The UGC room's
 * presenter and the hall room's both give it, so one set of callbacks serves the two.
 */
public interface IEntRoomRequestPresenter {

    IEntHallRoom.IView getRoomView();

    void reportPlayError(boolean reportError, String msg);

    /**
     * The pending stream retry has fired: it is forgotten, then the stream is pulled if the room
     * allows it.
     */
    void retryStream();

    void setRedPacketRequesting(boolean requesting);
}
