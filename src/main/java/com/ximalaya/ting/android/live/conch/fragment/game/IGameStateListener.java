/*
 * Callback with one method, fired when a user's state changes, carrying no details about that
 * change.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

public interface IGameStateListener {
	void onUserStateChange();
}
