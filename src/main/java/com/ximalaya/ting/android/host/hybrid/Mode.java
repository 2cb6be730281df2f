package com.ximalaya.ting.android.host.hybrid;

public class Mode {
}
