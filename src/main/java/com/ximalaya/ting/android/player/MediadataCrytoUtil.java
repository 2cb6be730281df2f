package com.ximalaya.ting.android.player;

public class MediadataCrytoUtil {
}
