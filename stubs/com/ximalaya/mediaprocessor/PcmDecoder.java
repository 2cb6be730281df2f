// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the
// decoding its decoders do, handed on to the platform's MediaExtractor and MediaCodec. Gives 16-bit PCM at the
// asked rate (linear interpolation) and channel count.
package com.ximalaya.mediaprocessor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

final class PcmDecoder {
    private static final long TIMEOUT_US = 10000;

    private final MediaExtractor extractor = new MediaExtractor();
    private final MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final int outRate;
    private final int outChannels;
    private final long durationUs;
    private int inRate;
    private int inChannels;
    private short[] pending = new short[0];
    private int pendingFrames;
    private double pos;
    private boolean inputDone;
    private boolean outputDone;
    private long framesOut;

    PcmDecoder(String path, int outRate, int outChannels) throws IOException {
        this.outRate = outRate;
        this.outChannels = outChannels;
        extractor.setDataSource(path);
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("no audio track in " + path);
        }
        inRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        inChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
    }

    double getDurationSec() {
        return durationUs / 1000000.0;
    }

    double getPositionSec() {
        return framesOut / (double) outRate;
    }

    /** Reads up to len samples (whole frames); returns the samples read, 0 at the end. */
    int read(short[] dst, int len) {
        int frames = len / outChannels;
        double step = inRate / (double) outRate;
        int done = 0;
        while (done < frames) {
            int i = (int) pos;
            while (i + 1 >= pendingFrames && !outputDone) {
                fill();
            }
            if (i >= pendingFrames) {
                break;
            }
            double frac = pos - i;
            for (int c = 0; c < outChannels; c++) {
                int a = pending[i * outChannels + c];
                int b = i + 1 < pendingFrames ? pending[(i + 1) * outChannels + c] : a;
                dst[done * outChannels + c] = (short) (a + (b - a) * frac);
            }
            done++;
            pos += step;
        }
        int drop = Math.min((int) pos, pendingFrames);
        if (drop > 0) {
            System.arraycopy(pending, drop * outChannels, pending, 0, (pendingFrames - drop) * outChannels);
            pendingFrames -= drop;
            pos -= drop;
        }
        framesOut += done;
        return done * outChannels;
    }

    void seek(double sec) {
        extractor.seekTo((long) (sec * 1000000), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        codec.flush();
        pendingFrames = 0;
        pos = 0;
        inputDone = false;
        outputDone = false;
        framesOut = (long) (sec * outRate);
    }

    void release() {
        try {
            codec.stop();
        } catch (IllegalStateException ignored) {
        }
        codec.release();
        extractor.release();
    }

    private void fill() {
        if (!inputDone) {
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            if (in >= 0) {
                ByteBuffer buf = codec.getInputBuffer(in);
                int size = buf == null ? -1 : extractor.readSampleData(buf, 0);
                if (size < 0) {
                    codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                    extractor.advance();
                }
            }
        }
        int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat f = codec.getOutputFormat();
            inRate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            inChannels = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        } else if (out >= 0) {
            ByteBuffer buf = codec.getOutputBuffer(out);
            if (buf != null && info.size > 0) {
                buf.position(info.offset).limit(info.offset + info.size);
                append(buf.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer());
            }
            codec.releaseOutputBuffer(out, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputDone = true;
            }
        } else if (inputDone && out == MediaCodec.INFO_TRY_AGAIN_LATER) {
            outputDone = true;
        }
    }

    private void append(ShortBuffer samples) {
        int frames = samples.remaining() / inChannels;
        int need = (pendingFrames + frames) * outChannels;
        if (pending.length < need) {
            short[] grown = new short[need * 2];
            System.arraycopy(pending, 0, grown, 0, pendingFrames * outChannels);
            pending = grown;
        }
        short[] frame = new short[inChannels];
        for (int f = 0; f < frames; f++) {
            samples.get(frame);
            int base = (pendingFrames + f) * outChannels;
            if (outChannels == 1) {
                int sum = 0;
                for (short s : frame) {
                    sum += s;
                }
                pending[base] = (short) (sum / inChannels);
            } else {
                for (int c = 0; c < outChannels; c++) {
                    pending[base + c] = frame[Math.min(c, inChannels - 1)];
                }
            }
        }
        pendingFrames += frames;
    }
}
