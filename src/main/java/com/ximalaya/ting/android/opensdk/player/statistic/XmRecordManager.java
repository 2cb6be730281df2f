/*
 * Singleton that receives playback callbacks and forwards each one unchanged to every registered
 * IXmRecordPlayListener. Building the instance also resets XmPlayerControl's duration once.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerControl;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class XmRecordManager implements IXmRecordPlayListener {
	private static final String TAG = XmRecordManager.class.getSimpleName();
	/**
	 * Empty array used only as the monitor for double-checked creation.
	 */
	private static byte[] sLock = new byte[0];
	private static volatile XmRecordManager sInstance;
	private Context mContext;
	/**
	 * CopyOnWriteArraySet ignores duplicate registrations and iterates over a snapshot, so a
	 * listener may be added while a callback is being dispatched without breaking the loop.
	 */
	private Set<IXmRecordPlayListener> mRecordPlayListener = new CopyOnWriteArraySet<IXmRecordPlayListener>();

	/**
	 * 获取实例
	 */
	public static XmRecordManager getInstance() {
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new XmRecordManager();
				}
			}
		}
		return sInstance;
	}

	private XmRecordManager() {
		// Runs once per instance, when getInstance first creates it.
		init();
	}

	private void init() {
		XmPlayerControl.resetDuration();
	}

	/**
	 * Null listeners are ignored; adding the same listener twice keeps one entry.
	 */
	public void addListenDateListener(IXmRecordPlayListener listener) {
		if (listener != null) {
			mRecordPlayListener.add(listener);
		}
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void onPlayPause() {
		if (mRecordPlayListener != null) {
			// Dispatch is synchronous on the caller's thread, so a slow listener delays those
			// after it, and an exception from one stops the rest.
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onPlayPause();
			}
		}
	}

	@Override
	public void onPlayStart(Track sound) {
		if (mRecordPlayListener != null) {
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onPlayStart(sound);
			}
		}
	}

	@Override
	public void onPlayStop() {
		if (mRecordPlayListener != null) {
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onPlayStop();
			}
		}
	}

	@Override
	public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
		if (mRecordPlayListener != null) {
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onSoundSwitch(lastModel, curModel);
			}
		}
	}

	@Override
	public void onSoundPlayComplete() {
		if (mRecordPlayListener != null) {
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onSoundPlayComplete();
			}
		}
	}

	@Override
	public void onPlayProgress(int currPos, int duration) {
		if (mRecordPlayListener != null) {
			for (IXmRecordPlayListener listener : mRecordPlayListener) {
				listener.onPlayProgress(currPos, duration);
			}
		}
	}
}
