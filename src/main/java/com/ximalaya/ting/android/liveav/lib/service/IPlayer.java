/*
 * Exposes two separate players, one for background music and one for sound effects.
 */
package com.ximalaya.ting.android.liveav.lib.service;

public interface IPlayer {
    IAVMediaPlayer getBGMPlayer();
    IAVMediaPlayer getSoundEffectPlayer();
}
