/*
 * Process-wide singleton that runs one FFmpeg job at a time and passes the job's events to a
 * caller's listener. Each operation runs under the instance lock. It rejects the call with
 * IllegalStateException while a job is flagged as running, stores the listener, and hands the work
 * to ConcatStream, ClipStream, VideoTemplate, Image2Video or RemuxStream together with the shared
 * FFmpeg object. Asynchronous jobs are then flagged as running, and the inner FFmpeg listener
 * clears that flag on completion, error or stop. Every operation except adtsToM4a resets the
 * progress duration to zero, so setDuration has to be called after the operation starts.
 */
package com.galnevex.media.co_production;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class VideoSynthesis {
    private static final String TAG = "VideoSynthesis";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile VideoSynthesis sInstance = null;

    private FFmpeg ffmpeg = null;

    private IVideoSynthesisListener mListener = null;

    /**
     * True while an asynchronous job is in flight. It is set by the operations and cleared only by
     * the FFmpeg listener callbacks, both under the instance lock.
     */
    private volatile boolean mRunning = false;

    /**
     * Total length in milliseconds that progress is measured against; while it is zero, every
     * progress report is 0.
     */
    private long mDurationRef;

    /**
     * Path of a list file owned by this object. It is deleted on completion, on release, and when
     * setConcatFilePath replaces or clears it.
     */
    private String mConcatFilePath;

    /**
     * Encoder settings shared by most operations; setZerolatency changes them for every later job
     * that uses them.
     */
    private VideoSynthesisParams.AVEncoderParams mAVEncoderParams = new VideoSynthesisParams.AVEncoderParams();

    public static final String CAMERA_VIDEO_TYPE = "cameraVideo";
    public static final String RAW_VIDEO_TYPE = "rawVideo";
    public static final String RAW_AUDIO_TYPE = "rawAudio";
    public static final String WATERMARK_TYPE = "watermark";

    /**
     * Log levels passed to FFmpeg.setLogLevel; the constructor picks XM_LOG_WARN.
     */
    public static final int XM_LOG_UNKNOWN = 0;
    public static final int XM_LOG_DEFAULT = 1;
    public static final int XM_LOG_VERBOSE = 2;
    public static final int XM_LOG_DEBUG = 3;
    public static final int XM_LOG_INFO = 4;
    public static final int XM_LOG_WARN = 5;
    public static final int XM_LOG_ERROR = 6;
    public static final int XM_LOG_FATAL = 7;
    public static final int XM_LOG_SILENT = 8;

    /**
     * Threshold in megabytes of available memory, compared against in isNeedZeroLatency.
     */
    private static final int SAFE_MEMORY_SIZE_FOR_ZERO_LATENCY = 300;

    /**
     * Receives FFmpeg events, updates the running flag and forwards each event to mListener if one
     * is set.
     */
    private IFFmpegListener mOnFFmpegListener = new IFFmpegListener() {
        @Override
        public void onCompleted() {
            // Locks the outer VideoSynthesis, the same lock the operations hold while they start a
            // job and set the flag.
            synchronized (VideoSynthesis.this) {
                setStatus(false);
            }
            // On success only, the concat list file is removed; errors and stops keep it until
            // release or setConcatFilePath deletes it.
            Util.deleteFile(mConcatFilePath);
            mConcatFilePath = null;
            if (mListener != null) {
                mListener.onCompleted();
            }
        }

        @Override
        public void onError() {
            synchronized (VideoSynthesis.this) {
                setStatus(false);
            }
            if (mListener != null) {
                mListener.onError();
            }
        }

        @Override
        public void onProgress(int progressMs) {
            if (mListener != null) {
                int progress = 0;
                if (mDurationRef > 0) {
                    // Converts elapsed milliseconds to a percentage of mDurationRef, e.g. 4500 of
                    // 9000 gives 50.
                    progress = (int) (100.0f * (progressMs / (float)mDurationRef));
                }
                mListener.onProgress(progress);
            }
        }

        @Override
        public void onStarted() {
            if (mListener != null) {
                mListener.onStarted();
            }
        }

        @Override
        public void onStopped() {
            synchronized (VideoSynthesis.this) {
                setStatus(false);
            }
            if (mListener != null) {
                mListener.onStopped();
            }
        }
    };

    /**
     * Private constructor, so instances come only from getInstance; it creates the FFmpeg object,
     * attaches the listener and sets the default log level.
     */
    private VideoSynthesis() {
        ffmpeg = new FFmpeg();
        ffmpeg.setListener(mOnFFmpegListener);
        setLogLevel(XM_LOG_WARN);
    }

    private boolean getStatus() {
        return this.mRunning;
    }

    private void setStatus(boolean status) {
        this.mRunning = status;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static VideoSynthesis getInstance() {
        if (sInstance == null) {
            synchronized (VideoSynthesis.class) {
                if (sInstance == null) {
                    sInstance = new VideoSynthesis();
                }
            }
        }
        return sInstance;
    }

    /**
     * Available memory is shifted by 20 bits to convert bytes to MiB; 512 MiB returns true,
     * exactly 300 returns false, and a missing ActivityManager returns false.
     */
    public static boolean isNeedZeroLatency(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isNeed = false;
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long memSize = memoryInfo.availMem >> 20;
            if (memSize > SAFE_MEMORY_SIZE_FOR_ZERO_LATENCY) {
                isNeed = true;
            }
        }
        return isNeed;
    }

    /**
     * Frees FFmpeg and clears the singleton, so the next getInstance builds a new object;
     * mListener is cleared and the concat file deleted.
     */
    public void release() {
        synchronized (this) {
            if (ffmpeg != null) {
                ffmpeg.release();
                ffmpeg = null;
            }
        }
        sInstance = null;
        mListener = null;

        Util.deleteFile(mConcatFilePath);
        mConcatFilePath = null;
    }

    /**
     * Only asks FFmpeg to stop; the running flag stays set until a listener callback clears it.
     */
    public void stop() {
        synchronized (this) {
            if (ffmpeg != null) {
                ffmpeg.stop();
            }
        }
    }

    /**
     * Has no effect once release has set ffmpeg to null.
     */
    public void setLogLevel(int level) {
        if (ffmpeg != null) {
            ffmpeg.setLogLevel(level);
        }
    }

    /**
     * Null deletes the current file and forgets it. A different path deletes the previous file and
     * records the new one, and the same path changes nothing, so the file it names is kept.
     */
    public void setConcatFilePath(String path) {
        if (path == null) {
            Util.deleteFile(mConcatFilePath);
            mConcatFilePath = null;
        } else {
            if (!path.equals(mConcatFilePath)) {
                Util.deleteFile(mConcatFilePath);
                mConcatFilePath = path;
            }
        }
    }

    public void setZerolatency(boolean zerolatency) {
        if (zerolatency) {
            mAVEncoderParams.enableZerolatency();
        } else {
            mAVEncoderParams.disableZerolatency();
        }
    }

    /**
     * Returns ConcatStream's result. If that call throws, the running flag stays clear, but
     * mListener has already been replaced.
     */
    public int mergeAudioVideo (String audioInput, String videoInput, VideoSynthesisParams.DurationType durationType, String output,
                                         boolean synchronous, IVideoSynthesisListener listener) throws IllegalArgumentException,
            IllegalStateException, UnsupportedCodecException {
        synchronized (this) {
            // Reset before the check, so a duration set for an earlier job is discarded.
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "mergeAudioVideo : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            int ret = 0;
            try{
                ret = ConcatStream.mergeAudioVideo(audioInput, videoInput, durationType, output, synchronous, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (UnsupportedCodecException eu) {
                throw eu;
            }

            // Synchronous calls leave the flag clear, so only asynchronous runs block later
            // operations.
            if (!synchronous)
                setStatus(true);
            return ret;
        }
    }

    /**
     * Same sequence as mergeAudioVideo, passing both volumes to ConcatStream along with the shared
     * encoder settings.
     */
    public int mixAudioInVideo (String inputVideo, float volumeVideo, String inputAudio, float volumeAudio, String output, boolean synchronous,
                                       IVideoSynthesisListener listener) throws IllegalArgumentException, IllegalStateException,
            UnsupportedCodecException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "mixAudioInVideo : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            int ret = 0;
            try {
                ret = ConcatStream.mixAudioInVideo(inputVideo, volumeVideo, inputAudio, volumeAudio, output, synchronous, mAVEncoderParams, ffmpeg);
            }catch (IllegalArgumentException e) {
                throw e;
            } catch (UnsupportedCodecException eu){
                throw eu;
            }

            if (!synchronous)
                setStatus(true);

            return ret;
        }
    }

    /**
     * Concatenates the given media through ConcatStream; this operation declares no
     * UnsupportedCodecException.
     */
    public int mediaConcat(VideoSynthesisParams.MediaType mediaType, List<String> videos, String output, boolean synchronous,
                                   IVideoSynthesisListener listener) throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "mediaConcat : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            int ret = 0;
            try {
                ret = ConcatStream.mediaConcat(mediaType, videos, output, synchronous, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            if (!synchronous)
                setStatus(true);

            return ret;
        }
    }

    /**
     * Uses the caller's avParams instead of the shared settings. With no synchronous option, the
     * flag is set whenever ClipStream returns normally.
     */
    public void clipStream (String input, long startTime, long endTime, VideoSynthesisParams.OutputMetaData output,
                                   int reserved, int extend, VideoSynthesisParams.MetaData subtitle,
                                   VideoSynthesisParams.AVEncoderParams avParams, IVideoSynthesisListener listener) throws IllegalArgumentException,
            IllegalStateException, UnsupportedCodecException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "clipStream : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                ClipStream.clipStream(input, startTime, endTime, output, reserved, extend, subtitle, avParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (UnsupportedCodecException eu) {
                throw eu;
            }

            setStatus(true);
        }
    }

    /**
     * Same as the overload above but with the shared mAVEncoderParams.
     */
    public void clipStream (String input, long startTime, long endTime, VideoSynthesisParams.OutputMetaData output,
                                   int reserved, int extend, VideoSynthesisParams.MetaData subtitle, IVideoSynthesisListener listener)
            throws IllegalArgumentException, IllegalStateException, UnsupportedCodecException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "clipStream : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                ClipStream.clipStream(input, startTime, endTime, output, reserved, extend, subtitle, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (UnsupportedCodecException eu) {
                throw eu;
            }

            setStatus(true);
        }
    }

    public int clipMediaWithResetPts(String input, long startTime, long endTime, VideoSynthesisParams.MediaType mediaType, String output,
                                     float speed, boolean synchronous, IVideoSynthesisListener listener) throws IllegalArgumentException,
            IllegalStateException, UnsupportedCodecException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                // This operation puts the reason in the exception message instead of logging it.
                throw new IllegalStateException("ffmpeg instance is runing, pls waiting ffmpeg end");
            }
            mListener = listener;

            int ret = 0;
            // ClipStream's exceptions propagate directly; the running flag is set only for
            // asynchronous calls that return normally.
            ret = ClipStream.clipMediaWithResetPts(input, startTime, endTime, mediaType, output, speed, mAVEncoderParams, synchronous, ffmpeg);

            if (!synchronous) {
                setStatus(true);
            }
            return ret;
        }
    }

    /**
     * Same sequence as clipMediaWithResetPts, delegating to ClipStream.clipAudioCopyMode.
     */
    public int clipAudioCopyMode(String input, long startTime, long endTime, String output, boolean synchronous,
                                 IVideoSynthesisListener listener)
            throws IllegalArgumentException, IllegalStateException, UnsupportedCodecException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "clipAudioCopyMode : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;

            int ret = ClipStream.clipAudioCopyMode(input, startTime, endTime, output, mAVEncoderParams, synchronous, ffmpeg);
            if (!synchronous) {
                setStatus(true);
            }
            return ret;
        }
    }

    /**
     * Always marks the job as running once VideoTemplate returns, because no synchronous option
     * exists.
     */
    public void burnSubtitle(String input, VideoSynthesisParams.SubParams subs, String output,
                       IVideoSynthesisListener listener) throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "burnSubtitle : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                VideoTemplate.burnSubtitle(input, subs, output, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            setStatus(true);
        }
    }

    /**
     * Passes layer and anchor straight to Image2Video together with the shared encoder settings.
     */
    public int image2Video(List<VideoSynthesisParams.ImageData> images, List<VideoSynthesisParams.MetaData> audios, String output,
                                  int layer, int anchor, boolean synchronous, IVideoSynthesisListener listener) throws IllegalArgumentException,
            IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "image2Video : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;

            int ret = 0;
            try {
                ret = Image2Video.image2Video(images, audios, output, layer, anchor, synchronous, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }
            if (!synchronous) {
                setStatus(true);
            }

            return ret;
        }
    }

    /**
     * Like burnSubtitle, the flag is set unconditionally after VideoTemplate returns.
     */
    public void pipMergeVideo(List<VideoSynthesisParams.MetaData> inputVideos, String output, IVideoSynthesisListener listener)
            throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "pipMergeVideo : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                VideoTemplate.pipMergeVideo(inputVideos, output, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            setStatus(true);
        }
    }

    /**
     * fontsDir is passed through to VideoTemplate along with the subtitle parameters.
     */
    public void pipMergeVideoWithSubtitle(List<VideoSynthesisParams.MetaData> videos, VideoSynthesisParams.SubParams subtitles,
                                          String fontsDir, String output, IVideoSynthesisListener listener) throws IllegalArgumentException,
            IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "pipMergeVideoWithSubtitle : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                VideoTemplate.pipMergeVideoWithSubtitle(videos, subtitles, fontsDir, output, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            setStatus(true);
        }
    }

    /**
     * The only operation with a synchronous option that does not pass the shared encoder settings.
     */
    public int picFormatConvert(String inputFile, String outputFile, int width, int height, String format,
                                  boolean synchronous, IVideoSynthesisListener listener)
            throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "picFormatConvert : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;

            int ret = 0;
            try {
                ret = Image2Video.picFormatConvert(inputFile, outputFile, width, height, format, synchronous, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }
            if (!synchronous) {
                setStatus(true);
            }

            return ret;
        }
    }

    /**
     * Not locked. Because the operations reset this value, it has to be called after the operation
     * has been started.
     */
    public void setDuration(long duration) {
        mDurationRef = duration;
    }

    /**
     * Thickness ratios and the isHorizontal flag go to VideoTemplate unchanged; the flag is set
     * unconditionally.
     */
    public void interlaceMergeVideo(List<VideoSynthesisParams.MetaData> inputVideos, VideoSynthesisParams.SubParams params, int sideThicknessRadio,
                                          int intervalThicknessRatio, int isHorizontal, String output, IVideoSynthesisListener listener)
            throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            mDurationRef = 0;
            if (getStatus()) {
                Log.d(TAG, "interlaceMergeVideo : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            mListener = listener;
            try {
                VideoTemplate.interlaceMergeVideo(inputVideos, params, sideThicknessRadio, intervalThicknessRatio, isHorizontal, output, mAVEncoderParams, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            setStatus(true);
        }
    }

    /**
     * Unlike the other operations, it leaves the duration reference, the listener and the running
     * flag untouched, and returns RemuxStream's result.
     */
    public int adtsToM4a(String input, String output) throws IllegalArgumentException, IllegalStateException {
        synchronized (this) {
            if (getStatus()) {
                Log.d(TAG, "adtsToM4a : ffmpeg instance is runing, pls waiting ffmpeg end");
                throw new IllegalStateException();
            }
            int ret = 0;
            try {
                ret = RemuxStream.adtsToM4a(input, output, ffmpeg);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            return ret;
        }
    }
}
