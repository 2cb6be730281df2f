/*
 * Owns one XmPlayListControl and one XmPlayerControl, made in onCreate, and is the control's event
 * listener: play(index) picks a track, chooses its url and saved position and loads it, and the
 * control's callbacks come back here to be passed to every status listener. When a sound completes
 * its position is saved and playNext(false) lets the play mode pick what follows. While a sound
 * plays, a task on the main looper saves progress and reports it every second. Errors go first to
 * the retry helper, and listeners hear of them only when it declines.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.manager.PlayProgressManager;
import com.ximalaya.ting.android.opensdk.util.OnPlayErrorRetryUtilForPlayProcess;
import com.ximalaya.ting.android.player.IDomainServerIpCallback;
import com.ximalaya.ting.android.player.StaticConfig;
import com.ximalaya.ting.android.player.liveflv.IFlvDataCallback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service that plays: it keeps the play list, plays its current sound through
 * XmPlayerControl, moves on when a sound ends, saves the play position, and tells the status
 * listeners.
 */
public class XmPlayerService extends Service implements XmPlayerControl.IPlayerEventListener {

    /**
     * Progress is saved and onPlayProgress called once per this many milliseconds while playing.
     */
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /**
     * Set in onCreate and cleared in onDestroy, so getPlayerSrvice returns null while no service
     * instance exists.
     */
    private static volatile XmPlayerService sService;

    /**
     * Static, so listeners added before the service is created are kept and heard by whichever
     * instance runs.
     */
    private static final List<IXmPlayerStatusListener> sPlayProcessListeners = new CopyOnWriteArrayList<>();

    /**
     * Copy-on-write lists let listeners be added or removed while a dispatch is under way.
     */
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler: the progress task and its reposts run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private XmPlayListControl mPlayListControl;
    private XmPlayerControl mPlayerControl;
    private PlayableModel mLastModel;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while playing; once playback stops it ends, and
            // onStarted posts it again.
            if (mPlayerControl != null && mPlayerControl.isPlaying()) {
                int pos = mPlayerControl.getCurrentPos();
                int duration = mPlayerControl.getDuration();
                PlayProgressManager.getInstance(XmPlayerService.this)
                        .saveProgress(mPlayListControl, mPlayerControl, pos, duration, false);
                for (IXmPlayerStatusListener l : allListeners()) {
                    l.onPlayProgress(pos, duration);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public class PlayerBinder extends Binder {
        public XmPlayerService getService() {
            return XmPlayerService.this;
        }
    }

    public static XmPlayerService getPlayerSrvice() {
        return sService;
    }

    /**
     * Listeners that live in the player's own process and follow every sound it plays.
     */
    public static void addPlayerStatusListenerOnPlayProcees(IXmPlayerStatusListener listener) {
        // A listener already in the list is not added twice.
        if (listener != null && !sPlayProcessListeners.contains(listener)) {
            sPlayProcessListeners.add(listener);
        }
    }

    public static void removePlayerStatusListenerOnPlayProcess(IXmPlayerStatusListener listener) {
        sPlayProcessListeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayListControl = new XmPlayListControl();
        mPlayerControl = new XmPlayerControl(this);
        sService = this;
        // Registered here and unregistered in onDestroy, for the life of this instance.
        OnPlayErrorRetryUtilForPlayProcess.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every binder returns this same service.
        return new PlayerBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: a service the system kills is not restarted until it is started or bound
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The progress task is removed before the player is released, so it cannot run against a
        // released player.
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayerControl != null) {
            mPlayerControl.release();
        }
        OnPlayErrorRetryUtilForPlayProcess.unregister(this);
        sService = null;
        super.onDestroy();
    }

    public XmPlayListControl getPlayListControl() {
        return mPlayListControl;
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return mPlayListControl.getPlayMode();
    }

    public XmPlayerControl getPlayerControl() {
        return mPlayerControl;
    }

    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    /**
     * The url (or local file) the current sound plays from.
     */
    public String getCurPlayUrl() {
        PlayableModel model = mPlayListControl.getCurrentPlayableModel();
        // Only tracks have a url here; any other model gives null.
        return model instanceof Track ? getTrackUrl((Track) model) : null;
    }

    public PlayableModel getCurrPlayModel() {
        return mPlayListControl.getCurrentPlayableModel();
    }

    void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.remove(listener);
    }

    private List<IXmPlayerStatusListener> allListeners() {
        // Instance listeners come first, then the process-wide ones; a listener in both lists is
        // told twice.
        List<IXmPlayerStatusListener> all = new CopyOnWriteArrayList<>(mListeners);
        all.addAll(sPlayProcessListeners);
        return all;
    }

    /**
     * Plays the list's sound at index, from its saved position.
     */
    public boolean play(int index) {
        return play(index, true);
    }

    /**
     * Loads the list's sound at index from its saved position, and plays it when play is true.
     */
    public boolean play(int index, boolean play) {
        // The index is set before the track is read; an index outside the list leaves the current
        // index unchanged and returns false.
        mPlayListControl.setCurrentIndex(index);
        Track track = mPlayListControl.getTrack(index);
        if (track == null) {
            return false;
        }
        String url = getTrackUrl(track);
        // With no url the old sound is released and the error goes through onError, so the retry
        // helper sees it too; no switch is announced and mLastModel stays as it was.
        if (TextUtils.isEmpty(url)) {
            mPlayerControl.releaseOnError();
            onError(-1, 0);
            return false;
        }
        // mLastModel is the track switched to before, so onSoundSwitch gets the previous and new
        // tracks; the first switch reports a null previous one.
        PlayableModel last = mLastModel;
        mLastModel = track;
        OnPlayErrorRetryUtilForPlayProcess.resetMediaDecodeErrorOnSoundSwitch();
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onSoundSwitch(last, track);
        }
        // The saved position is passed as the start; XmPlayerControl seeks to it only when it lies
        // inside the sound.
        int historyPos = PlayProgressManager.getInstance(this).getSoundHistoryPos(track.getDataId());
        // A paid track's download has its head scrambled (see ChargeDownloadProvider).
        boolean headEncrypted = track.isPaid() && url.equals(track.getDownloadedSaveFilePath());
        mPlayerControl.init(track, url, historyPos, play, headEncrypted);
        return true;
    }

    /**
     * Plays the track from the given url (another stream of it, when the retry after an error
     * switches streams).
     */
    public void playTrackInner(String url, Track track, boolean play) {
        // Unlike play(index), this leaves the list's index alone, announces no switch and never
        // treats the url as a scrambled file.
        int historyPos = PlayProgressManager.getInstance(this).getSoundHistoryPos(track.getDataId());
        mPlayerControl.init(track, url, historyPos, play, false);
    }

    /**
     * The local file when the track is downloaded, else the best play url it has.
     */
    static String getTrackUrl(Track track) {
        String path = track.getDownloadedSaveFilePath();
        // A downloaded path counts only while the file is still on disk; otherwise the track plays
        // from a url.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        // The first non-empty url in this order wins: with playUrl64M4a empty and playUrl64 set,
        // playUrl64 is used.
        String[] urls = {track.getPlayUrl64M4a(), track.getPlayUrl64(), track.getPlayUrl32(),
                track.getPlayUrl24M4a(), track.getDownloadUrl()};
        // For a schedule with a program, the program's urls replace the track urls entirely rather
        // than being tried after them.
        if (track instanceof Schedule && ((Schedule) track).getRelatedProgram() != null) {
            // a radio programme plays from its live stream
            Program program = ((Schedule) track).getRelatedProgram();
            urls = new String[]{program.getRate64AacUrl(), program.getRate24AacUrl(),
                    program.getRate64TsUrl(), program.getRate24TsUrl()};
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        // Null when there is neither a file nor any url; play(index) treats that as an error.
        return null;
    }

    /**
     * Resumes the sound in the player, or starts the list's current one.
     */
    public boolean play() {
        PlayableModel current = mPlayListControl.getCurrentPlayableModel();
        // Resumes only when the player holds the list's current model, compared by equals;
        // otherwise the current index is loaded afresh, and with no current track (index -1) the
        // call returns false.
        if (current != null && current.equals(mPlayerControl.getRealPlayableModelInPlayer())) {
            return mPlayerControl.play();
        }
        return play(mPlayListControl.getCurrentIndex());
    }

    public boolean startPlay() {
        return play();
    }

    public int getPlayListSize() {
        return mPlayListControl.getPlayListSize();
    }

    /**
     * Takes the list (and its request params) the saved history holds; play(index, ...) picks the
     * sound.
     */
    public void setPlayList(Map<String, String> params, List<Track> list) {
        // Index 0 is passed and the params stored after; the list control's setPlayList keeps its
        // old params, so they are replaced here.
        mPlayListControl.setPlayList(list, 0);
        mPlayListControl.setParams(params);
    }

    /**
     * The saved play list has been read. The list itself comes through setPlayList, and nothing
     * here waits on the history, so there is nothing more to do.
     */
    public void onLoadedHistorySuccess() {
    }

    public boolean playNext(boolean fromUser) {
        // -1 from the play mode means the list ends here; nothing is played and false is returned.
        int next = mPlayListControl.getNextIndex(fromUser);
        return next >= 0 && play(next);
    }

    public boolean playPre() {
        // At the start of the list, outside list loop, -1 leaves the current sound as it is.
        int pre = mPlayListControl.getPreIndex();
        return pre >= 0 && play(pre);
    }

    public boolean pause() {
        return mPlayerControl.pause();
    }

    public boolean stop() {
        return mPlayerControl.stop();
    }

    public void seekTo(int ms) {
        mPlayerControl.seekTo(ms);
    }

    @Override
    public void onPrepared() {
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onSoundPrepared();
        }
    }

    @Override
    public void onStarted() {
        // Each start calls resertPlayErrorSign on the retry helper before the listeners hear of
        // it.
        OnPlayErrorRetryUtilForPlayProcess.resertPlayErrorSign();
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onPlayStart();
        }
        // Removing before posting keeps a single progress loop when a start is reported again
        // without a pause between.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    @Override
    public void onPaused() {
        // The progress task is stopped first, so no progress report follows the pause.
        mHandler.removeCallbacks(mProgressTask);
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onPlayPause();
        }
    }

    @Override
    public void onStopped() {
        mHandler.removeCallbacks(mProgressTask);
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onPlayStop();
        }
    }

    @Override
    public void onCompletion() {
        mHandler.removeCallbacks(mProgressTask);
        // The save is given the list and player controls while they still describe the finished
        // sound; playNext below moves both to the next one.
        PlayProgressManager.getInstance(this).saveProgressOnComplete(mPlayListControl, mPlayerControl);
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onSoundPlayComplete();
        }
        // false lets the play mode decide: single loop replays this sound, and list or single mode
        // may end here.
        playNext(false);
    }

    @Override
    public void onBufferingStart() {
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onBufferingStart();
        }
    }

    @Override
    public void onBufferingStop() {
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onBufferingStop();
        }
    }

    @Override
    public void onBufferProgress(int percent) {
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onBufferProgress(percent);
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Progress reports stop on any error, whether the retry helper takes it or not.
        mHandler.removeCallbacks(mProgressTask);
        XmPlayerException exception = new XmPlayerException(what, extra);
        // When the retry helper takes the error, the listeners are not told.
        if (OnPlayErrorRetryUtilForPlayProcess.onPlayError(exception)) {
            return;
        }
        for (IXmPlayerStatusListener l : allListeners()) {
            l.onError(exception);
        }
    }

    private IDomainServerIpCallback mDomainServerIpCallback;

    public void setIDomainServerIpCallback(IDomainServerIpCallback callback) {
        mDomainServerIpCallback = callback;
    }

    public IDomainServerIpCallback getIDomainServerIpCallback() {
        return mDomainServerIpCallback;
    }

    /** Live FLV data from the ExoPlayer path goes to the FLV data callback the app set. */
    public void exoPlayerFlvDataOutputCallback(int tagType, byte[] data) {
        // The static callback is read once into a local, so a change to it between the check and
        // the call does not matter.
        IFlvDataCallback callback = StaticConfig.mIFlvDataCallback;
        if (callback != null) {
            callback.dataOutput(tagType, data);
        }
    }
}
