/*
 * Supplies the URL that CardVoicePlayer.play hands to its player.
 */
package com.ximalaya.ting.android.sea.manager.cardplay;

public interface IVoiceSource {
    String getUrl();
}
