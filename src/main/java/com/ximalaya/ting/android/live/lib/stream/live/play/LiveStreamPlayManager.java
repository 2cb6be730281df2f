/*
 * Drives playback of one live room's stream on the main-thread handler. setRoomDetail records the
 * room and live ids and requests pull URLs when the status is 9; startPlayLive then either plays
 * the stored URLs or requests them. A play error starts an anchor-status check, and
 * handleLiveStatus turns its result into reconnect attempts every two seconds, status polls every
 * five seconds, or cancelling both. Two flags record whether each runnable is queued, so repeat
 * posts are ignored. switchRoom, a new room detail and onDestroy all clear the stream info and
 * cancel queued runnables.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;
import com.ximalaya.ting.android.live.lib.stream.live.ILivePlaySourceInfo;
import com.ximalaya.ting.android.live.lib.stream.live.LiveRequest;
import com.ximalaya.ting.android.live.lib.stream.live.data.LiveStatusRealTime;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: controller to play live stream
 */
public class LiveStreamPlayManager extends StreamPlayManagerImpl implements ILiveStreamPlayManager {

	public static final String LOG_TAG = "LiveStreamPlayManager";
	/**
	 * Delay in milliseconds (2000) used both for reconnect attempts and for the pull-URL retry in
	 * getPullOnceMore.
	 */
	private static final long PULL_RETRY_INTERVAL = 2 * 1000;
	/**
	 * Delay in milliseconds (5000) between anchor-status polls while the anchor is disconnected.
	 */
	private static final long STATE_INTERVAL = 5 * 1000;
	private ILivePlaySourceInfo livePlaySourceInfo;
	/**
	 * Set by postReconnectRunnable; while it is true, further posts are skipped, so at most one
	 * reconnect is queued through that method.
	 */
	private boolean reconnectRunnableScheduled;
	/**
	 * Same guard for stateRunnable; stateRunnable clears it when it runs, so the next status poll
	 * can be posted.
	 */
	private boolean stateRunnableScheduled;
	/**
	 * Makes onPlayError start status checking only once until onPlayStart resets it.
	 */
	private boolean timeTaskStarted;
	private Handler handler;
	private final Runnable anchorStatusRunnable = new AnchorStatusRunnable(this);
	private Runnable stateRunnable = new Runnable() {
		@Override
		public void run() {
			// The flag is cleared before the check runs so that code reached from the check can
			// post the next poll.
			stateRunnableScheduled = false;
			anchorStatusRunnable.run();
		}
	};
	private Runnable reconnectRunnable = new ReconnectRunnable(this);
	private long liveId;
	long roomId;
	XmPlayerManager playerManager;
	StreamUrls2 pullStreamInfo;
	/**
	 * True while a URL request is in flight; getPullUrls skips a second request for the same room.
	 */
	boolean isPullRequesting;
	/**
	 * Set by onDestroy; getLiveStatus stops issuing requests once it is true.
	 */
	boolean released;

	public LiveStreamPlayManager(IMediaSideInfoManager mediaSideInfoManager) {
		super(mediaSideInfoManager);
	}
	
	@Override
	public Handler getHandler() {
		// Created lazily on the main looper, so every post and removeCallbacks targets the main
		// thread.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	public void onDestroy(boolean stopPullStream) {
		super.onDestroy(stopPullStream);
		log("onDestroy stopPullStream " + stopPullStream);
		// Marking released and cancelling both runnables keeps queued status checks or reconnects
		// from acting after teardown.
		released = true;
		pullStreamInfo = null;
		removeStateRunnable();
		removeReconnectRunnable();
	}

	@Override
	public void onPlayError() {
		log("onPlayError mLiveTimeTaskStart " + timeTaskStarted);
		// Repeated errors while checking is already under way return early, so only one polling
		// chain runs.
		if (timeTaskStarted) {
			return;
		}
		timeTaskStarted = true;
		// On the main thread the check runs at once; on any other thread it is posted with no
		// delay. Either way it runs on the main thread.
		if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
			stateRunnable.run();
		} else {
			postStateRunnable(0);
		}
	}

	@Override
	public void onPlayStart() {
		timeTaskStarted = false;
		long playerRoomId = PlayTools.getLiveRoomId(XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound());
		// Polling stops only if the player's current sound belongs to this room; for example, with
		// roomId 100 and a player room of 200, polling continues.
		if (playerRoomId > 0 && playerRoomId == roomId) {
			removeStateRunnable();
		}
		// Stops the player if its sound or URL does not match this room's stream.
		addPlayerListeners();
		log("onPlayStart");
	}

	@Override
	public void setRoomDetail(IPlaySourceInfo playSourceInfo) {
		super.setRoomDetail(playSourceInfo);
		// Only live source info resets the state here; any other source info is handled by super
		// alone.
		if (playSourceInfo instanceof ILivePlaySourceInfo) {
			removeStateRunnable();
			removeReconnectRunnable();
			// Clearing the in-flight flag lets the request below go out for the new room.
			isPullRequesting = false;
			pullStreamInfo = null;
			livePlaySourceInfo = (ILivePlaySourceInfo) playSourceInfo;
			liveId = livePlaySourceInfo.getLiveId();
			roomId = playSourceInfo.getRoomId();
			log("setRoomDetail mRoomId " + roomId);
			if (playSourceInfo.getStatus() == 9) {
				getPullUrls(roomId, liveId);
			}
		}
	}

	@Override
	public void startPlayLive() {
		if (livePlaySourceInfo == null) {
			return;
		}
		// Snapshot of the room id used for the comparisons and logs below.
		long currentRoomId = this.roomId;
		if (livePlaySourceInfo.getStatus() != 9) {
			log("startPlayLive, live is not playing: , " + currentRoomId);
			return;
		}
		XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(context);
		if (xmPlayerManager == null) {
			return;
		}
		//       正在播放的房间
		long playerRoomId = PlayTools.getLiveRoomId(xmPlayerManager.getCurrSound());
		log("startPlayLive currentRoomId " + currentRoomId + " playingRoomId " + playerRoomId);

		// If the player holds another room's sound, it is stopped. If its current sound is then
		// still in live mode, the method returns without pulling.
		if (currentRoomId > 0 && playerRoomId != currentRoomId) {
			CustomToast.showDebugFailToast("播放器里播放的不是当前直播间的流");
			PlayTools.stop(context);
			if (PlayTools.isLiveMode(xmPlayerManager.getCurrSound())) {
				return;
			}
		}
		// Nothing is pulled while the ZegoManager instance reports it has started.
		if (ZegoManager.getInstance().isStarted()) {
			return;
		}
		// A live room that is already playing is left alone.
		if (xmPlayerManager.isPlaying() && playerRoomId > 0) {
			return;
		}
		if (pullStreamInfo != null) {
			startPlayStream();
		} else {
			getPullUrls(roomId, liveId);
		}

	}

	@Override
	public void startPlayLiveIfPlayingLive() {
		log("startPlayLiveIfPlayingLive: " + pullStreamInfo);
		XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(context);
		if (xmPlayerManager == null) {
			return;
		}
		// Only acts when the player's current sound is a live model.
		if (!PlayTools.isPlayModelLive(xmPlayerManager.getCurrSound())) {
			return;
		}
		startPlayLive();
	}

	/**
	 * pull stream
	 */
	@Override
	public void startPlayStream() {
		super.startPlayStream();
	}

	final void getPullUrls(final long roomId, final long liveId) {
		// Duplicate suppression applies only to the current room. A call for a different room id
		// sends a new request even while one is in flight.
		if (isPullRequesting && roomId == this.roomId) {
			log("getPullUrls roomId isPullRequesting " + isPullRequesting + " roomId " + roomId + " mRoomId " + this.roomId);
			return;
		}
		isPullRequesting = true;
		log("getPullUrls roomId " + roomId);
		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("roomId", String.valueOf(roomId));
		requestParams.put("liveId", String.valueOf(liveId));
		// The callback receives the requested room and live ids along with this manager.
		LiveRequest.requestPlayUrls(requestParams, new StreamUrlCallback(this, roomId, liveId));
	}

	final void getPullOnceMore(long roomId, long liveId) {
		log("getPullOnceMore roomId " + roomId);
		// Cancels any earlier retry so that only one retry stays queued, two seconds out.
		if (pullOnceMoreRunnable != null) {
			getHandler().removeCallbacks(pullOnceMoreRunnable);
		}
		pullOnceMoreRunnable = new PullUrlRetryRunnable(this, roomId, liveId);
		getHandler().postDelayed(pullOnceMoreRunnable, PULL_RETRY_INTERVAL);
	}

	@Override
	public void switchRoom(long newRoomId) {

		log("switchRoom newRoomId " + newRoomId + " oldRoomId " + roomId);
		roomId = newRoomId;
		// With livePlaySourceInfo null, startPlayLive returns and isRoomInvalid is true until
		// setRoomDetail supplies the new room.
		livePlaySourceInfo = null;
		pullStreamInfo = null;
		// An empty URL makes the urlChanged check in addPlayerListeners true for whatever the
		// player holds.
		setPullStreamUrl("");
		removeStateRunnable();
		removeReconnectRunnable();
		XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(context);
		if (xmPlayerManager != null && xmPlayerManager.isPlaying()) {
			long playerRoomId = PlayTools.getLiveRoomId(xmPlayerManager.getCurrSound());
			// The player is stopped and reset only when it is playing a different, positive live
			// room id.
			if (playerRoomId > 0 && playerRoomId != newRoomId) {
				PlayTools.stop(context);
				XmPlayerManager.getInstance(context).resetPlayer();
				XmPlayerManager.getInstance(context).resetPlayList();
			}
		}
	}

	protected Runnable pullOnceMoreRunnable;

	void getLiveStatus(final long roomId) {
		if (released) {
			return;
		}
		// The request uses the liveId field; the roomId argument only goes to the callback.
		LiveRequest.requestRealtime(liveId, new LiveStatusCallback(this, roomId));
	}

	boolean isRoomInvalid(long roomId) {
		// A room is invalid if no room is set, the id differs from the current one, or the source
		// info has been cleared.
		return this.roomId <= 0 || this.roomId != roomId || livePlaySourceInfo == null;
	}

	final void removeReconnectRunnable() {
		log("tryRemoveReconnectRunnable  ");
		// removeCallbacks is called only if a post was recorded; the flag is reset in every case.
		if (reconnectRunnableScheduled) {
			getHandler().removeCallbacks(reconnectRunnable);
		}
		reconnectRunnableScheduled = false;
	}

	private void removeStateRunnable() {
		log("tryRemoveStateRunnable  ");
		if (stateRunnableScheduled) {
			getHandler().removeCallbacks(stateRunnable);
		}
		stateRunnableScheduled = false;
	}

	private void postReconnectRunnable(long delay) {
		if (reconnectRunnableScheduled) {
			return;
		}
		// A zero or negative delay posts for immediate execution.
		if (delay > 0) {
			getHandler().postDelayed(reconnectRunnable, delay);
		} else {
			getHandler().post(reconnectRunnable);
		}
		log("postReconnectRunnable delay " + delay);
		reconnectRunnableScheduled = true;
	}

	final void postStateRunnable(long delay) {
		if (stateRunnableScheduled) {
			return;
		}
		if (delay > 0) {
			getHandler().postDelayed(stateRunnable, delay);
		} else {
			getHandler().post(stateRunnable);
		}
		log("postStateRunnable delay " + delay);
		stateRunnableScheduled = true;
	}

	/**
	 * Stops the player when it plays another room or another url than this room's stream.
	 */
	protected void addPlayerListeners() {
		// Checks run only when the source info belongs to the current room.
		if (livePlaySourceInfo != null && roomId > 0 && roomId == livePlaySourceInfo.getRoomId()) {
			if (playerManager == null) {
				playerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
			}
			PlayableModel currSound = playerManager.getCurrSound();
			// Sounds that are not Tracks are never checked.
			if (!(currSound instanceof Track)) {
				return;
			}
			Track track = (Track) currSound;
			String playUrl32 = track.getPlayUrl32();
			String currentUrl = getPullStreamUrl();
			long playerRoomId = PlayTools.getLiveRoomId(currSound);
			boolean playerRoomIdChanged = roomId > 0 && playerRoomId != roomId;
			// For example, with roomId 100 and a player room of 100 but an empty current URL,
			// urlChanged is true and the player is stopped.
			boolean urlChanged = TextUtils.isEmpty(currentUrl) || !currentUrl.equals(playUrl32);
			if (playerRoomIdChanged || urlChanged) {
				LiveLogger.info("LiveStreamPlayManager", "checkPlayerRoomIdAndCurrentRoomId playerRoomId = " + playerRoomId + "currentRoomId " + roomId);
				PlayTools.stop(BaseApplication.getMyApplicationContext());
				LoginInfoModelNew loginInfoModel = UserInfoMannage.getInstance().getUser();
				if (playerRoomIdChanged) {
					String errorMsg = "roomId = " + playerRoomId + "mRoomId " + roomId + ",uid = " + UserInfoMannage.getUid();
					if (loginInfoModel != null) {
						errorMsg += ", nick = " + loginInfoModel.getNickname();
					}
					XDCSCollectUtil.statErrorToXDCS(LOG_TAG, "播放器roomId和当前roomId不一致可能串声音了," + errorMsg);
				}
				if (urlChanged) {
					String errorMsg = "playUrl = " + playUrl32 + " currentUrl  " + currentUrl + ",uid = " + UserInfoMannage.getUid();
					if (loginInfoModel != null) {
						errorMsg += ", nick = " + loginInfoModel.getNickname();
					}
					XDCSCollectUtil.statErrorToXDCS(LOG_TAG, "播放器url 和当前 url 不一致可能串声音了," + errorMsg);
				}
				// In debug builds a toast is posted to the main thread as well.
				if (ConstantsOpenSdk.isDebug) {
					ThreadUtil.postToMain(new WrongRoomSoundToastRunnable(this));
				}
			}
		}
	}

	void handleLiveStatus(LiveStatusRealTime liveStatusRealTime) {
		// Status 1 cancels both runnables. Status 9 branches on alive. Any other status leaves the
		// schedules as they are.
		switch (liveStatusRealTime.status) {
			case 1:
				removeReconnectRunnable();
				removeStateRunnable();
				break;
			case 9:
				// With alive 1, a reconnect is queued after two seconds.
				if (liveStatusRealTime.alive == 1) {
					log("realRequestLiveStatus 主播连接正常，停止获取主播状态，每隔两秒尝试拉流");
					postReconnectRunnable(PULL_RETRY_INTERVAL);
				} else if (liveStatusRealTime.alive == 2) {// 断流
					log("realRequestLiveStatus 主播断开连接，停止拉流重试，每隔五秒获取一次主播状态");
					removeReconnectRunnable();
					postStateRunnable(STATE_INTERVAL);
				}
				break;
		}

	}

	@Override
	protected TrackM buildPlayTrack(String url) {
		TrackM track = super.buildPlayTrack(url);
		// The track gets the live id only if it is for the current room and liveId is positive.
		if (track != null && track.getLiveRoomId() == roomId && liveId > 0) {
			track.setDataId(liveId);
		}
		LiveLogger.info(LOG_TAG, "buildPlayTrack playerRoomId = " + PlayTools.getLiveRoomId(XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound())
				+ "currentRoomId " + roomId);
		return track;
	}

	static void log(String msg) {
		// Messages are written to logcat only in debug builds.
		if (ConstantsOpenSdk.isDebug) {
			Log.i(LOG_TAG, msg);
		}
	}
}
