/*
 * Builds ffmpeg argument lists for three jobs: joining media files end to end, laying one audio
 * file under a video's first video stream, and mixing a second audio file into a video's own
 * audio. Each method validates its paths and probes the inputs through metadata retrievers for
 * durations and audio codec. When a video must be read as a sequence, it writes a concat list file
 * through Util.createConcatListFile. It records the expected duration and list path on the
 * VideoSynthesis singleton before the command starts. The list then goes to FFmpeg: in sync mode
 * the list file is deleted after the run and the ffmpeg result returned, in async mode the method
 * returns 0 and leaves the file in place.
 */
package com.galnevex.media.co_production;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.galnevex.media.FFmpegMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state; every member is static and each call builds its own command list.
 */
class ConcatStream {
    private final static String TAG = "ConcatStream";

    /**
     * Lower-case ffmpeg codec names, matched case-insensitively against the audio_codec metadata
     * in mergeAudioVideo to decide whether the audio can be stream-copied.
     */
    private final static String AV_CODEC_ID_MP3 = "mp3";
    private final static String AV_CODEC_ID_AAC = "aac";
    private final static String AV_CODEC_ID_AAC_LATM = "aac_latm";

    /**
     * Joins input_files in list order into output_file without re-encoding, keeping video, audio
     * or both according to media_type. Any probe or list-file failure ends in
     * IllegalArgumentException; an empty but non-null list passes the first check with a total
     * duration of 0.
     */
    public static int mediaConcat(VideoSynthesisParams.MediaType media_type, List<String> input_files, String output_file, boolean sync,
                                  VideoSynthesisParams.AVEncoderParams encoderParams, FFmpeg ffmpegCommand) throws IllegalArgumentException {
        Log.i(TAG, "mediaConcat output path " + output_file);
        if (input_files == null || TextUtils.isEmpty(output_file) || encoderParams == null) {
            Log.e(TAG, "mediaConcat : 1 Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        // Running total of the inputs' reported durations, treated as milliseconds; for clips of
        // 3000 and 4500 it ends at 7500.
        long durationMs = 0;
        Iterator<String> itr = input_files.iterator();

        String tempInFile = null;
        while (itr.hasNext()) {
            String item = itr.next();
            FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();

            try {
                mmr.setDataSource(item);
                FFmpegMediaMetadataRetriever.Metadata data = mmr.getMetadata();

                if (data == null) {
                    Log.e(TAG, "mediaConcat : getMetadata failed");
                    throw new IllegalArgumentException();
                }

                durationMs += data.getLong("duration");

            } catch (IllegalArgumentException e) {
                Log.e(TAG, "mediaConcat : 2 Input Params is inValid, exit");
                throw e;
            } finally {
                // Released in finally so each per-input retriever is freed whether its probe
                // succeeds or throws.
                mmr.release();
            }
        }
        // Written only after every input has been probed, so a failing input throws before any
        // list file exists.
        tempInFile = Util.createConcatListFile(input_files, null, output_file);

        if (tempInFile == null) {
            Log.e(TAG, "mediaConcat : ffmpeg concat input file creation failed");
            throw new IllegalArgumentException();
        }

        // Set before the command is built so VideoSynthesis already holds the total length and the
        // list path when an async run begins.
        VideoSynthesis.getInstance().setDuration(durationMs);
        VideoSynthesis.getInstance().setConcatFilePath(tempInFile);

        ArrayList<String> mediaConcatCmd = new ArrayList<String>();

        // -f concat reads tempInFile as a list of inputs played one after another, -safe 0 lets
        // that list name paths the demuxer would otherwise refuse, and -map_metadata -1 drops the
        // inputs' global metadata from the output.
        mediaConcatCmd.add("ffmpeg");
        mediaConcatCmd.add("-f");
        mediaConcatCmd.add("concat");
        mediaConcatCmd.add("-safe");
        mediaConcatCmd.add("0");
        mediaConcatCmd.add("-i");
        mediaConcatCmd.add(tempInFile);
        mediaConcatCmd.add("-map_metadata");
        mediaConcatCmd.add("-1");
        // All branches copy streams rather than encode, so the join relies on the inputs sharing
        // codec parameters; the final else treats any other media_type, null included, like
        // PURE_VIDEO.
        if (media_type == VideoSynthesisParams.MediaType.PURE_VIDEO) {
            mediaConcatCmd.add("-an");
            mediaConcatCmd.add("-c:v");
            mediaConcatCmd.add("copy");
        } else if (media_type == VideoSynthesisParams.MediaType.PURE_AUDIO) {
            mediaConcatCmd.add("-vn");
            mediaConcatCmd.add("-c:a");
            mediaConcatCmd.add("copy");
        } else if (media_type == VideoSynthesisParams.MediaType.VIDEO_AUDIO) {
            mediaConcatCmd.add("-c:v");
            mediaConcatCmd.add("copy");
            mediaConcatCmd.add("-c:a");
            mediaConcatCmd.add("copy");
        } else {
            mediaConcatCmd.add("-an");
            mediaConcatCmd.add("-c:v");
            mediaConcatCmd.add("copy");
        }

        // Muxer options and the output path go last, after every input and codec option.
        Util.addMuxerParams(mediaConcatCmd, encoderParams, output_file);

        // The list file is deleted after a sync run whatever its result; in async mode it stays on
        // disk with its path held by VideoSynthesis, and a -1 from startAsync (null or empty
        // command, or a released FFmpeg) becomes IllegalArgumentException.
        if (sync) {
            int cmdResult = ffmpegCommand.startSync(mediaConcatCmd);
            Util.deleteFile(tempInFile);

            return cmdResult;
        } else {
            if (ffmpegCommand.startAsync(mediaConcatCmd) < 0) {
                throw new IllegalArgumentException();
            }
            return 0;
        }
    }

    /**
     * Puts the first audio stream of input_audio against the first video stream of input_video.
     * With duration_type.type 1 the video is repeated through a concat list to reach
     * duration_type.duration and the output is cut to that length with -t; any other type keeps
     * one pass of the video, records its own duration and adds no -t. Throws
     * UnsupportedCodecException when the audio codec fails Util.codecIsSupported.
     */
    public static int mergeAudioVideo(String input_video, String input_audio, VideoSynthesisParams.DurationType duration_type, String output_file, boolean sync,
                                      VideoSynthesisParams.AVEncoderParams encoderParams, FFmpeg ffmpegCommand) throws IllegalArgumentException, UnsupportedCodecException {
        String inVideoPathName = input_video;
        Log.i(TAG, "mergeAudioVideo : inAudioPathName " + input_audio + " inVideoPathName " + inVideoPathName);

        if (input_audio == null || inVideoPathName == null || (output_file) == null || encoderParams == null) {
            Log.e(TAG, "mergeAudioVideo : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        // Existence is checked before probing so a missing file fails with its own log line rather
        // than a retriever error.
        if (!Util.isExists(inVideoPathName)) {
            Log.e(TAG, "mergeAudioVideo : input video does not exist, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(input_audio)) {
            Log.e(TAG, "mergeAudioVideo : input audio does not exist, exit");
            throw new IllegalArgumentException();
        }

        long durationMs = 0;

        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();

        try {
            mmr.setDataSource(inVideoPathName);
            FFmpegMediaMetadataRetriever.Metadata data = mmr.getMetadata();
            if (data == null) {
                Log.e(TAG, "mergeAudioVideo 1 : getMetadata failed");
                throw new IllegalArgumentException();
            }
            // Only the video's duration is read; it sets the loop count and is the duration
            // recorded when no target is given.
            durationMs = data.getLong("duration");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "mergeAudioVideo : video FFmpegMediaMetadataRetriever failed, exit");
            throw e;
        } finally {
            mmr.release();
        }

        String ffmpeg_codec = null;
        try {
            mmr = new FFmpegMediaMetadataRetriever();
            mmr.setDataSource(input_audio);
            FFmpegMediaMetadataRetriever.Metadata data = mmr.getMetadata();
            if (data == null) {
                Log.e(TAG, "mergeAudioVideo 2 : getMetadata failed");
                throw new IllegalArgumentException();
            }
            // The audio codec name decides below whether audio is copied, copied through a
            // bitstream filter, or re-encoded.
            ffmpeg_codec = data.getString("audio_codec");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "mergeAudioVideo : audio FFmpegMediaMetadataRetriever failed, exit");
            throw e;
        } finally {
            mmr.release();
        }
        if (!Util.codecIsSupported(ffmpeg_codec)) {
            throw new UnsupportedCodecException(ffmpeg_codec);
        }

        String tempInVideoFile = null;
        // First ffmpeg input: the plain video path, replaced by the concat list path when looping.
        String tempOutVideoFile = inVideoPathName;
        long resultDurationMs = durationMs;
        if (duration_type.type == 1) {
            resultDurationMs = (long) duration_type.duration;
            // Copies needed to cover the target: a 10000 ms target over a 4000 ms video gives
            // ceil(2.5) = 3 entries, and -t later cuts the 12000 ms result to 10 s; a reported
            // duration of 0 falls back to one copy.
            int loops = (durationMs != 0) ? (int) Math.ceil(((double) resultDurationMs / durationMs)) : 1;
            List<String> temp = new ArrayList<String>();
            for (int index = 0; index < loops; index++) {
                temp.add(inVideoPathName);
            }

            tempInVideoFile = Util.createConcatListFile(temp, null, output_file);

            if (tempInVideoFile == null) {
                Log.e(TAG, "mergeAudioVideo : ffmpeg concat input file creation failed");
                temp.clear();
                throw new IllegalArgumentException();
            }

            temp.clear();
            tempOutVideoFile = tempInVideoFile;
        }

        VideoSynthesis.getInstance().setDuration(resultDurationMs);
        // tempInVideoFile is still null when type is not 1, so no list path is recorded in that
        // case.
        VideoSynthesis.getInstance().setConcatFilePath(tempInVideoFile);

        List<String> mergeAudioVideoCmd = new ArrayList<String>();

        mergeAudioVideoCmd.add("ffmpeg");
        // Concat demuxer options must precede the -i they apply to, and are added only when the
        // first input is the list file.
        if (duration_type.type == 1) {
            mergeAudioVideoCmd.add("-f");
            mergeAudioVideoCmd.add("concat");
            mergeAudioVideoCmd.add("-safe");
            mergeAudioVideoCmd.add("0");
        }
        mergeAudioVideoCmd.add("-i");
        mergeAudioVideoCmd.add(tempOutVideoFile);
        mergeAudioVideoCmd.add("-i");
        mergeAudioVideoCmd.add(input_audio);
        // 0:v:0 takes the first video stream of the first input and 1:a:0 the first audio stream
        // of the second, so any audio inside the video file is left out.
        mergeAudioVideoCmd.add("-map");
        mergeAudioVideoCmd.add("0:v:0");
        mergeAudioVideoCmd.add("-c:v");
        mergeAudioVideoCmd.add("copy");
        mergeAudioVideoCmd.add("-map");
        mergeAudioVideoCmd.add("1:a:0");

        // AAC and AAC LATM are copied through aac_adtstoasc, which rewrites ADTS-framed AAC into
        // the form MP4-style containers store; MP3 is copied as is; any other supported codec is
        // re-encoded with the caller's audio encoder settings.
        if ((ffmpeg_codec.equalsIgnoreCase(AV_CODEC_ID_AAC)) || (ffmpeg_codec.equalsIgnoreCase(AV_CODEC_ID_AAC_LATM))) {
            mergeAudioVideoCmd.add("-bsf:a");
            mergeAudioVideoCmd.add("aac_adtstoasc");
            mergeAudioVideoCmd.add("-c:a");
            mergeAudioVideoCmd.add("copy");
        } else if (ffmpeg_codec.equalsIgnoreCase(AV_CODEC_ID_MP3)) {
            mergeAudioVideoCmd.add("-c:a");
            mergeAudioVideoCmd.add("copy");
        } else {
            Util.addAudioEncoderParams(mergeAudioVideoCmd, encoderParams);
        }

        if (duration_type.type == 1) {
            mergeAudioVideoCmd.add("-t");
            // -t takes seconds, so the milliseconds are divided as a float: 10000 becomes 10.0.
            mergeAudioVideoCmd.add(String.valueOf(resultDurationMs / 1000f));
        }

        Util.addMuxerParams(mergeAudioVideoCmd, encoderParams, output_file);

        if (sync) {
            int cmdResult = ffmpegCommand.startSync(mergeAudioVideoCmd);

            Util.deleteFile(tempInVideoFile);

            return cmdResult;
        } else {
            if (ffmpegCommand.startAsync(mergeAudioVideoCmd) < 0) {
                throw new IllegalArgumentException();
            }
            return 0;
        }
    }

    /**
     * Mixes the video's own audio with a second audio file at clamped volumes, copies the video
     * stream unchanged, and makes the output as long as the audio file by repeating the video
     * through a concat list. The video file must carry both video and audio tracks and the audio
     * file an audio track, and both files' audio codecs must pass Util.codecIsSupported.
     */
    @TargetApi(10)
    public static int mixAudioInVideo(String inVideoPathName, float inVideoVolume, String inAudioPathName, float inAudioVolume, String output_file, boolean sync,
                                      VideoSynthesisParams.AVEncoderParams encoderParams, FFmpeg ffmpegCommand) throws IllegalArgumentException, UnsupportedCodecException {
        Log.i(TAG, "mixAudioInVideo.");
        if (inAudioPathName == null || inVideoPathName == null || (output_file) == null || encoderParams == null) {
            Log.e(TAG, "mixAudioInVideo : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inVideoPathName)) {
            Log.e(TAG, "mixAudioInVideo : input video does not exist, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inAudioPathName)) {
            Log.e(TAG, "mixAudioInVideo : input audio does not exist, exit");
            throw new IllegalArgumentException();
        }

        // Volumes are clamped to the range 0 to 1: 1.5 becomes 1, -0.2 becomes 0 and 0.4 is kept.
        float clippedInVideoVolume = 0;
        if (inVideoVolume <= 0) {
            clippedInVideoVolume = 0;
        } else if (inVideoVolume >= 1) {
            clippedInVideoVolume = 1;
        } else {
            clippedInVideoVolume = inVideoVolume;
        }

        float clippedInAudioVolume = 0;
        if (inAudioVolume <= 0) {
            clippedInAudioVolume = 0;
        } else if (inAudioVolume >= 1) {
            clippedInAudioVolume = 1;
        } else {
            clippedInAudioVolume = inAudioVolume;
        }


        long videoDurationMs = 0;
        // The platform retriever supplies the has-video and has-audio flags and the duration;
        // Long.parseLong throws NumberFormatException, a subclass of IllegalArgumentException, on
        // a missing or non-numeric duration, so that case is logged and rethrown by the catch
        // below.
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();

        try {
            mmr.setDataSource(inVideoPathName);
            String hasVideo = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String hasAudio = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            //hasVideo&& hasAudio will be available in any of the available source
            //example value: yes
            if (hasVideo == null || hasAudio == null || !hasVideo.equalsIgnoreCase("yes") || !hasAudio.equalsIgnoreCase("yes")) {
                Log.e(TAG, "mixAudioInVideo : " + inVideoPathName + " : no video or no audio");
                throw new IllegalArgumentException("no audio or video");
            }
            String durationMs = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoDurationMs = Long.parseLong(durationMs);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "mixAudioInVideo : video FFmpegMediaMetadataRetriever failed, exit");
            throw e;
        } finally {
            mmr.release();
        }

        String ffmpeg_codec = null;
        long audioDurationMs = 0;
        try {
            mmr = new android.media.MediaMetadataRetriever();
            mmr.setDataSource(inAudioPathName);
            String hasAudio = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            //hasAudio will be available in any of the available source
            //example value: yes
            if (hasAudio == null || !hasAudio.equalsIgnoreCase("yes")) {
                Log.e(TAG, "mixAudioInVideo : " + inAudioPathName + " : no audio");
                throw new IllegalArgumentException("no audio");
            }
            // The ADTS-based duration is preferred; a result of 0 or less falls back to the
            // container duration from the platform retriever.
            audioDurationMs = FFmpegCommand.getAdtsDurationMs(inAudioPathName);
            if (audioDurationMs <= 0) {
                String durationMs = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                audioDurationMs = Long.parseLong(durationMs);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "mixAudioInVideo : audio FFmpegMediaMetadataRetriever failed, exit");
            throw e;
        } finally {
            mmr.release();
        }

        FFmpegMediaMetadataRetriever fMmr;
        List<String> path = new ArrayList<String>();
        path.add(inVideoPathName);
        path.add(inAudioPathName);
        // Both files are probed with the FFmpeg retriever only to check their audio codecs; the
        // codec name is not used afterwards, because the mixed audio is always re-encoded.
        for (String item : path) {
            fMmr = new FFmpegMediaMetadataRetriever();
            try {
                fMmr.setDataSource(item);
                FFmpegMediaMetadataRetriever.Metadata data = fMmr.getMetadata();
                if (data == null) {
                    Log.e(TAG, "mixAudioInVideo : getMetadata failed");
                    throw new IllegalArgumentException();
                }
                ffmpeg_codec = data.getString("audio_codec");
                if (!Util.codecIsSupported(ffmpeg_codec)) {
                    throw new UnsupportedCodecException(ffmpeg_codec);
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "mixAudioInVideo : FFmpegMediaMetadataRetriever failed, exit");
                throw e;
            } finally {
                fMmr.release();
            }
        }

        // Enough video copies to outlast the audio: 9000 ms of audio over a 4000 ms video gives
        // ceil(2.25) = 3 copies, 12000 ms, which -t then cuts to 9 s; a video duration of 0 gives
        // one copy.
        int loops = (videoDurationMs != 0) ? (int) Math.ceil(((double) audioDurationMs / videoDurationMs)) : 1;
        List<String> temp = new ArrayList<String>();
        for (int index = 0; index < loops; index++) {
            temp.add(inVideoPathName);
        }

        String tempInVideoFile = Util.createConcatListFile(temp, null, output_file);
        temp.clear();

        if (tempInVideoFile == null) {
            Log.e(TAG, "mixAudioInVideo : ffmpeg concat input file creation failed");
            throw new IllegalArgumentException();
        }

        // The recorded duration is the audio length, matching the -t cut applied to the output.
        VideoSynthesis.getInstance().setDuration(audioDurationMs);
        VideoSynthesis.getInstance().setConcatFilePath(tempInVideoFile);

        ArrayList<String> mixAudioVideoCmd = new ArrayList<String>();
        mixAudioVideoCmd.add("ffmpeg");
        mixAudioVideoCmd.add("-f");
        mixAudioVideoCmd.add("concat");
        mixAudioVideoCmd.add("-safe");
        mixAudioVideoCmd.add("0");
        mixAudioVideoCmd.add("-i");
        mixAudioVideoCmd.add(tempInVideoFile);

        mixAudioVideoCmd.add("-i");
        mixAudioVideoCmd.add(inAudioPathName);
        //volume filter allows you to amplify or attenuate the input by a certain amount of dB, or a fraction.
        String map_cmd = "[0:a] aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + clippedInVideoVolume + " [a0];"
                + "[1:a] aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + clippedInAudioVolume + " [a1];"
                + "[a0][a1] amix=inputs=2 [aout]";

        // Both audio inputs are converted to float planar, 44100 Hz stereo and scaled by their
        // clamped volume before amix mixes them into [aout].
        mixAudioVideoCmd.add("-filter_complex");
        mixAudioVideoCmd.add(map_cmd);

        mixAudioVideoCmd.add("-map");
        mixAudioVideoCmd.add("0:v:0");
        mixAudioVideoCmd.add("-c:v");
        mixAudioVideoCmd.add("copy");
        mixAudioVideoCmd.add("-map");
        // [aout] is the label produced by amix in the filter graph above, so the output carries
        // only the mixed audio beside the copied video.
        mixAudioVideoCmd.add("[aout]");
        mixAudioVideoCmd.add("-t");
        mixAudioVideoCmd.add(String.valueOf(audioDurationMs / 1000f));

        // Filtered audio cannot be stream-copied, so audio encoder settings are always added here.
        Util.addAudioEncoderParams(mixAudioVideoCmd, encoderParams);

        Util.addMuxerParams(mixAudioVideoCmd, encoderParams, output_file);

        // Same completion rules as mediaConcat: sync deletes the list file after the run, async
        // returns 0 or throws when startAsync reports -1.
        if (sync) {
            int cmdResult = ffmpegCommand.startSync(mixAudioVideoCmd);
            Util.deleteFile(tempInVideoFile);
            return cmdResult;
        } else {
            if (ffmpegCommand.startAsync(mixAudioVideoCmd) < 0) {
                throw new IllegalArgumentException();
            }
            return 0;
        }
    }
}
