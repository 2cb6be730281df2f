package com.ximalaya.ting.android.host.model.play;

public class ShareToFreeListenPlayModel {
}
