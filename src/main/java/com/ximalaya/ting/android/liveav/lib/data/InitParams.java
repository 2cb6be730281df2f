package com.ximalaya.ting.android.liveav.lib.data;

import android.content.Context;

import com.ximalaya.ting.android.liveav.lib.constant.Role;

/**
 * What the audio/video service needs to join a room and publish or play in it.
 */
public interface InitParams {
    String getAppId();

    String getAppKey();

    Context getContext();

    MixStreamConfig getMixConfig();

    String getMixId();

    String getNickName();

    Role getRole();

    String getRoomId();

    String getStreamId();

    String getUserId();
}
