/*
 * Receives one page of tracks and sets it as the player's list, positioned on the requested track.
 * When the load fails, it falls back to the album's downloaded tracks. Outcomes go to an optional
 * callback, and the page numbers are written back into the shared params map.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.HashMap;
import java.util.List;

final class TrackHistoryLoadCallback implements IDataCallBack<ListModeBase<TrackM>> {

	final Track track;
	final PlayTools.IplayTrackHistoryCallback callback;
	final Context context;
	final HashMap params;
	final boolean useLoadAndPlay;

	TrackHistoryLoadCallback(Track track, PlayTools.IplayTrackHistoryCallback callback, Context context, HashMap params, boolean useLoadAndPlay) {
		this.track = track;
		this.callback = callback;
		this.context = context;
		this.params = params;
		this.useLoadAndPlay = useLoadAndPlay;
	}

	@Override
	public void onSuccess(final ListModeBase<TrackM> object) {
		// A null response or null list is reported as a network error. A page that lacks the track
		// is reported as deleted, and nothing is queued.
		if (object != null && object.getList() != null) {
			if (object.getList().indexOf(track) == -1) {
				if (callback != null) {
					callback.onError(-1, context.getResources().getString(R.string.host_track_deleted));
				}
				return;
			} else {
				int mPageId = object.getPageId();
				int mTotalPageNum = object.getMaxPageId();
				long mMaxCount = object.getTotalCount();
				// Page numbers are stored as strings: for example, page 3 of 5 gives page "3",
				// total_page "5" and pre_page "2".
				params.put("page", "" + mPageId);
				params.put("total_page", "" + mTotalPageNum);
				params.put("pre_page", "" + (mPageId - 1));
				if (object.getList() != null) {
					if (callback != null) {
						callback.onSuccess();
					}
					// The track's index in the page becomes the start position. loadAndPlay is
					// used when requested; otherwise the list is only set on the player.
					if(useLoadAndPlay){
						PlayTools.loadAndPlay(context, ListModeBase.toCommonTrackList(object), object.getList().indexOf(track),null);
					}else {
						XmPlayerManager.getInstance(context).setPlayList(ListModeBase.toCommonTrackList(object), object.getList().indexOf(track));
					}
				} else {
					if (callback != null) {
						callback.onError(-1, object.getMsg());
					}
				}
			}
		} else {
			if (callback != null) {
				callback.onError(-1, context.getResources().getString(R.string.host_network_error));
			}
		}
	}

	@Override
	public void onError(int code, String message) {
		SubordinatedAlbum album = track.getAlbum();
		if (album != null) {
			List<Track> downloadTrackList = ServiceLocator.getDownloadService().getDownloadedTrackListInAlbum(album.getAlbumId());
			DownloadTools.sortByDownloadTime(downloadTrackList);
			// Downloaded tracks are tagged with play source 18 and played from the requested
			// track, and the error is still reported afterwards with code -1. If the track is not
			// among them, nothing is played or reported.
			if (downloadTrackList != null && downloadTrackList.size() > 0) {
				for (Track t : downloadTrackList) {
					t.setPlaySource(18);
				}
				int index = downloadTrackList.indexOf(track);
				if (index >= 0) {
					PlayTools.playList(context, downloadTrackList, index,null);
					if (callback != null) {
						callback.onError(-1, message + "");
					}
				}
			} else {
				if (callback != null) {
					// Appending an empty string turns a null message into "null".
					callback.onError(code, message + "");
				}
			}
		} else {
			if (callback != null) {
				callback.onError(code, message + "");
			}
		}
	}
}
