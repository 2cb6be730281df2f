/*
 * Bridges a JavaScript sound API onto the shared XmPlayerManager mix player, with each sound
 * addressed by a numeric playerKey that JavaScript supplies. JavaScript calls mostly pass straight
 * through to the manager, converting seconds to milliseconds and back on the way. The first
 * prepare registers one static status listener. That listener turns player callbacks into
 * JavaScript events and stores the current mix track as the last sleep sound.
 * onCatalystInstanceDestroy unregisters the listener and clears isInit, so the next prepare on a
 * new instance registers it again.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IMixPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.AudioUtils;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.MixTrack;
import com.ximalaya.ting.android.reactnative.event.RNPlayerTools;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ReactModule(name = MixPlayerModule.NAME)
public class MixPlayerModule extends ReactContextBaseJavaModule
	{
		public static final String NAME = "RNSound";
		private static final String PROMISE_REJECT = "fail";
		private static final String PROMISE_RESOLVE = "success";
		/**
		 * Set by the first prepare and cleared on destroy, so the listener is registered once per
		 * module lifetime rather than once per sound.
		 */
		private boolean isInit;
		/**
		 * Static so a single listener is shared by every module instance, and it is never
		 * registered twice while it stays non-null.
		 */
		private static MixStatusListener mMixStatusListener;

		public MixPlayerModule(ReactApplicationContext reactContext)
		{
			super(reactContext);
		}

		@Override
		public String getName()
		{
			return NAME;
		}

		@Override
		public Map<String, Object> getConstants()
		{
			HashMap<String, Object> constants = new HashMap<>();
			constants.put("IsAndroid", true);
			return constants;
		}

		@ReactMethod
		public void prepare(final String fileName, final double playerKey, ReadableMap options,
				Callback callback)
		{
			// Registration is lazy, so no status events reach JavaScript until some sound has been
			// prepared.
			if (!isInit)
			{
				initPlayer();
				isInit = true;
			}
			playerManager().newMixPlayer(playerKey);
			Map<String, Object> dataSource = new HashMap<>();
			dataSource.put("url", fileName);
			if (options.hasKey("albumId"))
			{
				// The IDs are read as 32-bit ints and then widened to long, because the data
				// source map expects Long values.
				dataSource.put("albumId", (long) options.getInt("albumId"));
			}
			if (options.hasKey("trackId"))
			{
				dataSource.put("trackId", (long) options.getInt("trackId"));
			}
			playerManager().setMixDataSource(playerKey,dataSource);
			// The callback uses an error-first shape: a null error comes first, then the result.
			callback.invoke(null, PROMISE_RESOLVE);
		}

		private void initPlayer()
		{
			if (mMixStatusListener == null)
			{
				mMixStatusListener = new MixStatusListener(getReactApplicationContext());
			}
			playerManager().addMixPlayerStatusListener(mMixStatusListener);
		}

		@ReactMethod
		public void getCurrentTime(double playerKey, Promise promise)
		{
			// The manager reports milliseconds, and JavaScript expects seconds, so 2500 ms
			// resolves as 2.5.
			promise.resolve(playerManager().getMixCurPosition(playerKey) * 0.001d);
		}

		@ReactMethod
		public void stop(final double playerKey, final Callback callback)
		{
			playerManager().stopMixPlayer(playerKey);
			callback.invoke();
		}

		@ReactMethod
		public void play(final double playerKey, final Callback callback)
		{
			playerManager().startMixPlayer(playerKey);
			callback.invoke(PROMISE_RESOLVE);
		}

		@ReactMethod
		public void pause(final double playerKey, final Callback callback)
		{
			playerManager().pauseMixPlayer(playerKey);
			callback.invoke();
		}

		@ReactMethod
		public void release(final double playerKey)
		{
			playerManager().releaseMixPlayer(playerKey);
		}

		/**
		 * Resets by releasing the player, so a new prepare is needed before this key can play
		 * again.
		 */
		@ReactMethod
		public void reset(final double playerKey)
		{
			playerManager().releaseMixPlayer(playerKey);
		}

		@ReactMethod
		public void setCurrentTime(final double playerKey, final float sec)
		{
			// Converts seconds to rounded milliseconds, so 2.5 becomes a seek to 2500.
			playerManager().seekToMixPlayer(playerKey, Math.round(sec * 1000));
		}

		@ReactMethod
		public void setLooping(final double playerKey, boolean loping)
		{
			playerManager().setMixLooper(playerKey, loping);
		}

		@ReactMethod
		public void setPlayerInfo(ReadableMap info)
		{
			playerManager().setMixPlayerConfig(info.toHashMap());
		}

		@ReactMethod
		public void setPreferPlayDuration(int sec)
		{
			// A non-negative value is converted from seconds to milliseconds, so 600 becomes
			// 600000, and a negative value such as -1 is passed through unchanged.
			playerManager().stopMixDelay(sec >= 0 ? (sec * 1000) : sec);
		}

		@ReactMethod
		public void preferDurationInfo(Promise promise)
		{
			Map<String, Long> durationInfo = playerManager().getRestDelayMills();
			WritableMap map = Arguments.createMap();
			if (durationInfo != null)
			{
				try
				{
					// Integer division truncates, so 90500 ms of time left is reported as 90
					// seconds.
					map.putInt("left", (durationInfo.get("left")).intValue() / 1000);
					long total1 = durationInfo.get("total");
					// A negative total is passed on raw instead of being divided, so its sign and
					// exact value survive.
					if (total1 < 0)
					{
						map.putInt("total", (int) total1);
					}
					else
					{
						map.putInt("total", (durationInfo.get("total")).intValue() / 1000);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			promise.resolve(map);
		}

		@ReactMethod
		public void isSoundPlaying(final double playerKey, final Promise promise)
		{
			promise.resolve(playerManager().isMixPlaying(playerKey));
		}

		@ReactMethod
		public void setVolume(final double playerKey, final Float leftGain, Float rightGain)
		{
			playerManager().setMixVolume(playerKey, leftGain, rightGain);
		}

		/**
		 * Accepted and ignored on Android so the shared JavaScript API can call it without
		 * failing.
		 */
		@ReactMethod
		public void enable(Boolean enabled)
		{
			// no op
		}

		@ReactMethod
		public void setCategory(final String value, Boolean mixWithOthers)
		{
			// no op
		}

		@ReactMethod
		public void setSpeakerphoneOn(final Double playerKey, final Boolean value)
		{
			// no op
		}

		@ReactMethod
		public void getAllSoundKeys(Promise promise)
		{
			List<Double> keys = playerManager().getMixPlayerKeys();
			if (keys != null)
			{
				WritableArray keyArray = Arguments.fromList(keys);
				promise.resolve(keyArray);
			}
			else
			{
				promise.resolve(Arguments.createArray());
			}
		}

		/**
		 * @param volume 0-1,0代表静音
		 */
		@ReactMethod
		public void setSystemVolume(float volume)
		{
			AudioManager audioManager = (AudioManager) getReactApplicationContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			// The fraction scales the stream's maximum and is then rounded, so 0.5 with a maximum
			// of 15 sets index 8. Flags of 0 mean no volume UI or sound is shown.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
		}

		@ReactMethod
		public void getSystemVolume(Promise promise)
		{
			promise.resolve(AudioUtils.getMusicVolume(getReactApplicationContext().getApplicationContext()));
		}

		@ReactMethod
		public void setSpeed(final double playerKey, final float rate)
		{
			// Speed is only applied on API 23 (M) and later, and older devices just log a warning.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			{
				Log.w("RNSoundModule", "setSpeed ignored due to sdk limit");
				return; // too old to support set speed
			}
			playerManager().setMixSpeed(playerKey, rate);
		}

		private XmPlayerManager playerManager()
		{
			return XmPlayerManager.getInstance(getReactApplicationContext().getApplicationContext());
		}

		@Override
		public void initialize()
		{
			// The mix player service is created when the module initializes, before any prepare
			// can reach it.
			super.initialize();
			// 创建mixPlayer
			playerManager().createMixPlayerService();
		}

		@Override
		public void onCatalystInstanceDestroy()
		{
			super.onCatalystInstanceDestroy();
			isInit = false;
			if (mMixStatusListener != null)
			{
				playerManager().removeMixPlayerStatusListener(mMixStatusListener);
			}
			// Nulling the static field lets the next initPlayer build a fresh listener bound to
			// the new React context.
			mMixStatusListener = null;
		}

		static class MixStatusListener implements IMixPlayerStatusListener
		{
			private static final String COMPLETE_EVENT = "onMixComplete";
			private static final String PAUSE_EVENT = "onMixPause";
			private static final String ERROR_EVENT = "onMixError";
			private static final String START_EVENT = "onMixStart";
			private static final String STOP_EVENT = "onMixStop";
			/**
			 * Held weakly so the static listener does not keep a destroyed React context alive;
			 * every callback checks it before emitting.
			 */
			private WeakReference<ReactApplicationContext> contextRef;

			public MixStatusListener(ReactApplicationContext context)
			{
				contextRef = new WeakReference<>(context);
			}

			private boolean isContextAlive()
			{
				return contextRef != null && contextRef.get() != null;
			}

			@Override
			public void onMixProgressUpdate(int current)
			{
				Log.d("hbtest", "onMixProgressUpdate: " + current);
			}

			@Override
			public void onMixStart()
			{
				if (isContextAlive())
				{
					MixTrack mixTrack;
					try{
						// If there is no current track, the resulting exception is caught here, so
						// onMixStart is still emitted below.
						mixTrack = XmPlayerManager.getInstance(contextRef.get()).getMixPlayTrack();//获取当前播放的每一小段声音
						JSONObject object = new JSONObject();
						object.put("title", mixTrack.getTitle());
						object.put("coverUrl", mixTrack.getCoverUrl());
						object.put("urls", mixTrack.getUrls());
						// Records the track that just started as the last sleep sound, using its
						// title, cover and URLs.
						RNPlayerTools.saveLastSleepSound(contextRef.get(), object);
					}catch (Exception e){
						e.printStackTrace();
					}
					RNUtils.emitEvent(contextRef.get(),START_EVENT);
				}
			}

			@Override
			public void onMixPause()
			{
				if (isContextAlive())
				{
					RNUtils.emitEvent(contextRef.get(),PAUSE_EVENT);
				}
			}

			@Override
			public void onMixStop()
			{
				if (isContextAlive())
				{
					RNUtils.emitEvent(contextRef.get(),STOP_EVENT);
				}
			}

			@Override
			public void onMixSoundComplete(double playerKey)
			{
			}

			@Override
			public void onMixComplete()
			{
				if (isContextAlive())
				{
					RNUtils.emitEvent(contextRef.get(),COMPLETE_EVENT);
				}
			}

			@Override
			public void onMixError(String playKey, int what, String errorMsg)
			{
				if (isContextAlive())
				{
					WritableMap params = Arguments.createMap();
					double playKey1 = 0.0;
					try
					{
						// A playKey that cannot be parsed falls back to 0.0, and the error event
						// is still sent.
						playKey1 = Double.valueOf(playKey);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					params.putDouble("playerKey", playKey1);
					params.putInt("code", what);
					params.putString("msg", errorMsg);
					RNUtils.emitEvent(contextRef.get(),ERROR_EVENT, params);
				}
			}

			@Override
			public void onMixStatusChanged(double playerKey, boolean isPlaying, String mediaState, long remainTime)
			{
				// remainTime is not forwarded; JavaScript only receives the playing flag, the key
				// and the media state.
				if (isContextAlive())
				{
					WritableMap params = Arguments.createMap();
					params.putBoolean("isPlaying", isPlaying);
					params.putDouble("playerKey", playerKey);
					params.putString("state", mediaState);
					RNUtils.emitEvent(contextRef.get(),"onPlayChange", params);
				}
			}
		}
	}
