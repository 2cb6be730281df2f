/*
 * Feeds player events to two consumers: the registered IXmUserOneDateListener objects and a play
 * record for each sound. A lazily created singleton, it registers itself with XmPlayerService when
 * it is made. Start, pause, stop, error, completion and switch move the record through
 * startRecord, pauseRecord and finishRecord, which keep the listened time and the last position
 * and duration, then send them to the uploader. onPlayPause and onPlayStop have the same body:
 * both pause the record and tell listeners onPlayStop.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the player for the listen-time counters: the listeners added here hear each start,
 * progress, stop and switch of the sound. Each sound played is also counted, and its play record
 * (when, how long, where it stopped) sent when it ends, through the uploaders of
 * PlayStatisticsUploaderManager.
 */
public class XmStatisticsManager implements IXmPlayerStatusListener {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile XmStatisticsManager sInstance;

    /**
     * Copy-on-write, so listeners can be added or removed while an event loop is iterating over
     * them.
     */
    private final List<IXmUserOneDateListener> mListenDateListeners = new CopyOnWriteArrayList<>();

    /* The play record of the sound playing now, and what it is made of. */
    private IXmPlayStatisticUploader mRecordUploader;
    private PlayableModel mRecordModel;
    /**
     * Wall-clock ms when the current playing stretch began; 0 means not playing, which pauseRecord
     * relies on so that each stretch is added only once.
     */
    private long mPlayingSince;
    /**
     * The sum of playing stretches for the current record in ms; it is sent in whole seconds.
     */
    private long mListenedMs;
    private int mLastPos;
    private int mLastDuration;

    public static XmStatisticsManager getInstance() {
        if (sInstance == null) {
            synchronized (XmStatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new XmStatisticsManager();
                    // Registration runs inside the lock, so it happens once, when the instance is
                    // made.
                    XmPlayerService.addPlayerStatusListenerOnPlayProcees(sInstance);
                }
            }
        }
        return sInstance;
    }

    public void addListenDateListener(IXmUserOneDateListener listener) {
        // Null and duplicate listeners are ignored, so a listener added twice hears each event
        // only once.
        if (listener != null && !mListenDateListeners.contains(listener)) {
            mListenDateListeners.add(listener);
        }
    }

    public void removeListenDateListener(IXmUserOneDateListener listener) {
        mListenDateListeners.remove(listener);
    }

    @Override
    public void onPlayStart() {
        XmPlayerService service = XmPlayerService.getPlayerSrvice();
        // With no service, listeners get position 0 and startRecord gets a null model, which only
        // marks audio as playing and restarts the stretch timer.
        int pos = service != null ? service.getPlayerControl().getCurrentPos() : 0;
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStart(pos, false);
        }
        startRecord(service != null ? service.getCurrPlayModel() : null);
    }

    @Override
    public void onPlayPause() {
        pauseRecord();
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
    }

    @Override
    public void onPlayStop() {
        pauseRecord();
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
    }

    @Override
    public void onSoundPlayComplete() {
        XmPlayerService service = XmPlayerService.getPlayerSrvice();
        int duration = service != null ? service.getPlayerControl().getDuration() : 0;
        for (IXmUserOneDateListener l : mListenDateListeners) {
            // Listeners see a final progress at the full duration, with complete set to true,
            // before the stop; for example, a 180000 ms sound reports 180000 of 180000.
            l.onPlayProgress(duration, duration, true);
            l.onPlayStop();
        }
        // Set so that finishRecord reports the full length as the break second, even if the last
        // progress event fell short of the end.
        mLastPos = duration;
        mLastDuration = duration;
        finishRecord();
    }

    @Override
    public void onSoundPrepared() {
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onSoundSwitch();
        }
        // After this the record is cleared, so the next onPlayStart begins a new record for
        // curModel.
        finishRecord();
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
        // Kept only for finishRecord; progress doesn't add to the listened time, which comes only
        // from playing stretches.
        mLastPos = currPos;
        mLastDuration = duration;
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayProgress(currPos, duration, false);
        }
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        pauseRecord();
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
        return false;
    }

    /**
     * A sound starts or resumes: a new one is counted at once and its play record begun (a track
     * by the track uploaders, a radio programme by the radio ones).
     */
    private void startRecord(PlayableModel model) {
        PlayStatisticsUploaderManager manager = PlayStatisticsUploaderManager.getInstance();
        // A non-Track model, or the same model resuming, only restarts the stretch timer; no new
        // count or record is made.
        if (!(model instanceof Track) || model.equals(mRecordModel)) {
            manager.setIsAudioPlaying(true);
            mPlayingSince = System.currentTimeMillis();
            return;
        }
        // Closes and sends any earlier record before it is replaced.
        finishRecord();
        manager.setIsAudioPlaying(true);
        boolean radio = PlayableModel.KIND_RADIO.equals(model.getKind())
                || PlayableModel.KIND_SCHEDULE.equals(model.getKind());
        // A radio or schedule model uses action 2 for the count and 3 for the record, and any
        // other model uses 0 and 1; the count is uploaded at once, while the record uploader is
        // filled in through onEvent.
        IXmPlayStatisticUploader countUploader = manager.newUploader(radio ? 2 : 0, model);
        if (countUploader != null) {
            countUploader.upload();
        }
        mRecordModel = model;
        mRecordUploader = manager.newUploader(radio ? 3 : 1, model);
        mListenedMs = 0;
        mLastPos = 0;
        mLastDuration = 0;
        mPlayingSince = System.currentTimeMillis();
        if (mRecordUploader != null) {
            mRecordUploader.onEvent(BasePlayStatisticsUploader.EVENT_START_TIME, mPlayingSince);
        }
    }

    private void pauseRecord() {
        PlayStatisticsUploaderManager.getInstance().setIsAudioPlaying(false);
        // Guarded so that a second pause, or a stop after a pause, adds nothing; for example,
        // playing from 10000 to 25000 ms adds 15000 exactly once.
        if (mPlayingSince > 0) {
            mListenedMs += System.currentTimeMillis() - mPlayingSince;
            mPlayingSince = 0;
        }
    }

    /**
     * The sound ends (completes or gives way to another): its record is sent.
     */
    private void finishRecord() {
        pauseRecord();
        // The fields are cleared before sending, so a later finishRecord finds no uploader and
        // returns early.
        IXmPlayStatisticUploader uploader = mRecordUploader;
        mRecordUploader = null;
        mRecordModel = null;
        if (uploader == null) {
            return;
        }
        uploader.onEvent(BasePlayStatisticsUploader.EVENT_END_TIME, System.currentTimeMillis());
        // Millisecond values are divided by 1000 with integer truncation: a last position of 95500
        // sends a break second of 95, and a listened time of 61999 ms sends 61.
        uploader.onEvent(BasePlayStatisticsUploader.EVENT_DURATION, mLastDuration / 1000);
        uploader.onEvent(BasePlayStatisticsUploader.EVENT_BREAK_SECOND, mLastPos / 1000);
        uploader.onEvent(BasePlayStatisticsUploader.EVENT_LISTENED_DURATION, mListenedMs / 1000);
        uploader.upload();
    }
}
