package com.ximalaya.ting.android.player;

public class MD5 {
}
