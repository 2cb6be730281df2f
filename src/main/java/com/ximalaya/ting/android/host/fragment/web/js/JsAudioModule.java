/*
 * Connects a web page's JavaScript to device audio: it records microphone audio in AMR-NB pieces,
 * joins them into one file named by a local id, plays that file back, and uploads it on a
 * background thread. Recording and playback push progress to the page as doJsCall events from
 * one-second Timer tasks, while most public calls answer their own callback through doJsCallback.
 * Recording state carries across calls: startRecord sets the local id and clears the paused time,
 * pauseRecord and resumeRecord add pieces to voiceFileList, and stopRecord merges them. Playback
 * state (mediaPlayer, isPlayPaused) is shared by playVoice, pauseVoice, resumeVoice, stopVoice and
 * finishPlayback, and the upload fields hold the id, url, progress and result for the helper
 * tasks.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.xmutil.Logger;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * doJsCallback, doJsCall, getRecordParams and showToastLong are not declared here and come from
 * the inherited base, which carries results and events back to the page.
 */
public class JsAudioModule extends JsBaseModule {
    protected static final String TAG = JsAudioModule.class.getSimpleName();

    private static final int MAX_RECORD_DURATION_MS = 3600000;
    private static final String KEY_LOCAL_ID = "localId";
    /**
     * Put before the start time to form localId, as in "x" followed by the millis; isInRecordDir
     * also appends it as a dummy file name to find the directory of the record path.
     */
    private static final String LOCAL_ID_PREFIX = "x";

    //录音
    private MediaRecorder recorder = null;
    /**
     * Set by pauseRecord and cleared only by stopRecord, so it stays true after resumeRecord as
     * well.
     */
    private boolean isRecordPaused = false;
    /**
     * True once pauseRecord has already stopped the recorder, so stopRecord must not add or stop
     * that piece again; startRecording and resumeRecord clear it.
     */
    private boolean isRecorderStopped = false;
    /**
     * Path of the piece being recorded; stopRecording sets it to null, and addVoicePieceToList
     * skips it while it is empty.
     */
    private String currentRecordPath;
    private Timer recordingTimer;
    private TimerTask recordingTask;
    private long recordStartTime;
    /**
     * Sum in ms of the pieces recorded before the current one; startRecord resets it to 0 and
     * pauseRecord adds to it.
     */
    private long pausedDuration = 0;
    private static final String KEY_MILLISECONDS = "milliseconds";
    private static final String AUDIO_EXTENSION = "amr";
    private static final String EVENT_RECORD_START = "recorder.onRecordStart";
    private static final String EVENT_RECORDING = "recorder.onRecording";
    private static final String EVENT_RECORD_END = "recorder.onRecordEnd";
    private static final String EVENT_RECORD_PAUSE = "recorder.onRecordPause";
    private static final String EVENT_RECORD_RESUME = "recorder.onRecordResume";
    private static final String EVENT_PLAY_START = "recorder.onPlayStart";
    private static final String EVENT_PLAYING = "recorder.onPlaying";
    private static final String EVENT_PLAY_END = "recorder.onPlayEnd";
    private static final String EVENT_PLAY_PAUSE = "recorder.onPlayPause";
    private static final String EVENT_PLAY_RESUME = "recorder.onPlayResume";

    //播放拼接语音的列表
    private Timer playingTimer;
    private TimerTask playingTask;
    private boolean isPlayPaused = false;
    /**
     * Pieces waiting to be merged, created lazily by addVoicePieceToList and emptied by
     * deleteListRecord after each merge.
     */
    private List<String> voiceFileList;
    /**
     * Names the merged file, recOutPath + localId + ".amr", and is what the page passes back to
     * play or upload it.
     */
    private String localId;
    /*上传*/
    String uploadLocalId;
    int uploadProgress;
    String uploadUrl;
    JSONObject uploadResult;
    boolean isPrepared = false;
    MediaPlayer mediaPlayer;
    HorizontalProgressDialog progressDialog;

    public JsAudioModule(Context context, IWebFragment.IJSInterface jsInterface) {
        super(context, jsInterface);
    }

    /**
     * Cancels any earlier timer first so only one progress task runs, then schedules
     * PlayingProgressTask after 1000 ms and every 1000 ms on the Timer's own background thread.
     */
    private void startPlayingCallback() {
        Logger.i(TAG, "startCallPlayingListener IN");
        stopPlayingCallback();
        playingTimer = new Timer();
        playingTask = new PlayingProgressTask(this);
        playingTimer.schedule(playingTask, 1000, 1000);
        Logger.i(TAG, "startCallPlayingListener OUT");
    }

    /**
     * Same pattern as the playing timer, but it also restarts recordStartTime, so
     * getRecordingDuration counts from this moment.
     */
    private void startRecordingCallback() {
        Logger.i(TAG, "startCallRecordingListener IN");
        stopRecordingCallback();
        recordStartTime = System.currentTimeMillis();
        recordingTimer = new Timer();
        recordingTask = new RecordingProgressTask(this);
        recordingTimer.schedule(recordingTask, 1000, 1000);
        Logger.i(TAG, "startCallRecordingListener OUT");
    }

    /**
     * Cancels and nulls both task and timer, so a second call, or a call with nothing running,
     * does nothing.
     */
    private void stopPlayingCallback() {
        Logger.i(TAG, "stopCallPlayingListener IN");
        if (playingTask != null) {
            playingTask.cancel();
            playingTask = null;
        }
        if (playingTimer != null) {
            playingTimer.cancel();
            playingTimer = null;
        }
        Logger.i(TAG, "stopCallPlayingListener OUT");
    }

    private void stopRecordingCallback() {
        Logger.i(TAG, "stopCallRecordingListener IN");
        if (recordingTask != null) {
            recordingTask.cancel();
            recordingTask = null;
        }
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        Logger.i(TAG, "stopCallRecordingListener OUT");
    }

    /**
     * Stops any recording, stops and resets the player, and cancels both progress timers when the
     * module is torn down.
     */
    @Override
    public void destroy() {
        stopRecording();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        if (playingTimer != null) {
            playingTimer.cancel();
            playingTimer = null;
        }
    }

    @Override
    protected void runOnUiThread(Runnable action) {
        super.runOnUiThread(action);
    }

    //录音
    private void startRecording() {
        Logger.i(TAG, "doStartRecord IN");

        // A reused recorder is reset back to its initial state, which MediaRecorder needs before
        // its source and format can be set again.
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();//停掉上次录制的文件对象
        }
        // MediaRecorder requires this order: audio source, then output format, then output file
        // and encoder, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // Each piece gets its own file named by the current millis, as recOutPath +
        // "<millis>.amr", so pieces of one session never overwrite each other.
        String recordTime = String.valueOf(System.currentTimeMillis());
        try {
            currentRecordPath = Router.getRecordActionRouter().getFunctionAction().getRecOutPath() + recordTime
                    + "." + AUDIO_EXTENSION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops before prepare when no output path could be built.
        if (currentRecordPath == null) {
            return;
        }
        Logger.i(TAG, "当前录制文件 -" + recordTime);

        recorder.setOutputFile(currentRecordPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // On a prepare failure it returns before start, so no progress timer runs and the flags
        // below are left unchanged.
        try {
            recorder.prepare();
        } catch (IOException e) {
            Logger.e(TAG, "prepare() failed");
            return;
        }
        recorder.start();
        // The timer starts only after start() has succeeded.
        startRecordingCallback();
        isRecorderStopped = false;
        // Clearing this makes a later resumeVoice start fresh through playVoice instead of
        // resuming an older player.
        isPlayPaused = false;
        Logger.i(TAG, "doStartRecord OUT");
    }

    /**
     * Playback position in ms, or 0 while no player exists.
     */
    final long getCurrentPlayPosition() {
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    /**
     * Time since the last startRecordingCallback plus earlier pieces; e.g. 4000 ms into a resumed
     * piece after 10000 ms paused gives 14000.
     */
    final long getRecordingDuration() {
        return System.currentTimeMillis() - recordStartTime + pausedDuration;
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured; the catch
     * then skips reset() and leaves currentRecordPath as it was.
     */
    public void stopRecording() {
        Logger.i(TAG, "doStopRecord IN");
        try {
            isPlayPaused = false;
            if (recorder != null) {
                recorder.setOnErrorListener(null);
                recorder.stop();
                recorder.reset();
            }

            currentRecordPath = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        Logger.i(TAG, "doStopRecord OUT");
    }

    /**
     * Recording starts only when the top activity implements the permission callback interface and
     * the main router reports the permission granted; otherwise it returns without answering the
     * callback.
     */
    public void startRecord(final String callback) {

        boolean success;
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                success = Router.getMainActionRouter().getFunctionAction().hasPermissionAndRequest(topActivity,
                        (IMainFunctionAction.ISetRequestPermissionCallBack) topActivity, new PermissionMessageMap(this));
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            success = false;
        }
        if (!success) {
            Logger.i(TAG, "startRecord OUT");
            return;
        }

        Logger.i(TAG, "startRecord IN");
        //录音
        try {
            // A false result shows a toast and stops, but a router exception is only logged and
            // recording goes on.
            if (!Router.getRecordActionRouter().getFunctionAction().initCacheDirs()) {
                showToastLong("创建缓存目录失败，请检查SD卡是否已准备好！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // localId is "x" plus its own millis read, so it differs from the piece names that
        // startRecording builds from a later read.
        localId = String.valueOf(System.currentTimeMillis());
        localId = LOCAL_ID_PREFIX + localId;

        Logger.i(TAG, "当前录音LocalId - " + localId);

        // A new session starts with no earlier pieces counted.
        pausedDuration = 0;
        startRecording();
        try {
            // The callback gets an empty string, then the start event reports "0" ms.
            doJsCallback(URLEncoder.encode("", "UTF-8"), callback);
            doJsCall(URLEncoder.encode("0", "UTF-8"), EVENT_RECORD_START);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "startRecord OUT");

    }

    /**
     * Three cases: paused with the recorder already stopped adds nothing, because pauseRecord
     * merged those pieces; paused after resumeRecord adds and stops the live piece; otherwise the
     * live piece is added and stopped if one exists.
     */
    public void stopRecord(final String callback) {
        Logger.i(TAG, "stopRecord IN");
        //停止，释放资源
        isPlayPaused = false;
        stopRecordingCallback();
        String audioLocalPath = null;
        try {
            // Same path that mergeAllFiles writes, read below to report the final length.
            audioLocalPath = Router.getRecordActionRouter().getFunctionAction().getRecOutPath() + localId + "." + AUDIO_EXTENSION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRecordPaused) {
            if (!isRecorderStopped) {
                addVoicePieceToList();
                stopRecording();
                // voiceFileList is non-null here because addVoicePieceToList has just created it
                // if needed.
                Logger.i(TAG, "is not in the Pause:" + voiceFileList.size());
            }
            isRecordPaused = false;
            isRecorderStopped = false;
        } else {
            addVoicePieceToList();
            if (currentRecordPath != null) {
                stopRecording();
            }
        }
        // Appends the remaining pieces to the merged file and deletes them.
        mergeAllFiles(voiceFileList);
        try {
            doJsCallback(URLEncoder.encode(localId, "UTF-8"), callback);
            if (audioLocalPath == null) {
                return;
            }
            // The end event reports the merged file's length, or elapsed time since
            // recordStartTime if the file cannot be read.
            doJsCall(getRecordParams(KEY_LOCAL_ID, localId, KEY_MILLISECONDS, "" + getVoiceDuration(audioLocalPath)), EVENT_RECORD_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "stopRecord OUT");
    }

    /*resumeVoice*/

    public void resumeVoice(String localId, String callback) {
        Logger.i(TAG, "resumeVoice IN");
        if (isPlayPaused) {

            isPlayPaused = false;
            mediaPlayer.start();
            try {
                doJsCallback(URLEncoder.encode("" + localId, "UTF-8"), callback);

                doJsCall(getRecordParams(KEY_LOCAL_ID, localId, KEY_MILLISECONDS, "" + getCurrentPlayPosition()), EVENT_PLAY_RESUME);
                // The progress timer restarts only after the resume event has been sent.
                startPlayingCallback();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            playVoice(localId, callback);
        }
        Logger.i(TAG, "resumeVoice OUT");

    }

    /**
     * Prepares a throwaway MediaPlayer on the file only to read its length in ms; the finally
     * block releases it on every path, including the early return.
     */
    private long getVoiceDuration(String path) {
        Logger.i(TAG, "getVoiceDuration IN");
        MediaPlayer player = new MediaPlayer();
        try {
            if (!TextUtils.isEmpty(path)) {
                player.setDataSource(path);
                player.prepare();
                Logger.i(TAG, "getVoiceDuration OUT#1");
                return player.getDuration();
            } else {
                Logger.i(TAG, "path非法 - " + path);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG, "path非法 - " + path);

        } finally {
            player.release();
        }

        Logger.i(TAG, "getVoiceDuration OUT#2");
        // Fallback for an empty path or unreadable file: e.g. a piece started 3000 ms ago yields
        // 3000.
        return System.currentTimeMillis() - recordStartTime;
    }

    /** Plays the track whose id the page gives (resumes it when it is the current one). */
    public void playAudio(String trackId) {
        // The work is in PlayAudioTask, posted to the UI thread; pauseAudio below follows the same
        // pattern.
        runOnUiThread(new PlayAudioTask(this, trackId));
    }

    public void pauseAudio() {
        runOnUiThread(new PauseAudioTask(this));
    }

    /*StopVoice*/

    public void stopVoice(final String localId, String callback) {
        Logger.i(TAG, "stopVoice IN - " + localId);
        // finishPlayback sends the end event and stops the player before the page's callback is
        // answered.
        finishPlayback(localId);

        try {
            doJsCallback(URLEncoder.encode(localId, "UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        Logger.i(TAG, "stopVoice OUT");
    }

    /**
     * A new merged file keeps the first piece whole and strips the first 6 bytes, the AMR-NB file
     * header, from later pieces; an existing file is appended to with every piece stripped. E.g.
     * new file plus pieces of 1006 and 806 bytes gives 1006 + 800 = 1806 bytes.
     */
    public void mergeAllFiles(List fileList) {
        Logger.i(TAG, "mergeAllFiles IN");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean enablePrepare = true;
        File mergeFile = null;
        try {
            mergeFile = new File(Router.getRecordActionRouter().getFunctionAction().getRecOutPath() + localId + "." + AUDIO_EXTENSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mergeFile == null) {
            return;
        }
        if (!mergeFile.exists()) {
            try {
                mergeFile.createNewFile();
                try {
                    fos = new FileOutputStream(mergeFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Opening in append mode keeps what earlier pause merges wrote, so the file grows
                // over pause and resume cycles.
                fos = new FileOutputStream(mergeFile, true);// 可以在原来的文件新增内容
                enablePrepare = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty list closes the stream and returns before deleteListRecord, which would need
        // the list to be non-null.
        if (fileList == null || fileList.isEmpty()) {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // only the first piece written to a new file keeps its AMR header
        int fosAvailable = 1;
        for (int listSize = 0; listSize < fileList.size(); listSize++) {

            File writeSoundFile = new File((String) fileList.get(listSize));
            Logger.i(TAG, "list的长度:" + fileList.size());
            if (writeSoundFile.exists()) {
                try {
                    fis = new FileInputStream(writeSoundFile);

                    // The buffer is sized to available(), so one read normally takes the whole
                    // piece.
                    int len = fis.available();
                    byte[] buffer = new byte[len];
                    int cutLen = buffer.length;
                    if (enablePrepare && fosAvailable != 0) {
                        while ((fis.read(buffer)) > 0) {  //数据写入
                            fosAvailable = 0;
                            fos.write(buffer, 0, cutLen);
                        }
                    } else { //获取音频帧+6
                        while ((fis.read(buffer)) > 0) {
                            fos.write(buffer, 6, cutLen - 6);
                        }
                    }
                    fos.flush();
                    fis.close();
                    System.out.println("合成文件长度：" + mergeFile.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.i(TAG, "注意：list中文件不存在 -" + (String) fileList.get(listSize));
            }
        }

        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Deleting and clearing the pieces keeps them from being merged a second time.
        deleteListRecord();
        Logger.i(TAG, "mergeAllFiles OUT");


    }

    /*pauseRecord*/

    public void pauseRecord(String callback) {
        Logger.i(TAG, "pauseRecord IN");
        isRecordPaused = true;
        // Measured while the piece is still recording; if it cannot be read, the time since
        // recordStartTime is used instead.
        pausedDuration += getVoiceDuration(currentRecordPath);
        // Must run before stopRecording, which clears currentRecordPath.
        addVoicePieceToList();
        isRecorderStopped = true;
        stopRecording();
        stopRecordingCallback();
        try {
            Logger.i(TAG, "pauseRecord call callback:" + localId);
            doJsCallback(URLEncoder.encode(localId, "UTF-8"), callback);
            // The pause event carries the total recorded ms, not the length of this piece.
            doJsCall(URLEncoder.encode("" + pausedDuration, "UTF-8"), EVENT_RECORD_PAUSE);
            mergeAllFiles(voiceFileList);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "pauseRecord OUT");
    }

    /*resumeRecord*/

    public void resumeRecord(String localId, String callback) {
        Logger.i(TAG, "resumeRecord IN");
        // "undefined" from the page falls back to the id of the current session.
        if ("undefined".equals(localId)) {
            Logger.i(TAG, "localId is undefined");
            localId = this.localId;
        }
        isRecorderStopped = false;
        startRecording();
        try {
            doJsCallback(URLEncoder.encode("" + localId, "UTF-8"), callback);
            doJsCall(URLEncoder.encode("" + pausedDuration, "UTF-8"), EVENT_RECORD_RESUME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "resumeRecord OUT");
    }

    /**
     * Adds nothing when no piece is in progress, so it is harmless right after stopRecording.
     */
    private void addVoicePieceToList() {
        Logger.i(TAG, "addVoicePieceToList IN");
        if (voiceFileList == null) {
            voiceFileList = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(currentRecordPath)) {
            voiceFileList.add(currentRecordPath);
        }
        Logger.i(TAG, "addVoicePieceToList OUT");

    }

    /**
     * Reuses the player after reset, binds a completion listener to this id, and plays recOutPath
     * + localId + ".amr" only if that path stays inside the record directory; failures are just
     * logged, and the callback, start event and timer still follow.
     */
    public void playVoice(String localId, String callback) {
        Logger.i(TAG, "playVoice IN");
        if ("undefined".equals(localId)) {
            Logger.i(TAG, "localId is undefined");
            localId = this.localId;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, localId));
        try {
            String recOutPath = Router.getRecordActionRouter().getFunctionAction().getRecOutPath();
            String filePath = recOutPath + localId + "." + AUDIO_EXTENSION;
            // An id such as "../a" resolves outside the record directory and is refused.
            if (isInRecordDir(recOutPath, filePath)) {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                Logger.e(TAG, "播放失败");
            }
        } catch (Exception e) {
            Logger.e(TAG, "播放失败");
        }
        try {
            doJsCallback(URLEncoder.encode("" + localId, "UTF-8"), callback);
            doJsCall(getRecordParams(KEY_LOCAL_ID, localId, KEY_MILLISECONDS, "" + mediaPlayer.getDuration()), EVENT_PLAY_START);
            startPlayingCallback();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "playVoice OUT");

    }

    /**
     * Appending "x" and taking the parent works whether recOutPath ends in a separator or a
     * file-name prefix: "/d/rec/" and "/d/rec/pre_" both give "/d/rec".
     */
    private static boolean isInRecordDir(String recOutPath, String filePath) throws IOException {
        File baseDir = new File(recOutPath + LOCAL_ID_PREFIX).getAbsoluteFile().getParentFile();
        if (baseDir == null) {
            return false;
        }
        String base = baseDir.getCanonicalPath();
        // Canonical paths resolve "..", so the comparison sees where the file really lives;
        // getCanonicalPath may throw IOException to the caller.
        String target = new File(filePath).getCanonicalPath();
        // The trailing separator keeps "/d/rec2/a.amr" from passing as inside "/d/rec".
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Expects voiceFileList to be non-null; mergeAllFiles calls it only after checking the list is
     * not empty.
     */
    private void deleteListRecord() {
        Logger.i(TAG, "deleteListRecord IN");
        for (int i = 0; i < voiceFileList.size(); i++) {
            File deleteFile = new File(voiceFileList.get(i));
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
        voiceFileList.clear();
        Logger.i(TAG, "deleteListRecord OUT");
    }

    /**
     * Builds {"ret", "msg", "data": ""} and sends it URL-encoded to the given callback.
     */
    public void sendCallbackResult(String ret, String callbackMethodIndex, String msg) {
        JSONObject retJsonTag = new JSONObject();
        try {
            retJsonTag.put("ret", ret);
            retJsonTag.put("msg", msg);
            retJsonTag.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.i("upload", "ret:" + retJsonTag);
        try {
            doJsCallback(URLEncoder.encode(retJsonTag.toString(), "UTF-8"), callbackMethodIndex);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * ret 0 returns the first element of the data array, or null when it is empty; e.g.
     * {"ret":0,"data":[{"id":1}]} yields {"id":1}.
     */
    public JSONObject parseUploadResponse(String callback, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject result = new JSONObject(json);
            int ret = result.getInt("ret");
            String msg = result.optString("msg");

            if (ret == 0) {
                JSONArray data = result.getJSONArray("data");
                if (data.length() > 0) {
                    return data.getJSONObject(0);
                }
            } else if (ret == 50001) {
                String dataStr = result.optString("data");
                JSONObject data = new JSONObject(dataStr);
                Map<String, String> params = new HashMap<>();
                params.put("captchaId", data.optString("captchaId"));
                params.put("version", data.optString("version"));
                params.put("captchaInfo", data.optString("captchaInfo"));

                new RiskManageUtil(new RiskVerifyListener(this, callback)).verifyIdentifyCode(params);
            } else {
                // Any other code shows msg as a toast and sends an error callback with ret "4";
                // parse errors are only logged and give null.
                CustomToast.showFailToast(msg);
                sendErrorCallback(callback, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns without answering the callback when there is no player; otherwise setting
     * isPlayPaused lets resumeVoice continue from here.
     */
    public void pauseVoice(String localId, String callback) {
        Logger.i(TAG, "pauseVoice IN");
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
        isPlayPaused = true;
        try {
            doJsCallback(URLEncoder.encode("" + localId, "UTF-8"), callback);
            doJsCall(getRecordParams(KEY_LOCAL_ID, localId, KEY_MILLISECONDS, "" + getCurrentPlayPosition()), EVENT_PLAY_PAUSE);
            stopPlayingCallback();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "pauseVoice OUT");
    }

    public void sendErrorCallback(String callbackMethodIndex, String msg) {
        sendCallbackResult("4", callbackMethodIndex, msg);
    }

    /**
     * The duration is read before stop and reset, and the end event reports it, or "0" with no
     * player.
     */
    final void finishPlayback(String localId) {
        stopPlayingCallback();
        isPlayPaused = false;
        try {
            doJsCall(getRecordParams(KEY_LOCAL_ID, localId, KEY_MILLISECONDS, (mediaPlayer != null ? ("" + mediaPlayer.getDuration()) : "0")), EVENT_PLAY_END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Returns without any callback for an "undefined" id or an id outside the record directory; an
     * empty or "undefined" url falls back to the default, and offline sends error "4".
     */
    public void uploadVoice(final String localId, String uploadUrl, String isShowProgressTips, String callback) {
        Logger.i("upload", "uploadVoice IN - " + localId);
        uploadResult = null;
        if ("undefined".equals(localId)) {
            Logger.i(TAG, "localId is undefined");
            Logger.i("upload", "uploadVoice OUT#1");
            return;
        }
        if (TextUtils.isEmpty(uploadUrl) || "undefined".equals(uploadUrl)) {
            Logger.i(TAG, "uploadUrl is null");
            Logger.i("upload", "uploadVoice OUT#2");
            // Default upload endpoint is the upload host plus "dtres/audio/upload".
            uploadUrl = UrlConstants.getInstanse().getUploadNetAddress() + "dtres/audio/upload";
        }

        if (!NetworkType.isConnectedToNetwork(BaseApplication.getMyApplicationContext())) {
            sendErrorCallback(callback, "网络连接异常");
            Logger.i("upload", "uploadVoice OUT#3");
            return;
        }
        try {
            String recOutPath = Router.getRecordActionRouter().getFunctionAction().getRecOutPath();
            if (!isInRecordDir(recOutPath, recOutPath + localId + "." + AUDIO_EXTENSION)) {
                Logger.i(TAG, "localId is invalid");
                Logger.i("upload", "uploadVoice OUT#4");
                return;
            }
            Logger.i("upload", "showProgress:" + isShowProgressTips);
            // Only the exact string "1" shows the progress dialog, posted to the UI thread.
            if ("1".equals(isShowProgressTips)) {
                runOnUiThread(new UploadStartTask(this, callback));
            }
            // Set before the thread starts so the upload tasks can read them.
            uploadLocalId = localId;
            this.uploadUrl = uploadUrl;
            uploadVoiceAsync(localId, callback, uploadUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("upload", "uploadVoice OUT");
    }

    public void uploadVoiceAsync(final String localId, String callback, String uploadUrl) {
        // Each call starts its own thread named "uploadVoice" running UploadVoiceTask.
        new Thread(new UploadVoiceTask(this, localId, callback, uploadUrl), "uploadVoice").start();

    }

    /**
     * Same envelope as sendCallbackResult but with ret "0" and the server's data object nested
     * under "data".
     */
    public void sendUploadSuccess(String callbackMethodIndex, JSONObject data) {
        JSONObject retJsonTag = new JSONObject();
        try {
            retJsonTag.put("ret", "0");
            retJsonTag.put("msg", "上传成功");
            retJsonTag.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.i("upload", "ret:" + retJsonTag);
        try {
            doJsCallback(URLEncoder.encode(retJsonTag.toString(), "UTF-8"), callbackMethodIndex);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whatever uploadProgress holds at the moment of the call, keyed as "progress"
     * alongside the local id.
     */
    public void sendUploadProgress(String localId, String callback) {
        try {
            doJsCallback(getRecordParams(KEY_LOCAL_ID, localId, "progress", "" + uploadProgress), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
