package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException {
}
