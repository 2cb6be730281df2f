/*
 * Records a voice clip with MediaRecorder into an m4a file in the AAC cache directory. A UiTimer
 * times the recording and delivers its ticks through onTik, and DynamicVoicePlayer plays the clip
 * back; progress and results go to an IVoiceRecordView. A recording shorter than 5 s is reported
 * as too short, and onTik stops recording automatically at 20 s. A static list of prompt texts is
 * shared by all instances and filled by network callbacks or setCachedTxtList. The expected call
 * order is startRecord, then stopRecording or abortRecording, then playRecording and stopPlayback,
 * with recordCompleted and playing tracking the state in between.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.record.RecCacheDirManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.UiTimer;
import com.ximalaya.ting.android.main.common.voice.DynamicVoicePlayer;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.util.Random;

import org.aspectj.lang.JoinPoint;

public class VoiceRecordPresenter implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, UiTimer.ITimeListener {

    private static final String TAG = "VoiceRecordPresenter";

    /**
     * When the timer's elapsed time is below this, stopRecording reports onRecordTooShort instead
     * of onRecordFinish.
     */
    private static final int MIN_DURATION_MS = 5000;

    /**
     * onTik stops recording when a tick reaches this value, and it reports progress only for ticks
     * below it.
     */
    private static final int MAX_DURATION_MS = 20000;

    private static final String FILE_EXTENSION = "m4a";

    /**
     * Package-visible so that PresenterTxtListCallback can notify the view directly.
     */
    IVoiceRecordView view;

    private MediaRecorder recorder;

    private DynamicVoicePlayer player;

    /**
     * Created together with the recorder on the first start and reused afterwards; each start
     * replaces its path.
     */
    private RecordOutputHolder outputHolder;

    private UiTimer timer;

    /**
     * Package-visible. It is set after play returns without error and cleared by stopPlayback.
     */
    boolean playing;

    /**
     * True only after stopRecording measured at least MIN_DURATION_MS, and reset at the start of
     * every startRecording.
     */
    private boolean recordCompleted;

    private Random random = new Random();

    /**
     * Shared by all presenters and both text-list callbacks, and written by those callbacks and by
     * setCachedTxtList.
     */
    static VoiceRecordTxtList cachedTxtList;

    public VoiceRecordPresenter(IVoiceRecordView view) {
        this.view = view;
        // The presenter is registered as the timer's listener, so each tick calls onTik.
        this.timer = new UiTimer(this, 100);
    }

    public static VoiceRecordTxtList getCachedTxtList() {
        return cachedTxtList;
    }

    /**
     * Static entry point: it fetches the list only when the cache is empty, and uses
     * TxtListCallback, which fills the cache without notifying any view.
     */
    public static void requestTxtListIfEmpty() {
        if (cachedTxtList != null && cachedTxtList.size() > 0) {
            return;
        }

        SeaCommonRequest.getVoiceRecordTextList(new TxtListCallback());
    }

    public void setCachedTxtList(VoiceRecordTxtList cachedTxtList) {
        VoiceRecordPresenter.cachedTxtList = cachedTxtList;
        // Passing null or an empty list stores it and then starts an async reload through
        // CachedTxtLoader.
        if (this.cachedTxtList == null || this.cachedTxtList.size() <= 0) {
            loadTxtListAsync();
        }
    }

    public interface IVoiceRecordView extends IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {
        void onRecordProgress(int currentMillis, int totalMillis);

        void onRecordFinish(String voicePath);

        void onRecordTooShort();

        void onRecordTerminal();

        void onTxtListLoadSuccess(VoiceRecordTxtList.VoiceTxtItem item);

        BaseFragment2 getFragment();

        Context getContext();
    }

    /**
     * Holds the current recording's output path, which playRecording, getOutputFilePath and
     * finishRecordIfLongEnough all read.
     */
    private static class RecordOutputHolder {
        private String filePath;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // runOrPostToMain makes RecordErrorNotifier run on the main thread whichever thread the
        // error arrives on.
        ThreadUtil.runOrPostToMain(new RecordErrorNotifier(this, what, extra));
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onTik(int timeMillis) {
        // For example, a tick at 19 900 ms reports 19900 of 20000. A tick at 20 000 ms or later
        // reports no progress and stops the recording instead, which counts as long enough.
        if (timeMillis < MAX_DURATION_MS) {
            if (view != null) {
                view.onRecordProgress(timeMillis, MAX_DURATION_MS);
            }
        }

        if (timeMillis >= MAX_DURATION_MS) {
            stopRecording();
        }
    }

    public void loadTxtListAsync() {
        MyAsyncTask.execute(new CachedTxtLoader(this));
    }

    public int[] getRandomColors() {
        // nextInt(6) yields 0 to 5, so only the first six entries of VoiceAnalyzeCards.cardColors
        // are ever picked.
        int colorId = random.nextInt(6);
        return VoiceAnalyzeCards.cardColors.get(colorId);
    }

    public VoiceRecordTxtList.VoiceTxtItem getRandomTxtItem() {
        // The read happens under a lock on this presenter. An empty or null cache starts an async
        // load and returns null, so callers must handle null.
        synchronized (VoiceRecordPresenter.this) {
            if (cachedTxtList == null || cachedTxtList.size() <= 0) {
                loadTxtListAsync();
                return null;
            } else {
                Random random = new Random();
                // For example, with 8 cached items, nextInt(8) gives an index from 0 to 7.
                return cachedTxtList.get(random.nextInt(cachedTxtList.size()));
            }
        }
    }

    public void requestTxtList() {
        // With a cached list, the view gets a random item at once and no request is sent.
        // Otherwise PresenterTxtListCallback later delivers an item, or null on an error with an
        // empty cache.
        if (cachedTxtList != null && cachedTxtList.size() > 0) {
            view.onTxtListLoadSuccess(getRandomTxtItem());
            return;
        }

        SeaCommonRequest.getVoiceRecordTextList(new PresenterTxtListCallback(this));
    }

    public void startRecord() {
        XmLogger2.info(TAG, "startRecord IN");
        startRecording();
    }

    public void stopRecording() {
        XmLogger2.info(TAG, "stopRecord IN");
        // The length check reads the timer's elapsed time before stopRecorder stops the timer.
        finishRecordIfLongEnough();
        stopRecorder();
    }

    public void abortRecording() {
        // No length check is done, so the view gets neither onRecordFinish nor onRecordTooShort,
        // and recordCompleted keeps its previous value.
        stopRecorder();
    }

    public void playRecording() {
        // The player is created lazily on first use, with VoicePlayerCallback attached.
        if (player == null) {
            player = new DynamicVoicePlayer(BaseApplication.getMyApplicationContext());
            player.setPlayerCallBack(new VoicePlayerCallback(this));
        }

        if (playing) {
            // A clip that is already playing is stopped before the file is played again.
            player.stop(false);
        }

        try {
            // Plays the latest recording's path. Before any recording, outputHolder is null, and
            // the resulting exception is caught and logged.
            player.play(outputHolder.filePath);
            playing = true;
        } catch (Exception e) {
            // The join point wraps the exception so LogAspect can record the stack trace printed
            // just below.
            JoinPoint e1 = org.aspectj.runtime.reflect.Factory.makeJP(playErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(e1);
            }
        }
    }

    public void stopPlayback() {
        // playing is cleared only when the player itself reports that it is playing.
        if (player != null && player.isPlaying()) {
            player.stop(false);
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRecordCompleted() {
        return recordCompleted;
    }

    public String getOutputFilePath() {
        // Returns an empty string before the first recording has created the holder.
        return outputHolder != null ? outputHolder.filePath : "";
    }

    public String getRemainingTimeText() {
        int totalMillis = player != null ? player.getDuration() : 0;
        int currentMillis = player != null ? player.getCurrentPosition() : 0;
        int leftMillis = totalMillis - currentMillis;
        // Without a player, both values are 0 and the result is 00:00.
        if (leftMillis <= 0) {
            return "00:00";
        }

        // For example, a duration of 12 500 ms at position 3 200 ms leaves 9 300 ms, which
        // truncates to 9 s and gives "00:09". A value of 15 000 ms gives "00:15". The minutes are
        // always written as 00.
        int second = (int) (leftMillis / 1000F);
        return "00:" + (second < 10 ? ("0" + second) : second);
    }

    private static final JoinPoint.StaticPart permissionErrorPoint;
    /**
     * A request is made only when RECORD_AUDIO is missing and the context accepts permission
     * results. The callback runs at once when RECORD_AUDIO is held, otherwise from the permission
     * listener after a grant.
     */
    public void checkPermissionThenRun(Runnable callback) {
        boolean hasPermission = ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            // The context is also cast to Activity, so it must be both an Activity and a
            // permission-result receiver.
            if (view.getContext() instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
                try {
                    Router.getMainActionRouter().getFunctionAction().checkPermission((Activity) view.getContext()
                            , (IMainFunctionAction.ISetRequestPermissionCallBack) view.getContext()
                            , new PermissionMessageMap(this),
                            new RecordPermissionListener(this, callback));
                } catch (Exception e) {
                    JoinPoint e1 = org.aspectj.runtime.reflect.Factory.makeJP(permissionErrorPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(e1);
                    }
                    // Besides logging, the user sees the method label followed by the exception
                    // text.
                    CustomToast.showToast("checkPermissionAndStartRecord " + e);
                }
            }
        } else {
            callback.run();
        }
    }

    private void finishRecordIfLongEnough() {
        // For example, 3 000 ms elapsed gives onRecordTooShort, while 7 000 ms gives
        // onRecordFinish with the file path and marks the recording completed.
        if (timer.getElapsedTime() < MIN_DURATION_MS) {
            view.onRecordTooShort();
        } else {
            view.onRecordFinish(outputHolder.filePath);
            recordCompleted = true;
        }
    }

    private static final JoinPoint.StaticPart saveFileErrorPoint;
    private void startRecording() {
        // Cleared first, so a start that fails part-way is never treated as a completed recording.
        recordCompleted = false;

        if (recorder == null) {
            recorder = new MediaRecorder();
            outputHolder = new RecordOutputHolder();
        } else {
            // reset returns the reused recorder to its idle state so that it can be configured
            // again.
            recorder.reset();
        }

        if (timer != null) {
            // The timer is stopped before configuring, so a start that fails leaves it stopped.
            timer.stop();
        }

        // MediaRecorder requires the source, then the output format, then the encoder; the
        // recording uses 16 kHz sampling and 64 kbps AAC.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(64000);

        String currentTimeVoice = String.valueOf(System.currentTimeMillis());
        try {
            // The file name is the current time in milliseconds plus ".m4a", inside the AAC cache
            // directory.
            outputHolder.filePath = RecCacheDirManager.getInstance().getAacDir()
                    + currentTimeVoice + "." + FILE_EXTENSION;
        } catch (Exception e) {
            JoinPoint e1 = org.aspectj.runtime.reflect.Factory.makeJP(saveFileErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(e1);
            }

            view.onRecordTerminal();
            return;
        }

        // An empty path ends the start with a toast and onRecordTerminal, and the recorder is left
        // unconfigured.
        if (TextUtils.isEmpty(outputHolder.filePath)) {
            CustomToast.showToast("获得存储录音文件路径失败 ");
            view.onRecordTerminal();
            return;
        }
        XmLogger2.info(TAG, "当前录制文件 -" + currentTimeVoice);
        // The output file must be set before prepare, which in turn must come before start.
        recorder.setOutputFile(outputHolder.filePath);

        try {
            recorder.prepare();
        } catch (IOException e) {
            XmLogger2.error(TAG, "prepare() failed");
            CustomToast.showToast("录音异常，请重试");
            view.onRecordTerminal();
            return;
        }

        recorder.start();
        // The timer starts only after recorder.start, so its elapsed time counts actual recording
        // time.
        timer.start();

        XmLogger2.info(TAG, "doStartRecord OUT");
    }

    private static final JoinPoint.StaticPart stopErrorPoint;

    private void stopRecorder() {
        try {
            // stop throws when nothing is being recorded, when the recording holds no valid data,
            // or when the recorder is null. Any such exception is logged, and the timer is still
            // stopped.
            recorder.stop();
        } catch (Exception e) {
            JoinPoint e1 = org.aspectj.runtime.reflect.Factory.makeJP(stopErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(e1);
            }
        }

        timer.stop();
    }

    static {
        // Builds one static join point for each printStackTrace call site used by the catch
        // blocks. playErrorPoint is declared after this block but is assigned here.
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("VoiceRecordPresenter.java", VoiceRecordPresenter.class);
        permissionErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 188);
        saveFileErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 217);
        playErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 381);
        stopErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 401);
    }

    private static final JoinPoint.StaticPart playErrorPoint;
}
