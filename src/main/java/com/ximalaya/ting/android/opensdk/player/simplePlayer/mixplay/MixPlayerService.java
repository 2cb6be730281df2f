/*
 * Mixes several audio tracks at once, each played by its own simple player held in a pool under a
 * caller-chosen double key, and reports the mix as a whole to registered status listeners. Callers
 * create a player per key, set its source and options, then start, pause or stop one key or all of
 * them; each player reports back through a per-key listener that turns its events into mix-level
 * notifications. A main-thread handler ticks once per second while anything plays, drives progress
 * updates and counts down an optional stop timer that stops every player when it runs out. Audio
 * focus, wired headset, Bluetooth headset and phone-call events pause or resume the whole mix.
 * Title and cover are kept in memory and can be saved to and read back from shared preferences.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.service.IMixPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.AudioUtils;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.ISimplePlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.ISimplePlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.SimplePlayerService;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton mix service: one instance from getMixService until onDestroy clears it. It passes
 * itself as the audio focus listener, so focus changes arrive in onAudioFocusChange.
 */
public class MixPlayerService implements IMixPlayerService {

    private static final String TAG = "MixPlayerService";
    /**
     * Message code for the progress tick posted to mProgressHandle.
     */
    private static final int EVENT_MIX_PROGRESS = 10;
    /**
     * Timer value meaning "no time limit"; stopDelay stores it in mDelayStopMills, and
     * getMixCurPositon and progress ticks report it as -1.
     */
    private static final int TYPE_BOUNDLESS = -1;
    /**
     * Milliseconds between progress ticks. The same value is given to each player as its progress
     * frequency and is added to a sound's counted position on each progress callback.
     */
    private static final int PROGRESS_FREQUENCY = 1000;

    private static IMixPlayerService mService;
    private Handler mProgressHandle;

    private WeakReference<Context> mContext;
    /**
     * mPlayerPool, mSources, mSourcesInfos and mSimplePlayerListeners share the same keys;
     * createPlayerService fills the pool and listener maps, the setDataSource methods fill the
     * source maps, and releasePlayerService removes the key from all four.
     */
    private Map<Double, ISimplePlayerService> mPlayerPool = new ConcurrentHashMap<>();
    private Map<Double, String> mSources = new ConcurrentHashMap<>();
    private Map<Double, Map<String, Object>> mSourcesInfos = new ConcurrentHashMap<>();
    private Map<Double, MyPlayerListener> mSimplePlayerListeners = new ConcurrentHashMap<>();

    /**
     * Copy-on-write list, so a listener that adds or removes listeners during a notification does
     * not break the loop, which iterates a snapshot.
     */
    private List<IMixPlayerStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    private BroadcastReceiver mHeadSetPluginReceiver;
    private BroadcastReceiver mBroadcastReceiverPhoneCall;
    private PhoneStateListener mPhoneStateListener;

    /**
     * Starts true so the first start requests audio focus; requestAudioFocus sets it false and
     * abandonAudioFocus sets it true again.
     */
    private boolean isAudioFocusLoss = true;/*表示是否丢失音频焦点*/

    /**
     * 0 means no timer, TYPE_BOUNDLESS means unlimited, any positive value is the timer length in
     * milliseconds.
     */
    private long mDelayStopMills = 0;/*定时停止的总时长*/
    /**
     * Decremented by the real time elapsed between ticks in checkStopPlayer; it can go below zero
     * before being clamped to 0.
     */
    private long mRestDelayMills = 0;//剩余时长
    private boolean isBoundLess = false;
    private long mBeginCountTime;/*开播计算计划开始时间*/
    /**
     * Time of the last progress tick or start; the next tick subtracts the time since then from
     * mRestDelayMills.
     */
    private long lastProgressTime;

    private volatile boolean isPause = true;/*是否暂停或停止状态*/
    private volatile boolean isStarted = false;

    /**
     * Set when a headset unplug or Bluetooth disconnect paused the mix; reconnecting clears it but
     * does not restart playback.
     */
    private boolean mIsPausedByHeadset = false;
    /**
     * Set only when a call paused a playing mix, so callStateIdle resumes only what the call
     * interrupted.
     */
    private boolean isPausedyTel = false;
    /**
     * Set when a focus loss paused the mix, so a later focus gain restarts only in that case.
     */
    private boolean isPausedByFocus = false;
    /**
     * Guards tryRegisterSystemListener; unregisterBroadcast sets it back to false so the next
     * start registers again.
     */
    private boolean hasRegistered = false;

    private final static String HISTORY_MIX_INFO = "mix_info";//标题和封面
    private static final String SETTING_MIX_PLAYER = "mix_player";//配置
    /**
     * The headset plug broadcast is sticky, so registering delivers the current state at once;
     * this flag skips that first delivery.
     */
    private boolean isFirstReceiveHS = true;

    /**
     * Set by setMixPlayerConfig and saved by savePlayInfo; both fields feed the MixTrack built by
     * getPlaySource.
     */
    private String  mTitle;//多音轨专辑名
    private String mCoverImage;//多音轨封面

    private SharedPreferencesUtil settings;

    private MixPlayerService() {
    }

    /**
     * Called when the phone returns to idle. Resumes all players only if a call paused them, and
     * clears the flag in every case.
     */
    private void callStateIdle() {
        if (isPausedyTel) {
            startAllForHWIntercept();
        }
        isPausedyTel = false;
    }

    /**
     * Called for ringing, off-hook and outgoing calls. A mix that is not playing is left alone and
     * the flag stays false, so it is not resumed after the call.
     */
    private void callStateRinging() {
        if (isMixPlaying()) {
            isPausedyTel = true;
            pauseAllForHWIntercept();
        }
    }
    private boolean ensureContext() {
        return mContext != null && mContext.get() != null;
    }


    /**
     * Lazily creates the single instance. onDestroy resets mService to null, so the next call here
     * builds a fresh service with empty pools.
     */
    public static IMixPlayerService getMixService() {
        if (mService == null) {
            synchronized (MixPlayerService.class) {
                if (mService == null) {
                    mService = new MixPlayerService();
                }
            }
        }
        return mService;
    }

    /**
     * Reads the title and cover map that savePlayInfo stored under HISTORY_MIX_INFO. Returns null
     * when the main player service is not running.
     */
    private @Nullable
    Map<String, String> getPlayInfo() {
        if (XmPlayerService.getPlayerSrvice() == null) {
            return null;
        }
        SharedPreferencesUtil settings = new SharedPreferencesUtil(XmPlayerService.getPlayerSrvice().getApplicationContext(), SETTING_MIX_PLAYER);
        Map<String, String> infos = settings.getHashMapByKey(HISTORY_MIX_INFO);
        return infos;
    }

    /**
     * Copies the current source URLs into a fixed-size list; with no sources it returns an empty
     * list rather than null.
     */
    private List<String> getUrls() {
        if (mSources != null && !mSources.isEmpty()) {
            Collection<String> urls = mSources.values();
            return Arrays.asList(urls.toArray(new String[urls.size()]));
        }
        return Collections.emptyList();
    }

    /**
     * init
     */
    private void initTelephonyManager() {
        // The listener and receiver are created once and reused; later calls only subscribe again.
        if (mPhoneStateListener == null) {
            mPhoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    // Off-hook and ringing both go to callStateRinging, so answering or placing a
                    // call pauses the mix the same way an incoming ring does.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE: //挂断
                            callStateIdle();
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK: //摘机
                            callStateRinging();
                            break;
                        case TelephonyManager.CALL_STATE_RINGING: //响铃
                            callStateRinging();
                            break;
                    }
                }
            };
        }
        if (mBroadcastReceiverPhoneCall == null) {
            mBroadcastReceiverPhoneCall = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // An outgoing call pauses at once; any other broadcast is resolved by asking
                    // the telephony manager for the current call state.
                    if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                        callStateRinging();
                    } else {
                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        int state = tm.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE: //挂断
                                callStateIdle();
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK: //摘机
                                callStateRinging();
                                break;
                            case TelephonyManager.CALL_STATE_RINGING: //响铃
                                callStateRinging();
                                break;
                        }
                    }
                }
            };
        }
        // Subscribes the same listener to the default telephony service and then to the services
        // named "phone1" and "phone2", each lookup inside its own try so a failure on one does not
        // stop the others.
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext.get()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            mTelephonyManager = (TelephonyManager) mContext.get().getSystemService("phone1");
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext.get()
                    .getSystemService("phone2");
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * judge the mix play is complete or not, by the state of the last non-null player
     *
     * @return true means complete
     */
    private boolean isComplete() {
        boolean complete = false;

        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                // A player still playing gives false at once. Otherwise complete is overwritten
                // for each non-null player, so the result reflects only the last one visited in
                // the pool's iteration order. An empty pool gives false.
                if (service != null) {
                    // state 8: playback completed
                    if (service.getMediaPlayerState() == 8) {
                        complete = true;
                    } else if (service.isPlaying()) {
                        return false;
                    } else {
                        complete = false;
                    }
                }
            }
        }
        return complete;
    }


    /**
     * Returns true when every non-null player is in state 7, and also when the pool is empty;
     * stop(key) uses it to decide when the whole mix has stopped.
     */
    private boolean isStop() {
        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                // state 7: stopped
                if (service != null && service.getMediaPlayerState() != 7) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * notify mix play complete
     */
    private void notifyComplete() {
        // Clears the started flags and drops any pending progress tick so the countdown stops
        // before listeners hear of completion.
        Log.i(TAG, "notifyComplete: ");
        isStarted = false;
        isPause = true;
        if (mProgressHandle != null) {
            mProgressHandle.removeMessages(EVENT_MIX_PROGRESS);
        }
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixComplete();
            }
        }
    }

    /**
     * notify mix play Error
     */
    private void notifyError(String source, int what, String msg) {
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixError(source, what, msg);
            }
        }
    }

    /**
     * notify mix sound play complete
     */
    private void notifyMixSoundComplete(double key) {
        Log.d(TAG, "notifyMixComplete: --- key " + key);
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixSoundComplete(key);
            }
        }
    }

    /**
     * Per-key playing/not playing change; what names the event ("start", "pause", "stop",
     * "complete", "error", "progressUpdate") and extra carries the sound's counted position.
     */
    private void notifyMixStatusChanged(double key, boolean isPlaying, String what, long extra) {
        Log.d(TAG, "notifyMixStatusChanged: key " + key + " isPlaying " + isPlaying);
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixStatusChanged(key, isPlaying, what, extra);
            }
        }
    }

    /**
     * notify mix play pause
     */
    private void notifyPause(boolean isRealPause) {
        Log.i(TAG, "notifyPause: ");
        isStarted = false;
        isPause = true;
        if (!mStatusListeners.isEmpty() && isRealPause) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixPause();
            }
        }
    }


    /**
     * notify mix progress
     */
    private void notifyProgress(int position) {
        Log.d(TAG, "notifyProgress: " + position + " mDelayStopMills " + mDelayStopMills + " mRestDelayMills " + mRestDelayMills);
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixProgressUpdate(position);
            }
        }
    }

    /**
     * notify mix play start
     */
    private void notifyStart() {
        // Restarting the interval clock here means time spent paused is never subtracted from the
        // stop timer.
        lastProgressTime = System.currentTimeMillis();
        isStarted = true;
        isPause = false;
        // mBeginCountTime is set only once per timer; resetCountValue and stopDelay reset it.
        if(mBeginCountTime == 0 && !isPause){
            mBeginCountTime = System.currentTimeMillis();
        }
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixStart();
            }
        }
    }

    /**
     * notify mix play stop
     */
    private void notifyStop() {
        Log.i(TAG, "notifyStop: ");
        isStarted = false;
        isPause = true;
        if (!mStatusListeners.isEmpty()) {
            for (IMixPlayerStatusListener listener : mStatusListeners) {
                listener.onMixStop();
            }
        }
    }

    /**
     * pause all players when the headset is unplugged or a phone call comes in
     */
    private void pauseAllForHWIntercept() {
        // Pauses every player and always reports a real pause, but only when the pool is not
        // empty.
        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                if (service != null) {
                    service.pause();
                }
            }
            notifyPause(true);
        }
    }

    /**
     * Creates the receiver once, then registers it for wired headset plug and Bluetooth headset
     * connection changes; a registration failure is only printed.
     */
    private void registerHeadsetReceiver() {
        if (mHeadSetPluginReceiver == null) {
            mHeadSetPluginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // ignore the first broadcast received after registering
                    if (isFirstReceiveHS) {
                        isFirstReceiveHS = false;
                        return;
                    }
                    String action = intent.getAction();
                    if (TextUtils.equals(action, AudioManager.ACTION_HEADSET_PLUG)) {
                        if (intent.hasExtra("state")) {
                            int state = intent.getIntExtra("state", 0);
                            Log.i(TAG, "onReceive: state " + state);
                            // For the headset plug broadcast the "state" extra is 0 when unplugged
                            // and 1 when plugged. Unplugging pauses only a playing mix; plugging
                            // back in only clears the flag.
                            if (state == 0) {
                                if (isMixPlaying()) {
                                    pauseAllForHWIntercept();
                                    mIsPausedByHeadset = true;
                                }
                            } else if (state == 1) {
                                if (mIsPausedByHeadset) {
                                    mIsPausedByHeadset = false;
                                }
                            }
                        }
                    } else if (TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                        // The broadcast's own extras are not read; the adapter is asked for the
                        // current headset profile state, and any state other than connected counts
                        // as a disconnect.
                        int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                        if (BluetoothProfile.STATE_CONNECTED == state) {
                            Log.i(TAG, "onReceive: BluetoothProfile.STATE_CONNECTED");
                            if (mIsPausedByHeadset) {
                                mIsPausedByHeadset = false;
                            }
                        } else {
                            Log.i(TAG, "onReceive: BluetoothProfile.STATE_CONNECTED -- no !!!");
                            if (isMixPlaying()) {// 只要蓝牙没有连接，就需要暂停MixService
                                pauseAllForHWIntercept();
                                mIsPausedByHeadset = true;
                            }
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        try {
            mContext.get().registerReceiver(mHeadSetPluginReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * reset count time
     */
    private synchronized void resetCountValue(){
        Log.i(TAG, "resetCountValue: ");
        mDelayStopMills = 0;
        mRestDelayMills = 0;
        mBeginCountTime = 0;
        isBoundLess = false;
    }


    /**
     * Resets the main player's play list, so starting the mix clears whatever that player had
     * queued.
     */
    private void resetXmPlayerList() {
        if (XmPlayerService.getPlayerSrvice() != null) {
            XmPlayListControl playListControl = XmPlayerService.getPlayerSrvice().getPlayListControl();
            if (playListControl != null) {
                playListControl.resetPlayList();
            }
        }
    }

    /**
     * if there is not any music playing , means complete , or user actively pause
     *
     * @return true means pause
     */
    private boolean shouldPause() {
        // Returns false as soon as one non-null player is in state 1, 2 or 3; an empty pool counts
        // as paused.
        boolean pause = true;

        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                if (service != null
                        && (service.getMediaPlayerState() == 1
                        || service.getMediaPlayerState() == 2
                        || service.getMediaPlayerState() == 3)) {
                    pause = false;
                    break;
                }
            }
        }
        return pause;
    }

    /**
     * resume all players after a phone call ends
     */
    private void startAllForHWIntercept() {
        // Needs both players and sources; with either map empty nothing starts and no start is
        // reported.
        if (!mPlayerPool.isEmpty() && !mSources.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                if (service != null) {
                    service.start();
                }
            }
            notifyStart();
        }
    }

    /**
     * Pauses a playing ad so it does not overlap the mix; does nothing without a live context.
     */
    private void tryPauseAdsPlay() {
        if (mContext != null && mContext.get() != null && XmAdsManager.getInstance(mContext.get()).isAdsPlaying()) {
            XmAdsManager.getInstance(mContext.get()).pauseAd();
        }
    }

    /**
     * call start method, we should tackle system event
     */
    private void tryRegisterSystemListener() {

        // The flag is checked here, but set inside the posted runnable, since receivers are
        // registered on the main thread.
        if (hasRegistered) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    hasRegistered = true;
                    registerHeadsetReceiver();
                    // The telephony part needs the context; the headset receiver is registered
                    // before this check and catches its own failure.
                    if (ensureContext()) {
                        initTelephonyManager();
                        IntentFilter phoneInFilter = new IntentFilter();
                        mContext.get().registerReceiver(mBroadcastReceiverPhoneCall, phoneInFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void abandonAudioFocus() {
        if (mContext != null && mContext.get() != null) {
            Log.i(TAG, "abandonAudioFocus ---  ");
            AudioManager mAudioManager = (AudioManager) mContext.get().getSystemService(Context.AUDIO_SERVICE);
            // Gives up focus held with this service as listener and marks focus as lost, so the
            // next start asks for it again.
            mAudioManager.abandonAudioFocus(this);
            setAudioFocusLoss(true);
        }
    }

    @Override
    public void addPlayerStatusListener(IMixPlayerStatusListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per event.
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    @Override
    public void clearPlayInfo() {
        // Clears the in-memory sources and the saved title/cover only while the main player
        // service exists; the settings helper is created on first use and kept.
        if (XmPlayerService.getPlayerSrvice() != null) {
            if (mSources != null) {
                mSources.clear();
                mSourcesInfos.clear();
            }
            if (settings == null) {
                settings = new SharedPreferencesUtil(XmPlayerService.getPlayerSrvice().getApplicationContext(), SETTING_MIX_PLAYER);
            }
            settings.removeByKey(HISTORY_MIX_INFO);
        }
    }

    @Override
    public ISimplePlayerService createPlayerService(double key) {

        ISimplePlayerService player;
        if (!mPlayerPool.containsKey(key)) {
            Log.i(TAG, "createPlayerService: key " + key);
            player = SimplePlayerService.createService();
            player.reset();
            player.onCreateService();
            player.setProgressFrequency(PROGRESS_FREQUENCY);
            MyPlayerListener listener = new MyPlayerListener(key);
            mSimplePlayerListeners.put(key, listener);
            player.addPlayerStatusListener(listener);
            mPlayerPool.put(key, player);
        } else {
            Log.i(TAG, "createPlayerService: already exist , can't create,  key " + key);
            player = mPlayerPool.get(key);
        }
        return player;
    }

    @Override
    public List<Double> getAllPlayerKeys() {
        // Returns a copy of the keys, so callers can change the list without touching the pool.
        if (mPlayerPool != null) {
            return new ArrayList<>(mPlayerPool.keySet());
        }
        return null;
    }

    @Override
    public long getCurPosition(double key) {
        return getPlayerService(key).getCurrentPosition();
    }

    @Override
    public Map<String, Object> getDataSourceInfo(double key) {
        return mSourcesInfos.get(key);
    }

    @Override
    public Map<String, Long> getDelayMillsInfo() {
        Map<String, Long> infos = new HashMap<>();
        if(mRestDelayMills < 0){
            infos.put("left", 0L);
        }else {
            infos.put("left",mRestDelayMills);
        }
        infos.put("total", mDelayStopMills);
        return infos;
    }

    @Override
    public long getDuration(double key) {
        return getPlayerService(key).getDuration();
    }

    @Override
    public int getMixCurPositon() {
        if (mDelayStopMills == 0 && mRestDelayMills == 0) {
            return -2;
        }
        if (isBoundLess) {
            return TYPE_BOUNDLESS;
        }
        return (int) (((float) (mDelayStopMills - mRestDelayMills) / (float) mDelayStopMills) * 100);
    }

    @Override
    public String getPlaySource(double key) {
        return mSources.get(key);
    }

    @Override
    public ISimplePlayerService getPlayerService(double key) {
        return mPlayerPool.get(key);
    }

    @Override
    public float getVolume() {
        // Reports the device music volume through AudioUtils, not the per-player volume set by
        // setVolume.
        return AudioUtils.getMusicVolume(mContext.get());
    }

    @Override
    public boolean isMixPlaying() {
        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                if (service != null && service.isPlaying()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isPlaying(double key) {
        return getPlayerService(key).isPlaying();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.w(TAG, "onAudioFocusChange: " + focusChange);
        switch (focusChange) {
            // A focus gain restarts playback only when the mix was paused by a focus loss.
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT://re-gain the audioFocus start play
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                setAudioFocusLoss(false);
                // start() can still do nothing here if the stop timer has already run out.
                if (isPausedByFocus) {
                    isPausedByFocus = false;
                    start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS://永久丢失焦点，如被其他播放器抢占
                setAudioFocusLoss(true);
                if (!isPause) {
                    pause();
                    isPausedByFocus = true;
                }
                break;
        }
    }

    @Override
    public void onCreateService(Context context) {
        this.mContext = new WeakReference<>(context);
        if(mProgressHandle == null){
            mProgressHandle = new MyProgressHandle(Looper.getMainLooper());
        }
        tryRegisterSystemListener();
    }

    @Override
    public void onDestroy() {
        Log.w(TAG, "onDestroy: ");

        // Stops players first so listeners still registered hear onMixStop, then unregisters
        // receivers before every map is cleared.
        stop();
        unregisterBroadcast();

       mPlayerPool.clear();
       mStatusListeners.clear();
       mSimplePlayerListeners.clear();
       mSources.clear();
       mSourcesInfos.clear();
       isStarted = false;
        resetCountValue();
        mProgressHandle = null;
        // Clearing the singleton makes the next getMixService build a new instance that needs
        // onCreateService again.
        mService = null;
    }

    @Override
    public void pause(double key) {
        Log.i(TAG, "pause: key " + key);
        getPlayerService(key).pause();
        if(shouldPause()){//if release single servier, this should judge other servier's states
            notifyPause(true);
        }
    }

    @Override
    public void releasePlayerService(double key) {
        mSources.remove(key);
        mSourcesInfos.remove(key);
        ISimplePlayerService service = mPlayerPool.remove(key);
        if (service != null) {
            Log.i(TAG, "releasePlayerService: key " + key);
            service.reset();
            service.removePlayerStatusListener(mSimplePlayerListeners.remove(key));
        }
        if (mPlayerPool.isEmpty()) {
            Log.w(TAG, "releasePlayerService: hoops ,  all players has been released");
        }
    }

    @Override
    public void removePlayerStatusListener(IMixPlayerStatusListener listener) {
        if (!mStatusListeners.isEmpty() && listener != null) {
            mStatusListeners.remove(listener);
        }
    }

    @Override
    public void requestAudioFocus() {
        if (mContext != null && mContext.get() != null) {
            Log.i(TAG, "requestAudioFocus --- ");
            // 请求音频焦点
            AudioManager mAudioManager = (AudioManager) mContext.get().getSystemService(Context.AUDIO_SERVICE);
            // 请求得到音频焦点
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            setAudioFocusLoss(false);
        }
    }

    @Override
    public void savePlayInfo() {
        HashMap<String, String> saveMap = new HashMap<>();
        if (!TextUtils.isEmpty(mTitle)) {
            saveMap.put("title", mTitle);
        }
        if (!TextUtils.isEmpty(mCoverImage)) {
            saveMap.put("coverImage", mCoverImage);
        }
        // The context check guards the save, but the settings helper is built from the main player
        // service's application context.
        if (ensureContext()) {
            if(settings == null){
                settings = new SharedPreferencesUtil(XmPlayerService.getPlayerSrvice().getApplicationContext(), SETTING_MIX_PLAYER);
            }
            settings.saveHashMap(HISTORY_MIX_INFO, saveMap);
        }
    }

    @Override
    public void seekTo(double key, int position) {
        Log.i(TAG, "seekTo: key " + key + " seek " + position);
        getPlayerService(key).seekTo(position);
    }

    @Override
    public void setAudioFocusLoss(boolean audioFocusLoss) {
        isAudioFocusLoss = audioFocusLoss;
    }

    @Override
    public void setDataSource(double key, String source) {
        if (!TextUtils.isEmpty(source)) {
            mSources.put(key, source);
            getPlayerService(key).setDataSource(source);
        }
    }

    @Override
    public void setLooper(double key, boolean isLooper) {
        getPlayerService(key).setLooping(isLooper);
    }

    /**
     * must call before start
     */
    @Override
    public void setMixPlayerConfig(Map config) {
        if(config != null && !config.isEmpty()){
            mTitle = (String) config.get("title");
            mCoverImage = (String) config.get("coverImageUrl");
        }
        Log.i(TAG, "setMixPlayerConfig: mTitle"+mTitle+" mCoverImage "+mCoverImage);
    }

    @Override
    public void setSpeed(double key, float speed) {
        getPlayerService(key).setSpeed(speed);
    }

    @Override
    public void setStartPosition(double key, int position) {
        getPlayerService(key).setStartPosition(position);
    }

    @Override
    public void setVolume(double key, float left, float right) {
        getPlayerService(key).setVolume(left, right);
    }

    @Override
    public void start(double key) {
        Log.i(TAG, "start: key " + key);
        tryPauseAdsPlay();
        if (isAudioFocusLoss) {
            requestAudioFocus();
        }
        resetXmPlayerList();
        ISimplePlayerService service = getPlayerService(key);
        // state 3: already playing
        if(service.getMediaPlayerState() != 3){
            service.start();
            if(!isStarted){//When only one player is called or all players are stopped , we should notify the start state
                tryRegisterSystemListener();
                notifyStart();
            }
        }else {
            Log.w(TAG, "start: already playing ");
        }
    }

    @Override
    public void stop(double key) {
        Log.i(TAG, "stop: key " + key);
        getPlayerService(key).stop();
        if (isStop()) {
            abandonAudioFocus();
            notifyStop();
            unregisterBroadcast();
        }
    }
    /**
     * Each receiver is unregistered only if it exists and the context is alive, then set to null
     * so the next registration creates it again. Resetting isFirstReceiveHS makes the next
     * registration skip the sticky headset broadcast again.
     */
    private void unregisterBroadcast(){
        try {
            if (mHeadSetPluginReceiver != null && ensureContext()) {
                mContext.get().unregisterReceiver(mHeadSetPluginReceiver);
                mHeadSetPluginReceiver = null;
            }
            if (mBroadcastReceiverPhoneCall != null && ensureContext()) {
                mContext.get().unregisterReceiver(mBroadcastReceiverPhoneCall);
                mBroadcastReceiverPhoneCall = null;
            }
            hasRegistered = false;
            isFirstReceiveHS = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * when Delay to the specified duration , all alive player(playing) will stop
     *
     * @param delayMills duration
     */
    @Override
    public void stopDelay(long delayMills) {
        Log.i(TAG, "stopDelay: " + delayMills);
        resetCountValue();
        if (delayMills == TYPE_BOUNDLESS) {
            isBoundLess = true;
            mDelayStopMills = TYPE_BOUNDLESS;
        } else {
            mDelayStopMills = delayMills;
            mRestDelayMills = mDelayStopMills;
            if (isStarted) {//when playing the count should reset the beginTime
                mBeginCountTime = System.currentTimeMillis();
                lastProgressTime = mBeginCountTime;
            }
        }
    }

    /**
     * stop all player(playing)
     */
    @Override
    public void stop() {
        if (!mPlayerPool.isEmpty()) {
            Collection<ISimplePlayerService> services = mPlayerPool.values();
            for (ISimplePlayerService service : services) {
                if (service != null) {
                    service.stop();
                }
            }
            abandonAudioFocus();
            notifyStop();
        }
    }
    @Override
    public MixTrack getPlaySource(){
        if(mSources != null && mSources.isEmpty()){
            Map<String, String> playInfo = getPlayInfo();
            if(playInfo != null && !playInfo.isEmpty()){
                MixTrack track = new MixTrack();
                track.setTitle(playInfo.get("title"));
                track.setCoverUrl(playInfo.get("coverImage"));
                return track;
            }
            return null;
        }
        MixTrack track = new MixTrack();
        track.setTitle(mTitle);
        track.setCoverUrl(mCoverImage);
        track.setUrls(getUrls());
        Set<Double> keySet = mPlayerPool.keySet();
        double[] keys = new double[keySet.size()];
        int i = 0;
        // Each Double key is unboxed into the primitive array in the pool's iteration order.
        for (double key : keySet) {
            keys[i] = key;
            i++;
        }
        track.setKeys(keys);
        return track;
    }

    @Override
    public void setDataSource(double key, Map<String, Object> source) {
        if(source != null ){
            if(source.containsKey("url")){
             Object uriObject=   source.get("url");
             if(uriObject instanceof String && !TextUtils.isEmpty(uriObject.toString())) {
                mSources.put(key,uriObject.toString());
                getPlayerService(key).setDataSource(uriObject.toString());
             }
            }
            mSourcesInfos.put(key,source);
        }
    }

    /**
     * pause all player(playing)
     */
    @Override
    public void pause() {
       // The public no-argument pause always reports a real pause to listeners.
       pause(true);
    }
    /**
     * pause all player(playing)
     */
    @Override
    public void pause(boolean isRealPause) {
        if (!mPlayerPool.isEmpty()) {
            for (ISimplePlayerService service : mPlayerPool.values()) {
                if (service != null) {
                    service.pause();
                }
            }
            notifyPause(isRealPause);
        }
    }
    @Override
    public void start() {
        //operation verify
        if (mDelayStopMills > 0 && mRestDelayMills == 0 && !isBoundLess) {
            Log.w(TAG, "start: play has completed , mDelayStopMills > 0 && mRestDelayMills == 0 ");
            return;
        }
        tryPauseAdsPlay();
        if (isAudioFocusLoss) {
            requestAudioFocus();
        }
        // Focus and ad handling happen even with an empty pool, but players start and onMixStart
        // is sent only when the pool has players.
        if (!mPlayerPool.isEmpty()) {
            resetXmPlayerList();
            tryRegisterSystemListener();
            for (ISimplePlayerService service : mPlayerPool.values()) {
                if (service != null) {
                    service.start();
                }
            }
            notifyStart();
        }
    }

    /**
     * Runs on the main looper; each EVENT_MIX_PROGRESS message is one tick.
     */
    class MyProgressHandle extends Handler{

        MyProgressHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_MIX_PROGRESS) {
                handleProgressUpdate();
            }
        }

        private void checkStopPlayer(){
            // Example: last tick 1000 ms ago and 3000 ms remaining leaves 2000 ms; a positive
            // total is needed for any decrement.
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - lastProgressTime;
            lastProgressTime = currentTime;
            if (mDelayStopMills > 0) {
                mRestDelayMills -= interval;
            }
            int position = getMixCurPositon();
            // The percent can pass 100 when remaining time goes negative, so it is capped before
            // listeners see it.
            notifyProgress(position >= 100 ? 100:position);

            // Only a positive total can stop playback; a boundless timer (-1) or no timer (0)
            // never stops it.
            if (mRestDelayMills <= 0 && mDelayStopMills > 0) {//for mix only , Note that  well beyond the time limit for single player , instead , it wills stop
                Log.w(TAG, "checkStopPlayer: should stop " + mDelayStopMills);
                // Remaining time is clamped to 0 so getDelayMillsInfo and start() see a finished
                // timer rather than a negative value.
                mRestDelayMills = 0;
                if (!mPlayerPool.isEmpty()) {
                    for (ISimplePlayerService service : mPlayerPool.values()) {
                        if (service != null) {
                            service.stop();
                        }
                    }
                }
                notifyComplete();
                abandonAudioFocus();
            }
        }

        /**
         * Pending ticks are removed first so only one tick is ever queued. The tick reschedules
         * itself only while something plays; otherwise the loop ends until onPlayStart or
         * onSoundPrepared posts a new one.
         */
        private void handleProgressUpdate() {
            if (mProgressHandle != null) {
                mProgressHandle.removeMessages(EVENT_MIX_PROGRESS);
            }
            if (isMixPlaying()) {
                if (isBoundLess) {//for mix only , if stop delay is boundless ,if so leave it alone
                    notifyProgress(TYPE_BOUNDLESS);
                } else {
                    checkStopPlayer();
                }
                if (mProgressHandle != null) {
                    mProgressHandle.sendEmptyMessageDelayed(EVENT_MIX_PROGRESS, PROGRESS_FREQUENCY);
                }
            } else {
                Log.w(TAG, "handleProgressUpdate: MyProgressHandle  progress update but not playing , send event again");
            }
        }


    }
    /**
     * Bridges one player's events to the mix listeners for its key. lastIsPlaying makes status
     * changes edge-triggered: onMixStatusChanged fires only when the playing state flips.
     */
    class MyPlayerListener implements ISimplePlayerStatusListener {
        double mKey;
        boolean lastIsPlaying = false;
        /**
         * Counted position in milliseconds, raised by PROGRESS_FREQUENCY on each progress callback
         * and reset on pause, stop and loop wrap.
         */
        int mSoundPosition = 0;
        MyPlayerListener(double mKey) {
            this.mKey = mKey;
        }
        @Override
        public void onBufferProgress(int progress) {
        }
        @Override
        public void onBufferingStart(String msg) {
        }
        @Override
        public void onBufferingStop() {
        }
        @Override
        public boolean onError(int what, String msg) {

            Log.i(TAG, "onPlayError: key " + mKey + " msg " + msg + " source " + mSources.get(mKey));
            // An error is reported only for keys that still have a source; the key is sent as
            // text, so key 1.0 becomes "1.0".
            if (mSources.get(mKey) != null) {
                notifyError(String.valueOf(mKey), what, msg);
            }
            if (lastIsPlaying){
                notifyMixStatusChanged(mKey,false,"error",mSoundPosition);
                lastIsPlaying = false;
            }
            return true;

        }


        @Override
        public void onPlayComplete(String source) {
            Log.i(TAG, "onPlayComplete: key " + mKey + " source " + source);

            // Reports mix completion only when isComplete judges all players done, and gives up
            // focus at that point.
            if (isComplete()) {
                notifyComplete();
                abandonAudioFocus();
            }
            if (lastIsPlaying){
                notifyMixStatusChanged(mKey,false,"complete",mSoundPosition);
                lastIsPlaying = false;
            }
        }

        @Override
        public void onPlayPause(String source) {
            Log.i(TAG, "onPlayPause: key " + mKey + " source " + source);
            if (lastIsPlaying){
                notifyMixStatusChanged(mKey,false,"pause",mSoundPosition);
                lastIsPlaying = false;
            }
            mSoundPosition = 0;
        }

        @Override
        public void onPlayProgress(int progress, int duration) {
            // Counted position is compared with the duration to spot a loop wrap. Example:
            // duration 5000 gives 1000, 2000, 3000, 4000 (off by exactly 1000, not below), then
            // 5000 (off by 0), which resets it and, for a looping player, reports
            // onMixSoundComplete.
            this.mSoundPosition+=PROGRESS_FREQUENCY;
            if(mSoundPosition > PROGRESS_FREQUENCY &&  Math.abs(mSoundPosition - duration) < PROGRESS_FREQUENCY){
                mSoundPosition = 0;
                ISimplePlayerService service = mPlayerPool.get(mKey);
                  if(service != null && service.isLooping()){
                    notifyMixSoundComplete(mKey);
                }
            }
            if(!lastIsPlaying){
                notifyMixStatusChanged(mKey,true,"progressUpdate",mSoundPosition);
                lastIsPlaying = true;
            }
        }

        @Override
        public void onPlayStart(String source) {
            Log.i(TAG, "onPlayStart: key " + mKey + " source " + source);
            // Schedules the first tick one interval after start; handleProgressUpdate removes
            // duplicates when several players start together.
            if (mProgressHandle != null) {
                mProgressHandle.sendEmptyMessageDelayed(EVENT_MIX_PROGRESS, PROGRESS_FREQUENCY);
            }
            if(!lastIsPlaying){
                notifyMixStatusChanged(mKey,true,"start",mSoundPosition);
                lastIsPlaying = true;
            }
        }

        @Override
        public void onPlayStop(String source) {
            Log.i(TAG, "onPlayStop: key " + mKey + " source " + source);
            if(lastIsPlaying){
                notifyMixStatusChanged(mKey,false,"stop",mSoundPosition);
                lastIsPlaying = false;
            }
            mSoundPosition = 0;
        }

        @Override
        public void onSeekComplete() {
            Log.i(TAG, "onSeekComplete: key " + mKey);
        }

        @Override
        public void onSoundPrepared(String source) {
            Log.i(TAG, "onPlayPrepare: key " + mKey + " source " + source);
            // With at most one player, preparation posts a tick at once instead of waiting a full
            // interval.
            if (mPlayerPool != null && mPlayerPool.size() <= 1) {
                if(mProgressHandle != null){
                    mProgressHandle.sendEmptyMessage(EVENT_MIX_PROGRESS);
                }
            }
            if(!lastIsPlaying){
                notifyMixStatusChanged(mKey,true,"start",mSoundPosition);
                lastIsPlaying = true;
            }
        }
    }


}
