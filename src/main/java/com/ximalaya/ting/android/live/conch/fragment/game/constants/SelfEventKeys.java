/*
 * Seven string constants with a shared value prefix, for room, seat, microphone, text hit, ready,
 * joined and playing; note that joined holds a value ending in "_in".
 */
package com.ximalaya.ting.android.live.conch.fragment.game.constants;

public class SelfEventKeys {

    public final static String room = "app_common_self_room";

    public final static String seat = "app_common_self_seat";

    public final static String microphone = "app_common_self_microphone";

    public final static String textHit = "app_common_self_text_hit";

    public final static String ready = "app_common_self_ready";

    public final static String joined = "app_common_self_in";

    public final static String playing = "app_common_self_playing";
}
