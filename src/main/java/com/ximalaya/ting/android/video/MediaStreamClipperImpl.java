/*
 * Clips a media file by remuxing, without decoding or re-encoding. clipStream starts a new thread
 * that seeks the extractor to the start time and copies every track's samples into an MP4 muxer
 * until the end time. It reports progress, then success or error, to the listener. release only
 * sets a volatile flag: the copy loop checks it before each sample, and it suppresses onSuccess,
 * so a released clipper stops early and stays quiet on success.
 */
package com.ximalaya.ting.android.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaStreamClipper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;

import java.nio.ByteBuffer;

/**
 * Copies the samples of [startSecond, endSecond) of a media file into an mp4, on a thread of its
 * own, through the platform's MediaExtractor and MediaMuxer.
 */
public class MediaStreamClipperImpl implements IMediaStreamClipper {

    private final IVideoFunctionAction.IVideoMediaStreamClipperListener mListener;
    /**
     * Volatile so the worker thread sees a release() made from the caller's thread.
     */
    private volatile boolean mReleased;

    public MediaStreamClipperImpl(IVideoFunctionAction.IVideoMediaStreamClipperListener listener) {
        mListener = listener;
    }

    @Override
    public void clipStream(final String src, final String filePath, final long startSecond, final long endSecond) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds become microseconds, the unit of extractor sample times. For
                    // example, 3 s to 5 s becomes 3,000,000 to 5,000,000 µs.
                    clip(src, filePath, startSecond * 1000000L, endSecond * 1000000L);
                    if (mListener != null && !mReleased) {
                        mListener.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        // Every failure is reported the same way, as code -1 with extra 0.
                        mListener.onError(-1, 0);
                    }
                }
            }
        }, "MediaStreamClipper").start();
    }

    private void clip(String src, String filePath, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to the muxer track index used when that track's
            // samples are written.
            int[] muxerTracks = new int[trackCount];
            // The read buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE of any
            // track, so readSampleData has room for the biggest declared sample.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // MediaMuxer needs every track added before start, which is why the track loop comes
            // first.
            muxer.start();
            // Seeking to the previous sync sample makes the clip begin on a key frame. Samples a
            // little before startUs may therefore be written too.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastProgress = -1;
            while (!mReleased) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // Stops at the end of the stream, where the size is negative, or at the first
                // sample at or past endUs. The end time itself is therefore excluded.
                if (info.size < 0 || time >= endUs) {
                    break;
                }
                info.offset = 0;
                // Shifts times so the clip starts at zero. Samples earlier than startUs, left over
                // from the sync seek, are clamped to 0.
                info.presentationTimeUs = Math.max(0, time - startUs);
                // Turns the extractor's sync flag into the muxer's key-frame flag. Every other
                // sample is written with no flags.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                // Percentage of the range covered so far. With startUs 3,000,000, endUs 5,000,000
                // and time 4,000,000 it gives 1,000,000 × 100 / 2,000,000 = 50. A zero or reversed
                // range reports 100.
                int progress = endUs > startUs ? (int) ((time - startUs) * 100 / (endUs - startUs)) : 100;
                // Reports only when the whole percentage changes, not for every sample.
                if (mListener != null && progress != lastProgress) {
                    lastProgress = progress;
                    mListener.onProgress(progress);
                }
                extractor.advance();
            }
            // Finishes the output file. An exception skips this, but the finally block still
            // releases both objects.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    @Override
    public void release() {
        // Only stops the copy loop at the next sample; it does not wait for the thread to end.
        mReleased = true;
    }
}
