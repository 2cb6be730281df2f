/*
 * Relays playback events from the sound-effect player to a SoundEffectAdapter so its rows redraw.
 * Start only triggers a refresh, while end, pause and error first clear the adapter's playing
 * flag, which is what returns the list to its idle state. Buffering, resume, stop, audio-begin,
 * seek and interval events are ignored.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.liveav.lib.impl.zego.effect.ISoundEffectPlayerCallback;

class PlayerCallback implements ISoundEffectPlayerCallback {
	final SoundEffectAdapter adapter;
	final BgSound sound;

	PlayerCallback(SoundEffectAdapter soundEffectAdapter, BgSound sound) {
		adapter = soundEffectAdapter;
		this.sound = sound;
	}

	@Override
	public void onBufferBegin() {

	}

	@Override
	public void onBufferEnd() {

	}

	@Override
	public void onPlayStart() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayEnd() {
		adapter.playing = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayPause() {
		adapter.playing = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayResume() {

	}

	@Override
	public void onPlayStop() {

	}

	@Override
	public void onAudioBegin() {

	}

	@Override
	public void onSeekComplete(int i, long l) {

	}

	@Override
	public void onProcessInterval(long l) {

	}

	@Override
	public void onPlayError(int i) {
		adapter.playing = false;
		adapter.notifyDataSetChanged();
		// The sound may be null, in which case the error only shows in the list, with no toast.
		if (sound != null) {
			CustomToast.showFailToast(sound.getFormatTitle() + " 播放出错");
		}
	}
}
