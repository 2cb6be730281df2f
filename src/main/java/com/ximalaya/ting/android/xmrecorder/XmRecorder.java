/*
 * Runs a single recording engine that captures the microphone, plays background music and one-shot
 * effects, mixes them and encodes the result to an AAC file. create builds the pieces in a fixed
 * order. The native AAC encoder and BGM decoder come first, then a FinalMixer that feeds the
 * encoder, then an AudioCapturer and an AudioPlayer that both push into the mixer. Callbacks from
 * these worker threads are turned into Messages handled on a private HandlerThread, which updates
 * shared flags and segment timing before fanning the event out to listeners. A CyclicBarrier can
 * line up several callers through awaitDub, and release tears everything down and clears the
 * singleton.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ximalaya.mediaprocessor.AacEncoder;
import com.ximalaya.mediaprocessor.BgmDecoder;
import com.ximalaya.mediaprocessor.Constants;
import com.ximalaya.mediaprocessor.GlobalSet;
import com.ximalaya.mediaprocessor.Utils;
import com.ximalaya.ting.android.xmrecorder.audio2.BgSoundUsage;
import com.ximalaya.ting.android.xmrecorder.audio2.ShortBufferPool;
import com.ximalaya.ting.android.xmrecorder.audio2.SpecialEffect;
import com.ximalaya.ting.android.xmrecorder.audio2.ValueFlag;
import com.ximalaya.ting.android.xmrecorder.audio2.VoiceBeautyType;
import com.ximalaya.ting.android.xmrecorder.audio.PhoneEventReceiver;
import com.ximalaya.ting.android.xmrecorder.listener.IRecordThreadListener;
import com.ximalaya.ting.android.xmrecorder.listener.IXmRecorderListener;
import com.ximalaya.ting.android.xmrecorder.util.CacheDirManager;
import com.ximalaya.ting.android.xmrecorder.util.RecordTool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 录音引擎单例。<br>
 *
 * 对外暴露录音、背景音乐与置位音效的控制方法，对内调用编码及播放线程。 <br>
 *
 * 相关事件通过监听器回调给外部。
 */
public class XmRecorder implements PhoneEventReceiver.IAudioFocusListener, FinalMixer.IMixerListener, IRecordThreadListener, AudioPlayer.IAudioPlayerListener {

    /**
     * 最大录音时长 （秒）
     */
    public static final int MAX_DURATION_SEC = 90 * 60;
    /**
     * 短音模式录音时长 （秒）
     */
    public static final int SHORT_MAX_DURATION_SEC = 2 * 60;
    private static final String TAG = "XmRecorder";
    /**
     * Set only by create and cleared by release. While it is null, every static getter returns
     * false or zero.
     */
    private static XmRecorder sInstance;
    /**
     * One entry per background-music usage, with start and duration in milliseconds of encoded
     * AAC. It is appended by playBgMusic, updated by the handler thread on pause and trimmed by
     * cutRecord.
     */
    private final List<BgSoundUsage> segments = new LinkedList<>();
    private final String filePath;
    /**
     * Bound to handlerThread's looper, so every listener callback runs on that background thread
     * rather than the caller's thread.
     */
    private final CallbackHandler handler;
    private HandlerThread handlerThread;
    /**
     * 同步collection保证操作的时候不出异常
     */
    private Set<IXmRecorderListener> listeners = new CopyOnWriteArraySet<>();
    private AacEncoder aacEncoder;
    /**
     * Owns the AAC encoder input. The capturer and player both write into it, and it also holds
     * the voice-feature list returned by getVoiceFeatureList.
     */
    private FinalMixer mixer;
    private AudioCapturer capturer;
    private AudioPlayer player;
    private BgmDecoder bgmDecoder;
    private PhoneEventReceiver phoneEventReceiver;
    /**
     * 上次录制的总时长
     */
    private float lastRecordDuration = 0;
    /**
     * Built by setAwaitParties only when more than one party is requested. Otherwise it stays null
     * and awaitDub returns without waiting.
     */
    CyclicBarrier barrier;
    public static final long DEFAULT_TIMEOUT_MS = 4000;
    /**
     * Guards pendingAwaitParties between closeMic and awaitDub. setAwaitParties locks on the
     * instance instead.
     */
    private static final Object LOCK = new byte[0];
    /**
     * 麦克风是否打开
     */
    private volatile boolean micOpened = false;
    /**
     * 背景音乐 是否播放中
     */
    private volatile boolean bgmPlaying = false;
    /**
     * 置位音效是否解码中
     */
    private volatile boolean effectDecoding = false;

    /**
     * 等待次数
     */
    private volatile int pendingAwaitParties;

    /**
     * 混音模式
     */
    private int recordMode;

    /**
     * 默认的混音模式，无任何限制。
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 短音模式，剩余时间固定为{@link #SHORT_MAX_DURATION_SEC}秒
     */
    public static final int MODE_SHORT = 1;
    /**
     * 长音模式
     */
    public static final int MODE_LONG = 2;

    /**
     * Components are built in dependency order: the encoder and decoder before the mixer, the
     * mixer before the capturer, and the capturer before the player. A negative Init result
     * throws, so create fails and sInstance stays null.
     */
    private XmRecorder(Params params) {
        Log.d(TAG, "XmRecorder 开始实例化....");
        this.recordMode = params.recordMode;
        // The thread must be started before getLooper, which blocks until the looper exists.
        this.handlerThread = new HandlerThread("_Bg_Handler_XmRecorder");
        handlerThread.start();
        handler = new CallbackHandler(this, handlerThread.getLooper());
        Context c = params.context;
        // An empty or null path falls back to a timestamped file in the cache AAC directory.
        filePath = TextUtils.isEmpty(params.audioFilePath) ? generateFilePath(c) : params.audioFilePath;
        initEnvironment(c, params.enableNativeLog);
        initEncoder(filePath, params.outAudioChannelNumber, params.outAudioSampleHz);

        bgmDecoder = new BgmDecoder();
        int iRet = bgmDecoder.Init(Constants.sample_rate_in_Hz, Constants.nb_channels_single);
        if (iRet < 0) {
            Log.e(TAG, Utils.getErrorStr(iRet, "BgmDecoder.Init"));
            throw new RuntimeException(Utils.getErrorStr(iRet, "BgmDecoder Init"));
        }
        CacheDirManager.getInstance(c);

        Context applicationContext = c.getApplicationContext();
        // The mixer takes a 60 dp value converted to pixels, plus the encoder and decoder it
        // writes to and reads from.
        mixer = new FinalMixer(RecordTool.dpToPx(applicationContext, 60.0F), aacEncoder, bgmDecoder);
        mixer.setListener(this);

        capturer = new AudioCapturer(mixer, applicationContext);
        capturer.setThreadListener(this);
        capturer.setStereo(params.channelTypeIsStereo);
        capturer.setNoiseSuppressionEnabled(params.enableNoiseSuppression);
        capturer.setPriority(Thread.MAX_PRIORITY);

        // The player also receives the capturer, in addition to the mixer and decoder.
        player = new AudioPlayer(mixer, bgmDecoder, capturer);
        player.setPlayerListener(this);
        player.setThreadListener(this);
        player.setPriority(Thread.MAX_PRIORITY);

        // When constructed on a worker thread without a Looper, one is prepared there before
        // PhoneEventReceiver is created. The main thread already has one.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
        }
        phoneEventReceiver = new PhoneEventReceiver(applicationContext);
        phoneEventReceiver.setAudioFocusListener(this);
    }

    private boolean hasLastRecord() {
        return lastRecordDuration > 0;
    }

    /**
     * Starts one helper thread per party currently waiting on the barrier, each running
     * StartBarrierTask with this recorder. Nothing happens when there is no barrier or no waiter.
     */
    private void releaseBarrierWaiters() {
        if (barrier == null || barrier.getNumberWaiting() <= 0) {
            return;
        }
        int numberWaiting = barrier.getNumberWaiting();
        for (int i = 0; i < numberWaiting; i++) {
            new Thread(new StartBarrierTask(this), "record_release_CyclicBarrier:" + i).start();
        }
    }

    /**
     * Closes the newest segment at the current encoded time. For example, a start of 5000 ms with
     * 12500 ms encoded gives a duration of 7500.
     */
    private void updateLastSegmentDuration() {
        if (segments.isEmpty()) {
            return;
        }
        BgSoundUsage bgSoundUsage = segments.get(segments.size() - 1);
        if (bgSoundUsage == null) {
            return;
        }
        bgSoundUsage.setDuration((int) (getAacDurationMs() - bgSoundUsage.getStartAt()));
    }

    /**
     * 获取 录制的音频总时长（毫秒）
     * <p>
     * 不包括上次录制的总时长
     */
    public static float getAacDurationMs() {
        // The encoder reports seconds, so 3.2 s becomes 3200 ms. This returns 0 before create or
        // after release.
        if (sInstance != null && sInstance.aacEncoder != null) {
            return sInstance.aacEncoder.GetAacDurationInSec() * 1000;
        }
        return 0;
    }

    /**
     * 获取总时长，包括上次录制的总时长
     */
    public static float getTotalDurationMs() {
        // Adds the previous session's seconds as milliseconds. For example, 2000 ms encoded plus
        // 10 s previous gives 12000.
        float totalDurationMs = getAacDurationMs();
        if (sInstance != null) {
            totalDurationMs += sInstance.lastRecordDuration * 1000;
        }
        return totalDurationMs;
    }

    @Nullable
    public static XmRecorder getInstance() {
        return sInstance;
    }

    public static boolean isBgmPlaying() {
        return sInstance != null && sInstance.bgmPlaying;
    }

    public static boolean isEffectDecoding() {
        return sInstance != null && sInstance.effectDecoding;
    }

    /**
     * @return 是否正在进行电话
     */
    public static boolean isPhoneCallActive() {
        // The result is the receiver's isHeadsetOn value.
        return sInstance != null && sInstance.phoneEventReceiver != null && sInstance.phoneEventReceiver.isHeadsetOn();
    }

    /**
     * @return 麦克风是否已经打开
     */
    public static boolean isMicOpened() {
        return sInstance != null && sInstance.micOpened;
    }

    /**
     * @return 背景音乐或麦克风有其中一个开启了录制任务。
     */
    public static boolean isRecording() {
        // The effect flag is not part of this check.
        return isMicOpened() || isBgmPlaying();
    }

    /**
     * @return 是否是长音模式
     */
    public static boolean isLongMode() {
        return sInstance != null && sInstance.recordMode == MODE_LONG;
    }

    /**
     * 播放置位音效
     *
     * @param effectFilePath 置位音效本地文件绝对路径
     */
    public void playEffect(String effectFilePath) {
        // Empty or missing paths return without touching effectDecoding. Otherwise the flag is set
        // before the player is handed the file, and the handler's MSG_EFFECT_PAUSE case clears it
        // later.
        if (TextUtils.isEmpty(effectFilePath) || !new File(effectFilePath).exists()) {
            return;
        }
        effectDecoding = true;
        if (player != null) {
            player.setEffectFile(effectFilePath);
        }
    }

    /**
     * 停止置位音效
     */
    public void stopEffect() {
        Log.d(TAG, "stopEffect() called");
        // The pause event is only posted if an effect was marked as decoding. The player is told
        // to stop either way; stopBgMusic passes true to the same call.
        if (effectDecoding) {
            effectDecoding = false;
            sendEvent(CallbackHandler.MSG_EFFECT_PAUSE);
        }
        if (player != null) {
            player.stopPlaying(false);
        }
    }

    /**
     * 播放背景音乐
     *
     * @param bgmId       背景音乐id
     * @param musicPath   音乐的绝对地址
     * @param listener    添加回调
     * @param isWithMic   播放时是否启用麦克风
     * @param startSecond 从第几秒开始播放
     * @return 未能播放时返回 true，开始播放时返回 false
     */
    public boolean playBgMusic(long bgmId, String musicPath, IAddBgSoundListener listener, boolean isWithMic,
                            float startSecond) {
        // The return value is inverted. false means playback started, and true means the
        // components are missing or the file does not exist.
        Log.d(TAG, "playBgMusic() called with: bgmId = [" + bgmId + "], musicPath = ["
                + (TextUtils.isEmpty(musicPath) ? "null" : musicPath) + "], listener = [" + listener
                + "], isWithMic = [" + isWithMic + "], startSec = [" + startSecond + "]");
        if (aacEncoder != null && bgmDecoder != null && player != null) {
            if (!TextUtils.isEmpty(musicPath) && new File(musicPath).exists()) {
                // The encoded time is captured once so that the closed segment's end, the new
                // segment's start and the onAdd value all agree.
                final float handleMs = getAacDurationMs();
                // 处理segments
                if (bgmPlaying) {
                    //更新上一个片段的持续时长
                    updateLastSegmentDuration();
                }
                addBgmSegment(bgmId, handleMs);
                bgmPlaying = true;

                // When the decoder already holds this exact path, the file is not reloaded and
                // onAdd is not called; only startBgm runs.
                boolean needInit = true;
                String currentFile = bgmDecoder.GetBgmFile();
                if (!TextUtils.isEmpty(currentFile)) {
                    if (musicPath.equals(currentFile)) {
                        needInit = false;
                    }
                }
                if (needInit) {
                    // 切换到新的背景音乐文件
                    player.setBgmFile(musicPath);
                    if (listener != null) {
                        listener.onAdd(handleMs);
                    }
                }
                // 通知背景音乐开始播放
                player.startBgm(isWithMic, startSecond);
                return false;
            }
            Log.e(TAG, "背景音乐不存在!");
        }
        return true;
    }

    /**
     * 停止背景音乐
     */
    public void stopBgMusic() {
        Log.d(TAG, "stopBgMusic() called");
        if (bgmPlaying) {
            bgmPlaying = false;
            sendEvent(CallbackHandler.MSG_BGM_PAUSE);
        }
        // 通知播放线程该停止了
        if (player != null) {
            player.stopPlaying(true);
        }
    }

    /**
     * 关闭麦克风，并停止背景音乐和置位音效两路声音的播放
     */
    public void stopRecord() {
        Log.d(TAG, "stopRecord() called");
        // Each stop runs only if its flag is set, so calling this twice is harmless. It is also
        // triggered by incoming calls and by silencing of the microphone.
        if (isMicOpened()) {
            closeMic();
        }
        if (isBgmPlaying()) {
            stopBgMusic();
        }
        if (isEffectDecoding()) {
            stopEffect();
        }
    }

    /**
     * 开始录音
     */
    public void openMic() {
        Log.d(TAG, "doMicOpen() called");
        // The flag is set before the capturer starts, so isMicOpened is already true while capture
        // is being started.
        micOpened = true;
        if (capturer != null) {
            capturer.startCapture();
        }
    }

    /**
     * 关闭录音
     */
    public void closeMic() {
        Log.d(TAG, "doMicClose() called");
        micOpened = false;
        // 重置尚未等待的参与方数量
        if (sInstance != null) {
            synchronized (LOCK) {
                if (barrier != null) {
                    pendingAwaitParties = barrier.getParties();
                }
            }
        }
        if (capturer != null) {
            capturer.stopCapture();
        }
    }

    /**
     * 获取背景音乐当前时间
     *
     * @return 当前时间，单位秒
     */
    public double getBgmCurrentTimeSec() {
        if (bgmDecoder != null) {
            return bgmDecoder.GetCurrentTimeInSec();
        }
        return 0;
    }

    /**
     * Returns the remaining time
     * <p>
     * 返回剩余时间 根据默认的录音最大时长来计算 {@link #MAX_DURATION_SEC}
     */
    public int getRemainingTime() {
        // Short mode always reports 120 s no matter how much was recorded. Otherwise it is 5400
        // minus the truncated previous seconds, floored at 0; for example, 5000.7 gives 399 and
        // 6000 gives 0.
        if (recordMode == MODE_SHORT) {
            return XmRecorder.SHORT_MAX_DURATION_SEC;
        }
        int timeInSecond = XmRecorder.MAX_DURATION_SEC - (int) lastRecordDuration;
        return timeInSecond > 0 ? timeInSecond : 0;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 按百分比剪裁当前录音。
     *
     * @param percent 剪裁位置占总时长的比例，取值 (0, 1)
     * @return 录制中或未初始化时返回 -1，参数无效时返回 -2，原生调用失败时返回其错误码
     */
    public int cutRecord(float percent) {
        // Cutting is refused while the mic or BGM is active, because the mixer, decoder and
        // encoder are repositioned below.
        if (aacEncoder == null || mixer == null || isRecording()) {
            return -1;
        }
        if (!canCut(percent)) {
            Log.e(TAG, "剪裁无效的参数 percent = " + percent);
            return -2;
        }
        // 已经录制了的时间 毫秒
        float cutTimeMs;
        // The percentage applies to the whole timeline, including the previous session, and the
        // previous part is then subtracted. For example, 60000 ms encoded plus 40 s previous gives
        // 100000; at 0.7 that is 70000 − 40000 = 30000 ms into the current file.
        if (hasLastRecord()) {
            //已经录制了的总时长毫秒
            final float totalMs = getAacDurationMs() + lastRecordDuration * 1000;
            //剪裁到的时间毫秒
            cutTimeMs = (totalMs * percent) - lastRecordDuration * 1000;
        } else {
            cutTimeMs = getAacDurationMs() * percent;
        }
        Log.d(TAG, "剪裁时间 cutTimeInMs = " + cutTimeMs);
        // 背景音乐与编码器都定位到目标时间点后再恢复编码器
        mixer.reset();
        // The encoder is given seconds and returns the actual seek time, which the decoder then
        // seeks to.
        double targetTime = aacEncoder.GetAccurateSeekTime(cutTimeMs / 1000);
        // The same pooled buffer is passed first to the decoder seek and then to RecoveryEncoder.
        ShortBuffer largeBuffer = ShortBufferPool.obtainLarge();
        int iRet = bgmDecoder.SeekToTargetTime(targetTime, largeBuffer.array(), largeBuffer.capacity());
        if (iRet < 0) {
            Log.e(TAG, Utils.getErrorStr(iRet, "BgmDecoder.SeekToTargetTime"));
            return iRet;
        }
        iRet = aacEncoder.RecoveryEncoder(largeBuffer.array(), largeBuffer.capacity());
        if (iRet < 0) {
            Log.e(TAG, Utils.getErrorStr(iRet, "BgmDecoder.recoveryEncoder"));
            return iRet;
        }
        // The waveform is cut by the same fraction. For example, 250 flags at 0.4 keeps 100.
        // Placeholder flags from setLastRecordDuration make the list cover the whole timeline,
        // matching the percentage math above.
        List<ValueFlag> voiceFeatureList = getVoiceFeatureList();
        if (voiceFeatureList != null && voiceFeatureList.size() > 0) {
            // 按剪裁百分比截取波形数据，保证与编码器中数据对齐。
            // 索引
            int endIndex = (int) (voiceFeatureList.size() * percent);
            //重新分配一个实际的对象
            List<ValueFlag> subTmp = new ArrayList<>(endIndex);
            //将有效部分截取出来,并脱离引用,达到可以随时删除的目的.
            subTmp.addAll(voiceFeatureList.subList(0, endIndex));
            // The list is modified in place, so the mixer's own list is what gets shortened.
            voiceFeatureList.clear();
            voiceFeatureList.addAll(subTmp);
        } else {
            Log.w(TAG, "cutCurrentRecord: 异常！不能裁剪！getVoiceFeatureList 为空！");
        }
        // The value passed is cutTimeMs. findSegment drops every segment starting after it, and
        // the last remaining one is cut to end there. For example, segments starting at 0 and
        // 20000 cut at 15000 leave one segment with duration 15000.
        BgSoundUsage bgSoundUsage = findSegment(cutTimeMs);
        if (bgSoundUsage != null) {
            bgSoundUsage.setDuration((int) cutTimeMs - bgSoundUsage.getStartAt());
        }
        // This is the non-negative RecoveryEncoder result.
        return iRet;
    }

    /**
     * percent must lie strictly between 0 and 1. With a previous session it must also exceed that
     * session's share of the total. For example, 40 s previous plus 60 s encoded gives a share of
     * 0.4, so 0.4 is refused and 0.5 is allowed.
     */
    public boolean canCut(float percent) {
        if (percent <= 0 || percent >= 1) {
            return false;
        }
        if (hasLastRecord()) {
            float totalDurationInSec = (getAacDurationMs() / 1000) + lastRecordDuration;
            float tmp = percent - lastRecordDuration / totalDurationInSec;
            if (tmp <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every segment starting after the threshold and counts the rest. index ends at the
     * kept count minus one, so in start order it points at the latest remaining segment. An empty
     * result gives null.
     */
    private BgSoundUsage findSegment(float seconds) {
        Iterator<BgSoundUsage> it = segments.iterator();
        int index = -1;
        while (it.hasNext()) {
            if (it.next().getStartAt() <= seconds) {
                index++;
            } else {
                //截取超过剪切时间点的分割对象移除。实现一个list内只包含有效的分割对象集合
                it.remove();
            }
        }
        if (index != -1 && index < segments.size()) {
            return segments.get(index);
        } else {
            return null;
        }
    }

    public void seekBgMusicPosition(float secondToSeek) {
        if (bgmDecoder != null)
            bgmDecoder.SetBgmStartTime(secondToSeek);
    }

    /**
     * 设置背景音乐初始音量
     *
     * @param volume 音量
     */
    public void setInitBgmVolume(float volume) {
        // This and the neighbouring BGM setters forward directly to the decoder and do nothing
        // after release.
        if (bgmDecoder != null)
            bgmDecoder.SetInitBgmVolume(volume);
    }

    /**
     * 设置背景音乐音量
     *
     * @param value 音量
     */
    public void setBgmVolume(float value) {
        if (bgmDecoder != null)
            bgmDecoder.SetBgmVolume(value);
    }

    public float getBgmVolume() {
        if (bgmDecoder != null) {
            return bgmDecoder.GetBgmVolume();
        }
        return 0;
    }

    /**
     * 设置上次录制的总时长，单位:秒
     */
    public void setLastRecordDuration(float fProgress) {
        // The value is in seconds and is used by getRemainingTime, canCut, cutRecord and progress
        // reporting.
        Log.d(TAG, "setLastRecordDuration() called with: lastDuration = [" + fProgress + "]");
        lastRecordDuration = fProgress;
        if (hasLastRecord()) {
            //每帧的时长，s 小数
            float perNumDuration = (float) (ShortBufferPool.getSmallCapacity() * 2)
                    / (Constants.sample_rate_in_Hz * 2);
            int initTime = (int) (fProgress / perNumDuration);
            // Placeholder flags (value 40, not flagged) stand in for the previous session's
            // waveform. Each call appends more and does not clear the list.
            List<ValueFlag> flags = new ArrayList<>();
            for (int i = 0; i < initTime; i++) {
                ValueFlag valueFlag = new ValueFlag(40, false);
                flags.add(valueFlag);
            }
            //获取集合引用，直接操作。
            getVoiceFeatureList().addAll(flags);
        }
    }

    /**
     * Double-checked creation. Once an instance exists, later Params are ignored and the existing
     * recorder is returned.
     */
    public static XmRecorder create(Params params) {
        if (sInstance == null) {
            synchronized (XmRecorder.class) {
                if (sInstance == null) {
                    sInstance = new XmRecorder(params);
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置需要等待录音线程的参与方数量。
     *
     * @param parties 参与方数量。
     */
    public synchronized void setAwaitParties(int parties) {
        // The countdown starts at the party count. For 0 or 1 the barrier is dropped, so awaitDub
        // only decrements and returns.
        this.pendingAwaitParties = parties;
        if (parties <= 1) {
            this.barrier = null;
        } else {
            this.barrier = new CyclicBarrier(parties);
        }
    }

    /**
     * 在栅栏处等待其他参与方，最多等待3秒。不能在主线程调用；默认混音模式下直接返回。
     * <p>
     * 执行结束后，下次使用前请再次调用{@link #setAwaitParties(int)}
     */
    public static void awaitDub() {
        // Throws only on the main looper's thread. Threads without a Looper pass.
        if (Looper.myLooper() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //必须在子线程等待
                throw new RuntimeException("栅栏不能在主线程等待！————————");
            }
        }
        if (sInstance == null) {
            return;
        }
        if (sInstance.recordMode == MODE_DEFAULT) {
            return;
        }
        // Each call spends one unit of the countdown under LOCK. With 2 parties, the first two
        // calls drop it 2→1→0 and wait, and a third returns immediately until closeMic or
        // setAwaitParties refills it.
        synchronized (LOCK) {
            if (sInstance.pendingAwaitParties <= 0) {
                return;
            }
            sInstance.pendingAwaitParties -= 1;
            if (sInstance.barrier == null) {
                return;
            }
        }
        try {
            Log.v(TAG, "dubAwait 进入等待..." + " mHasNotAwaitParties :" + sInstance.pendingAwaitParties);
            Log.v(TAG, "当前dubwait的路径:\n" + Log.getStackTraceString(new Throwable()));
            // The wait is bounded to 3000 ms. Timeout, interruption or a broken barrier is printed
            // and swallowed, so the caller continues.
            sInstance.barrier.await(3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | BrokenBarrierException | TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入录音引擎操作回调。
     */
    public void addListener(IXmRecorderListener listener) {
        // listeners becomes null after release, so adding or removing afterwards is a no-op.
        if (listeners == null || listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 移除录音引擎操作回调
     */
    public void removeListener(IXmRecorderListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void addCapturedListener(AudioCapturer.IAudioCapturedListener capturedListener) {
        if (capturer != null) {
            capturer.setCapturedListener(capturedListener);
        }
    }

    /**
     * @param enabled 启动调节
     */
    public void setCaptureEnabled(boolean enabled) {
        // This controls the capturer's noise suppression.
        if (capturer != null) {
            capturer.setNoiseSuppressionEnabled(enabled);
        }
    }

    public void setRecordChannelType(boolean isStereo) {
        Log.d(TAG, "setRecordChannelType() called with: isStereo = [" + isStereo + "]");
        if (capturer != null) {
            capturer.setStereo(isStereo);
        }
    }


    /**
     * @return 返回实时的音质波形的数组的引用。
     */
    public List<ValueFlag> getVoiceFeatureList() {
        // Returns the mixer's list, which cutRecord and setLastRecordDuration modify directly. It
        // is null after release.
        if (mixer != null) {
            return mixer.getVoiceFeatureList();
        }
        return null;
    }

    public String getBgmFile() {
        return bgmDecoder != null ? bgmDecoder.GetBgmFile() : "";
    }

    public List<BgSoundUsage> getSegments() {
        return segments;
    }

    public int getChannelCount() {
        return capturer != null ? capturer.getChannelConfig() : 12;
    }


    /**
     * The event is posted even if the capturer is gone, so listeners still hear about the
     * selection.
     */
    public void setSpecialEffectFilter(SpecialEffect categoryIndex) {
        if (capturer != null) {
            capturer.setVocalEffect(categoryIndex);
        }
        sendEventWithObject(CallbackHandler.MSG_SPECIAL_EFFECT, categoryIndex);
    }

    public void setBeautifyFilter(VoiceBeautyType vbt) {
        if (capturer != null) {
            capturer.setBeautifyMode(vbt);
        }
        sendEventWithObject(CallbackHandler.MSG_BEAUTIFY, vbt);
    }

    /**
     * 释放当前单例,将会释放所有线程和其他资源,释放后,单例将不可用
     */
    public void release() {

        Log.d(TAG, "release() 释放单例");
        // Runs under the same class lock as create. A second call finds sInstance null and
        // returns.
        synchronized (XmRecorder.class) {
            if (sInstance == null) {

                return;
            }
            // Waiting parties are handled before anything is torn down.
            releaseBarrierWaiters();
            if (listeners != null) {
                listeners.clear();
                // A null set makes the handler drop any events still queued.
                listeners = null;
            }
            List<Thread> threads = new ArrayList<>();
            threads.add(player);
            threads.add(capturer);
            threads.add(mixer);
            // The three worker threads are asked to quit and each is joined for at most 100 ms
            // before the native decoder and encoder are released.
            if (player != null) {
                player.quit();
            }
            if (capturer != null) {
                capturer.quit();
            }
            if (mixer != null) {
                mixer.quit();
            }
            long s = System.currentTimeMillis();
            for (Thread thread : threads) {
                try {
                    // 每个线程最多等待100ms,避免永久阻塞
                    thread.join(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "等待所有线程停止 cost = " + (System.currentTimeMillis() - s) + "ms");
            player = null;
            capturer = null;
            mixer = null;
            // quitSafely lets already-due messages run before stopping, while quit discards
            // everything still queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            handlerThread = null;
            if (bgmDecoder != null) {
                bgmDecoder.release();
                bgmDecoder = null;
            }
            if (aacEncoder != null) {
                aacEncoder.release();
                aacEncoder = null;
            }
            if (phoneEventReceiver != null) {
                phoneEventReceiver.release();
                phoneEventReceiver = null;
            }
            // Clearing the singleton makes every static getter fall back to its default.
            sInstance = null;
            PcmDumper.closeAll();
            Log.v(TAG, "XmRecorder.release end.");
        }
    }

    private void sendEvent(int what) {
        sendEventWithArg(what, 0, null);
    }

    private void sendEventWithObject(int what, Object obj) {
        sendEventWithArg(what, 0, obj);
    }

    /**
     * Messages come from the shared pool with the handler as target. arg1 carries progress values,
     * and obj is set only when given.
     */
    private void sendEventWithArg(int what, int arg1, Object obj) {
        Message msg = Message.obtain(handler, what);
        msg.arg1 = arg1;
        if (obj != null) {
            msg.obj = obj;
        }
        msg.sendToTarget();
    }

    /**
     * 调试输出数据.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void logRecordingConfigs(List<AudioRecordingConfiguration> configurations) {
        for (int i = 0; i < configurations.size(); i++) {
            Log.v(TAG, "getClientAudioSessionId = " + configurations.get(i).getClientAudioSessionId());
            Log.v(TAG, "getClientAudioSource = " + configurations.get(i).getClientAudioSource());
            Log.v(TAG, "isClientSilenced = " + configurations.get(i).isClientSilenced());
        }
    }

    /**
     * A repeat of the same BGM id that resumes within 300 ms of the last segment's end extends
     * that segment instead of adding one. For example, with an end at 6000, a play at 6200 is
     * absorbed and one at 6400 starts a new segment.
     */
    private void addBgmSegment(long bgmId, float handleMs) {
        if (segments != null && segments.size() > 0) {
            BgSoundUsage bgSoundUsage = segments.get(segments.size() - 1);
            if (bgSoundUsage.getBgmId() == bgmId) {
                //判断上一段背景音乐结束跟当前背景音乐开始时间是否小于300，是则不做处理
                float diff = handleMs - (bgSoundUsage.getStartAt() + bgSoundUsage.getDuration());
                if (diff < 300) {
                    return;
                }
            }
        }
        BgSoundUsage segment = new BgSoundUsage();
        segment.setBgmId(bgmId);
        segment.setStartAt((int) handleMs);
        segments.add(segment);
    }

    private void initEncoder(String out, int nChannel, int sampleRate) {
        aacEncoder = new AacEncoder();
        File aacPath = new File(out);
        // Missing parent folders and the file are created first. An IOException is only logged,
        // and Init then reports any real failure.
        if (!aacPath.exists()) {
            // 文件不存在时先创建
            try {
                if (aacPath.getParentFile() != null) {
                    aacPath.getParentFile().mkdirs();
                }
                Log.v(TAG, String.format("创建aac文件路径:%s 结果:%s", out, aacPath.createNewFile()));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "创建aac文件路径失败 = " + e.getMessage());
            }
        }
        // Input is mono at the library sample rate, and the output channel count and rate come
        // from Params. A negative result throws and aborts construction.
        int iRet = aacEncoder.Init(out, Constants.sample_rate_in_Hz, Constants.nb_channels_single, sampleRate,
            nChannel);
        if (iRet < 0) {
            Log.e(TAG, Utils.getErrorStr(iRet, "AacEncoder Init " + out));
            throw new RuntimeException(Utils.getErrorStr(iRet, "AacEncoder Init " + out));
        }
    }

    @NonNull
    private String generateFilePath(Context c) {
        // Locale.US keeps the timestamp digits ASCII. The name is appended directly to the
        // directory string returned by getAacDir.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        String date = format.format(new Date());
        String path = CacheDirManager.getInstance(c).getAacDir();
        return path + "acme-" + date + ".aac";
    }

    private void initEnvironment(Context c, boolean enableNativeLog) {
        // PCM dumps go to the cache PCM directory only when PcmDumper is enabled.
        if (PcmDumper.enabled) {
            PcmDumper.dumpDir = CacheDirManager.getInstance(c).getPcmDir();
            PcmDumper.reset();
        }
        GlobalSet.RegisterFFmpeg();
        GlobalSet.GSetLogMode(1);
        GlobalSet.GSetLogLevel(0);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss is only logged; recording continues.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.v(TAG, "onAudioFocusChange:" + focusChange);
        }
    }

    @Override
    public void onBgMusicPlayProgress(int progress) {
        // Called from the player's thread. Posting moves delivery to the handler thread.
        sendEventWithArg(CallbackHandler.MSG_BGM_PROGRESS, progress, null);
    }

    @Override
    public void onBgmMusicPausePlay() {
        // 停止播放通知即可
        sendEvent(CallbackHandler.MSG_BGM_PAUSE);
    }

    @Override
    public void onBgmMusicStartPlay() {
        sendEvent(CallbackHandler.MSG_BGM_START);
    }

    @Override
    public void onCallStateChanged(int state) {
        // Ringing or an active call stops the mic, BGM and effect.
        if (state == TelephonyManager.CALL_STATE_RINGING
            || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            stopRecord();
        }
    }

    @Override
    public void onEffectPausePlay() {
        sendEvent(CallbackHandler.MSG_EFFECT_PAUSE);
    }

    @Override
    public void onEffectPlayProgress(int progress) {
        sendEventWithArg(CallbackHandler.MSG_EFFECT_PROGRESS, progress, null);
    }

    @Override
    public void onEffectStartPlay() {
        sendEvent(CallbackHandler.MSG_EFFECT_START);
    }

    @Override
    public void onEncodeError(String description) {
        sendEventWithObject(CallbackHandler.MSG_ERROR, description);
    }

    @Override
    public void onHeadSetState(boolean pullOut) {
        // false maps to the pull-out event and true to the plug-in event.
        if (!pullOut) {
            sendEvent(CallbackHandler.MSG_HEADSET_OUT);
        } else {
            sendEvent(CallbackHandler.MSG_HEADSET_IN);
        }
    }

    @Override
    public void onMaxRecordTimeArrive() {
        sendEvent(CallbackHandler.MSG_MAX_TIME);
    }

    @Override
    public void onOutputVoiceFeature(ValueFlag voiceFeature) {
        sendEventWithObject(CallbackHandler.MSG_VOICE_FEATURE, voiceFeature);
    }

    @Override
    public void onRecordProgress(int progress) {
        sendEventWithArg(CallbackHandler.MSG_RECORD_PROGRESS, progress, null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configurations) {
        // A session id of -1 means there is no capture session to match against.
        if (capturer == null || capturer.getAudioSessionId() == -1) {
            return;
        }
        int len = configurations.size();
        if (len == 0) {
            return;
        }
        int audioSessionId = capturer.getAudioSessionId();
        for (int i = 0; i < len; i++) {
            AudioRecordingConfiguration cfg = configurations.get(i);
            // 本会话的麦克风录音被静默且存在其他录音配置时，停止录音并通知中断
            if (cfg.getClientAudioSource() == MediaRecorder.AudioSource.MIC
                && cfg.getClientAudioSessionId() == audioSessionId
                && cfg.isClientSilenced()) {
                if (len > 1) {
                    Log.v(TAG, "这里准备停止录音....");
                    stopRecord();
                    sendEvent(CallbackHandler.MSG_INTERRUPT);
                }
            }
        }
    }

    @Override
    public void onThreadEvent(Thread t, int e) {
        // Only capturer events are forwarded. Codes 0 and 2 report closed, 1 reports open, and
        // anything else is dropped.
        if (t instanceof AudioCapturer) {
            if (e == 0) {
                sendEvent(CallbackHandler.MSG_MIC_CLOSED);
            } else if (e == 2) {
                sendEvent(CallbackHandler.MSG_MIC_CLOSED);
            } else if (e == 1) {
                sendEvent(CallbackHandler.MSG_MIC_OPEN);
            }
        }
    }

    @Override
    public void onThreadEventError(Thread t, String message, @Nullable Throwable throwable) {
        // A Throwable is created here when none is passed, so the report still carries a stack
        // trace from this point.
        if (throwable == null) {
            throwable = new Throwable(message);
        }
        String error = String.format("\n线程名称：%s\n描述：%s\n堆栈：%s", t.getName(), message,
            Log.getStackTraceString(throwable));
        sendEventWithObject(CallbackHandler.MSG_ERROR, error);
    }

    public boolean hasRecordedContent() {
        if (aacEncoder == null) {
            return false;
        }
        //最小录制时长
        float min = recordMode == MODE_DEFAULT ? 1 : 0;
        return aacEncoder.GetAacDurationInSec() > min;
    }

    public boolean hasBarrier() {
        return barrier != null;
    }

    public boolean reachedMinDuration() {
        if (aacEncoder == null) {
            return false;
        }
        // Encoded seconds are compared to getRemainingTime. In short mode that is 120, so this
        // turns true once 120 s are encoded.
        return aacEncoder.GetAacDurationInSec() >= getRemainingTime();
    }

    public boolean isCapturing() {
        return capturer != null && capturer.isCapturing();
    }

    public interface IAddBgSoundListener {

        /**
         * Receives the encoded time in milliseconds, and only when a different file is loaded.
         */
        void onAdd(float startAt);
    }

    /**
     * context and recordMode can only be set through the constructors. By default the output is
     * stereo at the library sample rate.
     */
    public static class Params {
        private Context context;
        private int recordMode;
        public boolean enableNativeLog;
        public boolean enableNoiseSuppression;
        public String audioFilePath;
        public boolean channelTypeIsStereo = true;
        public int outAudioChannelNumber = Constants.nb_channels_double;// 立体声
        public int outAudioSampleHz = Constants.sample_rate_in_Hz;

        @Override
        public String toString() {
            return "Params{" +
                "context=" + context +
                ", recordMode=" + recordMode +
                ", enableNativeLog=" + enableNativeLog +
                ", enableNoiseSuppression=" + enableNoiseSuppression +
                ", audioFilePath='" + audioFilePath + '\'' +
                ", channelTypeIsStereo=" + channelTypeIsStereo +
                ", outAudioChannelNumber=" + outAudioChannelNumber +
                ", outAudioSampleHz=" + outAudioSampleHz +
                '}';
        }

        private Params() {
        }

        public Params(Context context) {
            this(context, MODE_DEFAULT);
        }

        /**
         * @param recordMode 录制模式：MODE_DEFAULT、MODE_SHORT 或 MODE_LONG
         */
        public Params(Context context, int recordMode) {
            this.context = context;
            this.recordMode = recordMode;
        }
    }

    /**
     * Holds the recorder weakly, and messages arriving after it is collected are dropped. Each
     * message may update recorder state first, then goes to every listener.
     */
    private static class CallbackHandler extends Handler {

        private static final int MSG_MIC_OPEN = 0x001;
        private static final int MSG_MIC_CLOSED = 0x002;
        private static final int MSG_BGM_START = 0x003;
        private static final int MSG_BGM_PAUSE = 0x004;
        private static final int MSG_EFFECT_START = 0x005;
        private static final int MSG_EFFECT_PAUSE = 0x007;
        private static final int MSG_EFFECT_PROGRESS = 0x008;
        private static final int MSG_BGM_PROGRESS = 0x009;
        private static final int MSG_VOICE_FEATURE = 0x00a;
        private static final int MSG_RECORD_PROGRESS = 0x00b;
        private static final int MSG_ERROR = 0x00c;
        private static final int MSG_MAX_TIME = 0x00d;
        private static final int MSG_SPECIAL_EFFECT = 0x00e;
        private static final int MSG_BEAUTIFY = 0x00f;
        private static final int MSG_HEADSET_OUT = 0x010;
        private static final int MSG_HEADSET_IN = 0x011;

        /**
         * 仅由 API 29 及以上的录音配置变化触发。
         */
        private static final int MSG_INTERRUPT = 0x013;
        private final WeakReference<XmRecorder> recorderRef;

        private CallbackHandler(XmRecorder recorder, Looper looper) {
            super(looper);
            recorderRef = new WeakReference<>(recorder);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            XmRecorder r = recorderRef.get();
            if (r == null) {
                return;
            }
            // While the mixer still has effect data, the mic is open and no BGM plays, the pause
            // is re-posted every 40 ms before effectDecoding is cleared. Every pass, re-posts
            // included, also reaches the listener loop below.
            if (msg.what == CallbackHandler.MSG_EFFECT_PAUSE) {
                if (r.mixer != null
                    && r.mixer.hasPendingEffect()
                    && !isBgmPlaying()
                    && isMicOpened()) {
                    Log.d(TAG, "这里延迟置位音效解码标志位. ");
                    sendMessageDelayed(Message.obtain(this, MSG_EFFECT_PAUSE), 40);
                } else {
                    Log.d(TAG, "置位音效解码标志位: mIsEffDecoding = false");
                    r.effectDecoding = false;
                }
            } else if (msg.what == CallbackHandler.MSG_BGM_PAUSE) {
                // The closing segment's end is taken when this message is handled, not when the
                // pause was requested.
                r.updateLastSegmentDuration();
            }
            if (r.listeners == null || r.listeners.size() == 0) {
                return;
            }
            int receivedWhat = msg.what;
            for (IXmRecorderListener listener : r.listeners) {
                switch (receivedWhat) {
                    case MSG_MIC_OPEN:
                        listener.onMicOpen();
                        break;
                    case MSG_MIC_CLOSED:
                        listener.onMicClosed();
                        break;
                    case MSG_BGM_START:
                        listener.onBgMusicStartPlay(r.bgmDecoder != null ? r.bgmDecoder.GetBgmFile() : "");
                        break;
                    case MSG_BGM_PAUSE:
                        listener.onBgMusicPausePlay(r.bgmDecoder != null ? r.bgmDecoder.GetBgmFile() : "");
                        break;
                    case MSG_EFFECT_START:
                        listener.onEffectBgStartPlay();
                        break;
                    case MSG_EFFECT_PAUSE:
                        listener.onEffectBgPausePlay();
                        break;
                    case MSG_BGM_PROGRESS:
                        listener.onBgMusicPlayProgress(msg.arg1);
                        break;
                    case MSG_EFFECT_PROGRESS:
                        listener.onEffectBgPlayProgress(msg.arg1);
                        break;
                    case MSG_VOICE_FEATURE:
                        if (msg.obj instanceof ValueFlag) {
                            listener.onVoiceFeatureAdded((ValueFlag) msg.obj);
                        }
                        break;
                    case MSG_RECORD_PROGRESS:
                        int progress = msg.arg1;
                        // Adds the previous session in milliseconds. For example, arg1 1500 with
                        // 10 s previous reports 11500.
                        if (r.lastRecordDuration > 0) {
                            progress += (r.lastRecordDuration * 1000);
                        }
                        listener.onRecordProgress(progress);
                        break;
                    case MSG_ERROR:
                        if (msg.obj instanceof String) {
                            Log.e(TAG, (String) msg.obj);
                            listener.onRecordError((String) msg.obj);
                        }
                        break;
                    case MSG_MAX_TIME:
                        listener.onMaxRecordTimeArrive();
                        break;
                    case MSG_SPECIAL_EFFECT:
                        if (msg.obj instanceof SpecialEffect) {
                            listener.onSpecialEffectFilterSet((SpecialEffect) msg.obj);
                        }
                        break;
                    case MSG_BEAUTIFY:
                        if (msg.obj instanceof VoiceBeautyType) {
                            listener.onBeautifyFilterSet((VoiceBeautyType) msg.obj);
                        }
                        break;
                    case MSG_HEADSET_OUT:
                        listener.onHeadsetPullOut();
                        break;
                    case MSG_HEADSET_IN:
                        listener.onHeadsetPluggedIn();
                        break;
                    //仅在高版本生效
                    case MSG_INTERRUPT:
                        listener.onRecordInterrupt();
                        break;
                }
            }
        }
    }
}
