/*
 * Runs a worker thread that decodes background music and a sound effect, mixes them into one mono
 * 16-bit frame and writes it to a streaming AudioTrack. Other threads only enqueue typed commands
 * (start, pause, set bgm file, set effect file), and beforeWork drains them on the worker thread
 * before each doWork pass, so decoder switches change on one thread. Each played frame is also
 * given to the capturer as the far-end signal for echo cancellation while the mic is open. Outside
 * long mode it is then queued into FinalMixer, retrying up to three random sleeps when that queue
 * is full. Decoding of each source needs both the local flag and the matching global XmRecorder
 * state.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.ximalaya.mediaprocessor.AudioMixer;
import com.ximalaya.mediaprocessor.BgmDecoder;
import com.ximalaya.mediaprocessor.Constants;
import com.ximalaya.mediaprocessor.EffectDecoder;
import com.ximalaya.mediaprocessor.Error;
import com.ximalaya.mediaprocessor.Utils;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmrecorder.audio2.PooledArgs;
import com.ximalaya.ting.android.xmrecorder.audio2.ShortBufferPool;

import java.nio.ShortBuffer;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 解码 bgm 与音效并混音，通过 AudioTrack 播放，
 * 同时把播放数据交给回声消除和 FinalMixer。
 */
public class AudioPlayer extends BaseRecordThread {

    /**
     * Command types read in beforeWork; they share this instance's queue with the literal types
     * 101 (start) and 102 (pause).
     */
    private static final int MSG_SET_BGM_FILE = 103;
    private static final int MSG_SET_EFFECT_FILE = 104;

    /**
     * Mono 16-bit PCM at the library sample rate, used both for the AudioTrack and for
     * EffectDecoder.Init, so effect frames come out at the track's rate.
     */
    public static final int SAMPLE_RATE = Constants.sample_rate_in_Hz;
    public static final int ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int CHANNEL_CONFIG_MONO = AudioFormat.CHANNEL_OUT_MONO;
    public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;

    /**
     * Join-point descriptor built once in the static initializer and used when an
     * InterruptedException from the back-pressure sleep is printed, so LogAspect sees it.
     */
    private static JoinPoint.StaticPart printStackTracePart = null;

    static {
        initStaticParts();
    }

    /**
     * Rebuilt by doWork whenever it is found not playing.
     */
    private AudioTrack track;
    /**
     * bgmDecoder, mixer and capturer come from the constructor and are set to null in cleanUp;
     * effectDecoder and audioMixer are created here.
     */
    private BgmDecoder bgmDecoder;
    private FinalMixer mixer;
    private EffectDecoder effectDecoder;
    private AudioCapturer capturer;
    private AudioMixer audioMixer;

    /**
     * Only supplies the random sleep length while FinalMixer's queue is full.
     */
    private Random random;

    /**
     * Set on the worker thread in beforeWork after the decoder call succeeds, and cleared in
     * cleanUp; volatile because setters run on other threads.
     */
    private volatile boolean effectPlaying = false;
    private volatile boolean bgmPlaying = false;

    /**
     * May be null; every callback below checks it first.
     */
    private IAudioPlayerListener listener2;

    /**
     * Minimum size in bytes from AudioTrack, also used as the track's buffer size.
     */
    private int minBufferSize;

    @Override
    void onStart() {
        // awaitDub runs before the base start logic, so any wait it performs holds back the
        // thread's start.
        XmRecorder.awaitDub();
        super.onStart();
    }

    AudioPlayer(FinalMixer mixer, BgmDecoder bgmDecoder, AudioCapturer capturer) {
        super("_AudioPlayer");

        this.mixer = mixer;
        this.bgmDecoder = bgmDecoder;
        this.capturer = capturer;

        effectDecoder = new EffectDecoder();

        audioMixer = new AudioMixer();
        audioMixer.Init(Constants.nb_channels_single);

        random = new Random();

        // If play() throws because the track failed to initialize, the exception is only logged;
        // track is already assigned, so doWork sees a non-playing state and rebuilds it.
        try {
            initAudioTrack();
        } catch (IllegalStateException e) {
            Log.d("XmRecorder", "发生在线程初始化时的异常 initAudioTrack e = " + e.getLocalizedMessage());
        }

        // Started last so the worker sees every field already assigned.
        start();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AudioPlayer.java", AudioPlayer.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"),
                230);
    }

    private void initAudioTrack() throws IllegalStateException {
        // The result is in bytes, as AudioTrack's buffer size argument expects.
        minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG_MONO, ENCODING_PCM_16BIT);

        Log.d("XmRecorder", "AudioTrack 需要的最小buf字节大小 minBuffSizeInByteWithAudioTrackMono = " + minBufferSize);

        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_CONFIG_MONO,
                ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

        // Playing right away lets MODE_STREAM writes in doWork be heard as soon as they are made;
        // play() throws IllegalStateException on an uninitialized track.
        track.play();
    }

    private void releaseAudioTrack() {

        // An uninitialized track is left alone and keeps its reference.
        if (track.getState() != AudioTrack.STATE_UNINITIALIZED) {
            if (track.getPlaybackRate() != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop();
                track.flush();
            }
            track.release();
            track = null;
        }
    }

    void setBgmFile(String bgmFile) {
        // No wakeUp here, so the file is only applied the next time the worker runs beforeWork.
        enqueueArgs(MSG_SET_BGM_FILE, bgmFile);
    }

    void setEffectFile(String effectFile){
        enqueueArgs(MSG_SET_EFFECT_FILE, effectFile);
        // Wakes a paused worker so the effect starts even when nothing else is playing.
        wakeUp();
    }

    /**
     * 让 bgmDecoder 开启 bgm 或 mic 的处理。
     *
     * @param withMic       是否同时打开 mic
     * @param startPauseSec 开始位置，大于 0 时先 seek；进度太小或太大，会造成 AVERROR_EOF
     */
    void startBgm(boolean withMic, float startPauseSec) {
        // 101: 开始 bgm
        enqueueArgs(101, withMic, startPauseSec);
        // Wakes a paused worker so it can take the start command.
        wakeUp();
    }

    /**
     * 暂停播放
     *
     * @param withMic 为 true 时关闭 bgm 解码
     */
    void stopPlaying(boolean withMic) {
        // 102: 暂停
        enqueueArgs(102, withMic);
    }

    /**
     * 设置特效音效的音量。
     */
    void setEffectVolume(float volumePercent) {
        // Reads the field once, so a cleanUp that nulls it between the check and the call cannot
        // cause a NullPointerException.
        EffectDecoder effectDecoder = this.effectDecoder;
        if (effectDecoder != null) {
            effectDecoder.SetVolume(volumePercent);
        }
    }

    @Override
    protected void beforeWork() {

        // Each pass drains every queued command; a decoder failure reports onError and returns,
        // leaving later commands queued for the next pass.
        if (queue.isEmpty()) {
            return;
        }

        for (; ; ) {

            PooledArgs args = queue.poll();
            if (args == null) {
                break;
            }

            Log.v("XmRecorder", "AudioPlayer.handleQueue type:" + args.getType());

            int ret;

            boolean withMic;

            switch (args.getType()) {
                case 101: {
                    // args[1] holds startPauseSec; only a positive value seeks, so 0 starts where
                    // the decoder stands. AVERROR_EOF from the seek is logged and playback is
                    // still switched on.
                    float startSec = (float) args.getArgs()[1];

                    if (startSec > 0) {
                        ret = bgmDecoder.SetBgmStartTime(startSec);
                        if (ret == Error.AVERROR_EOF.getErrNum()) {
                            Log.w("XmRecorder", "SetBgmStartTime 返回 AVERROR_EOF, 不处理. startSec:" + startSec);
                        } else if (ret < 0) {
                            onError(Utils.getErrorStr(ret, "BgmDecoder.SetBgmStartTime：" + startSec), null);
                            return;
                        }
                    }

                    ret = bgmDecoder.SetBgmSwitch(true);
                    if (ret < 0) {
                        onError(Utils.getErrorStr(ret, "BgmDecoder.SetBgmSwitch true."), null);
                        return;
                    }

                    // The mic switch is only turned on here; a false withMic leaves it as it was.
                    withMic = (boolean) args.getArgs()[0];
                    if (withMic) {
                        ret = bgmDecoder.SetMicSwitch(true);
                        if (ret < 0) {
                            onError(Utils.getErrorStr(ret, "BgmDecoder.SetMicSwitch true."), null);
                            return;
                        }
                    }

                    if (listener2 != null) {
                        listener2.onBgmMusicStartPlay();
                    }
                    // Set only after every switch succeeded; clearing paused lets doWork run on
                    // the next loop.
                    bgmPlaying = true;
                    paused = false;
                    break;
                }

                case 102: {

                    withMic = (boolean) args.getArgs()[0];

                    // Local flag that shadows the base paused field; it only decides whether to
                    // call pause().
                    boolean paused = true;

                    // With the mic, bgm decoding is switched off and the thread pauses unless an
                    // effect is still decoding; without the mic the decoder is left on and the
                    // thread pauses unless XmRecorder still reports bgm playing.
                    if (withMic) {
                        ret = bgmDecoder.SetBgmSwitch(false);
                        if (ret < 0) {
                            onError(Utils.getErrorStr(ret, "BgmDecoder.SetBgmSwitch false."), null);
                            return;
                        }

                        if (XmRecorder.isEffectDecoding()) {
                            paused = false;
                        }
                    } else if (XmRecorder.isBgmPlaying()) {
                        paused = false;
                    }

                    if (paused) {
                        pause();
                    }

                    break;
                }

                case MSG_SET_BGM_FILE: {
                    String bgmFile = (String) args.getArgs()[0];
                    ret = bgmDecoder.SetBgmFile(bgmFile);
                    if (ret < 0) {
                        onError(Utils.getErrorStr(ret, "BgmDecoder.SetBgmFile：" + bgmFile), null);
                        return;
                    }

                    break;
                }
                case MSG_SET_EFFECT_FILE: {
                    String effectFile = (String) args.getArgs()[0];

                    // Opens the effect at the shared rate in mono; listener is told before
                    // effectPlaying lets doWork decode it.
                    ret = effectDecoder.Init(effectFile,
                            Constants.sample_rate_in_Hz, Constants.nb_channels_single);
                    if(ret < 0){
                        onError(Utils.getErrorStr(ret, "EffectDecoder.Init"), null);
                        return;
                    }

                    if (listener2 != null) {
                        listener2.onEffectStartPlay();
                    }

                    effectPlaying = true;
                }
                default:
                    break;
            }

            // Returned to the pool only after its arguments have been read.
            PooledArgs.recycle(args);
        }
    }

    @Override
    protected void cleanUp() {
        // Flags cleared first so a later doWork pass does not start a decode.
        effectPlaying = false;
        bgmPlaying = false;

        effectDecoder = null;
        bgmDecoder = null;
        mixer = null;
        capturer = null;

        releaseAudioTrack();
    }

    @Override
    protected void doWork() {

        // Global state snapshot; these locals shadow the fields, and each source needs both.
        boolean bgmPlaying = XmRecorder.isBgmPlaying();
        boolean effectPlaying = XmRecorder.isEffectDecoding();

        if (!bgmPlaying && !effectPlaying) {
            return;
        }

        ShortBuffer _bgm = null;

        // The bgm read must fill the whole small buffer; any short read is an error. Progress goes
        // out in ms, e.g. 12.345 s gives 12345.
        if (bgmPlaying && this.bgmPlaying) {
            _bgm = ShortBufferPool.obtainSmall();
            int ret = bgmDecoder.GetDecodedFrame(_bgm.array(), _bgm.capacity());
            if (ret < 0 || ret != _bgm.capacity()) {
                onError(Utils.getErrorStr(ret, "BgmDecoder.GetDecodedFrame"), null);
                return;
            }
            _bgm.limit(ret);
            if (listener2 != null) {
                double bgmProgress = bgmDecoder.GetCurrentTimeInSec();
                listener2.onBgMusicPlayProgress((int) (bgmProgress * 1000));
            }
        }

        ShortBuffer _effect = null;

        if (effectPlaying && this.effectPlaying) {
            _effect = ShortBufferPool.obtainSmall();
            int ret = effectDecoder.GetDecodedFrame(_effect.array(), _effect.capacity());

            // At the end of the effect the listener is told; with no bgm the thread pauses, while
            // with bgm the frame still goes on to the mix.
            if (ret == Error.AVERROR_EOF.getErrNum()) {
                if (listener2 != null) {
                    listener2.onEffectPausePlay();
                }

                if(!bgmPlaying){
                    ShortBufferPool.recycle(_effect);
                    pause(); // 音效播放结束且没有 bgm 时暂停
                    return;
                }
            }else if (ret < 0) {
                onError(Utils.getErrorStr(ret, "EffectDecoder.GetDecodedFrame"), null);
                return;
            } else {
                _effect.limit(ret);
                if (listener2 != null) {
                    long effectProgress = effectDecoder.GetCurrentPosition();
                    listener2.onEffectPlayProgress((int) (effectProgress));
                }
            }
        }

        // Silent buffers stand in for an absent source so Mix always gets two full-length inputs.
        if (_bgm == null) {
            _bgm = ShortBufferPool.getSilentBuffer();
        }

        if(_effect == null){
            _effect = ShortBufferPool.getSilentBuffer();
        }

        if (bgmPlaying) {
            PcmDumper.dump(_bgm, PcmDumper.bgmOut);
        }

        ShortBuffer _playData = ShortBufferPool.obtainSmall();

        // Mixes exactly one small-pool frame, and the output limit is set to that same count.
        audioMixer.Mix(_bgm.array(), _effect.array(), _playData.array(), ShortBufferPool.getSmallCapacity());

        _playData.limit(ShortBufferPool.getSmallCapacity());

        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.write(_playData.array(), 0, _playData.limit());

            // The far-end copy is skipped during a phone call, when the mic is closed, or after
            // cleanUp; if it fails the method returns before the FinalMixer handoff.
            if (!XmRecorder.isPhoneCallActive() && XmRecorder.isMicOpened() && capturer != null) {
                // 存入远端数据播放队列
                int ret = capturer.fillFarBuffer(_playData.array(), _playData.limit());
                if (ret < 0) {
                    Log.e("XmRecorder", Utils.getErrorStr(ret, "AudioProcessing_AEC_FillFarBuf"));
                    return;
                }
            }

            PcmDumper.dump(_playData, PcmDumper.playerDataOut);

            // Back-pressure: up to three sleeps of 0–199 ms, at most 597 ms, while FinalMixer's
            // bgm queue has no room. Each check also wakes a paused mixer so it drains; if it is
            // still full afterwards the frame is dropped.
            if (!XmRecorder.isLongMode()) {

                int count = 0;

                boolean checkRet = mixer.isBgmQueueFull(_playData);
                while (checkRet && count < 3) {
                    try {
                        int delay = random.nextInt(200); // 200 ms 内的随机延迟
                        count++;
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt is printed through LogAspect and the loop goes on; count
                        // already rose, so the three-try limit still holds.
                        JoinPoint point = Factory.makeJP(printStackTracePart, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintException(point);
                        }
                    }

                    checkRet = mixer.isBgmQueueFull(_playData);
                }

                if (!checkRet) {
                    mixer.addBgmBuffer(_playData);
                } else {
                    Log.d("ignore", "checkRet = false. 放弃 mix buf!!!!!! count :" + count);
                }
            }

            ShortBufferPool.recycle(_bgm);
            ShortBufferPool.recycle(_effect);
            ShortBufferPool.recycle(_playData);
        } else {
            // Rebuilds the track; if initAudioTrack throws, onError is reported and the state is
            // still checked, and the current frame is written only after a successful rebuild.
            Log.w("XmRecorder", "AudioTrack 播放状态异常，尝试重置后播放。getPlayState:" + track.getPlayState());
            releaseAudioTrack();

            try {
                initAudioTrack();
            } catch (IllegalStateException e) {
                onError("AudioPlayer 运行时重置AudioTrack异常 e = " + e.getLocalizedMessage(), e);
            }

            int playState = track.getPlayState();
            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                Log.i("XmRecorder", "AudioTrack 重置成功，继续播放. ");
                track.write(_playData.array(), 0, _playData.limit());
            } else {
                Log.e("XmRecorder", "AudioTrack 重置失败, 暂停播放. getPlayState:" + track.getPlayState());
                onError("AudioTrack 重置失败, 暂停播放. getPlayState: " + track.getPlayState(), null);
                return;
            }
        }
    }

    void setPlayerListener(IAudioPlayerListener listener) {
        // Plain field write; callbacks run on the worker thread.
        this.listener2 = listener;
    }

    public interface IAudioPlayerListener {
        void onBgmMusicStartPlay();

        void onBgMusicPlayProgress(int progress);

        void onBgmMusicPausePlay();

        void onEffectStartPlay();

        void onEffectPausePlay();

        void onEffectPlayProgress(int progress);
    }
}
