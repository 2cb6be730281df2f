/*
 * Worker thread that takes played frames from AudioPlayer and mic frames from the capturer through
 * two locked AudioDataPool queues, mixes one frame of each and encodes the result with AacEncoder.
 * Producers check the isXQueueFull methods and call addXBuffer, which wake this thread; doWork
 * picks its sources from the global XmRecorder state and pauses whenever a full frame is not yet
 * there. After each encoded frame it stores a decibel feature, reports progress at most once a
 * second and pauses once the encoded length reaches the recorder's remaining time. cleanUp sets
 * both queues to null, so the producer methods test for null under the lock.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.util.Log;

import com.ximalaya.mediaprocessor.AacEncoder;
import com.ximalaya.mediaprocessor.AudioMixer;
import com.ximalaya.mediaprocessor.BgmDecoder;
import com.ximalaya.mediaprocessor.Constants;
import com.ximalaya.mediaprocessor.Utils;
import com.ximalaya.ting.android.xmrecorder.audio2.AudioDataPool;
import com.ximalaya.ting.android.xmrecorder.audio2.PooledArgs;
import com.ximalaya.ting.android.xmrecorder.audio2.ShortBufferPool;
import com.ximalaya.ting.android.xmrecorder.audio2.ValueFlag;
import com.ximalaya.ting.android.xmrecorder.util.RecordTool;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 mic 数据与播放数据混音后编码为 aac。
 */
public class FinalMixer extends BaseRecordThread {

    /**
     * Same number as in AudioPlayer, but each thread drains only its own queue.
     */
    private static final int MSG_SET_MIC_SWITCH = 103;
    private static final int PROGRESS_INTERVAL_MS = 1000;

    private AudioMixer mixer;
    private AacEncoder encoder;

    private long lastProgressTime;

    private final int featureMode;
    /**
     * Static, set from the pool's small capacity in each constructor; doWork reads and mixes
     * exactly this many samples per frame.
     */
    private static int frameSize;

    /**
     * Grows by one entry per encoded frame; getVoiceFeatureList hands out this same list.
     */
    private List<ValueFlag> features;
    private BgmDecoder bgmDecoder;

    private IMixerListener listener3;

    private AudioDataPool micQueue;
    private AudioDataPool bgmQueue;

    public interface IMixerListener {

        void onRecordProgress(int recordDuration);

        void onOutputVoiceFeature(ValueFlag valueFlag);

        void onEncodeError(String error);

        void onMaxRecordTimeArrive();
    }

    /**
     * 同步锁
     */
    private final Object micLock = new byte[0];
    /**
     * Separate locks so mic and playback producers do not block each other.
     */
    private final Object bgmLock = new byte[0];

    FinalMixer(int featureMode, AacEncoder encoder, BgmDecoder bgmDecoder) {
        super("_FinalMixer");
        this.featureMode = featureMode;
        features = new ArrayList<>();
        mixer = new AudioMixer();
        mixer.Init(Constants.nb_channels_single);
        this.bgmDecoder = bgmDecoder;
        this.encoder = encoder;

        micQueue = AudioDataPool.create();
        bgmQueue = AudioDataPool.create();

        frameSize = ShortBufferPool.getSmallCapacity();

        start();
    }

    boolean isMicQueueFull(ShortBuffer buffer){
        synchronized (micLock) {
            if (micQueue != null) {
                // Full when stored plus incoming samples exceed capacity, e.g. 3500 + 1024 > 4096.
                // A full queue also wakes a paused mixer so it drains, and a queue nulled by
                // cleanUp reports not full.
                boolean full = (micQueue.getAvailable() + buffer.limit()) > micQueue.getCapacity();
                if (full && paused) {
                    wakeUp();
                }

                return full;
            }
        }

        return false;
    }

    boolean isBgmQueueFull(ShortBuffer buffer){
        synchronized (bgmLock) {
            if (bgmQueue != null) {
                boolean full = (bgmQueue.getAvailable() + buffer.limit()) > bgmQueue.getCapacity();
                if (full && paused) {
                    wakeUp();
                }

                return full;
            }

        }
        return false;
    }

    void addBgmBuffer(ShortBuffer _playData) {
        // The wake after the write makes sure a paused worker sees the new data.
        wakeUp();

        synchronized (bgmLock) {
            if (bgmQueue != null) {
                bgmQueue.write(_playData);
            }
        }
        wakeUp();
    }

    void addMicBuffer(ShortBuffer bufferIn) {

        wakeUp();

        synchronized (micLock) {
            if (micQueue != null) {
                micQueue.write(bufferIn);
            }
        }

        wakeUp();
    }

    /**
     * 清空播放数据和 mic 数据队列
     */
    void reset() {

        synchronized (bgmLock) {
            if (bgmQueue != null) {
                bgmQueue.reset();
            }
        }

        synchronized (micLock) {
            if( micQueue != null){
                micQueue.reset();
            }
        }
    }

    List<ValueFlag> getVoiceFeatureList() {
        return features;
    }

    boolean hasPendingEffect() {
        // True while played data not yet mixed remains in the queue.
        synchronized (bgmLock) {
            if (bgmQueue != null) {
                return bgmQueue.getAvailable() > 0;
            }
        }

        return false;
    }

    void setMicSwitch(boolean withMic) {
        // No wakeUp; the decoder switch is applied on the worker's next beforeWork.
        enqueueArgs(MSG_SET_MIC_SWITCH, withMic);
    }

    @Override
    protected void cleanUp() {
        // Each queue is emptied and dropped under its lock so producer calls that follow see null.
        synchronized (micLock) {
            micQueue.reset();
            micQueue = null;
        }

        synchronized (bgmLock) {
            bgmQueue.reset();
            bgmQueue = null;
        }

        features.clear();
        features = null;

        mixer = null;
        encoder = null;
        bgmDecoder = null;

        listener3 = null;
    }

    @Override
    protected void beforeWork() {

        if (queue.isEmpty()) {
            return;
        }

        for (;;) {

            PooledArgs args = queue.poll();
            if (args == null) {
                break;
            }

            Log.d("XmRecorder", "FinalMixer handleQueue args getType = " + args.getType());

            if (args.getType() == MSG_SET_MIC_SWITCH) {
                boolean withMic = (boolean) args.getArgs()[0];

                // A failure reports onError and returns, leaving later commands queued.
                int ret = bgmDecoder.SetMicSwitch(withMic);
                if (ret < 0) {
                    onError(Utils.getErrorStr(ret, "BgmDecoder.SetMicSwitch :" + withMic), null);
                    return;
                }
            }
        }
    }

    @Override
    protected void doWork() {

        boolean bgmOn = XmRecorder.isBgmPlaying();
        boolean micOn = XmRecorder.isMicOpened();
        boolean effectOn = XmRecorder.isEffectDecoding();
        XmRecorder recorder = XmRecorder.getInstance();

        // Once the recorder reports this, mixing stops until something wakes the thread.
        if (recorder.reachedMinDuration()) {
            pause();
            return;
        }

        int micAvailable = micQueue.getAvailable();
        int bgmAvailable = bgmQueue.getAvailable();

        ShortBuffer _mic = null;
        ShortBuffer _bgm = null;

        // Long mode or mic alone: needs a full mic frame, e.g. 800 of 1024 samples is not enough.
        // Long mode pairs it with silence; otherwise the second input is decoded straight from
        // bgmDecoder.
        if ((XmRecorder.isLongMode() || (micOn && !(bgmOn || effectOn)))) {
            int recordPlayDataSize = Math.min(micAvailable, frameSize);
            if (recordPlayDataSize >= frameSize) {
                _mic = micQueue.read(frameSize);

                if (XmRecorder.isLongMode()) {
                    _bgm = ShortBufferPool.getSilentBuffer();
                } else {
                    _bgm = ShortBufferPool.obtainSmall();
                    int ret = bgmDecoder.GetDecodedFrame(_bgm.array(), _bgm.capacity());
                    if (ret < 0 || ret != _bgm.capacity()) {
                        onError(Utils.getErrorStr(ret, "BgmDecoder.GetDecodedFrame"), null);
                    } else {
                        _bgm.limit(ret);
                    }
                }
            }
        } else if ((micOn && (bgmOn || effectOn))) {
            int micBufferSize = Math.min(frameSize, micAvailable);
            int bgmBufferSize = Math.min(frameSize, bgmAvailable);
            if (micBufferSize >= frameSize && bgmBufferSize >= frameSize) {
                _mic = micQueue.read(frameSize);
                _bgm = bgmQueue.read(frameSize);
            }
        } else if (!micOn && bgmOn) {
            int bufferSize = Math.min(frameSize, bgmAvailable);
            if (bufferSize >= frameSize) {
                _mic = ShortBufferPool.getSilentBuffer();
                _bgm = bgmQueue.read(frameSize);
            }
        } else {
            pause();
            return;
        }

        // Missing data: the frame already taken is recycled and the thread pauses until a
        // producer's wakeUp.
        if (_mic == null || _bgm == null) {
            if (_mic != null) {
                ShortBufferPool.recycle(_mic);
            }

            if (_bgm != null) {
                ShortBufferPool.recycle(_bgm);
            }

            pause();
            return;
        }

        ShortBuffer _playData = ShortBufferPool.obtainSmall();

        mixer.Mix(_mic.array(), _bgm.array(), _playData.array(), frameSize);
        _playData.limit(frameSize);

        PcmDumper.dump(_playData, PcmDumper.finalMixOut);

        // An encode failure goes both to the listener and to onError.
        int ret = encoder.EncodeAudioFrame(_playData.array(), _playData.limit());

        if (ret < 0) {
            String error = Utils.getErrorStr(ret, "AacEncoder.EncodeAudioFrame");
            if (listener3 != null) {
                listener3.onEncodeError(error);
            }
            onError(error, null);
        } else {
            // Each frame's decibel level is stored with whether capture is active at that moment.
            int feature = RecordTool.getDecibelLevel(_playData.array(), _playData.limit(), featureMode);
            boolean isRecording = recorder.isCapturing();

            ValueFlag valueFlag = new ValueFlag(feature, isRecording);
            features.add(valueFlag);

            if (listener3 != null) {
                listener3.onOutputVoiceFeature(valueFlag);
            }

            long currentTime = System.currentTimeMillis();

            // lastProgressTime starts at 0, so the first encoded frame reports; after that at most
            // one report per 1000 ms. With 59.5 s encoded and 60 s remaining it keeps going.
            if (currentTime - lastProgressTime >= PROGRESS_INTERVAL_MS) {
                lastProgressTime = currentTime;
                float seconds = encoder.GetAacDurationInSec();
                if (listener3 != null) {
                    listener3.onRecordProgress((int) (seconds * 1000));
                }

                if (seconds >= recorder.getRemainingTime()) {
                    if (listener3 != null) {
                        listener3.onMaxRecordTimeArrive();
                    }

                    pause();
                }
            }
        }

        // All three buffers, including silent ones, go back to the pool.
        ShortBufferPool.recycle(_mic);

        ShortBufferPool.recycle(_bgm);

        ShortBufferPool.recycle(_playData);

    }

    void setListener(IMixerListener listener) {
        this.listener3 = listener;
    }
}
