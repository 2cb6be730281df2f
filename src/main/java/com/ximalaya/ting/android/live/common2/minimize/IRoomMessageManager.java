package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * @see IManager
 */
public interface IRoomMessageManager extends IManager {
}
