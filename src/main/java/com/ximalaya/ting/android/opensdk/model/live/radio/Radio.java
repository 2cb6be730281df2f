package com.ximalaya.ting.android.opensdk.model.live.radio;

public class Radio {
}
