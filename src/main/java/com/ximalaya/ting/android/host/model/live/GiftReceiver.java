package com.ximalaya.ting.android.host.model.live;

/**
 * Who a gift goes to: the user and how the live room shows them.
 */
public class GiftReceiver {
    public long uid;
    public String nickname;
    public String avatar;
    public String identity;
    public int identityType;
}
