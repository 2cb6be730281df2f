package com.ximalaya.ting.android.opensdk.player.appnotification;

public class XmNotificationCreater {
}
