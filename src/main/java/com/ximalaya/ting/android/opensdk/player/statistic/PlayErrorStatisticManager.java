/*
 * Records playback failures and sends each one as a statistics event. After init registers it as a
 * player status listener, every start, pause, stop or completion writes a playing flag and a
 * timestamp to an MMKV store named by TAG. If a later init finds the flag still set, no stop was
 * recorded before the process ended, so an error of type 1 is posted with the last recorded time.
 * A pause within a second of audio focus loss while the screen is off, a player error and some
 * server error codes also post events. Every event goes through postErrorEvent, which builds a
 * PlayErrorModel on a background task, turns it into JSON with Gson and passes it by reflection to
 * XmApm.postApmData.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.PlayErrorModel;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SystemUtil;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * There is one instance per process. init must run before pause or error events arrive, because
 * mContext is only assigned there and both paths read it.
 */
public class PlayErrorStatisticManager implements IXmPlayerStatusListener {
    private static final String TAG = PlayErrorStatisticManager.class.getSimpleName();
    /**
     * Both keys live in the MMKV store named by TAG. The time is kept as a millisecond string.
     */
    private static final String IS_PLAYING_KEY = "is_playing_key";
    private static final String PLAYING_STATUS_TIME_KEY = "playing_status_time_key";

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private static PlayErrorStatisticManager mPlayErrorStatisticManager;
    private Context mContext;

    private PlayErrorStatisticManager() {

    }

    /**
     * The instance is created lazily with double-checked locking. After release, the next call
     * creates a new instance, and init has to be called on it again.
     */
    public static PlayErrorStatisticManager getSingleInstance() {
        if (mPlayErrorStatisticManager == null) {
            synchronized (PlayErrorStatisticManager.class) {
                if (mPlayErrorStatisticManager == null) {
                    mPlayErrorStatisticManager = new PlayErrorStatisticManager();
                }
            }
        }
        return mPlayErrorStatisticManager;
    }

    /**
     * Returns true only when the focus store says playback was interrupted by focus loss and that
     * loss was at most 1000 ms ago. For example, a loss at t with a pause at t+800 gives true, and
     * a pause at t+1200 gives false. With no stored time the default of 0 makes the gap huge, so
     * the result is false.
     */
    private boolean isLossAudioFocusInOneSecond() {
        if (!MmkvUtil.getInstanceWithoutKey("FILENAME_XM_PLAYER_AUDIO_FOCUS_DATA").getBoolean("KEY_PLAY_INTERRUPT_AUDIO_FOCUS_LOSS", false)) {
            return false;
        }
        long lossAudioFocusTime = MmkvUtil.getInstanceWithoutKey("FILENAME_XM_PLAYER_AUDIO_FOCUS_DATA").getLong("KEY_PLAY_INTERRUPT_AUDIO_FOCUS_LOSS_EFFECTIVE_TIME", 0L);
        return (System.currentTimeMillis() - lossAudioFocusTime) <= 1000;
    }

    /**
     * Clearing the flag right away means one unexpected exit is reported only once, not on every
     * start.
     */
    private void onApplicationStart() {
        // 应用启动时可能出现应用异常退出
        if (MmkvUtil.getInstanceWithoutKey(TAG).getBooleanOrFalse(IS_PLAYING_KEY)) {
            // This must be read before savePlayStatus, which overwrites the stored time with the
            // current time.
            String lastPlayStatusTime = MmkvUtil.getInstanceWithoutKey(TAG).getString(PLAYING_STATUS_TIME_KEY);
            savePlayStatus(false);
            postErrorEvent(1, "\u5e94\u7528\u5f02\u5e38\u9000\u51fa", lastPlayStatusTime);
        }
    }

    public void init(Context context) {
        XmPlayerService.addPlayerStatusListenerOnPlayProcees(this);
        // Both fields must be set before onApplicationStart, because the posted task
        // reads mContext.
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(context.getApplicationContext());
        mContext = context.getApplicationContext();
        onApplicationStart();
    }

    @Override
    public void onPlayStart() {
        savePlayStatus(true);
    }

    @Override
    public void onPlayPause() {
        savePlayStatus(false);
        // A pause is reported only when it comes right after focus loss and the screen is off. Any
        // other pause just clears the playing flag.
        if (!isLossAudioFocusInOneSecond()) {
            return;
        }
        boolean isScreenOn = SystemUtil.isScreenOn(mContext);
        if (isScreenOn) {
            return;
        }
        postErrorEvent(5, "\u7126\u70b9\u88ab\u5f3a\u5360\u5bfc\u81f4\u64ad\u653e\u6682\u505c", "" + System.currentTimeMillis());
    }

    @Override
    public void onPlayStop() {
        savePlayStatus(false);
    }

    @Override
    public void onSoundPlayComplete() {
        savePlayStatus(false);
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    /**
     * Always returns false, whether or not an event is posted. A null exception posts nothing.
     */
    @Override
    public boolean onError(XmPlayerException exception) {
        if (exception == null) {
            return false;
        }
        // What -1004 is gets type 6 and every other code gets type 3. In both cases the message is
        // the exception's toString.
        if (exception.getWhat() == -1004) {
            postErrorEvent(6, exception.toString(), "" + System.currentTimeMillis());
        } else {
            postErrorEvent(3, exception.toString(), "" + System.currentTimeMillis());
        }
        return false;
    }

    /**
     * Unregisters the listener and drops the singleton. The store's flag is left as it was last
     * written.
     */
    public void release() {
        XmPlayerService.removePlayerStatusListenerOnPlayProcess(this);
        mPlayErrorStatisticManager = null;
    }

    public void onPlayServerResponseError(int errorNo, String errorMsg) {
        // Only these six codes are reported. Negative codes are moved to positive types: -1
        // becomes 11 and -3 becomes 13. The other four are passed through unchanged as the type.
        if (errorNo == -1 || errorNo == -3 || errorNo == 704 || errorNo == 705 || errorNo == 927 || errorNo == 929) {
            if (errorNo < 0) {
                errorNo = Math.abs(errorNo) + 10;
            }
            XmLogger2.log(TAG, "playError:" + errorNo + "__errorMsg:" + errorMsg);
            postErrorEvent(errorNo, errorMsg);
        }
    }

    /**
     * The flag and the timestamp are always written together, so the check at the next start gets
     * the time of the last state change.
     */
    private void savePlayStatus(boolean isPlayStart) {
        MmkvUtil.getInstanceWithoutKey(TAG).putBoolean(IS_PLAYING_KEY, isPlayStart);
        XmLogger2.debug(TAG, "savePlayStatus____:" + isPlayStart);
        saveEventTime();
    }

    private void saveEventTime() {
        MmkvUtil.getInstanceWithoutKey(TAG).putString(PLAYING_STATUS_TIME_KEY, System.currentTimeMillis() + "");
    }


    /**
     * Uses the current time in milliseconds as a decimal string.
     */
    private void postErrorEvent(final int errorType, final String errorMsg) {
        postErrorEvent(errorType, errorMsg, System.currentTimeMillis() + "");
    }

    /**
     * Runs on MyAsyncTask. The OOM adj value and the screen state (1 on, 2 off) are read when the
     * task runs, not when the event was raised.
     */
    public void postErrorEvent(final int errorType, final String errorMsg, final String time) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                PlayErrorModel model = new PlayErrorModel();
                model.setPlayErrorType(errorType);
                model.setErrorMsg(errorMsg);
                model.setTime(time);
                model.setProcessOomAdj(SystemUtil.getProOomAdjByFile());
                model.setScreenState(SystemUtil.isScreenOn(mContext) ? 1 : 2);
                // Catches Gson and logging failures so the background task does not throw.
                try {
                    Gson gson = new Gson();
                    String errorLog = gson.toJson(model);
                    XmLogger2.log(TAG, "playError:" + errorType + "____errorLog:" + errorLog);
                    reflectXmApmStatLog(errorLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * XmApm is found by name at run time. If the class or either method is missing, the exception
     * is only printed and the event is not sent.
     */
    private void reflectXmApmStatLog(String content) {
        try {
            Class<?> XmApm = Class.forName("com.ximalaya.ting.android.apm.XmApm");
            Method getInstance = XmApm.getDeclaredMethod("getInstance");
            Method statLog = XmApm.getDeclaredMethod("postApmData", String.class, Map.class);
            Map<String, Object> map = new HashMap<>();
            map.put("key", "playError");
            map.put("data", content);
            map.put("time", System.currentTimeMillis());
            // getInstance is static, so it is invoked with a null receiver. The map is posted
            // under "appData", and the info log runs only if the invoke succeeded.
            statLog.invoke(getInstance.invoke(null), "appData", map);
            XmLogger2.info(TAG, content);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
