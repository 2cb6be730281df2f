/*
 * Holds a playlist and start position for a network confirmation. Cancelling only loads the list
 * into the player. Accepting plays the list and then opens a play page chosen from the first
 * track's play source.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

final class CommonTrackListPlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack{

	/**
	 * When true, the player is also flagged as showing its play page before playback starts, and
	 * the value is passed on to the page-opening helpers.
	 */
	final boolean showingPlayFragment;
	final Context context;
	final CommonTrackList trackList;
	final int position;
	final View anchorView;

	CommonTrackListPlayConfirmCallback(boolean showingPlayFragment, Context context, CommonTrackList trackList, int position, View anchorView) {
		this.showingPlayFragment = showingPlayFragment;
		this.context = context;
		this.trackList = trackList;
		this.position = position;
		this.anchorView = anchorView;
	}

	@Override
	public void onCancleCallBack() {
		XmPlayerManager.getInstance(context).setPlayList(trackList, position);
	}

	@Override
	public void onOkCallBack() {
		if (showingPlayFragment) {
			XmPlayerManager.getInstance(context).setPlayFragmentIsShowing(true);
		}
		PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
		XmPlayerManager.getInstance(context).playList(trackList, position);
		// Only the first entry decides the page: a Track with play source 31 opens the single-play
		// page, and any other source or a non-Track entry opens the normal one. The list must be
		// non-empty or get(0) throws.
		if (trackList.getTracks().get(0) instanceof Track) {
			Track track = (Track) trackList.getTracks().get(0);
			if (track.getPlaySource() == 31) {
				PlayTools.checkToOnePlayFrament(context, showingPlayFragment, anchorView);
			} else {
				PlayTools.checkToPlayFragment(context, showingPlayFragment, anchorView);
			}
		} else {
			PlayTools.checkToPlayFragment(context, showingPlayFragment, anchorView);
		}
	}
}
