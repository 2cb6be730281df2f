/*
 * Samples the microphone on its own thread and reports a loudness figure at a set interval. start3
 * opens an 8 kHz, 16-bit recorder, sets the shared recording flag and starts a VolumeReadTask.
 * stop only clears that flag and stores its callback, which the task calls once it has released
 * the recorder.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class AudioVolumeReader
{
    private static final String TAG = "AudioVolumeReader";
    private static final int SAMPLE_RATE = 8000;
    /**
     * Computed once per process from the sample format; VolumeReadTask uses it as a count of
     * 16-bit samples for both its buffer and each read.
     */
    static final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    long intervalMillis = 0;

    AudioRecord recorder;
    /**
     * Volatile because it is written on the caller's thread and polled by the reader thread.
     */
    volatile boolean recording;

    Object lock = new Object();
    IVolumeCallback volumeCallback;

    /**
     * Intervals under 100 ms are raised to 100, so 30 becomes 100 while 500 stays 500.
     */
    public AudioVolumeReader(long intervalMillis, IVolumeCallback callback)
    {
        this.intervalMillis = intervalMillis;
        if (this.intervalMillis < 100)
        {
            this.intervalMillis = 100;
        }
        this.volumeCallback = callback;
    }

    public boolean isRecording()
    {
        return this.recording;
    }

    public void start3(final IDataCallBack<Integer> callback)
    {
        if (recording)
        {
            Log.e(TAG, "还在录着呢");
            if (callback != null)
            {
                callback.onError(-1, "录音已经开始");
            }
            return;
        }

        this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (this.recorder == null)
        {
            Log.e(TAG, "mAudioRecord初始化失败");
            if (callback != null)
            {
                callback.onError(-1, "AudioRecord初始化失败");
            }
        }

        recording = true;

        new Thread(new VolumeReadTask(this, callback), "audioVolume").start();
    }

    /**
     * Returns at once: when recording, the stored callback is called later from the reader thread;
     * when idle, it is called immediately with 0.
     */
    public void stop(IDataCallBack<Integer> callback)
    {
        if (recording)
        {
            recording = false;
            this.callback = callback;
        }
        else
        {
            callback.onSuccess(0);
        }
    }

    IDataCallBack<Integer> callback;

    public interface IVolumeCallback
    {
        void onGetVolume(int volume);
    }
}
