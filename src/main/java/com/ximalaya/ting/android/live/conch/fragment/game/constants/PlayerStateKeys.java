/*
 * String constants: one key for a player state-change event and four keys for the in, ready,
 * playing and user-id values.
 */
package com.ximalaya.ting.android.live.conch.fragment.game.constants;

public class PlayerStateKeys {

    public final static String stateChange = "game_player_state_change";

    public final static String isIn = "is_in";

    public final static String isReady = "is_ready";

    public final static String isPlaying = "is_playing";

    public final static String userId = "user_id";
}
