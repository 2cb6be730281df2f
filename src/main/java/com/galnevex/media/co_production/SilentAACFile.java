/*
 * Writes an audio file of a requested length by repeating one fixed byte packet, a mono one or a
 * stereo one. Each packet counts as 1024 samples at 44100 Hz, which sets how many are written. Any
 * existing file at the path is replaced. The method returns true only after all packets are
 * written. Every failure is logged or printed and returns false.
 */
package com.galnevex.media.co_production;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class SilentAACFile {
    private static final String TAG = "SilentAACFile";

    private static final int SAMPLE_RATE = 44100;
    private static final int FRAME_SIZE = 1024;

    /**
     * These sizes equal the byte lengths of the matching packet arrays, 11 and 13.
     */
    private static final int MONO_SILENCE_PACKET_SIZE = 11;
    private static final int STEREO_SILENCE_PACKET_SIZE = 13;

    public enum AudioType {
        MONO, STEREO
    }

    private static final byte[] MONO_PACKET = {
            (byte) 0xff,(byte) 0xf1,(byte) 0x50,(byte) 0x40,(byte) 0x01,(byte) 0x7f,(byte) 0xfc,(byte) 0x01,(byte) 0x18,(byte) 0x20,(byte) 0x07 };
    private static final byte[] STEREO_PACKET = {
            (byte) 0xff,(byte) 0xf1,(byte) 0x50,(byte) 0x80,(byte) 0x01,(byte) 0xbf,(byte) 0xfc,(byte) 0x21,(byte) 0x10,(byte) 0x04,(byte) 0x60,(byte) 0x8c,(byte) 0x1c };

    public static boolean GenerateSilentAAC(String fileName, AudioType audioType, long durationMs){
        byte[] packet = null;
        int packetSize = 0;

        File file = new File(fileName);
        FileOutputStream out = null;
        try {
            // A path with no parent directory makes getParentFile return null. The exception that
            // follows is caught below, and the method returns false.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    Log.e(TAG, "GenerateSilentAac : mkdir " + file + " create failed");
                    return false;
                }
            }

            if (!file.exists()){
                if (!file.createNewFile()){
                    Log.e(TAG, "GenerateSilentAac : " + file + " create failed");
                    return false;
                }
            }else{
                // An existing file is deleted and recreated, so the output never keeps old
                // content.
                file.delete();
                if (!file.createNewFile()){
                    Log.e(TAG, "GenerateSilentAac : " + file + " create failed");
                    return false;
                }
            }

            // Grants read and write access to all users, not only the owner.
            file.setReadable(true, false);
            file.setWritable(true, false);

            out = new FileOutputStream(file, true);
            switch (audioType){
                case MONO:
                    packet = MONO_PACKET;
                    packetSize = MONO_SILENCE_PACKET_SIZE;
                    break;
                case STEREO:
                    packet = STEREO_PACKET;
                    packetSize = STEREO_SILENCE_PACKET_SIZE;
                    break;
                default:
                    Log.e(TAG, "AudioType " + audioType + " is not support");
                    out.close();
                    return false;
            }

            // number of silent frames covering the duration, rounded to nearest
            int audioPackets = (int)(((float)durationMs / 1000 * SAMPLE_RATE / FRAME_SIZE) + 0.5f);

            for (int i = 0; i < audioPackets; i++) {
                out.write(packet, 0, packetSize);
            }

            return true;
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
