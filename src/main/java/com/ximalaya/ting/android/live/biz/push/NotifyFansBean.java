package com.ximalaya.ting.android.live.biz.push;

public class NotifyFansBean {
}
