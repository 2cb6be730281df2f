package com.ximalaya.ting.android.im.base.model;

import com.squareup.wire.Message;

import java.util.List;

/**
 * What a connection is built from: the servers to try, the user and the join request to send.
 */
public class ImConnectionInputConfig {
    public List<HostAddress> mHostAddressList;
    public long mUid;
    public String mUserToken;
    public String mDeviceToken;
    public Message.Builder mJoinRequestMsgBuilder;
}
