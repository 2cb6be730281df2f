package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;

/**
 * 最小化房间的View
 */
public interface IVirtualRoomView extends IBaseRoom.IView {}
