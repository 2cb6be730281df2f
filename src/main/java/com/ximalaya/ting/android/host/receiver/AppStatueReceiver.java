package com.ximalaya.ting.android.host.receiver;

public class AppStatueReceiver {
}
