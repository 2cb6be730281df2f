/*
 * Records from the microphone and plays recorded clips for hybrid web containers, answering each
 * request through an ActionCallback and pushing named events to a callback the page registers.
 * Each container gets a RecordState in a weak map, while one static MediaRecorder, one static
 * player and one timer each for recording and playing are shared by all instances, so fetching a
 * container's state pauses or stops what other containers are recording or playing. A recording is
 * built from pieces: each start or resume writes a new piece file, and each pause or stop appends
 * the pieces into one file named after the session's localId and deletes them. Recording goes
 * start, then pause and resume, then stop; playback goes play, then pause and resume, then stop;
 * status codes in RecordState reject calls made out of order.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.DataSourceMediaPlayer;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.record.RecCacheDirManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction.ActionCallback;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid webview录音行为类
 */
public class BaseRecordAction extends BaseMediaAction {
    /**
     * Record types double as file extensions; startRecord picks m4a only when resType is exactly
     * "m4a", and any other value, including none, falls back to amr.
     */
    public static final String RECORD_TYPE_ARM_FIX = "amr";
    public static final String RECORD_TYPE_M4A_FIX = "m4a";

    /**
     * Per-container session state; weak keys let an entry go once nothing else holds the
     * container, and removeRecordState drops it explicitly on reset or destroy.
     */
    private static WeakHashMap<IHybridContainer, BaseRecordAction.RecordState> recordStates = new WeakHashMap<>();
    /**
     * Containers marked as having accepted the recording prompt; tryStartRecord skips the dialog
     * when the entry is true, onDestroy removes the entry, and reset keeps it.
     */
    static WeakHashMap<IHybridContainer, Boolean> confirmedContainers = new WeakHashMap<>();
    /**
     * Prompt built by tryStartRecord while this field is null; reset and onDestroy dismiss it if
     * it is still showing.
     */
    DialogBuilder confirmDialog;
    /**
     * Format chosen per container by startRecord and read by getRecordType; removeRecordState
     * clears the whole map, not only one container's entry.
     */
    private static WeakHashMap<IHybridContainer, String> containerRecordTypes = new WeakHashMap<>();
    /**
     * Static timers and tasks are shared by every instance, so at most one recording tick and one
     * playback tick are scheduled at a time; starting a new one cancels the old one first.
     */
    private static Timer recordingTimer;
    private static TimerTask recordingTask;
    private static Timer playingTimer;
    private static TimerTask playingTask;

    protected static final String TAG3 = BaseRecordAction.class.getSimpleName();

    /**
     * 300000 ms is five minutes and 3600000 ms is one hour; the shorter value applies when
     * ConstantsOpenSdk.isDebug is set.
     */
    static final int MAX_DURATION_MS = ConstantsOpenSdk.isDebug ? 300000 : 3600000;

    /**
     * One player and one recorder serve all containers, which is why getRecordState pauses or
     * stops other containers' active sessions before handing out a state.
     */
    private static DataSourceMediaPlayer player = null;
    private static MediaRecorder recorder = null;

    /**
     * Event names a page can subscribe to through register; each is sent only when a callback is
     * stored and its name is in the registered set.
     */
    private static final String RECORD_START_EVENT = "onRecordStart";
    private static final String RECORD_STATE_CHANGE_EVENT = "onRecordStateChange";
    private static final String RECORD_PAUSE_EVENT = "onRecordPause";
    private static final String RECORD_RESUME_EVENT = "onRecordResume";
    private static final String RECORD_END_EVENT = "onRecordEnd";

    private static final String PLAY_START_EVENT = "onPlayVoiceStart";
    private static final String PLAY_STATE_CHANGE_EVENT = "onPlayVoiceStateChange";
    private static final String PLAY_PAUSE_EVENT = "onPlayVoicePause";
    private static final String PLAY_RESUME_EVENT = "onPlayVoiceResume";
    private static final String PLAY_END_EVENT = "onPlayVoiceEnd";

    //常量
    private static final int STATUS_NONE = 0;                //无

    /**
     * recordStatus moves from RECORDING to PAUSED and back, and to STOPPED from either of them;
     * doStartRecord sets it to STATUS_NONE when it fails.
     */
    private static final int RECORD_STATUS_RECORDING = 1001; //录制中
    private static final int RECORD_STATUS_PAUSED = 1002; //暂停录制
    private static final int RECORD_STATUS_STOPPED = 1003; //停止录制

    /**
     * stopPlayingVoice accepts PLAYING or PAUSED, pausePlayingVoice only PLAYING, and resumeVoice
     * only PAUSED.
     */
    private static final int PLAY_STATUS_PLAYING = 2001; //正在播放
    private static final int PLAY_STATUS_PAUSED = 2002; //暂停播放
    private static final int PLAY_STATUS_STOPPED = 2003; //停止播放

    /**
     * Stored in RecordState.type; getFileSizeKb treats a state whose type is not TYPE_RECORD and
     * whose localId is absolute as a direct file path.
     */
    private static final int TYPE_RECORD = 4096; //录音
    private static final int TYPE_PLAY = 4097; //播放

    /**
     * playVoice reads LOCAL_ID_KEY from the page's parameters; buildEventJson writes the same
     * names, as literals for the first six.
     */
    private static final String LOCAL_ID_KEY = "localId";
    private static final String NAME_KEY = "name";
    private static final String START_TIME_KEY = "startTime";
    private static final String DURATION_KEY = "duration";
    private static final String CURRENT_TIME_KEY = "currentTime";
    private static final String SIZE_KEY = "size";
    private static final String STATUS_KEY = "status";
    private static final String EVENT_TYPE_KEY = "eventType";

    /**
     * Prepended to the millisecond clock to form a recording's localId, so a session started at
     * clock value 1500 gets localId "x1500" and merged file "x1500.amr" or "x1500.m4a".
     */
    public static final String prefix = "x";

    /**
     * Lets other code in this package reach the private beginRecording, which skips the directory,
     * login and confirmation checks done in tryStartRecord.
     */
    static void beginRecordingOf(BaseRecordAction action, IHybridContainer container, ActionCallback callback,
                                 BaseRecordAction.RecordState recordState) {
        action.beginRecording(container, callback, recordState);
    }

    /**
     * The periodic task is cancelled before the player is stopped, the completion listener is
     * cleared so this stop leaves no listener attached, and reset returns the player to the idle
     * state so it can take a new data source.
     */
    private void stopPlayer() {
        stopPlayingTimer();
        if (player != null) {
            player.stop();
            player.setOnCompletionListener(null);
            player.reset();
        }
    }

    /**
     * A null player or a negative reading gives 0, so the JSON never carries a negative time.
     */
    final long getPlaybackPosition() {
        return player != null && player.getCurrentPosition() >= 0 ? player.getCurrentPosition() : 0;
    }

    final long getPlaybackDuration() {
        return player != null && player.getDuration() >= 0 ? player.getDuration() : 0;
    }

    /**
     * Timer.cancel ends the timer's thread for good, so startPlayingTimer always creates a new
     * Timer; nulling both fields makes a repeated call do nothing.
     */
    private void stopPlayingTimer() {
        XmLogger2.info(TAG3, "stopCallPlayingListener IN");
        if (playingTask != null) {
            playingTask.cancel();
            playingTask = null;
        }

        if (playingTimer != null) {
            playingTimer.cancel();
            playingTimer = null;
        }

        XmLogger2.info(TAG3, "stopCallPlayingListener OUT");
    }

    /**
     * Same pattern as stopPlayingTimer for the recording tick; startRecordingTimer relies on it to
     * leave a single scheduled task.
     */
    private void stopRecordingTimer() {
        XmLogger2.info(TAG3, "stopCallRecordingListener IN");
        if (recordingTask != null) {
            recordingTask.cancel();
            recordingTask = null;
        }

        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }

        XmLogger2.info(TAG3, "stopCallRecordingListener OUT");
    }

    /**
     * Closes the current piece: the recorder is stopped and reset for reuse, and currentPiecePath
     * is cleared so addVoicePieceToList cannot list the same piece twice and getFileSizeKb stops
     * adding it. Any exception from stop or reset becomes a failure response when a callback is
     * given.
     */
    public void doStopRecord(BaseRecordAction.RecordState recordState, ActionCallback callback) {
        XmLogger2.info(TAG3, "doStopRecord IN");
        try {
            recordState.active = false;

            if (recorder != null) {
                recorder.setOnErrorListener(null);
                recorder.stop();
                recorder.reset();
            }
            recordState.currentPiecePath = null;

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.respond(NativeResponse.fail(-1, "录音停止失败"));
            }
        }
        XmLogger2.info(TAG3, "doStopRecord OUT");
    }

    /**
     * Appends piece files onto the session file built from the cache directory, localId and type.
     * When that file already exists from an earlier pause it is opened for appending and every
     * piece counts as a continuation; otherwise it is created and the first existing piece is
     * copied whole. Missing pieces are skipped, and afterwards all listed pieces are deleted and
     * the list emptied, so the next pause merges only new pieces.
     */
    public void mergeAllFiles(IHybridContainer container, List voiceFileList, String localId) {
        XmLogger2.info(TAG3, "mergeAllFiles IN");
        File playFile = null;
        try {
            // Path resolution goes through RecCacheDirManager and can throw; then nothing is
            // merged and the pieces stay on disk.
            playFile = new File(getRecordFilePath(container, localId));
            XmLogger2.info("PATH-1", playFile.getAbsolutePath() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playFile == null) {
            return;
        }

        FileOutputStream fs = null;
        // True means the target already starts with a header, so no piece may add its own leading
        // bytes.
        boolean hasWriteHead = false;
        if (playFile.exists()) {
            try {
                fs = new FileOutputStream(playFile, true);
                hasWriteHead = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                playFile.createNewFile();
                try {
                    fs = new FileOutputStream(playFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A null or empty list skips to closing the stream below and deletes nothing.
        if (voiceFileList != null && !voiceFileList.isEmpty()) {
            File pieFile;
            FileInputStream fis;
            boolean isFirstFile = true;
            for (int i = 0; i < voiceFileList.size(); i++) {
                pieFile = new File((String) voiceFileList.get(i));
                XmLogger2.info(TAG3, "list的长度:" + voiceFileList.size());
                if (!pieFile.exists()) {
                    XmLogger2.info(TAG3, "注意：list中文件不存在 -" + voiceFileList.get(i));
                    continue;
                }
                try {
                    fis = new FileInputStream(pieFile);
                    // The buffer is sized from available(), so one read normally takes the whole
                    // local file, and len is the full buffer size written on each pass.
                    byte[] b = new byte[fis.available()];
                    int len = b.length;
                    // Same as !hasWriteHead && isFirstFile: only the first piece written into a
                    // new target keeps its leading bytes, and isFirstFile is cleared only once a
                    // read returns data.
                    if (!((hasWriteHead) || (!isFirstFile))) {
                        while (fis.read(b) > 0) {
                            isFirstFile = false;
                            fs.write(b, 0, len);
                        }
                    } else {
                        //后续分片去掉前6个字节的文件头再合并
                        while (fis.read(b) > 0) {
                            // Example: a later piece of 1006 bytes adds 1000 bytes to the merged
                            // file.
                            fs.write(b, 6, len-6);
                        }
                    }
                    fs.flush();
                    fis.close();
                    System.out.println("合成文件长度：" + playFile.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Pieces are deleted only on this non-empty path, after the output stream is closed.
            deleteRecordFiles(voiceFileList);
            XmLogger2.info(TAG3, "mergeAllFiles OUT");
            return;
        }

        if (fs != null) {
            try {
                fs.flush();
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Besides the cleanup shared with reset, destroying a container drops its confirmation, so the
     * prompt would be shown again for that container.
     */
    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }

        confirmedContainers.remove(container);
        removeRecordState(container);
    }

    /**
     * Stores the subscription on this container's state; every later response path checks event
     * names against this set before using this callback. Because it goes through getRecordState,
     * registering also pauses or stops other containers' active sessions.
     */
    protected void register(IHybridContainer container, ActionCallback callback, Set<String> events) {
        BaseMediaAction.MediaActionState state = getRecordState(container);
        state.events = events;
        state.callback = callback;
    }

    /**
     * Dismisses the prompt and ends this container's session, but leaves its entry in
     * confirmedContainers.
     */
    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }

        removeRecordState(container);
    }

    public void resumeRecord(IHybridContainer container, JSONObject params, ActionCallback callback) {

        // The type check runs before getRecordState, so a refused m4a call does not pause other
        // containers.
        if (RECORD_TYPE_M4A_FIX.equals(getRecordType(container))) {
            callback.respond(NativeResponse.fail(-1, "m4a暂时不支持resume功能"));
            return;
        }

        RecordState recordState = getRecordState(container);
        XmLogger2.info(TAG3, "resumeRecord IN");
        if (recordState.recordStatus != RECORD_STATUS_PAUSED) {
            callback.respond(NativeResponse.fail(-1, "请先暂停录音"));
            return;
        }
        // Status is set before doStartRecord because that method reports failure by setting
        // recordStatus to STATUS_NONE after it has already responded; the check below then
        // restores PAUSED and pieceStopped so a later stop does not try to close the recorder
        // again.
        recordState.recordStatus = RECORD_STATUS_RECORDING;
        recordState.playStatus = STATUS_NONE;
        recordState.pieceStopped = false;
        stopPlayer();
        doStartRecord(container, recordState, callback);
        if (recordState.recordStatus != RECORD_STATUS_RECORDING) {
            recordState.recordStatus = RECORD_STATUS_PAUSED;
            recordState.pieceStopped = true;
            return;
        }
        // Both duration and current time report the merged length measured at the last pause;
        // getRecordDuration adds the time of the new piece on top.
        callback.respond(NativeResponse.success(buildStateJson(container, recordState.localId,
                recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "recording",
                recordState)));

        if (recordState.callback != null && recordState.events.contains(RECORD_RESUME_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "recording",
                    RECORD_RESUME_EVENT, recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(RECORD_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "recording",
                    RECORD_STATE_CHANGE_EVENT, recordState)));
        }

        XmLogger2.info(TAG3, "resumeRecord OUT");
    }

    /**
     * Resume fails unless playback is paused. When another container has used the shared player
     * since, its data source no longer matches playingPath, so the player is prepared on this file
     * again and seeked to the position pausePlayingVoice saved; a failed seek is only logged,
     * while a failed prepare answers with failure.
     */
    public void resumeVoice(IHybridContainer container, JSONObject parmas, ActionCallback callback) {
        RecordState recordState = getRecordState(container);

        if (recordState.playStatus != PLAY_STATUS_PAUSED) {
            callback.respond(NativeResponse.fail(-1, "请先暂停录音"));
            return;
        }

        if (!recordState.playingPath.equals(player.getDataSource())) {
            try {
                preparePlayer(recordState.playingPath);
                player.setOnCompletionListener(new VoiceCompletionListener(this, container));
                try {
                    player.seekTo(recordState.playbackPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.respond(NativeResponse.fail());
                return;
            }
        }

        // Resumes on whichever source the player now holds, then the state, the response, the
        // resume event and a fresh tick timer follow.
        player.start();
        recordState.playStatus = PLAY_STATUS_PLAYING;
        XmLogger2.info(TAG3, "resumeAudio IN");
        callback.respond(NativeResponse.success(buildStateJson(container, recordState.playLocalId, recordState.startTime,
                getPlaybackDuration(), getPlaybackPosition(), "playing", recordState)));

        if (recordState.callback != null && recordState.events.contains(PLAY_RESUME_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "playing", PLAY_RESUME_EVENT,
                    recordState)));
        }

        startPlayingTimer(container, recordState);
        XmLogger2.info(TAG3, "resumeAudio OUT");
    }

    /**
     * The record type is stored first because getRecordState, doStartRecord and every file name
     * read it per container. Without microphone permission a request is made through the main
     * router only when the top activity implements the permission callback interface, with a
     * listener built from this action, the container, the callback and the state; with permission,
     * recording starts at once.
     */
    public void startRecord(IHybridContainer container, JSONObject params, ActionCallback callback,
                            boolean confirmRequired) {
        String recordType = params.optString("resType");
        if (RECORD_TYPE_M4A_FIX.equals(recordType)) {
            containerRecordTypes.put(container, RECORD_TYPE_M4A_FIX);
        } else { //默认是amr格式
            containerRecordTypes.put(container, RECORD_TYPE_ARM_FIX);
        }

        RecordState recordState = getRecordState(container);
        Activity activity = BaseApplication.getTopActivity();
        // Permission is checked against the container's context, while the request goes through
        // the top activity.
        boolean hasPermission = ContextCompat.checkSelfPermission(container.getActivityContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            if (activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
                try {
                    Router.getMainActionRouter().getFunctionAction().checkPermission(activity,
                            (IMainFunctionAction.ISetRequestPermissionCallBack) activity, new RecordPermissionMessages(this), new RecordPermissionListener(this, container, callback, recordState));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else{
           startRecordInternal(container, callback, confirmRequired, recordState);
        }

        XmLogger2.info(TAG3, "startRecord OUT");
    }

    /**
     * Uses this container's state, fetched through getRecordState with its side effects on other
     * containers.
     */
    public void stopRecord(IHybridContainer container, ActionCallback callback) {
        this.stopRecord(container, this.getRecordState(container), callback);
    }

    /**
     * Starts a new session: wall-clock start, zero merged duration and a new localId from the
     * clock, which also names the merged file. Playback fields are cleared and the shared player
     * is stopped, since the same state now records.
     */
    private void initRecordSession(BaseRecordAction.RecordState recordState) {
        recordState.type = TYPE_RECORD;
        recordState.startTime = System.currentTimeMillis();
        recordState.durationUntilNow = 0;
        recordState.localId = prefix + String.valueOf(System.currentTimeMillis());
        XmLogger2.info(TAG3, "当前录音LocalId - " + recordState.localId);
        recordState.playStatus = STATUS_NONE;
        recordState.playLocalId = "";
        stopPlayer();
    }

    /**
     * Package-level access to getRecordDuration.
     */
    static long getRecordDurationOf(BaseRecordAction action, BaseRecordAction.RecordState recordState) {
        return action.getRecordDuration(recordState);
    }

    /**
     * Returns this container's state, creating it on first use, but first walks every other state:
     * one that is recording is stopped when the calling container's record type is m4a and paused
     * otherwise, and one that is playing is paused. These calls pass null callbacks, so only
     * registered events report the change. Example: page A records amr and page B calls playVoice,
     * so A is paused with its pieces merged.
     */
    private BaseRecordAction.RecordState getRecordState(IHybridContainer container) {
        BaseRecordAction.RecordState recordState = recordStates.get(container);
        for (BaseRecordAction.RecordState state : recordStates.values()) {
            if (state != recordState) {
                if (state.recordStatus == RECORD_STATUS_RECORDING) {
                    if (RECORD_TYPE_M4A_FIX.equals(this.getRecordType(container))) {
                        this.stopRecord(container, state, null);
                    } else {
                        pauseRecordState(container, state, null);
                    }
                } else if (state.playStatus == PLAY_STATUS_PLAYING) {
                    pausePlayingVoice(container, state, null);
                }
            }
        }
        if (recordState == null) {
            recordState = new BaseRecordAction.RecordState();
            recordStates.put(container, recordState);
        }
        return recordState;
    }

    /**
     * Accepts only recording or paused sessions. Three cases for the open piece: paused with the
     * piece already closed by pauseRecordState, so nothing is stopped; paused flag still set after
     * a resume, so the live piece is listed and stopped; never paused, so the piece is listed and
     * stopped when it has a path. Remaining pieces are then merged and the duration read back from
     * the merged file, 0 when it cannot be read.
     */
    public void stopRecord(IHybridContainer container, RecordState recordState, ActionCallback callback) {
        XmLogger2.info(TAG3, "stopRecord IN");
        if (recordState.recordStatus != RECORD_STATUS_RECORDING && recordState.recordStatus != RECORD_STATUS_PAUSED) {
            if (callback != null) {
                callback.respond(NativeResponse.fail(-1, "请先开始录音"));
            }
            return;
        }

        recordState.recordStatus = RECORD_STATUS_STOPPED;
        recordState.active = false;
        stopRecordingTimer();

        if (recordState.recordPaused) {
            if (!recordState.pieceStopped) {
                this.addVoicePieceToList(recordState);
                doStopRecord(recordState, callback);
                XmLogger2.info(TAG3, "is not in the Pause:" + recordState.pieceFilePaths.size());
            }
            // Both flags are cleared so the next session starts as never paused.
            recordState.recordPaused = false;
            recordState.pieceStopped = false;

        } else {
            this.addVoicePieceToList(recordState);
            if (recordState.currentPiecePath != null) {
                doStopRecord(recordState, callback);
            }
        }

        this.mergeAllFiles(container, recordState.pieceFilePaths, recordState.localId);
        try {
            recordState.durationUntilNow = getVoiceDuration(
                getRecordFilePath(container, recordState.localId));
        } catch (Exception e) {
            e.printStackTrace();
            recordState.durationUntilNow = 0;
        }

        if (callback != null) {
            callback.respond(NativeResponse.success(buildStateJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "stopped",
                    recordState)));
        }

        // The end event is sent before the state-change event, both with status "stopped".
        if (recordState.callback != null && recordState.events.contains(RECORD_END_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "stopped",
                    RECORD_END_EVENT, recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(RECORD_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "stopped",
                    RECORD_STATE_CHANGE_EVENT, recordState)));
        }
        XmLogger2.info(TAG3, "stopRecord OUT");
    }

    /**
     * Responses and events go out before stopPlayer resets the player, so they carry the duration
     * and position of the file that was playing; playLocalId is cleared afterwards.
     */
    private void stopPlayingVoice(IHybridContainer container, RecordState recordState, ActionCallback callback) {
        if (recordState.playStatus != PLAY_STATUS_PLAYING && recordState.playStatus != PLAY_STATUS_PAUSED) {
            if (callback != null) {
                callback.respond(NativeResponse.fail(-1, "请先开始播放"));
            }
            return;
        }

        recordState.playStatus = PLAY_STATUS_STOPPED;
        if (callback != null) {
            callback.respond(NativeResponse.success(buildStateJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "stopped", recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(PLAY_END_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "stopped", PLAY_END_EVENT,
                    recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(PLAY_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "stopped",
                    PLAY_STATE_CHANGE_EVENT, recordState)));
        }

        stopPlayer();
        recordState.playLocalId = null;
        XmLogger2.info(TAG3, "stopVoice OUT");
    }

    /**
     * Turns failures from tryStartRecord into responses: FileNotFoundException comes from a cache
     * directory that could not be created, SecurityException points to microphone permission, and
     * anything else is reported with its text.
     */
    final void startRecordInternal(final IHybridContainer container,
                                   final ActionCallback callback,
                                   final boolean shouldConfirm,
                                   final RecordState recordState) {
        try {
            XmLogger2.info(TAG3, "startRecord IN");
            tryStartRecord(container, callback, shouldConfirm, recordState);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1, "请检查SD卡是否已准备好"));
        } catch (SecurityException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1, "请检查麦克风权限是否打开"));
        } catch (Exception e) {
            callback.respond(NativeResponse.fail(-1, "Error:" + e));
        }

    }

    /**
     * Saves the paused position in playbackPosition for resumeVoice to seek to when the player has
     * been reused. getRecordState calls this with a null callback only for states that are
     * playing. The tick timer stops after the events are sent.
     */
    private void pausePlayingVoice(IHybridContainer container, RecordState recordState, ActionCallback callback) {
        if (recordState.playStatus != PLAY_STATUS_PLAYING) {
            callback.respond(NativeResponse.fail(-1, "请先播放录音"));
            return;
        }

        recordState.playStatus = PLAY_STATUS_PAUSED;
        XmLogger2.info(TAG3, "pauseVoice IN");
        player.pause();
        recordState.playbackPosition = player.getCurrentPosition();
        recordState.active = true;
        if (callback != null) {
            callback.respond(NativeResponse.success(buildStateJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "paused", recordState)));
        }
        if (recordState.callback != null && recordState.events.contains(PLAY_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "paused",
                    PLAY_STATE_CHANGE_EVENT, recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(PLAY_PAUSE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "paused", PLAY_PAUSE_EVENT,
                    recordState)));
        }
        stopPlayingTimer();
        XmLogger2.info(TAG3, "pauseVoice OUT");
    }

    /**
     * The cache directory must exist first; a failure shows a toast and throws for
     * startRecordInternal to report. With confirmation required, a logged-out user is refused, a
     * container whose confirmedContainers entry is true starts directly, and otherwise a
     * non-cancelable dialog is built whose buttons carry the callback and, for OK, the container
     * and state. Without confirmation recording begins at once.
     */
    private void tryStartRecord(final IHybridContainer container,
                                ActionCallback callback,
                                boolean shouldConfirm,
                                final RecordState recordState) throws Exception {
        if (!RecCacheDirManager.getInstance().ensureDirs()) {
            CustomToast.showFailToast("创建缓存目录失败，请检查SD卡是否已准备好！");
            throw new FileNotFoundException("请检查SD卡是否已准备好！");
        }
        if (shouldConfirm) {
            if (!UserInfoMannage.hasLogined()) {
                callback.respond(NativeResponse.fail(-1, "请先登录"));
            } else {
                Boolean confirmed = confirmedContainers.get(container);
                if (confirmed != null && confirmed) {
                    beginRecording(container, callback, recordState);
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = new DialogBuilder(container.getActivityContext());
                        confirmDialog.setMessage("当前页面请求录音功能");
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCancelBtn(R.string.host_cancel, new CancelDialogCallback(this, callback));
                        confirmDialog.setOkBtn(R.string.host_confirm, new ConfirmDialogCallback(this, container, callback, recordState));
                        confirmDialog.setOnDismissListener(new RecordDismissListener(this));

                        confirmDialog.showConfirm();
                    }
                }
            }
        } else {
            beginRecording(container, callback, recordState);
        }

    }

    /**
     * Status is set before doStartRecord because that method reports failure by setting it to
     * STATUS_NONE after responding; on success the page gets a response with duration 0 and then
     * the start and state-change events.
     */
    private void beginRecording(IHybridContainer container, ActionCallback callback, final RecordState recordState) {
        recordState.recordStatus = RECORD_STATUS_RECORDING;
        initRecordSession(recordState);
        doStartRecord(container, recordState, callback);
        if (recordState.recordStatus != RECORD_STATUS_RECORDING) {
            return;
        }

        callback.respond(NativeResponse.success(buildStateJson(container, recordState.localId,
                recordState.startTime, 0, recordState.durationUntilNow, "recording", recordState)));

        if (recordState.callback != null && recordState.events.contains(RECORD_START_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, 0, 0, "recording", RECORD_START_EVENT, recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(RECORD_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, 0, 0, "recording", RECORD_STATE_CHANGE_EVENT, recordState)));
        }
    }

    /**
     * Puts the piece's wall-clock start into recordStartTime, which getRecordDuration subtracts
     * from now. The task first runs 100 ms after scheduling and then every 1000 ms.
     */
    private void startRecordingTimer(IHybridContainer container, final BaseRecordAction.RecordState recordState) {
        XmLogger2.info(TAG3, "startCallRecordingListener IN");
        stopRecordingTimer();
        recordState.recordStartTime = System.currentTimeMillis();
        recordingTimer = new Timer();
        recordingTask = new RecordStateTask(this, recordState, container);
        recordingTimer.schedule(recordingTask, 100, 1000);
        XmLogger2.info(TAG3, "startCallRecordingListener OUT");
    }

    /**
     * Package-level wrapper using this container's state.
     */
    void stopVoice(IHybridContainer container, ActionCallback callback) {
        this.stopPlayingVoice(container, this.getRecordState(container), callback);
    }

    /**
     * Configures the shared recorder in the order MediaRecorder requires: source, output format,
     * encoder, output file, prepare, start. Each call writes a new piece file named after the
     * current millisecond clock in the cache directory. On a missing path or a failed prepare it
     * sets recordStatus to STATUS_NONE and responds with failure, which beginRecording and
     * resumeRecord check.
     */
    private void doStartRecord(IHybridContainer container, BaseRecordAction.RecordState recordState, ActionCallback callback) {
        XmLogger2.info(TAG3, "doStartRecord IN");

        // A reused recorder must be reset to its initial state before it can be configured again.
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();
        }

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (RECORD_TYPE_M4A_FIX.equals(getRecordType(container))) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // m4a uses AAC at 16000 Hz and 16 * 4000 = 64000 bits per second; amr uses AMR
            // narrowband with the encoder defaults.
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(16 * 4000);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }

        String voiceFileName = String.valueOf(System.currentTimeMillis());
        try {

            // Example: clock 1500 and type amr give the cache directory followed by "1500.amr";
            // nothing is inserted between, so the separator has to come from getAacDir.
            recordState.currentPiecePath = RecCacheDirManager.getInstance().getAacDir() + voiceFileName +  "." + getRecordType(container);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(recordState.currentPiecePath)) {
            recordState.recordStatus = STATUS_NONE;
            callback.respond(NativeResponse.fail(-1, "获得存储录音文件路径失败"));
            return;
        }
        XmLogger2.info(TAG3, "当前录制文件 -" + voiceFileName);

        recorder.setOutputFile(recordState.currentPiecePath);


        try {
            recorder.prepare();
        } catch (IOException e) {
            XmLogger2.error(TAG3, "prepare() failed");
            recordState.recordStatus = STATUS_NONE;
            callback.respond(NativeResponse.fail(-1, "录音设备异常"));
            return;
        }

        // The piece is open from here, so pieceStopped is cleared and the recording timer starts
        // counting from now.
        recorder.start();
        recordState.pieceStopped = false;
        recordState.active = false;
        startRecordingTimer(container, recordState);
        XmLogger2.info(TAG3, "doStartRecord OUT");
    }

    /**
     * Falls back to amr when startRecord has stored no type for the container, including after
     * removeRecordState has cleared the map.
     */
    private String getRecordType(IHybridContainer container) {
        if(containerRecordTypes.get(container) != null ){
            return containerRecordTypes.get(container);
        }
        return RECORD_TYPE_ARM_FIX;
    }

    /**
     * A pause closes the current piece and merges it into the session file at once, so
     * durationUntilNow becomes the merged file's length and the next resume records a new piece.
     * The piece is listed before doStopRecord clears currentPiecePath. Example: pausing after 10 s
     * merges [p1] whole, about 10000 ms; resuming for 5 s and pausing appends p2 without its
     * header, about 15000 ms.
     */
    private void pauseRecordState(IHybridContainer container, RecordState recordState, ActionCallback callback) {
        XmLogger2.info(TAG3, "pauseRecord IN");
        if (recordState.recordStatus != RECORD_STATUS_RECORDING) { //如果不是录音中直接返回fail
            callback.respond(NativeResponse.fail(-1, "请先开始录音"));
            return;
        }

        recordState.recordStatus = RECORD_STATUS_PAUSED;
        recordState.recordPaused = true;
        this.addVoicePieceToList(recordState);
        recordState.pieceStopped = true;
        doStopRecord(recordState, callback);
        stopRecordingTimer();
        this.mergeAllFiles(container, recordState.pieceFilePaths, recordState.localId);
        try {
            recordState.durationUntilNow = getVoiceDuration(getRecordFilePath(container, recordState.localId));
        } catch (Exception e) {
            recordState.durationUntilNow = 0;
            e.printStackTrace();
        }

        if (callback != null) {
            callback.respond(NativeResponse.success(buildStateJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "paused",
                    recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(RECORD_STATE_CHANGE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "paused",
                    RECORD_STATE_CHANGE_EVENT, recordState)));
        }

        if (recordState.callback != null && recordState.events.contains(RECORD_PAUSE_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.localId,
                    recordState.startTime, recordState.durationUntilNow, recordState.durationUntilNow, "paused",
                    RECORD_PAUSE_EVENT, recordState)));
        }

        XmLogger2.info(TAG3, "pauseRecord OUT");
    }

    /**
     * Same schedule as the recording timer: first run after 100 ms, then every 1000 ms.
     */
    private void startPlayingTimer(IHybridContainer container, RecordState recordState) {
        XmLogger2.info(TAG3, "startCallPlayingListener IN");
        stopPlayingTimer();
        playingTimer = new Timer();
        playingTask = new PlayStateTask(this, recordState, container);
        playingTimer.schedule(playingTask, 100, 1000);
        XmLogger2.info(TAG3, "startCallPlayingListener OUT");
    }

    /**
     * Elapsed time of the open piece plus the length merged before it. Example: 12000 ms merged at
     * the last pause and a piece started 3000 ms ago give 15000.
     */
    private long getRecordDuration(BaseRecordAction.RecordState recordState) {
        XmLogger2.info(TAG3, "currentTime: " + System.currentTimeMillis() + " , mStartRecordTime"
                        + recordState.recordStartTime + ", mDurationUntilNow:" + recordState.durationUntilNow);
        return System.currentTimeMillis() - recordState.recordStartTime + recordState.durationUntilNow;
    }

    /**
     * Reads the length in milliseconds by preparing a temporary MediaPlayer on the file and
     * releasing it; an unreadable file throws, which callers turn into a duration of 0.
     */
    private long getVoiceDuration(String recordFilePath) throws IOException {
        XmLogger2.info(TAG3, "getVoiceDuration IN");
        MediaPlayer mPlayer = new MediaPlayer();
        mPlayer.setDataSource(recordFilePath);
        mPlayer.prepare();
        long duration = mPlayer.getDuration();
        mPlayer.release();
        return duration;
    }

    /**
     * Like resumeRecord, refuses m4a before getRecordState runs, so m4a sessions are never split
     * into pieces by a pause.
     */
    void pauseRecord(IHybridContainer container, ActionCallback callback) {

        if (RECORD_TYPE_M4A_FIX.equals(getRecordType(container))) {
            callback.respond(NativeResponse.fail(-1, "m4a暂时不支持pause功能"));
            return;
        }

        this.pauseRecordState(container, this.getRecordState(container), callback);
    }

    /**
     * Adds only a non-empty current path, so a call after doStopRecord has cleared it adds
     * nothing; the list is created on first use.
     */
    private void addVoicePieceToList(BaseRecordAction.RecordState recordState) {
        XmLogger2.info(TAG3, "addVoicePieceToList IN");
        if (recordState.pieceFilePaths == null) {
            recordState.pieceFilePaths = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(recordState.currentPiecePath)) {
            recordState.pieceFilePaths.add(recordState.currentPiecePath);
        }
        XmLogger2.info(TAG3, "addVoicePieceToList OUT");
    }

    void pauseVoice(IHybridContainer container, ActionCallback callback) {
        this.pausePlayingVoice(container, this.getRecordState(container), callback);
    }

    /**
     * Session file for a localId; for example "x1500" with amr gives the cache directory followed
     * by "x1500.amr".
     */
    @NonNull
    private String getRecordFilePath(IHybridContainer container, String localId) throws Exception {
        return RecCacheDirManager.getInstance().getAacDir() + localId + "." + getRecordType(container);
    }

    /**
     * Deletes each listed file that still exists and then empties the list in place, which is the
     * same list RecordState holds.
     */
    private void deleteRecordFiles(List<String> list) {
        XmLogger2.info(TAG3, "deleteListRecord IN");
        File pieFile;
        for (int i = 0; i < list.size(); i++) {
            pieFile = new File(list.get(i));
            if (pieFile.exists()) {
                XmLogger2.info("PATH-2", pieFile.getAbsolutePath() + "");
                pieFile.delete();
            }
        }
        list.clear();
        XmLogger2.info(TAG3, "deleteListRecord OUT");
    }

    /**
     * Any current playback is stopped first, with no direct response for it. The page's localId
     * must be non-empty and resolve inside the cache directory, and the path played follows the
     * same pattern as the merged session file. Status is set to playing before preparing and reset
     * to STATUS_NONE if setDataSource, prepare or start throws.
     */
    void playVoice(IHybridContainer container, JSONObject jsonObject, ActionCallback callback) {
        RecordState recordState = getRecordState(container);
        if (recordState.playStatus == PLAY_STATUS_PLAYING || recordState.playStatus == PLAY_STATUS_PAUSED) {
            stopVoice(container, null);
        }
        recordState.playLocalId = jsonObject.optString(LOCAL_ID_KEY);
        if (TextUtils.isEmpty(recordState.playLocalId)
                || !isInRecordDir(container, recordState.playLocalId)) {
            callback.respond(NativeResponse.fail(-1, "参数错误"));
            return;
        }

        recordState.playStatus = PLAY_STATUS_PLAYING;
        if (player == null) {
            player = new DataSourceMediaPlayer();
        } else {
            player.reset();
        }
        recordState.type = TYPE_PLAY;
        recordState.startTime = System.currentTimeMillis();
        player.setOnCompletionListener(new PlaybackCompletionListener(this, container));
        try {
            recordState.playingPath = RecCacheDirManager.getInstance().getAacDir() + recordState.playLocalId + "." + getRecordType(container);
            player.setDataSource(recordState.playingPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            recordState.playStatus = STATUS_NONE;
            callback.respond(NativeResponse.fail(-1, "播放失败"));
            return;
        }

        callback.respond(NativeResponse.success(buildStateJson(container, recordState.playLocalId, recordState.startTime,
                getPlaybackDuration(), getPlaybackPosition(), "playing", recordState)));

        if (recordState.callback != null && recordState.events.contains(PLAY_START_EVENT)) {
            recordState.callback.respond(NativeResponse.success(buildEventJson(container, recordState.playLocalId,
                    recordState.startTime, getPlaybackDuration(), getPlaybackPosition(), "playing", PLAY_START_EVENT,
                    recordState)));
        }

        startPlayingTimer(container, recordState);
        XmLogger2.info(TAG3, "playVoice OUT");
    }

    /**
     * Rejects localIds that leave the cache directory: both paths are made canonical, resolving
     * ".." and links, and a separator is appended to the base so a sibling such as "/rec2" cannot
     * match the prefix "/rec". Example: localId "../a" resolves outside the base and gives false;
     * any exception also gives false.
     */
    private boolean isInRecordDir(IHybridContainer container, String localId) {
        try {
            String dir = RecCacheDirManager.getInstance().getAacDir();
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(dir + localId + "." + getRecordType(container)).getCanonicalPath();
            return target.startsWith(base);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the player on first use, otherwise resets it to idle before the new source; failures
     * propagate to resumeVoice.
     */
    private void preparePlayer(String filePath) throws Exception {
        if (player == null) {
            player = new DataSourceMediaPlayer();
        } else {
            player.reset();
        }
        player.setDataSource(filePath);
        player.prepare();
    }

    /**
     * Removes the container's state; a recording in progress is stopped and merged, and playing or
     * paused playback is stopped, with events but no direct response, while a paused recording is
     * left as it is. containerRecordTypes is then cleared for every container, so others fall back
     * to amr until their next startRecord.
     */
    private void removeRecordState(IHybridContainer container) {
        BaseRecordAction.RecordState state = recordStates.remove(container);
        if (state != null) {
            if (state.recordStatus == RECORD_STATUS_RECORDING) {
                this.stopRecord(container, state, null);
            } else if (state.playStatus == PLAY_STATUS_PLAYING || state.playStatus == PLAY_STATUS_PAUSED) {
                this.stopPlayingVoice(container, state, null);
            }
        }

        containerRecordTypes.clear();
    }

    /**
     * Builds the payload for both responses and events: name is localId plus extension, startTime
     * is formatted text and size is in whole kilobytes. buildStateJson passes a null eventType,
     * and org.json's put with a null value removes the key, so direct responses carry no
     * eventType.
     */
    final JSONObject buildEventJson(IHybridContainer container, String voiceId, long startTime,
                                    long duration, long currentTime, String status, String eventType,
                                    BaseRecordAction.RecordState recordState) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("localId", voiceId);
            jsonObject.put("name", this.getFileName(container, voiceId));
            jsonObject.put("startTime", this.formatTime(startTime));
            jsonObject.put("duration", duration);
            jsonObject.put("currentTime", currentTime);
            jsonObject.put("size", this.getFileSizeKb(container, voiceId, recordState));
            jsonObject.put(STATUS_KEY, status);
            jsonObject.put(EVENT_TYPE_KEY, eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private JSONObject buildStateJson(IHybridContainer container, String voiceId, long startTime,
                                      long duration, long currentTime, String status,
                                      BaseRecordAction.RecordState recordState) {
        return this.buildEventJson(container, voiceId, startTime, duration, currentTime, status, null, recordState);
    }

    private String getFileName(IHybridContainer container, String localId) {
        return localId + "." + this.getRecordType(container);
    }

    /**
     * In SimpleDateFormat, "hh" is the 1 to 12 hour field and the pattern has no am/pm field; the
     * default time zone applies.
     */
    private String formatTime(long startTime) {
        Date date = new Date(startTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmm");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns whole kilobytes by integer division. A recording session, or any localId that is not
     * an absolute path, counts the merged session file plus the piece still being written; for
     * example 3000 + 2500 bytes gives 5500 / 1024 = 5. Playback with an absolute localId uses
     * localId plus extension as a direct path. Missing files count as 0.
     */
    private long getFileSizeKb(IHybridContainer container, String localId, BaseRecordAction.RecordState recordState) {
        long fileSize = 0;
        if (recordState.type != TYPE_RECORD && localId.startsWith(File.separator)) {
            File file = null;
            String path = getFileName(container, localId);
            if (path != null) {
                file = new File(path);
                if (file.exists() && file.isFile()) {
                    fileSize = file.length();
                }
            }
        } else {
            File file = null;
            try {
                file = new File(getRecordFilePath(container, localId));
            } catch (Exception e) {
                return fileSize;
            }
            if (file.exists() && file.isFile()) {
                fileSize = file.length();
            }
            if (recordState.currentPiecePath != null) {
                File file1 = null;
                try {
                    file1 = new File(recordState.currentPiecePath);
                } catch (Exception e) {
                    return fileSize;
                }
                if (file1.exists() && file1.isFile()) {
                    fileSize += file1.length();
                }
            }
        }
        return fileSize / 1024;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Mutable session for one container, used for both recording and playback; the events and
     * callback set by register come from MediaActionState.
     */
    static class RecordState extends MediaActionState {
        /**
         * -1 until the first session, then TYPE_RECORD or TYPE_PLAY, whichever started last.
         */
        private int type = -1;
        /**
         * Wall-clock start of the open piece, set by startRecordingTimer.
         */
        private long recordStartTime;
        /**
         * Piece files waiting to be merged; deleteRecordFiles empties it after each merge.
         */
        private List<String> pieceFilePaths;
        /**
         * Path of the open piece; null after doStopRecord, which stopRecord uses to tell whether
         * anything is left to stop.
         */
        private String currentPiecePath;
        /**
         * Length in milliseconds of the merged file as of the last pause or stop.
         */
        private long durationUntilNow = 0;
        private int recordStatus = 0;
        private int playStatus = 0;
        /**
         * Set by the first pause and kept through resumes until stopRecord clears it.
         */
        private boolean recordPaused = false;
        /**
         * True from a pause until a successful resume, while no piece is open.
         */
        private boolean pieceStopped = false;
        private boolean active = false;
        /**
         * Wall-clock start of the session or playback, sent through formatTime.
         */
        long startTime;
        /**
         * Names the merged recording file.
         */
        String localId;
        /**
         * localId being played; cleared when playback stops.
         */
        String playLocalId;
        /**
         * Full path playVoice gave the player, compared with the player's source in resumeVoice.
         */
        private String playingPath;
        /**
         * Position in milliseconds saved when playback was paused.
         */
        private int playbackPosition;
    }
}
