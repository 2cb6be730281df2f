package com.ximalaya.ting.android.player;

public class XMediaPlayerConstants {
}
