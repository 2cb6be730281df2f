package com.ximalaya.ting.android.opensdk.model.advertis;

/**
 * One ad as the ad server sends it.
 */
public class Advertis {
}
