/*
 * Records microphone audio to a file through MediaRecorder, supporting pause and resume by writing
 * each stretch to its own temporary segment file. start8 opens segment tmp_0 and starts a timer
 * thread. stop ends the current segment and marks the recorder paused, and resume increments
 * segmentIndex and records into the next segment. finish either joins all segments into the output
 * file or, after cancel, deletes them. StateListener callbacks are posted to the main looper as
 * small runnables that receive this instance, and audio focus is requested before recording and
 * given up on finish or on a start failure.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.main.chat.config.ChatRecordConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Recorder implements AudioManager.OnAudioFocusChangeListener {
    /**
     * VOICE_COMMUNICATION is the platform source tuned for voice calls, with echo cancellation and
     * gain control where the device supports them.
     */
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    /**
     * Segment files are written here, and the constructor creates this directory if it is missing.
     */
    private final static String tempDir = ChatRecordConfig.recordDir;

    public interface StateListener {
        void onStart();
        void onRecording(int amplitude, long durationMs);
        void onPause();
        void onResume();
        void onFinish(long durationMs, String recordPath);
        void onError(String message);
        void onCancel(String recordPath);
    }

    private MediaRecorder mediaRecorder;
    private Context context;
    File outputFile;
    StateListener stateListener;

    /**
     * Package-visible so the helper runnables handed this instance can read them; released is set
     * both by release and by any reported error.
     */
    boolean recording = false;
    boolean paused = false;
    boolean cancelled = false;
    private boolean prepared = false;
    boolean released = false;
    private int segmentIndex = 0;
    /**
     * A zero bitRate or samplingRate makes configure leave the platform default in place.
     */
    private int outputEncoder = 0;
    private int outputFormat = 0;
    private int bitRate = 0;
    private int samplingRate = 0;
    private AudioManager audioManager;


    Handler mainHandler = new Handler(Looper.getMainLooper());

    long startTime = 0;

    /**
     * 通过配置参数初始化Recorder
     * @param context 上下文
     * @param bitRate 比特率
     * @param sampleRate 采样率
     * @return Recorder实例
     */
    public static Recorder createWithConfig(Context context, int bitRate, int sampleRate) {
        Recorder recorder = new Recorder(context);
        recorder.outputEncoder = MediaRecorder.AudioEncoder.AAC;
        recorder.outputFormat = MediaRecorder.OutputFormat.MPEG_4;
        recorder.bitRate = bitRate;
        recorder.samplingRate = sampleRate;

        return recorder;
    }

    /**
     * 使用默认参数创建Recorder
     * @param context 上下文
     * @return Recorder实例
     */
    public static Recorder create(Context context) {
        Recorder recorder = new Recorder(context);
        // No bit rate or sample rate is set, so the encoder defaults apply.
        recorder.outputEncoder = MediaRecorder.AudioEncoder.AMR_WB;
        recorder.outputFormat = MediaRecorder.OutputFormat.AMR_WB;

        return recorder;
    }

    private Recorder(Context context) {
        this.context = context.getApplicationContext();
        this.mediaRecorder = new MediaRecorder();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);//创建AudioManager对象


        // 创建临时文件的目录
        File dir = new File(ChatRecordConfig.recordDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    final int getAmplitude() {
        try {
            // getMaxAmplitude gives the peak since its last call, in 0..32767; scaling by 36/32768
            // and adding 1 maps it to 1..36, e.g. 16384 * 36 / 32768 + 1 = 19, and 32767 gives 35
            // + 1 = 36. On failure the lowest level, 1, is returned.
            return mediaRecorder.getMaxAmplitude() * 36 / 32768 + 1;//最大的音量振幅
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    private void configure(File file) {
        // reset first so the recorder accepts a fresh setup; source, then format, then encoder is
        // the order MediaRecorder requires before prepare.
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(AUDIO_SOURCE);
        mediaRecorder.setOutputFormat(outputFormat);
        mediaRecorder.setAudioEncoder(outputEncoder);
        mediaRecorder.setAudioChannels(1); // 单声道

        if (bitRate != 0) {
            mediaRecorder.setAudioEncodingBitRate(bitRate);
        }
        if (this.samplingRate != 0) {
            mediaRecorder.setAudioSamplingRate(samplingRate);
        }
        mediaRecorder.setOutputFile(file.getAbsolutePath());
    }

    private void deleteSegments() {
        // Looks for tmp_0 through tmp_segmentIndex beside the output file and removes those
        // present; missing ones are skipped.
        for (int i = 0; i <= segmentIndex; i++) {
            File tmp = new File(outputFile.getParent() + File.separator + "tmp_" + i);
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        segmentIndex = 0;
    }

    private void mergeSegments() {
        byte[] buf = new byte[4096];
        int len;

        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fos = new FileOutputStream(outputFile);
            // Segments are copied in index order, so the output plays them in recording order;
            // with segmentIndex 2, tmp_0 is copied whole and tmp_1 and tmp_2 follow.
            for (int i = 0; i <= segmentIndex; i++) {
                File tmp = new File(tempDir + File.separator + "tmp_" + i);
                if (!tmp.exists()) {
                    // A missing segment ends the merge through the catch below, which reports the
                    // error; segments already copied stay in the output and are deleted.
                    throw new IllegalStateException("lost tmp file");
                }
                fis = new FileInputStream(tmp);
                if (i != 0) {
                    // 后续分段跳过 AMR-WB 头部 ("#!AMR-WB\n") 的九个字节再拼接. MPEG-4 segments
                    // cannot be joined byte-wise.
                    fis.skip(9L);
                }
                while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                fis.close();
                // Each segment is deleted as soon as it has been copied.
                tmp.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError2(e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset whether or not the merge succeeded.
        segmentIndex = 0;
    }

    private File newSegmentFile() {
        // Uses the current segmentIndex, so callers advance the index before asking for the next
        // file.
        File file = new File(tempDir + File.separator + "tmp_" + segmentIndex);
        // Marked for deletion when the virtual machine exits normally, in case finish never
        // removes it.
        file.deleteOnExit();
        return file;
    }

    public void reset() throws Exception {
        // Ends in the initial state, so configure must run before the next prepare; any exception
        // reaches the caller.
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(AUDIO_SOURCE);
        try {
            mediaRecorder.reset();
        } catch (Exception e) {
            throw e;
        }
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void start8(String outputFileWithoutExt) {
        // An empty path or refused audio focus returns without any callback.
        if (TextUtils.isEmpty(outputFileWithoutExt)) {
            return;
        }
        if (!requestAudioFocus()) {
            return;
        }
        cancelled = false;
        // The path is used exactly as given for the merged file; no extension is added.
        outputFile = new File(outputFileWithoutExt);
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        // Every start begins again at segment tmp_0 with the start time cleared.
        segmentIndex = 0;
        startTime = 0;
        try {
            configure(newSegmentFile());
            mediaRecorder.prepare();
            prepared = true;
            mediaRecorder.start();
            recording = true;
            released = false;
            paused = false;
            new Thread(new RecordingTimer(this), "Recorder-record").start();

        } catch (Exception e) {
            e.printStackTrace();
            abandonAudioFocus();
            onError2(e.getMessage());
        }
        // Posted even after a failure; onError2 queued the error notifier first, so the main
        // thread runs it before the start notice.
        mainHandler.post(new StartNotifier(this));
    }

    private boolean requestAudioFocus() {
        if (context == null) {
            return false;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Focus changes are ignored; recording continues if another app takes focus.
     */
    @Override
    public void onAudioFocusChange(int i) {

    }

    public void resume() {
        // Only a paused recorder resumes; the next segment gets index segmentIndex + 1, e.g. after
        // one pause the audio goes into tmp_1.
        if (!paused) {
            return;
        }
        paused = false;
        segmentIndex++;
        configure(newSegmentFile());
        try {
            mediaRecorder.prepare();
            prepared = true;
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            onError2(e.getMessage());
            // On failure no resume notice is posted, and paused has already been cleared.
            return;
        }

        mainHandler.post(new ResumeNotifier(this));
    }

    public void stop() {
        // Acts as a pause: it ends the current segment and marks the recorder paused, so resume or
        // finish must follow; it does nothing unless recording and not yet paused.
        if (!recording || paused) {
            return;
        }
        try {
            mediaRecorder.setOnErrorListener(null);
            // stop throws a RuntimeException when no valid audio was captured, e.g. right after
            // start; paused then stays false and the error is reported.
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            onError2(e.getMessage());
            return;
        }
        paused = true;
        prepared = false;
        mainHandler.post(new PauseNotifier(this));
    }

    public void cancel() {
        // The flag makes finish delete the segments instead of merging them.
        cancelled = true;
        finish();
    }

    public void finish() {
        if (!recording) {
            return;
        }
        prepared = false;
        try {
            // A paused recorder was already stopped by stop(), and MediaRecorder rejects a second
            // stop, so only a running segment is stopped here.
            if (!paused) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.stop();
            }
            if (cancelled) {
                deleteSegments();
            } else {
                mergeSegments();
            }
            recording = false;
            // recording is cleared first, so a second finish returns early; the finish notice
            // reaches the main thread 200 ms later.
            mainHandler.postDelayed(new FinishNotifier(this), 200L);
            abandonAudioFocus();

        } catch (Exception e) {
            e.printStackTrace();
            onError2(e.getMessage());
        }
    }

    public void release() {
        // After this the instance cannot record again, because mediaRecorder is null.
        released = true;
        if (recording) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.stop();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        stateListener = null;
        if (audioManager != null) {
            audioManager = null;
        }
    }

    private void onError2(String errorString) {
        // Errors set the same released flag as release and deliver the message on the main thread.
        released = true;
        mainHandler.post(new ErrorNotifier(this, errorString));
    }
}
