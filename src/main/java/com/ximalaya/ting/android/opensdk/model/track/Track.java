package com.ximalaya.ting.android.opensdk.model.track;

public class Track {
}
