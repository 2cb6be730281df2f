package com.ximalaya.ting.android.opensdk.player.advertis;

/**
 * What the player tells the app's ad handler when it asks for the sound ads of a track.
 */
public class SoundAdDiffRquestParams {
}
