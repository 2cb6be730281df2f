package com.ximalaya.ting.android.host.manager.share.sharetype;

public class ShareToMore {
}
