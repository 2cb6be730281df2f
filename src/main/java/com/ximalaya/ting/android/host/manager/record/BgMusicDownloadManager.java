/*
 * Tracks background-sound downloads by listening to the shared DownloadManager. Each task callback
 * becomes a numeric state on the task's BgSound, and those states and progress percentages are
 * passed on to the registered IBgSoundDownloadListener objects. Three maps keyed by sound id hold
 * the bookkeeping: every sound seen (seeded from a JSON list in SharedPreferences), sounds in
 * progress, and finished sounds. Every state change posts a SaveDownloadedMusicTask through
 * ThreadManager. cancelAllDownloads sets a flag so that the resulting all-cancel callback also
 * releases this singleton and the DownloadManager.
 */
package com.ximalaya.ting.android.host.manager.record;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicFunctionAction.IBgSoundDownloadListener;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.BgSoundDownloadTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BgMusicDownloadManager implements TaskExecutor.TaskListener {

    /**
     * Preferences file and key under which the list of known sounds is stored as JSON and read
     * back in the constructor.
     */
    private static final String PREFS_FILE_NAME = "bg_music_download_info";
    private static final String DOWNLOADED_MUSIC_KEY = "my_downloaded_music";

    private Context context;
    private DownloadManager downloadManager;
    private volatile BgSound currentSound;
    /**
     * Holds sounds in state 1 or 2; entries leave on completion, failure or task cancel, and
     * download() checks it to avoid queuing a second task for the same id.
     */
    private ConcurrentHashMap<Long, BgSound> downloadingSounds;
    /**
     * Starts as a separate copy of the sounds restored from preferences and gains each sound that
     * reaches state 3.
     */
    ConcurrentHashMap<Long, BgSound> completedSounds;
    /**
     * Set only by cancelAllDownloads; makes the next onCacelAllTask release the singleton.
     */
    private volatile boolean cancelled;

    /**
     * Every sound seen, either restored from preferences or added on its first state change; later
     * states overwrite the stored entry's downLoadState.
     */
    private ConcurrentHashMap<Long, BgSound> downloadedSounds;
    /**
     * Created on the first addDownloadListener call; copy-on-write lists let notification loops
     * run on download threads while listeners are added or removed.
     */
    private CopyOnWriteArrayList<IBgSoundDownloadListener> downloadListeners;
    private volatile static BgMusicDownloadManager instance;
    SharedPreferencesUtil preferences;

    private BgMusicDownloadManager(Context context) {
        this.context = context;
        this.preferences = new SharedPreferencesUtil(this.context, PREFS_FILE_NAME);
        downloadManager = DownloadManager.getInstance();
        downloadManager.addTaskListener(this);
        String downloadedSoundsStr = preferences.getString(DOWNLOADED_MUSIC_KEY);
        downloadedSounds = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(downloadedSoundsStr)) {
            try {
                // BgSoundListType supplies the generic List<BgSound> type that Gson needs to build
                // typed elements.
                List<BgSound> downloadedSoundList = new Gson().fromJson(downloadedSoundsStr, new BgSoundListType(this).getType());
                if (downloadedSoundList != null && downloadedSoundList.size() > 0) {
                    for (BgSound sound : downloadedSoundList) {
                        if (sound != null) {
                            // Only entries with a non-empty path whose file still exists are
                            // restored, so a deleted file drops that sound from every map.
                            if (!TextUtils.isEmpty(sound.path)) {
                                File file = new File(sound.path);
                                if (file.exists()) {
                                    downloadedSounds.put(sound.id, sound);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is only printed; the manager then starts with empty maps.
                e.printStackTrace();
            }
        }
        if (downloadedSounds.size() > 0) {
            // Copied rather than shared, so later puts into completedSounds do not show up in
            // downloadedSounds.
            completedSounds = new ConcurrentHashMap<>(downloadedSounds);
        } else {
            completedSounds = new ConcurrentHashMap<>();
        }
        downloadingSounds = new ConcurrentHashMap<>();
    }

    /**
     * Acts on the static instance, not on this. It detaches from the DownloadManager and exits it,
     * which pauses and shuts down its executor and clears that singleton. It then drops listeners
     * and context and nulls instance, so the next getInstance builds a new manager.
     */
    private void release() {
        if (instance == null) {
            return;
        }
        instance.downloadManager.removeTaskListener(instance);
        instance.downloadManager.exit();
        if (instance.downloadListeners != null) {
            instance.downloadListeners.clear();
        }
        instance.context = null;
        instance = null;
    }

    private void notifyChanged() {
        ThreadManager.postBackground(new SaveDownloadedMusicTask(this));
    }

    @Override
    public void onCacelAllTask() {
        for (BaseDownloadTask task : downloadManager.getDownloadList()) {
            this.updateDownloadState(task, 0);
        }
        if (cancelled) {
            this.release();
        }
    }

    @Override
    public void onNewTask(BaseDownloadTask task, boolean isFront) {
        if (isFront) {
            updateDownloadState(task, 1);
        } else {
            updateDownloadState(task, 2);
        }
    }

    @Override
    public void onPauseAllTask() {
        for (BaseDownloadTask task : downloadManager.getDownloadList()) {
            this.updateDownloadState(task, 2);
        }
    }

    @Override
    public void onStartAllTask() {
        for (BaseDownloadTask task : downloadManager.getPausedList()) {
            this.updateDownloadState(task, 1);
        }
    }

    @Override
    public void onTaskCancel(BaseDownloadTask downloadTask) {
        this.updateDownloadState(downloadTask, 2);
        BgSound sound = downloadTask instanceof BgSoundDownloadTask ? ((BgSoundDownloadTask) downloadTask).getSound() : null;
        if (sound != null) {
            downloadingSounds.remove(sound.id);
            if (sound.equals(currentSound)) {
                currentSound = null;
            }
        }
    }

    @Override
    public void onTaskComplete(BaseDownloadTask downloadTask) {
        this.updateDownloadState(downloadTask, 3);
    }

    @Override
    public void onTaskFaile(BaseDownloadTask downloadTask) {
        this.updateDownloadState(downloadTask, 4);
    }

    @Override
    public void onTaskPause(BaseDownloadTask downloadTask) {
        this.updateDownloadState(downloadTask, 2);
    }

    @Override
    public void onTaskStart(BaseDownloadTask downloadTask) {
        this.updateDownloadState(downloadTask, 1);
    }

    @Override
    public void onTaskUpdate(BaseDownloadTask downloadTask) {
        if (!(downloadTask instanceof BgSoundDownloadTask)) {
            return;
        }
        BgSoundDownloadTask bgSoundDownloadTask = (BgSoundDownloadTask) downloadTask;
        BgSound sound = bgSoundDownloadTask.getSound();
        if(sound == null){
            return;
        }
        // currentSound is the sound that last reported progress, until it completes, fails or is
        // cancelled. download() uses it to ignore a repeat request for that sound.
        currentSound = sound;
        long totalSize = bgSoundDownloadTask.getTotalBytes();
        long downloadedSize = bgSoundDownloadTask.getDownloadedBytes();
        // Multiplies before dividing, in long, to keep precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25 percent.
        int progress = (int) (downloadedSize * 100 / totalSize);
        currentSound.downloadProgress = progress;
        if (downloadListeners != null) {
            for (IBgSoundDownloadListener listener : downloadListeners) {
                listener.onDownloadProgress(sound, progress);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field; only the context from the first call is kept,
     * and later calls ignore their argument.
     */
    public static BgMusicDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BgMusicDownloadManager.class) {
                if (instance == null) {
                    instance = new BgMusicDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void removeDownloadListener(IBgSoundDownloadListener listener) {
        if (downloadListeners == null) {
            return;
        }
        if (downloadListeners.contains(listener)) {
            downloadListeners.remove(listener);
        }
    }

    public Map<Long, BgSound> getCompletedSounds() {
        // Returns the live map, so callers see later updates.
        return completedSounds;
    }

    public BgSound getCurrentSound() {
        return currentSound;
    }

    /**
     * The sound currently reporting progress is ignored. A sound already in downloadingSounds,
     * paused ones included, resumes every paused task instead of being queued again. Any other
     * sound gets a new BgSoundDownloadTask submitted to the front.
     */
    public void download(BgSound sound) {
        if(currentSound != null && currentSound.equals(sound)){
            return;
        }
        if (downloadingSounds.containsKey(sound.id)) {
            downloadManager.startAllDownload();
            return;
        }
        BgSoundDownloadTask task = new BgSoundDownloadTask(context, sound);
        downloadManager.download(task, true);
    }

    public void cancelAllDownloads() {
        // Set before cancelling because cancelAllDownload calls onCacelAllTask on this same
        // thread, and that callback must see the flag.
        cancelled = true;
        downloadManager.cancelAllDownload();
    }

    public interface IBgMusicDownloadListener extends IBgSoundDownloadListener {

    }

    public void addDownloadListener(IBgSoundDownloadListener listener) {
        // Duplicate registrations are ignored.
        if (downloadListeners == null) {
            downloadListeners = new CopyOnWriteArrayList<>();
        }
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    // States: 0 all cancelled, 1 downloading, 2 paused or cancelled, 3 completed, 4 failed
    private void updateDownloadState(BaseDownloadTask downloadTask, int state) {
        if (!(downloadTask instanceof BgSoundDownloadTask)) {
            return;
        }
        BgSoundDownloadTask bgSoundDownloadTask = (BgSoundDownloadTask) downloadTask;
        BgSound sound = bgSoundDownloadTask.getSound();
        if(sound == null){
            return;
        }
        sound.downLoadState = state;
        if (!downloadedSounds.containsKey(sound.id)) {
            downloadedSounds.put(sound.id, sound);
        }
        // Also updates the stored entry when it is a different object with the same id, such as
        // one restored from preferences.
        if(downloadedSounds.get(sound.id) != null) {
            downloadedSounds.get(sound.id).downLoadState = state;
        }
        if (state == 2 || state == 1) {
            downloadingSounds.put(sound.id, sound);
        }
        if (state == 4) {
            downloadingSounds.remove(sound.id);
        }
        if (state == 3) {
            downloadingSounds.remove(sound.id);
            completedSounds.put(sound.id, sound);
        }
        // Clearing currentSound lets download() accept the same sound again after it finishes or
        // fails.
        if ((state == 3 || state == 4) && sound.equals(currentSound)) {
            currentSound = null;
        }
        notifyChanged();
        if (downloadListeners != null) {
            for (IBgSoundDownloadListener listener : downloadListeners) {
                listener.onDownloadStateChange(sound, state);
            }
        }
    }

    public Map<Long, BgSound> getDownloadingSounds() {
        return downloadingSounds;
    }
}
