/*
 * Adds no methods; ConchRoomPresenter casts its hall-room view to this type.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public interface IConchRoomView extends IEntHallRoom.IView{
}
