package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;

/**
 * What a row's accept and reject buttons do to a user waiting for the mic. The UGC room's wait
 * list and the hall's both give it, so one pair of click listeners serves the two.
 */
public interface IEntMicWaitUserActions {

    void connectUser(CommonEntMicUser user);

    void hangUpUser(CommonEntMicUser user);
}
