/*
 * Writes intermediate 16-bit PCM stages of the recording chain to separate files under dumpDir, as
 * a debug aid. reset prepares the directory: it closes the streams, deletes old files, creates the
 * directory if needed and opens one stream per stage. dump then appends little-endian sample bytes
 * to a chosen stream, and closeAll flushes and releases every stream. All state is static and
 * shared by every caller; with enabled false, dump and reset return without touching files.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class PcmDumper {
    static FileOutputStream rawStereoOut;//录音音频源立体声pcm
    static FileOutputStream rawMonoOut;//录音音频源单声道pcm
    static FileOutputStream rawOut;//当前录音音频源pcm(无论是单声道还是立体声)
    static FileOutputStream aecOut;//回音消除后pcm
    static FileOutputStream nsOut;//降噪后pcm
    static FileOutputStream beautifyOut;//美化音频后的pcm
    static FileOutputStream echoOut;//混音后pcm包含声卡pcm、音效bgm混后pcm、人声pcm
    static FileOutputStream vocalOut;//人声音频
    static FileOutputStream playerDataOut;//送入slices队列当前准备播放的pcm音频块
    static FileOutputStream bgmOut;//送入slices队列的bgm音频块(声卡音频或音效bgm混音后音频)
    static FileOutputStream effBgmMixOut;//声卡pcm+音效bgm混后pcm
    static FileOutputStream finalMixOut;//最终混音pcm(bgm+人声)

    static {
        // Static initializers run in source order, so this runs before the field declaration below
        // assigns false again; dumpDir has no initializer, so the value set here stays.
        enabled = false;
        dumpDir = Environment.getExternalStorageDirectory().getPath() + "/pcm/";
    }

    public static boolean enabled = false;
    public static String dumpDir;

    /**
     * 开启dump时，将buffer以小端pcm写入out
     *
     * @param buffer
     */
    static void dump(ShortBuffer buffer, FileOutputStream out) {
        writeBuffer(enabled, buffer, out);
    }

    /**
     * Each stream is flushed, closed and nulled in turn. An IOException from one jumps to the
     * catch, so streams later in this sequence stay open.
     */
    static void closeAll() {
        try {
            if (aecOut != null) {
                aecOut.flush();
                aecOut.close();
                aecOut = null;
            }
            if (rawStereoOut != null) {
                rawStereoOut.flush();
                rawStereoOut.close();
                rawStereoOut = null;
            }
            if (rawMonoOut != null) {
                rawMonoOut.flush();
                rawMonoOut.close();
                rawMonoOut = null;
            }
            if (rawOut != null) {
                rawOut.flush();
                rawOut.close();
                rawOut = null;
            }
            if (bgmOut != null) {
                bgmOut.flush();
                bgmOut.close();
                bgmOut = null;
            }
            if (echoOut != null) {
                echoOut.flush();
                echoOut.close();
                echoOut = null;
            }
            if (effBgmMixOut != null) {
                effBgmMixOut.flush();
                effBgmMixOut.close();
                effBgmMixOut = null;
            }
            if (finalMixOut != null) {
                finalMixOut.flush();
                finalMixOut.close();
                finalMixOut = null;
            }
            if (nsOut != null) {
                nsOut.flush();
                nsOut.close();
                nsOut = null;
            }
            if (vocalOut != null) {
                vocalOut.flush();
                vocalOut.close();
                vocalOut = null;
            }
            if (playerDataOut != null) {
                playerDataOut.flush();
                playerDataOut.close();
                playerDataOut = null;
            }
            if (beautifyOut != null) {
                beautifyOut.flush();
                beautifyOut.close();
                beautifyOut = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each FileOutputStream creates or truncates its file; if one constructor throws, streams
     * opened before it stay assigned and fields after it keep their old values.
     */
    private static void openFiles() throws FileNotFoundException {
        Log.d("XmRecorder", "init() 当前日志路径:" + dumpDir);

        rawStereoOut = new FileOutputStream(dumpDir + "_record_raw_stereo_out.pcm");
        rawMonoOut = new FileOutputStream(dumpDir + "_record_raw_mono_out.pcm");
        rawOut = new FileOutputStream(dumpDir + "_record_raw_out.pcm");
        aecOut = new FileOutputStream(dumpDir + "_aec_out.pcm");
        beautifyOut = new FileOutputStream(dumpDir + "_beautify_out.pcm");
        nsOut = new FileOutputStream(dumpDir + "_ns_out.pcm");
        echoOut = new FileOutputStream(dumpDir + "_echo_out.pcm");
        vocalOut = new FileOutputStream(dumpDir + "_vocal_out.pcm");
        playerDataOut = new FileOutputStream(dumpDir + "_player_data_to_play.pcm");
        bgmOut = new FileOutputStream(dumpDir + "_bgm_out.pcm");
        effBgmMixOut = new FileOutputStream(dumpDir + "_eff_bgm_mix_out.pcm");
        finalMixOut = new FileOutputStream(dumpDir + "_final_mix_out.pcm");
    }

    /**
     * Uses two bytes per sample, e.g. a limit of 1024 samples gives a 2048-byte array. Samples are
     * read from the backing array from index 0 up to limit, ignoring position and arrayOffset. The
     * array-backed requirement follows from array(). The little-endian view stores each short low
     * byte first, and the whole buffer is written and flushed on every call.
     */
    private static void writeBuffer(boolean enabled, ShortBuffer buffer,
                                    FileOutputStream out) {
        if (enabled) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.limit() << 1).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.asShortBuffer().put(buffer.array(), 0, buffer.limit());
            try {
                out.write(byteBuffer.array(), 0, byteBuffer.capacity());
                out.flush();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the streams before deleting so no file is deleted while still held open. Each new
     * file then starts empty because openFiles runs after the deletion.
     */
    static void reset() {
        if (!enabled) {
            return;
        }
        //删除文件
        closeAll();
        File dumpDirFile = new File(dumpDir);
        // isDirectory already implies exists; a missing directory skips deletion and is created
        // below.
        if (dumpDirFile.isDirectory() && dumpDirFile.exists()) {
            File[] files = dumpDirFile.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    // File.delete removes plain files and empty directories only; a failure is
                    // just logged and the loop continues.
                    boolean deleted = file.delete();
                    Log.v("dump_test", file.getName() + " delete ret = " + deleted);
                }
            }
        }

        if (!dumpDirFile.exists()) {
            boolean ret = dumpDirFile.mkdirs();
            Log.v("dump_test", dumpDirFile.getName() + " mkdirs ret = " + ret);
        }

        try {
            openFiles();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
