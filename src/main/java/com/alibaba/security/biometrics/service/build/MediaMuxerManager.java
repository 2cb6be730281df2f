/*
 * Writes encoded samples from one track into an MPEG-4 file through Android's MediaMuxer.
 * startMuxing() opens the file and starts a writer thread that waits on lock until the muxer is
 * running. onFormatChanged() then adds the track and starts the muxer, which wakes that thread.
 * onBuffer() queues samples, which the thread takes and writes under the same lock. stopMuxing()
 * ends the thread, stops the muxer and releases it.
 */
package com.alibaba.security.biometrics.service.build;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * MediaMuxer管理器
 */
@TargetApi(18)
public final class MediaMuxerManager implements MuxerSink {

    private final Context context;
    MediaMuxer muxer;
    Thread muxerThread;
    volatile boolean running;
    private volatile boolean muxerStarted;
    int trackIndex = -1;

    LinkedBlockingQueue<EncodedSample.Sample> sampleQueue = new LinkedBlockingQueue<EncodedSample.Sample>();
    final Object lock = new Object();

    public MediaMuxerManager(Context context) {
        this.context = context;
    }

    /**
     * 停止音视频合成
     */
    private void stopWriting() {
        running = false;
        Thread thread = muxerThread;
        if (null != thread) {
            thread.interrupt();
        }
    }

    /**
     * 开始音视频合成
     */
    public final boolean startMuxing(String path, int orientation) {
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(orientation);
        } catch (IOException e) {
            // On failure no writer thread is started.
            return false;
        }

        muxerThread = new Thread("muxer_thread") {
            @Override
            public final void run() {
                //等待 muxer 启动后再写入数据
                synchronized (lock) {
                    try {
                        while (!muxerStarted) {
                            // Waits in a loop so a wakeup before muxerStarted is set leads to
                            // another wait.
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Thread.interrupted() clears the flag, and stopWriting() interrupts to end this
                // loop.
                while (running && !Thread.interrupted()) {
                    try {
                        // Blocks until data is available
                        EncodedSample.Sample sample = sampleQueue.take();

                        // Holding lock keeps stopMuxing() from stopping the muxer during a write;
                        // a sample taken after the stop is dropped.
                        synchronized (lock) {
                            if (muxerStarted) {
                                muxer.writeSampleData(trackIndex, sample.buffer, sample.bufferInfo);
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }

                sampleQueue.clear();

                // stopMuxing() returns early once muxerStarted is false, so the caller and this
                // thread can both call it.
                stopMuxing();
            }
        };
        muxerThread.start();

        running = true;

        return true;
    }

    /**
     * 停止音视频合成
     */
    public final void stopMuxing() {
        // The interrupt unblocks sampleQueue.take() in the writer thread.
        stopWriting();
        synchronized (lock) {
            if (muxerStarted == false) {
                return;
            }
            muxer.stop();
            muxer.release();
            muxerStarted = false;
        }
    }

    /**
     * 开始音视频合成
     */
    final void startIfReady() {
        // Only the first format change starts the muxer, because MediaMuxer takes tracks only
        // before start().
        if (muxerStarted) {
            return;
        }
        //启动 muxer 并唤醒写入线程
        synchronized (lock) {
            muxer.start();
            muxerStarted = true;
            // Wakes the writer thread waiting at lock.wait().
            lock.notify();
        }
    }

    /**
     * 写入编码数据
     */
    @Override
    public final void onBuffer(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
        try {
            // The queue is unbounded, so put() does not wait for space.
            sampleQueue.put(new EncodedSample.Sample(encodedData, bufferInfo));
        } catch (InterruptedException e) {
        }
    }

    /**
     * 添加轨道并启动 muxer
     */
    @Override
    public final void onFormatChanged(MediaFormat trackFormat) {
        MediaMuxer currentMuxer = muxer;
        if (null != currentMuxer) {
            // Each call replaces trackIndex, so only the latest track receives samples.
            trackIndex = currentMuxer.addTrack(trackFormat);
        }
        startIfReady();
    }

}
