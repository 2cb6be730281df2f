/*
 * Repackages an AAC stream into an MP4 container without re-encoding. It first reads the codec
 * name with FFmpegMediaMetadataRetriever and rejects anything but AAC. It then runs a stream-copy
 * ffmpeg command that rewrites the ADTS headers for MP4. The run is always synchronous, and
 * ffmpeg's result is returned.
 */
package com.galnevex.media.co_production;

import android.util.Log;

import com.galnevex.media.FFmpegMediaMetadataRetriever;

import java.util.ArrayList;

public class RemuxStream {
    private static final String TAG = "RemuxStream";
    private static final String AV_CODEC_ID_AAC = "aac";
    private static final String AV_CODEC_ID_AAC_LATM = "aac_latm";


    //adts to mp4
    //adts and AudioSpecificConfig<aac_lc>
    public static int adtsToM4a(String inAdtsPath, String outM4aPath, FFmpeg ffmpeg)
            throws IllegalArgumentException {

        String codecName = null;
        Log.i(TAG, "adtsToM4a : inAdtsPath " + inAdtsPath);

        if (inAdtsPath == null || outM4aPath == null) {
            Log.e(TAG, "adtsToM4a : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inAdtsPath)) {
            Log.e(TAG, "adtsToM4a : input file does not exist, exit");
            throw new IllegalArgumentException();
        }

        //FFmpegMediaMetadataRetriever
        FFmpegMediaMetadataRetriever ffmpegMediaMetadataRetriever = null;
        // Every IllegalArgumentException from probing is logged and rethrown. The retriever is
        // released in finally on both the success and the failure path.
        try {
            ffmpegMediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
            ffmpegMediaMetadataRetriever.setDataSource(inAdtsPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = ffmpegMediaMetadataRetriever.getMetadata();
            if(metadata == null) {
                Log.e(TAG, "adtsToM4a : getMetadata failed");
                throw new IllegalArgumentException();
            } else {
                codecName = metadata.getString("audio_codec");
            }
        } catch (IllegalArgumentException ff) {
            Log.e(TAG, "adtsToM4a : FFmpegMediaMetadataRetriever failed, exit");
            throw ff;
        } finally {
            ffmpegMediaMetadataRetriever.release();
        }

        // Only "aac" and "aac_latm" pass, compared case-insensitively.
        if (!codecName.equalsIgnoreCase(AV_CODEC_ID_AAC) && !codecName.equalsIgnoreCase(AV_CODEC_ID_AAC_LATM)) {
            Log.e(TAG, "adtsToM4a : inAdtsPath is not aac file, exit");
            throw new IllegalArgumentException();
        }

        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        //input audio file
        cmdList.add("-i");
        cmdList.add(inAdtsPath);

        // The aac_adtstoasc filter moves the per-frame ADTS header data into the
        // AudioSpecificConfig that MP4 requires. Together with "-c:a copy", the audio is remuxed,
        // not re-encoded.
        cmdList.add("-bsf:a");
        cmdList.add("aac_adtstoasc");

        cmdList.add("-c:a");
        cmdList.add("copy");

        // faststart moves the index to the front of the file after muxing.
        cmdList.add("-movflags");
        cmdList.add("faststart");

        // Stamps the output with the current time instead of any copied creation time.
        cmdList.add("-metadata");
        cmdList.add("creation_time=now");

        //destination file
        cmdList.add("-f");
        cmdList.add("mp4");

        cmdList.add("-y");

        cmdList.add(outM4aPath);

        //sync
        return ffmpeg.startSync(cmdList);
    }
}
