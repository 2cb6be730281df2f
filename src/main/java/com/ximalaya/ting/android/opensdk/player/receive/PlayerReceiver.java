package com.ximalaya.ting.android.opensdk.player.receive;

public class PlayerReceiver {
}
