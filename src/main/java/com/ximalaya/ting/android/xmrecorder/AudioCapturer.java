/*
 * Captures microphone PCM with AudioRecord on a record thread and runs each buffer through a chain
 * of native effects on a second HandlerThread before handing it to the FinalMixer. The base thread
 * calls doWork to read a buffer, which reduces stereo input to its even-indexed samples and posts
 * the result to CaptureHandler. processBuffer then applies echo cancellation, noise suppression,
 * beautify, reverb and voice change in that order. Commands such as starting the recorder or
 * switching effects go through enqueueArgs and are applied in beforeWork. Volatile mode fields and
 * per-effect lock objects keep those changes consistent with processing on the other thread.
 * cleanUp stops the processing thread first and only then releases the native objects.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ximalaya.mediaprocessor.AecControl;
import com.ximalaya.mediaprocessor.Beautify;
import com.ximalaya.mediaprocessor.Constants;
import com.ximalaya.mediaprocessor.EchoFilter;
import com.ximalaya.mediaprocessor.MorphFilter;
import com.ximalaya.mediaprocessor.Ns;
import com.ximalaya.mediaprocessor.SolaFs;
import com.ximalaya.mediaprocessor.Utils;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmrecorder.audio2.PooledArgs;
import com.ximalaya.ting.android.xmrecorder.audio2.ShortBufferPool;
import com.ximalaya.ting.android.xmrecorder.audio2.SpecialEffect;
import com.ximalaya.ting.android.xmrecorder.audio2.VoiceBeautyType;
import com.ximalaya.ting.android.xmrecorder.util.CacheDirManager;
import com.ximalaya.ting.android.xmrecorder.util.RecordTool;

import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.nio.ShortBuffer;
import java.util.Random;

import org.aspectj.lang.JoinPoint;

/**
 * The record thread's loop drives doWork. Every ShortBuffer passed between stages comes from
 * ShortBufferPool, and each stage recycles the buffer it replaces.
 */
public class AudioCapturer extends BaseRecordThread {

    public static final int ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int CHANNEL_MONO_INDEX = 0;
    private static final int CHANNEL_STEREO_INDEX = 1;
    public static final int SAMPLE_RATE = Constants.sample_rate_in_Hz;
    private static final int FLAG_NONE = 0;
    private static final int MSG_START_RECORD = 103;
    private static final int MSG_SET_VOCAL_EFFECT = 104;// 变声
    private static final int MSG_SET_BEAUTIFY_MODE = 105;
    /**
     * Allows eight consecutive restarts. errorCount is post-incremented, so failures 1 to 8 see
     * values 0 to 7 and restart, and the ninth consecutive failure sees 8 and calls onError.
     */
    private static final int MAX_RETRY_COUNT = 8;
    private final Context context;
    private AudioRecord audioRecord;
    private HandlerThread processThread;
    private Handler handler;
    private FinalMixer finalMixer;
    /**
     * Counts consecutive bad reads or bad recording states. It is reset after a successful read
     * and in stopCapture.
     */
    private int errorCount = 0;
    /**
     * These three modes are written by the apply methods and read on the processing thread, hence
     * volatile. Each pass of processBuffer checks them to decide which stages run.
     */
    private volatile VoiceBeautyType beautifyMode = VoiceBeautyType.NONE;
    private volatile SpecialEffect vocalEffect = SpecialEffect.NONE;
    private volatile SpecialEffect reverbMode = SpecialEffect.NONE;
    private EchoFilter echoFilter;
    private SolaFs solaFs;
    private AecControl aecControl;
    private Ns noiseSuppressor;
    private MorphFilter morphFilter;
    private Beautify beautify;
    private Random random;
    private volatile boolean noiseSuppressionEnabled = false;

    /**
     * Empty byte arrays serve only as monitors. Each one guards one native effect object between
     * configuration calls and processing on another thread.
     */
    private final Object aecLock = new byte[0];
    private final Object beautifyLock = new byte[0];
    private final Object echoLock = new byte[0];
    private final Object solaLock = new byte[0];
    private final Object morphLock = new byte[0];

    /**
     * This is the channel mask the live AudioRecord was built with. targetChannelType has no
     * initializer and stays 0 until setStereo runs, and any difference between the two makes
     * startCapture request a new recorder.
     */
    private int curChannelType = AudioFormat.CHANNEL_IN_STEREO;
    private int targetChannelType;
    private IAudioCapturedListener capturedListener;


    private static JoinPoint.StaticPart sleepInterruptPoint;
    private static JoinPoint.StaticPart joinInterruptPoint;

    static {
        // The join point parts must exist before any InterruptedException handler in this class
        // can build a JoinPoint for LogAspect.
        initJoinPoints();
    }

    /**
     * Builds static descriptions of the printStackTrace calls in the sleep and join handlers.
     * Factory.makeJP later combines each one with the caught exception so LogAspect can observe
     * the print.
     */
    private static void initJoinPoints() {
        Factory factory12 = new Factory("AudioCapturer.java", AudioCapturer.class);
        sleepInterruptPoint = factory12.makeSJP("method-call", factory12.makeMethodSig(
                "1", "printStackTrace", "java.lang.InterruptedException", "", "", "",
                "void"), 371);
        joinInterruptPoint = factory12.makeSJP("method-call", factory12.makeMethodSig("1",
                "printStackTrace", "java.lang.InterruptedException", "", "", "",
                "void"), 469);
    }

    /**
     * Creates and initializes every native processor. Any negative return code is logged and
     * rethrown as RuntimeException, so construction aborts before the record and processing
     * threads start.
     */
    private void initEffects() {
        noiseSuppressor = new Ns();
        noiseSuppressor.Ns_Init(Constants.sample_rate_in_Hz);
        noiseSuppressor.Ns_set_policy(3);

        aecControl = new AecControl();
        final int aecCreate = aecControl.AudioProcessing_AEC_Create();
        if (aecCreate < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(aecCreate, "AecControl.AudioProcessing_AEC_Create"));
            throw new RuntimeException(Utils.getErrorStr(aecCreate, "AecControl.AudioProcessing_AEC_Create"));
        }
        // The current volume ratio from RecordTool seeds the canceller. The same 0.6f value is
        // passed again on every process call.
        final int aecRet = aecControl.AudioProcessing_AEC_Init(RecordTool.getVolumeRatio(context), 0.6f, 0);
        if (aecRet < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(aecRet, "AecControl.AudioProcessing_AEC_Init"));
            throw new RuntimeException(Utils.getErrorStr(aecRet, "AecControl.AudioProcessing_AEC_Init"));
        }
        echoFilter = new EchoFilter();
        final int efInitRet = echoFilter.EchoFilterInit((short) 16384, (short) 5, (short) 24575, (short) 16383, (short) 16383, (short) 13106);
        if (efInitRet < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(efInitRet, "EchoFilter.EchoFilterInit"));
            throw new RuntimeException(Utils.getErrorStr(efInitRet, "EchoFilter.EchoFilterInit"));
        }

        solaFs = new SolaFs();
        // The construct call uses the 1.75f factor, and processBuffer passes the same 1.75f on
        // every SolaFs process call.
        final int solaFsConRet = solaFs.AudioProcessing_SolaFs_Construct((short) 400, 1.75f);
        if (solaFsConRet < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(solaFsConRet, "SolaFs.AudioProcessing_SolaFs_Construct"));
            throw new RuntimeException(Utils.getErrorStr(solaFsConRet, "SolaFs.AudioProcessing_SolaFs_Construct"));
        }

        morphFilter = new MorphFilter();
        // The morph filter loads its data from the cached voice-morph file path, so creation fails
        // with a negative code if that path cannot be used.
        final int vmCreate = morphFilter.VoiceMorph_Create(CacheDirManager.getCachedInstance().getVoiceMorphFilePath());
        if (vmCreate < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(vmCreate, "mMorphFilter.VoiceMorph_Create"));
            throw new RuntimeException(Utils.getErrorStr(vmCreate, "MorphFilter.VoiceMorph_Create"));
        }
        final int initRet = morphFilter.VoiceMorph_Init();
        if (initRet < 0) {
            Log.e("XmRecorder", Utils.getErrorStr(initRet, "mMorphFilter.VoiceMorph_Init"));
            throw new RuntimeException(Utils.getErrorStr(initRet, "MorphFilter.VoiceMorph_Init"));
        }
        beautify = new Beautify();
        // Mode 0 matches the initial beautifyMode of NONE, which applyBeautifyMode also maps to 0.
        beautify.BeautifySetMode(0);

        random = new Random();
    }

    /**
     * The order matters. The effects and the handler must exist before start(), because doWork
     * posts to handler and processBuffer uses the effects as soon as the thread runs.
     */
    AudioCapturer(FinalMixer finalMixer, Context context) {
        super("_AudioCapturer");
        this.context = context;
        initEffects();
        this.finalMixer = finalMixer;
        processThread = new HandlerThread("_process_data");
        processThread.start();
        handler = new CaptureHandler(this, processThread.getLooper());
        start();
    }

    /**
     * Drops the current recorder and queues a fresh start. beforeWork then builds a new
     * AudioRecord before the next read.
     */
    private void restartRecord() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        enqueueArgs(MSG_START_RECORD);
    }

    void setNoiseSuppressionEnabled(boolean enable) {
        this.noiseSuppressionEnabled = enable;
    }

    /**
     * Drains every queued command in FIFO order. If creating the recorder fails, it returns early
     * and leaves any later commands in the queue for the next call.
     */
    @Override
    protected void beforeWork() {
        if (queue.isEmpty()) {
            return;
        }

        for (PooledArgs args = queue.poll(); args != null; args = queue.poll()) {
            Log.v("XmRecorder", "AudioCapturer.handleQueue type:" + args.getType());
            switch (args.getType()) {
                case MSG_START_RECORD:
                    // A recorder whose channel mask matches the target is not released here. A new
                    // AudioRecord is still created below and replaces the reference either way.
                    if (audioRecord != null && curChannelType != targetChannelType) {
                        audioRecord.release();
                    }
                    curChannelType = targetChannelType;
                    try {
                        // The buffer size is the platform minimum for 16-bit PCM at SAMPLE_RATE
                        // with the chosen mask. A negative error result makes the constructor
                        // throw IllegalArgumentException, which is caught below.
                        final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, curChannelType, AudioFormat.ENCODING_PCM_16BIT);
                        Log.v("XmRecorder", "AudioRecord 需要的最小buf字节大小 minBuffSizeInByte = " + minBufferSize + " mCurChannelType:" + curChannelType);
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, curChannelType, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                    } catch (IllegalArgumentException t) {
                        onError("AudioRecord实例化异常:", t);
                        return;
                    }
                    if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                        onError("AudioRecord实例化后，状态异常：mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED. \n", null);
                        return;
                    }
                    audioRecord.startRecording();
                    break;
                case MSG_SET_VOCAL_EFFECT:
                    SpecialEffect vocalEffectType = (SpecialEffect) args.getArgs()[0];
                    // KTV and LIVE are reverbs handled by the echo filter, so choosing one clears
                    // the voice effect. Any other choice clears the reverb, so only one of the two
                    // stages is active at a time.
                    if (vocalEffectType == SpecialEffect.KTV || vocalEffectType == SpecialEffect.LIVE) {
                        applyReverbMode(vocalEffectType);
                        applyVocalEffect(SpecialEffect.NONE);
                    } else {
                        applyReverbMode(SpecialEffect.NONE);
                        applyVocalEffect(vocalEffectType);
                    }
                    break;
                case MSG_SET_BEAUTIFY_MODE:
                    VoiceBeautyType beautifyMode = (VoiceBeautyType) args.getArgs()[0];
                    applyBeautifyMode(beautifyMode);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        // Blocks in XmRecorder.awaitDub before the base start logic runs.
        XmRecorder.awaitDub();
        super.onStart();
    }

    int getChannelConfig() {
        return curChannelType;
    }

    /**
     * Reports the base thread's paused flag. It does not check the AudioRecord's recording state.
     */
    boolean isCapturing() {
        return !paused;
    }

    /**
     * Copies the field to a local so the null check and the call use the same recorder. It returns
     * -1 when no recorder exists.
     */
    int getAudioSessionId() {
        final AudioRecord record = audioRecord;
        return record != null ? record.getAudioSessionId() : -1;
    }

    /**
     * Returns true when any beautify, reverb or voice effect is still active.
     */
    boolean onEnd() {
        boolean hasTuned = beautifyMode != VoiceBeautyType.NONE
                || reverbMode != SpecialEffect.NONE
                || vocalEffect != SpecialEffect.NONE;
        return hasTuned;
    }

    /**
     * Pauses the read loop and mutes the mic in the mixer. The recorder is kept, and errorCount is
     * reset so the next capture starts with a full retry budget.
     */
    void stopCapture() {
        pause();
        final FinalMixer mixer = finalMixer;
        if (mixer != null) {
            mixer.setMicSwitch(false);
        }
        errorCount = 0;
    }

    /**
     * A start command is queued only if the recorder is missing, not initialized, or built with a
     * channel mask other than the target. Otherwise the existing recorder is reused and the thread
     * is simply woken.
     */
    void startCapture() {
        final AudioRecord record = audioRecord;
        if (record == null
                || record.getState() != AudioRecord.STATE_INITIALIZED
                || curChannelType != targetChannelType) {
            enqueueArgs(MSG_START_RECORD);
        }
        final FinalMixer mixer = finalMixer;
        if (mixer != null) {
            mixer.setMicSwitch(true);
        }
        wakeUp();
    }

    void setVocalEffect(SpecialEffect vocalEffect) {
        enqueueArgs(MSG_SET_VOCAL_EFFECT, vocalEffect);
    }

    void setStereo(boolean isStereo) {
        targetChannelType = isStereo ?
                AudioFormat.CHANNEL_IN_STEREO :
                AudioFormat.CHANNEL_IN_MONO;
    }

    /**
     * Runs on the record thread. A recorder that has stopped recording is restarted up to
     * MAX_RETRY_COUNT times in a row before the capture is aborted with onError.
     */
    @Override
    protected void doWork() {
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (errorCount++ >= MAX_RETRY_COUNT) {
                onError("中断录制！非正常的录制状态:" + audioRecord.getRecordingState() + " 已录制时长：" + XmRecorder.getAacDurationMs() + "ms", null);
                return;
            }
            restartRecord();
            return;
        }
        ShortBuffer buf;
        // Stereo reads use a medium pooled buffer and mono reads a small one. Interleaved stereo
        // yields twice as many samples for the same duration.
        if (curChannelType == AudioFormat.CHANNEL_IN_STEREO) {
            buf = ShortBufferPool.obtainMedium();
        } else {
            buf = ShortBufferPool.obtainSmall();
        }
        int readAudioLen = audioRecord.read(buf.array(), 0, buf.capacity());
        if (readAudioLen > 0) {
            // The limit is set in samples, because read into a short array returns a short count.
            buf.limit(readAudioLen);
            if (curChannelType == AudioFormat.CHANNEL_IN_STEREO) {
                PcmDumper.dump(buf, PcmDumper.rawStereoOut);
                final ShortBuffer tmpBuf = ShortBufferPool.obtainSmall();
                // 多声道的buff数据要进行少量的拷贝
                for (int i = CHANNEL_MONO_INDEX; i < readAudioLen; i++) {
                    if (i % 2 == 0) {
                        tmpBuf.put(buf.get(i));
                    }
                }
                tmpBuf.flip();
                ShortBufferPool.recycle(buf);
                buf = tmpBuf;
            } else {
                PcmDumper.dump(buf, PcmDumper.rawMonoOut);
            }
            PcmDumper.dump(buf, PcmDumper.rawOut);
            // Hands the buffer to the processing thread, which then owns it. processBuffer
            // recycles it, and a successful read clears the error streak.
            handler.obtainMessage(FLAG_NONE, buf).sendToTarget();
            errorCount = 0;
        } else if (readAudioLen == 0) {
            if (errorCount++ >= MAX_RETRY_COUNT) {
                onError("中断录制！read == 0, 已录制时长:" + XmRecorder.getAacDurationMs() + "ms", null);
                return;
            }
            restartRecord();
            ShortBufferPool.recycle(buf);
        } else if (readAudioLen == AudioRecord.ERROR_INVALID_OPERATION) {
            if (errorCount++ >= MAX_RETRY_COUNT) {
                onError("中断录制！read异常！返回 invalid_opera. 已录制时长：" + XmRecorder.getAacDurationMs() + "ms", null);
                return;
            }
            restartRecord();
            ShortBufferPool.recycle(buf);
        } else {
            onError("AudioRecord.read 返回失败! read: " + readAudioLen + " 已录制时长：" + XmRecorder.getAacDurationMs() + "ms", null);
            ShortBufferPool.recycle(buf);
        }
    }

    /**
     * Runs on the processing thread. Each stage writes into a new pooled buffer where needed, then
     * swaps tempDst and recycles the old input. A failing stage logs its error and passes its
     * input through unchanged.
     */
    private void processBuffer(ShortBuffer src) {
        ShortBuffer tempDst = src;
        int ret = 0;
        int ret1 = 0;
        // Echo cancellation is skipped entirely while a phone call is active.
        boolean isInRealtimeRecord = XmRecorder.isPhoneCallActive();
        if (!isInRealtimeRecord && aecControl != null) {
            final boolean isBgmPlaying = XmRecorder.isBgmPlaying();
            // AEC runs only while background music plays or an effect is decoding, which is when
            // fillFarBuffer supplies a far-end reference.
            if (isBgmPlaying || XmRecorder.isEffectDecoding()) {
                ShortBuffer outBuf2 = ShortBufferPool.obtainSmall();
                ShortBuffer outBuf3 = ShortBufferPool.obtainSmall();
                int[] outLen2 = new int[1];
                int[] outLen3 = new int[1];
                ret1 = aecControl.AudioProcessing_AEC_Process(
                        tempDst.array(),
                        tempDst.limit(),
                        outBuf2.array(),
                        outLen2,
                        outBuf3.array(),
                        outLen3,
                        true,
                        true,
                        RecordTool.updateVolume(context),
                        RecordTool.lastVolume,
                        0.6f);
                if (ret1 < 0) {
                    Log.e("XmRecorder", Utils.getErrorStr(ret1, "AecControl.AudioProcessing_AEC_Process"));
                    ShortBufferPool.recycle(outBuf2);
                } else {
                    ShortBufferPool.recycle(tempDst);
                    tempDst = outBuf2;
                    // The AEC output lengths are in bytes, so a shift by one converts them to
                    // samples. For example, 640 bytes become 320 shorts. The second output is
                    // trimmed but then recycled unused.
                    outBuf3.limit(outLen3[0] >> 1);
                    tempDst.limit(outLen2[0] >> 1);
                    PcmDumper.dump(tempDst, PcmDumper.aecOut);
                }
                ShortBufferPool.recycle(outBuf3);
            }
        }
        if (noiseSuppressionEnabled && noiseSuppressor != null) {
            ShortBuffer aecOut = tempDst;
            ShortBuffer tmpDst = ShortBufferPool.obtainSmall();
            ret1 = noiseSuppressor.NS_Process(aecOut.array(), aecOut.limit(), tmpDst.array(), aecOut.limit());
            if (ret1 < 0) {
                Log.e("XmRecorder", Utils.getErrorStr(ret1, "Ns.xmly_monoNS_Process"));
                ShortBufferPool.recycle(tmpDst);
            } else {
                // A non-negative result from the noise suppressor is the output sample count and
                // becomes the new limit.
                tmpDst.limit(ret1);
                ShortBufferPool.recycle(tempDst);
                tempDst = tmpDst;
                PcmDumper.dump(tempDst, PcmDumper.nsOut);
            }
        }
        if (beautifyMode != VoiceBeautyType.NONE && beautify != null) {
            final ShortBuffer inBuffer = tempDst;
            synchronized (beautifyLock) {
                // Beautify works in place on the current buffer, and its return value becomes the
                // new sample count.
                ret = beautify.BeautifyProcess(inBuffer.array(), tempDst.limit());
            }
            if (ret < 0) {
                Log.e("XmRecorder", Utils.getErrorStr(ret, "Beautify.BeautifyProcess"));
            } else {
                inBuffer.limit(ret);
                PcmDumper.dump(tempDst, PcmDumper.beautifyOut);
            }
        }
        if (reverbMode == SpecialEffect.KTV || reverbMode == SpecialEffect.LIVE) {
            final ShortBuffer inBuffer = tempDst;
            tempDst = ShortBufferPool.obtainSmall();
            short[] outLen = new short[1];
            synchronized (echoLock) {
                ret = echoFilter.EchoFilterProcess(inBuffer.array(), inBuffer.limit(), tempDst.array(), outLen);
            }
            // outLen holds bytes, which are halved into samples. The limit is set before ret is
            // checked, but on failure the output buffer is discarded and the input is kept.
            tempDst.limit(outLen[0] >> 1);
            if (ret < 0) {
                Log.e("XmRecorder", Utils.getErrorStr(ret, "EchoFilter.EchoFilterProcess"));
                ShortBufferPool.recycle(tempDst);
                tempDst = inBuffer;
            } else {
                PcmDumper.dump(tempDst, PcmDumper.echoOut);
                ShortBufferPool.recycle(inBuffer);
            }
        }
        if (vocalEffect != SpecialEffect.NONE) {
            // Voice changers write into a large pooled buffer. ROBOT, MAN_VOICE and WOMAN_VOICE
            // use the morph filter, with the last argument true only for ROBOT, and
            // CHILDLIKE_VOICE uses SolaFs.
            ShortBuffer outBuffer = ShortBufferPool.obtainLarge();
            final ShortBuffer inBuffer = tempDst;
            if ((vocalEffect == SpecialEffect.ROBOT || vocalEffect == SpecialEffect.MAN_VOICE || vocalEffect == SpecialEffect.WOMAN_VOICE) && morphFilter != null) {
                int[] outLen = new int[1];
                synchronized (morphLock) {
                    ret = morphFilter.VoiceMorph_Process(inBuffer.array(), inBuffer.limit(), outBuffer.array(), outLen, vocalEffect == SpecialEffect.ROBOT);
                }
                if (ret == 0) {
                    outBuffer.limit(outLen[0] >> 1);
                } else {
                    Log.e("XmRecorder", Utils.getErrorStr(ret, "MorphFilter.VoiceMorph_Processs"));
                }
            } else if (vocalEffect == SpecialEffect.CHILDLIKE_VOICE && solaFs != null) {
                final short[] outLen = new short[1];
                synchronized (solaLock) {
                    ret = solaFs.AudioProcessing_SolaFs_Process(inBuffer.array(), inBuffer.limit(), outBuffer.array(), outLen, 1.75f);
                }
                if (ret == 0) {
                    outBuffer.limit(outLen[0] >> 1);
                } else {
                    Log.e("XmRecorder", Utils.getErrorStr(ret, "SolaFs.AudioProcessing_SolaFs_Process"));
                }
            } else {
                Log.v("XmRecorder", "未知的状态 mVocalFilter = " + vocalEffect);
                // Forcing -1 makes the step below discard the output buffer and keep the
                // unmodified input.
                ret = -1;
            }
            if (ret < 0) {
                ShortBufferPool.recycle(outBuffer);
            } else {
                PcmDumper.dump(outBuffer, PcmDumper.vocalOut);
                tempDst = outBuffer;
                ShortBufferPool.recycle(inBuffer);
            }
        }
        // The listener sees the final processed buffer before the mixer does, on the processing
        // thread.
        final IAudioCapturedListener listener = capturedListener;
        if (listener != null) {
            listener.onAudioCaptured(tempDst);
        }
        // If the mixer's mic queue is full, it retries up to three times after random sleeps of 0
        // to 199 ms each, at most 597 ms in total, before dropping the buffer.
        boolean checkRet = finalMixer.isMicQueueFull(tempDst);
        int count = 0;
        while (checkRet && count < 3) {
            //Wait til the filp mixer fetch the raw data.
            try {
                int i = random.nextInt(200);
                count++;
                Thread.sleep(i);
            } catch (InterruptedException e) {
                JoinPoint joinPoint = Factory.makeJP(sleepInterruptPoint, this,
                        e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            checkRet = finalMixer.isMicQueueFull(tempDst);
        }
        if (!checkRet) {
            finalMixer.addMicBuffer(tempDst);
        } else {
            Log.d("ignore", "checkRet = false. 放弃 mic buf!!!!!! count :" + count);
        }
        // The buffer is returned to the pool whether or not it was added to the mixer.
        ShortBufferPool.recycle(tempDst);
    }

    @Override
    protected void cleanUp() {
        // Pending buffers are dropped, and the handler is nulled before the thread stops.
        handler.removeMessages(FLAG_NONE);
        handler = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // On API 18 and later, quitSafely lets messages already due finish. join waits
                // until no processBuffer call can still be running before the native objects below
                // are released.
                processThread.quitSafely();
            } else {
                processThread.quit();
            }
            processThread.join();
            processThread = null;
        } catch (InterruptedException e) {
            JoinPoint joinPoint = Factory.makeJP(joinInterruptPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }

        noiseSuppressor.release();
        noiseSuppressor = null;

        // Released under aecLock so that fillFarBuffer, which checks for null under the same lock,
        // cannot use a released canceller.
        synchronized (aecLock) {
            aecControl.release();
            aecControl = null;
        }
        finalMixer = null;

        echoFilter.release();
        echoFilter = null;

        solaFs.release();
        solaFs = null;

        morphFilter.release();
        morphFilter = null;

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    void setBeautifyMode(VoiceBeautyType mode) {
        enqueueArgs(MSG_SET_BEAUTIFY_MODE, mode);
    }


    /**
     * Passes far-end samples to the echo canceller. It returns -1 once cleanUp has released it,
     * and otherwise returns the native result.
     */
    int fillFarBuffer(short[] farBuf, int samples) {
        int ret = -1;
        synchronized (aecLock) {
            if (aecControl != null) {
                ret = aecControl.AudioProcessing_AEC_FillFarBuf(farBuf, samples, true, true);
            }
        }
        return ret;
    }

    /**
     * NONE, MAN_VOICE, WOMAN_VOICE and ROBOT set the morph pitch from the effect. CHILDLIKE_VOICE
     * only updates the field, because SolaFs gets its factor on each process call.
     */
    private void applyVocalEffect(SpecialEffect vocalEffect) {
        this.vocalEffect = vocalEffect;
        switch (this.vocalEffect) {
            case NONE:
                //no break
            case MAN_VOICE:
                //no break
            case WOMAN_VOICE:
                //no break
            case ROBOT:
                synchronized (morphLock) {
                    morphFilter.VoiceMorph_SetConfig(vocalEffect.getPitch());
                }
                break;
        }
    }

    /**
     * Every listed style passes its code to the native beautifier, and NONE resets it to mode 0.
     * processBuffer also skips the stage when the mode is NONE.
     */
    private void applyBeautifyMode(VoiceBeautyType beautifyMode) {
        this.beautifyMode = beautifyMode;
        switch (this.beautifyMode) {
            case BASS:
            case CLEAN:
            case LOWER:
            case PENETRATING:
            case MAGNETIC:
            case SOFT:
                synchronized (beautifyLock) {
                    beautify.BeautifySetMode(this.beautifyMode.getCode());
                }
                break;
            case NONE:
                synchronized (beautifyLock) {
                    beautify.BeautifySetMode(0);
                }
                break;
        }
    }

    /**
     * Only KTV and LIVE configure the echo filter. NONE just updates the field, which stops the
     * reverb stage in processBuffer.
     */
    private void applyReverbMode(SpecialEffect mode) {
        this.reverbMode = mode;
        switch (this.reverbMode) {
            case KTV:
                synchronized (echoLock) {
                    echoFilter.setAuditoriumEcho();
                }
                break;
            case LIVE:
                synchronized (echoLock) {
                    echoFilter.setLiveReverb();
                }
                break;
        }
    }

    /**
     * The listener is read once per buffer in processBuffer. It may be set or cleared at any time,
     * including to null.
     */
    void setCapturedListener(IAudioCapturedListener capturedListener) {
        this.capturedListener = capturedListener;
    }

    public interface IAudioCapturedListener {
        void onAudioCaptured(ShortBuffer micBuffer);
    }


    // Runs the effect chain for captured buffers on the processing thread.
    private static class CaptureHandler extends Handler {

        /**
         * Matches FLAG_NONE, the what value doWork uses when posting buffers and cleanUp uses when
         * removing them.
         */
        private static final int MSG_WHAT_PROCESS = 0;
        /**
         * Holds the capturer weakly, so a queued message does not keep it alive. Once it has been
         * collected, the message is ignored.
         */
        private final WeakReference<AudioCapturer> capturer;

        CaptureHandler(AudioCapturer capturer, Looper looper) {
            super(looper);
            this.capturer = new WeakReference<>(capturer);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only buffer messages are handled. The ShortBuffer in obj is passed to processBuffer,
            // which takes ownership of it.
            if (msg.what == MSG_WHAT_PROCESS) {
                ShortBuffer buf = (ShortBuffer) msg.obj;
                AudioCapturer audioCapturer = capturer.get();
                if (audioCapturer != null) {
                    audioCapturer.processBuffer(buf);
                }
            }
        }
    }
}
