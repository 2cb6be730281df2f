package com.ximalaya.ting.android.live.hall.fragment.online;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;

/**
 * 房间内在线用户
 */
@Keep
public class OnlineUser extends ChatUserInfo{

}
