/*
 * Wraps a single track for a network confirmation. Cancelling sets a one-item list on the player,
 * and accepting plays it from index 0 and opens the page that matches the track.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.Arrays;

final class TrackPlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack{

	final Context context;
	final Track track;
	final boolean showFragment;
	final View anchorView;

	TrackPlayConfirmCallback(Context context, Track track, boolean showFragment, View anchorView) {
		this.context = context;
		this.track = track;
		this.showFragment = showFragment;
		this.anchorView = anchorView;
	}

	@Override
	public void onCancleCallBack() {
		// The player is reached through the application context, while the page helpers still
		// receive the original context.
		XmPlayerManager.getInstance(context.getApplicationContext()).setPlayList(
				Arrays.asList(track), 0);
	}

	@Override
	public void onOkCallBack() {

		PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
		XmPlayerManager.getInstance(context.getApplicationContext()).playList(
				Arrays.asList(track), 0);

		// The branches are tried in order, so play source 31 beats the weike flag, which beats
		// type 4. For example, a weike track of type 4 opens a weike page, not the dub page.
		if (track.getPlaySource() == 31) {
			PlayTools.checkToOnePlayFrament(context, showFragment, anchorView);
		} else if (track.isWeikeTrack) {
			if (!track.isWeikeSimplePlay) {
				Bundle bundle = new Bundle();
				bundle.putLong("key_live_roomid", track.getWeikeRoomId());
				bundle.putLong("key_live_lessonid", track.getWeikeLessonId());
				PlayTools.checkToWeikeLiveFragment(context, bundle, showFragment, anchorView);
			} else {
				Bundle bundle = new Bundle();
				bundle.putLong("key_live_roomid", track.getWeikeRoomId());
				bundle.putLong("key_live_lessonid", track.getWeikeLessonId());
				bundle.putBoolean("key_is_weike_simpleplay", true);
				PlayTools.checkToWeikeSimplePlayFragment(context, bundle, showFragment, anchorView);
			}
		} else if(track.getType() == 4){
			// Type 4 passes only the track's data id, under track_id, to the dub PPT page.
			Bundle bundle = new Bundle();
			bundle.putLong("track_id",track.getDataId());
			PlayTools.checkToDubShowPPTPlayFragment(context,bundle,showFragment,anchorView);
		} else {
			PlayTools.checkToPlayFragment(context, showFragment, anchorView);
		}
	}
}
