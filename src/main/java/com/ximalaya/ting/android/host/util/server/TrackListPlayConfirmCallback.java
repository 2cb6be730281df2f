/*
 * Holds a raw track list and start position for a network confirmation. Cancelling only sets the
 * list on the player. Accepting leaves any recommendation page, plays the list and opens a page
 * picked from the first track.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

final class TrackListPlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack{

	final Context context;
	/**
	 * Raw list whose first element is cast to Track, so it must be non-empty and start with a
	 * Track.
	 */
	final List tracks;
	final int position;
	final boolean showFragment;
	final View anchorView;

	TrackListPlayConfirmCallback(Context context, List tracks, int position, boolean showFragment, View anchorView) {
		this.context = context;
		this.tracks = tracks;
		this.position = position;
		this.showFragment = showFragment;
		this.anchorView = anchorView;
	}

	@Override
	public void onCancleCallBack() {
		XmPlayerManager.getInstance(context).setPlayList(tracks, position);
	}

	@Override
	public void onOkCallBack() {

		PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
		XmPlayerManager.getInstance(context).playList(tracks, position);
		// The checks run in order, so play source 31 wins over the weike flag. Weike tracks pass
		// room and lesson ids in a Bundle, and the simple-play variant also sets
		// key_is_weike_simpleplay. All other tracks get the normal play page.
		if (((Track) tracks.get(0)).getPlaySource() == 31) {
			PlayTools.checkToOnePlayFrament(context, showFragment, anchorView);
		} else if (((Track) tracks.get(0)).isWeikeTrack) {
			if (!((Track) tracks.get(0)).isWeikeSimplePlay) {
				Bundle bundle = new Bundle();
				bundle.putLong("key_live_roomid", ((Track) tracks.get(0)).getWeikeRoomId());
				bundle.putLong("key_live_lessonid", ((Track) tracks.get(0)).getWeikeLessonId());
				PlayTools.checkToWeikeLiveFragment(context, bundle, showFragment, anchorView);
			} else {
				Bundle bundle = new Bundle();
				bundle.putLong("key_live_roomid", ((Track) tracks.get(0)).getWeikeRoomId());
				bundle.putLong("key_live_lessonid", ((Track) tracks.get(0)).getWeikeLessonId());
				bundle.putBoolean("key_is_weike_simpleplay", true);
				PlayTools.checkToWeikeSimplePlayFragment(context, bundle, showFragment, anchorView);
			}
		} else {
			PlayTools.checkToPlayFragment(context, showFragment, anchorView);
		}
	}
}
