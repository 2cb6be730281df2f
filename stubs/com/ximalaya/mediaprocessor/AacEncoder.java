// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the AAC encoder.
// Encoding is handed on to the platform's MediaCodec (AAC LC); the frames go to the file as ADTS. Mono input is
// written with the asked channel count at the input's rate. A cut truncates the file at a frame boundary.
package com.ximalaya.mediaprocessor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AacEncoder {
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final long TIMEOUT_US = 10000;

    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final List<Long> frameEnds = new ArrayList<>();
    private MediaCodec codec;
    private RandomAccessFile file;
    private int inRate;
    private int inChannels;
    private int outChannels;
    private long samplesIn;
    private double seekTime;

    public synchronized int Init(String out, int inRate, int inChannels, int outRate, int outChannels) {
        this.inRate = inRate;
        this.inChannels = inChannels;
        this.outChannels = outChannels;
        try {
            file = new RandomAccessFile(out, "rw");
            file.setLength(0);
            startCodec();
        } catch (IOException | RuntimeException e) {
            return Error.AVERROR_EXTERNAL.getErrNum();
        }
        return 0;
    }

    /** Encodes len samples of 16-bit PCM; returns 0 or a negative error. */
    public synchronized int EncodeAudioFrame(short[] pcm, int len) {
        if (codec == null) {
            return Error.AVERROR_EXTERNAL.getErrNum();
        }
        try {
            int frames = len / inChannels;
            int in = codec.dequeueInputBuffer(-1);
            ByteBuffer buf = codec.getInputBuffer(in);
            buf.clear();
            for (int f = 0; f < frames; f++) {
                for (int c = 0; c < outChannels; c++) {
                    short s = pcm[f * inChannels + Math.min(c, inChannels - 1)];
                    buf.put((byte) s).put((byte) (s >> 8));
                }
            }
            codec.queueInputBuffer(in, 0, buf.position(), samplesIn * 1000000 / inRate, 0);
            samplesIn += frames;
            drain();
        } catch (IOException | RuntimeException e) {
            return Error.AVERROR_EXTERNAL.getErrNum();
        }
        return 0;
    }

    public synchronized float GetAacDurationInSec() {
        return samplesIn / (float) inRate;
    }

    /** The cut time moved back to the start of its AAC frame. */
    public synchronized double GetAccurateSeekTime(float sec) {
        long frame = (long) (sec * inRate) / SAMPLES_PER_FRAME;
        seekTime = frame * SAMPLES_PER_FRAME / (double) inRate;
        return seekTime;
    }

    /** Cuts the file at the last seek time and goes on encoding from there. */
    public synchronized int RecoveryEncoder(short[] buffer, int len) {
        try {
            stopCodec();
            int keep = (int) Math.min(frameEnds.size(), Math.round(seekTime * inRate / SAMPLES_PER_FRAME));
            long length = keep == 0 ? 0 : frameEnds.get(keep - 1);
            frameEnds.subList(keep, frameEnds.size()).clear();
            file.setLength(length);
            file.seek(length);
            samplesIn = (long) keep * SAMPLES_PER_FRAME;
            startCodec();
        } catch (IOException | RuntimeException e) {
            return Error.AVERROR_EXTERNAL.getErrNum();
        }
        return 0;
    }

    public synchronized void release() {
        try {
            if (codec != null) {
                int in = codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    codec.queueInputBuffer(in, 0, 0, samplesIn * 1000000 / inRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                drain();
            }
            stopCodec();
            if (file != null) {
                file.close();
                file = null;
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private void startCodec() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, inRate, outChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * outChannels);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    private void stopCodec() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    private void drain() throws IOException {
        while (true) {
            int out = codec.dequeueOutputBuffer(info, 0);
            if (out < 0) {
                if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return;
                }
                continue;
            }
            ByteBuffer buf = codec.getOutputBuffer(out);
            if (buf != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                byte[] frame = new byte[info.size + 7];
                writeAdtsHeader(frame, frame.length);
                buf.position(info.offset);
                buf.get(frame, 7, info.size);
                file.write(frame);
                frameEnds.add(file.getFilePointer());
            }
            codec.releaseOutputBuffer(out, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    private void writeAdtsHeader(byte[] packet, int packetLen) {
        int freqIdx = 4;
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == inRate) {
                freqIdx = i;
            }
        }
        int profile = 1;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) ((profile << 6) + (freqIdx << 2) + (outChannels >> 2));
        packet[3] = (byte) (((outChannels & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
