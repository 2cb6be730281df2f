/*
 * Builds ffmpeg command lines that cut a time range out of a media file, and hands them to an
 * FFmpeg runner either synchronously or asynchronously. Each public method first validates its
 * arguments and checks that the input exists. It then probes the file with
 * FFmpegMediaMetadataRetriever for codecs, size and rotation, and rejects unsupported codecs. Next
 * it records the clip's output duration on the VideoSynthesis singleton, and only then assembles
 * the argument list. clipAudioCopyMode extracts audio, copying the stream when the codec allows;
 * clipMediaWithResetPts also changes playback speed; clipStream scales, pads and watermarks video
 * into the outputs chosen by the output type, using getVideoScaleSize to cap sizes and
 * checkClipStreamOutParams to guard output paths.
 */
package com.galnevex.media.co_production;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import com.galnevex.media.FFmpegMediaMetadataRetriever;

import java.util.ArrayList;

/**
 * All members are static, so calls share no state inside this class; side effects go to the
 * VideoSynthesis singleton's duration and to fields of the AVEncoderParams object passed in.
 */
class ClipStream {
    private static final String TAG = "ClipStream";
    /**
     * Codec names are compared case-insensitively against the audio_codec string read from
     * metadata; only the AAC, AAC LATM and MP3 names pick a stream-copy path in clipAudioCopyMode.
     */
    private static final String AV_CODEC_ID_AAC = "aac";
    private static final String AV_CODEC_ID_MP3 = "mp3";
    private static final String AV_CODEC_ID_AAC_LATM = "aac_latm";
    private static final String AV_CODEC_ID_AC3 = "ac3";
    private static final String AV_CODEC_ID_EAC3 = "eac3";
    private static final String AV_CODEC_ID_DTS = "dts";
    /**
     * Width and height pair returned by getVideoScaleSize; both values have already been passed
     * through Util.align with 2.
     */
    private static class VideoSize {
        public int width;
        public int height;
    }
    /**
     * Checks that every output path the chosen mType writes to is non-null: 0 and 2 need
     * mOutVideoPath, 1 needs mOutAudioPath, 3 needs both, and 4 needs mOutVideoPath plus
     * mOutVideoPathWithWatermark. A null metaData fails, while any other mType value passes with
     * no path check and clipStream then adds no output for it.
     */
    private static boolean checkClipStreamOutParams(VideoSynthesisParams.OutputMetaData metaData) {
        if (metaData == null) {
            return false;
        }
        if (metaData.mType == 1 &&
                metaData.mOutAudioPath == null) {
            return false;
        }
        if (metaData.mType == 0 &&
                metaData.mOutVideoPath == null) {
            return false;
        }
        if (metaData.mType == 2 &&
                metaData.mOutVideoPath == null) {
            return false;
        }
        if (metaData.mType == 3 &&
                ((metaData.mOutVideoPath == null) || (metaData.mOutAudioPath == null))) {
            return false;
        }
        if (metaData.mType == 4 &&
                ((metaData.mOutVideoPath == null) || (metaData.mOutVideoPathWithWatermark == null))) {
            return false;
        }
        return true;
    }

    /**
     * Cuts the first audio stream between startTimeMs and endTimeMs into outputPath. With isSync
     * it returns startSync's result; otherwise it returns 0 once startAsync accepts the command,
     * or throws IllegalArgumentException on a negative result. Null paths or params, an empty or
     * reversed range, a missing file or unreadable metadata also throw IllegalArgumentException,
     * and a codec rejected by Util.codecIsSupported throws UnsupportedCodecException.
     */
    public static int clipAudioCopyMode(String inputStreamPath, long startTimeMs, long endTimeMs, String outputPath,
                                        VideoSynthesisParams.AVEncoderParams avEncoderParams,
                                        boolean isSync, FFmpeg mFFprobe)
            throws IllegalArgumentException, UnsupportedCodecException {
        Log.i(TAG, "clipAudioCopyMode : input path " + inputStreamPath +
                " startTimeMs " + startTimeMs + " endTimeMs " + endTimeMs);
        // startTimeMs >= endTimeMs rejects zero-length ranges too, so an empty or reversed range
        // never reaches ffmpeg.
        if (inputStreamPath == null || outputPath == null || startTimeMs >= endTimeMs ||
                avEncoderParams == null) {
            Log.e(TAG, "clipAudioCopyMode : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inputStreamPath)) {
            Log.e(TAG, "clipAudioCopyMode : input file does not exist, exit");
            throw new IllegalArgumentException();
        }

        String acodec = "";
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        // The retriever is released in finally both on success and when an
        // IllegalArgumentException is logged and rethrown.
        try {
            mmr.setDataSource(inputStreamPath);
            FFmpegMediaMetadataRetriever.Metadata metaData = mmr.getMetadata();
            if (metaData == null) {
                Log.e(TAG, "clipAudioCopyMode : getMetadata failed");
                throw new IllegalArgumentException();
            }
            acodec = metaData.getString("audio_codec");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "clipAudioCopyMode : inStreamPath Params is inValid, exit");
            throw e;
        } finally {
            mmr.release();
        }

        Log.i(TAG, "clipAudioCopyMode : audio_codec " + acodec);
        // Codec support is checked only after the retriever has been released, so an unsupported
        // codec throws with nothing left open.
        boolean ret = Util.codecIsSupported(acodec);
        if (!ret) {
            throw new UnsupportedCodecException(acodec);
        }
        // The singleton gets the clip length before the command starts; for example, 2000 to 7500
        // ms records 5500.
        VideoSynthesis.getInstance().setDuration(endTimeMs - startTimeMs);
        ArrayList<String> cmd_options = new ArrayList<String>();
        cmd_options.add("ffmpeg");
        cmd_options.add("-i");
        cmd_options.add(inputStreamPath);
        cmd_options.add("-map");
        // 0:a:0 selects only the first audio stream of the first input, so video and any further
        // audio tracks are dropped.
        cmd_options.add("0:a:0");
        // -ss and -to come after -i, so ffmpeg applies them as output options; milliseconds become
        // float seconds, e.g. 1500 gives "1.5".
        cmd_options.add("-ss");
        cmd_options.add(String.valueOf((float)startTimeMs / 1000));
        cmd_options.add("-to");
        cmd_options.add(String.valueOf((float)endTimeMs / 1000));
        // AAC and LATM are stream-copied into MP4: aac_adtstoasc rewrites ADTS-framed packets into
        // the form MP4 stores, faststart moves the index to the front of the file, and -y
        // overwrites an existing output.
        if (acodec.equalsIgnoreCase(AV_CODEC_ID_AAC) || acodec.equalsIgnoreCase(AV_CODEC_ID_AAC_LATM)) {
            cmd_options.add("-bsf:a");
            cmd_options.add("aac_adtstoasc");
            cmd_options.add("-c:a");
            cmd_options.add("copy");
            cmd_options.add("-movflags");
            cmd_options.add("faststart");
            cmd_options.add("-metadata");
            cmd_options.add("creation_time=now");
            cmd_options.add("-f");
            cmd_options.add("mp4");
            cmd_options.add("-y");
            cmd_options.add(outputPath);
        } else if (acodec.equalsIgnoreCase(AV_CODEC_ID_MP3)) {
            cmd_options.add("-c:a");
            cmd_options.add("copy");
            cmd_options.add("-metadata");
            cmd_options.add("creation_time=now");
            cmd_options.add("-f");
            cmd_options.add("mp3");
            cmd_options.add("-y");
            cmd_options.add(outputPath);
        } else {
            Util.addAudioEncoderParams(cmd_options, avEncoderParams);
            Util.addMuxerParams(cmd_options, avEncoderParams, outputPath);
        }

        // Sync mode returns the runner's result code unchanged, while async mode only reports
        // acceptance, turning a negative start result into IllegalArgumentException and anything
        // else into 0.
        if (isSync) {
            int res = mFFprobe.startSync(cmd_options);
            return res;
        } else {
            int res = mFFprobe.startAsync(cmd_options);
            if (res < 0) {
                throw new IllegalArgumentException();
            }
            return 0;
        }
    }

    /**
     * Cuts a range and re-times it by speedup: video timestamps are multiplied by 1/speedup and
     * audio passes through a chain of atempo filters, with type choosing video only, audio only or
     * both. Both streams are re-encoded, and whenever video is produced the caller's
     * avEncoderParams has VBitrate and VGopSize overwritten. The return value and exceptions
     * follow the same sync and async rules as clipAudioCopyMode.
     */
    public static int clipMediaWithResetPts(String inputStreamPath, long startTimeMs, long endTimeMs,
                                            VideoSynthesisParams.MediaType type, String outputPath,
                                            float speedup, VideoSynthesisParams.AVEncoderParams avEncoderParams,
                                            boolean isSync, FFmpeg mFFprobe)
            throws IllegalArgumentException, UnsupportedCodecException {
        Log.i(TAG, "clipMediaWithResetPts : input meida path " + inputStreamPath );
        // A negative speedup is rejected; the remaining checks match clipAudioCopyMode.
        if (inputStreamPath == null || outputPath == null || startTimeMs >= endTimeMs || speedup < 0 ||
                avEncoderParams == null) {
            Log.e(TAG, "clipMediaWithResetPts : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inputStreamPath)) {
            Log.e(TAG, "clipMediaWithResetPts : input file does not exist, exit");
            throw new IllegalArgumentException();
        }
        int video_w = 0;
        int video_h = 0;
        int rotate = 0;
        String vcodec = "";
        String acodec = "";
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        try {
            mmr.setDataSource(inputStreamPath);
            FFmpegMediaMetadataRetriever.Metadata metaData = mmr.getMetadata();
            if (metaData == null) {
                Log.e(TAG, "clipMediaWithResetPts : getMetadata failed");
                throw new IllegalArgumentException();
            }
            // For PURE_AUDIO the video fields stay 0 and no video codec check runs; the audio
            // codec is checked for every type, PURE_VIDEO included.
            if (VideoSynthesisParams.MediaType.PURE_AUDIO != type) {
                video_w = metaData.getInt("video_width");
                video_h = metaData.getInt("video_height");
                rotate = metaData.getInt("rotate");
                vcodec = metaData.getString("video_codec");
                boolean ret = Util.codecIsSupported(vcodec);
                if (!ret) {
                    throw new UnsupportedCodecException(vcodec);
                }
            }
            acodec = metaData.getString("audio_codec");
            boolean ret = Util.codecIsSupported(acodec);
            if (!ret) {
                throw new UnsupportedCodecException(acodec);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "clipMediaWithResetPts : inStreamPath Params is inValid, exit");
            throw e;
        } finally {
            mmr.release();
        }
        // For PURE_AUDIO this receives 0x0; the result is used only by the branches that produce
        // video.
        VideoSize destVideoSize = getVideoScaleSize(video_w, video_h);
        String audioFilter = "";
        float speedupTemp = speedup;
        // Splits the factor into stages of at most 2.0 whose product equals speedup: 5.0 gives
        // atempo=2.0,atempo=2.0,atempo=1.25, and a factor of 2.0 or less gives a single stage.
        while (speedupTemp > 2.0) {
            audioFilter +="atempo=2.0,";
            speedupTemp /= 2.0f;
        }
        audioFilter += "atempo=" + speedupTemp;
        // Records the output length after the speed change: 10000 ms at speedup 2.0 records 5000.
        VideoSynthesis.getInstance().setDuration((long) (((float)(endTimeMs - startTimeMs)) / speedup));
        ArrayList<String> cmd_options = new ArrayList<String>();
        cmd_options.add("ffmpeg");
        // -noautorotate keeps frames in their stored orientation; the source rotation is written
        // back as stream metadata further down instead.
        if (VideoSynthesisParams.MediaType.PURE_AUDIO != type) cmd_options.add("-noautorotate");
        cmd_options.add("-i");
        cmd_options.add(inputStreamPath);
        cmd_options.add("-ss");
        // The bounds are divided by speedup as well as by 1000, placing them on the re-timed
        // timeline: startTimeMs 4000 at speedup 2.0 gives "2.0".
        cmd_options.add(String.valueOf((float)startTimeMs / (1000 * speedup)));
        cmd_options.add("-to");
        cmd_options.add(String.valueOf((float)endTimeMs / (1000 * speedup)));
        if (type == VideoSynthesisParams.MediaType.PURE_VIDEO) {
            cmd_options.add("-vf");
            // speedup 2.0 produces "setpts=0.5*PTS", which halves every timestamp so video plays
            // twice as fast; -an then drops audio from this output.
            cmd_options.add("setpts=" + 1.0f/speedup + "*PTS");
            cmd_options.add("-s");
            cmd_options.add(destVideoSize.width + "x" + destVideoSize.height);
            cmd_options.add("-an");
            // These assignments overwrite fields of the caller's object before
            // Util.addVideoEncoderParams reads them, so the caller sees the changed values
            // afterwards.
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);
        } else if (type == VideoSynthesisParams.MediaType.PURE_AUDIO) {
            cmd_options.add("-af");
            cmd_options.add(audioFilter);
            cmd_options.add("-vn");
            Util.addAudioEncoderParams(cmd_options, avEncoderParams);
        } else {
            // A single filter graph re-times both streams into the labels [v] and [a], and each
            // label is then selected with -map for the one output file.
            cmd_options.add("-filter_complex");
            cmd_options.add("[0:v] setpts=" + 1.0f/speedup + "*PTS [v];" +
                            "[0:a] " + audioFilter + " [a]");
            cmd_options.add("-map");
            cmd_options.add("[v]");
            cmd_options.add("-s");
            cmd_options.add(destVideoSize.width + "x" + destVideoSize.height);
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-map");
            cmd_options.add("[a]");
            Util.addAudioEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);
        }
        // For every type the muxer options and outputPath are appended last, closing the single
        // output.
        Util.addMuxerParams(cmd_options, avEncoderParams, outputPath);

        if (isSync) {
            int res = mFFprobe.startSync(cmd_options);
            return res;
        } else {
            int res = mFFprobe.startAsync(cmd_options);
            if (res < 0) {
                throw new IllegalArgumentException();
            }
            return 0;
        }
    }

    /**
     * Clips the range with re-encoding into the outputs selected by outputMetaData.mType,
     * optionally fitting the picture into destVideoWidth x destVideoHeight with black bars and
     * overlaying the image at waterMarkMetaData's path. All outputs go into one ffmpeg command
     * started asynchronously; there is no sync mode or return value, and a negative start result
     * throws IllegalArgumentException. The TargetApi level matches Android's
     * MediaMetadataRetriever, which this method uses.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static void clipStream(String inputStreamPath, long startTimeMs, long endTimeMs,
                                  VideoSynthesisParams.OutputMetaData outputMetaData,
                                  int destVideoWidth, int destVideoHeight,
                                  VideoSynthesisParams.MetaData waterMarkMetaData,
                                  VideoSynthesisParams.AVEncoderParams avEncoderParams,
                                  FFmpeg mFFprobe)
            throws IllegalArgumentException, UnsupportedCodecException{
        Log.i(TAG, "clipStream : input path " + inputStreamPath +
                " startTimeMs " + startTimeMs + " endTimeMs " + endTimeMs);
        // Output paths are checked separately by checkClipStreamOutParams, which knows which paths
        // each mType needs.
        if (inputStreamPath == null || startTimeMs >= endTimeMs || avEncoderParams == null) {
            Log.e(TAG, "clipStream : 1 Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inputStreamPath)) {
            Log.e(TAG, "clipStream : input file does not exist, exit");
            throw new IllegalArgumentException();
        }

        if (!checkClipStreamOutParams(outputMetaData)) {
            Log.e(TAG, "clipStream : 2 Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        int video_w = 0;
        int video_h = 0;
        int rotate = 0;
        String vcodec = "";
        String acodec = "";
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        try {
            mmr.setDataSource(inputStreamPath);
            FFmpegMediaMetadataRetriever.Metadata metaData = mmr.getMetadata();
            if (metaData == null) {
                Log.e(TAG, "clipStream : getMetadata failed");
                throw new IllegalArgumentException();
            }
            // Size and rotation are read for every type, audio-only type 1 included, and the
            // sizing arithmetic below always uses them.
            video_w = metaData.getInt("video_width");
            video_h = metaData.getInt("video_height");
            rotate = metaData.getInt("rotate");
            if (outputMetaData.mType != 1) {
                vcodec = metaData.getString("video_codec");
                boolean ret = Util.codecIsSupported(vcodec);
                if (!ret) {
                    throw new UnsupportedCodecException(vcodec);
                }
            }

            // The audio codec is checked only for types other than 0 and 4, the types whose
            // outputs carry audio; the video codec above is checked for every type except 1.
            if (outputMetaData.mType != 0 &&
                    outputMetaData.mType != 4) {
                acodec = metaData.getString("audio_codec");
                boolean ret = Util.codecIsSupported(acodec);
                if (!ret) {
                    throw new UnsupportedCodecException(acodec);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "clipStream : 3 Input Params is inValid, exit");
            throw e;
        } finally {
            mmr.release();
        }

        // A second retriever, Android's MediaMetadataRetriever, supplies the MIME type; a failure
        // is only logged and leaves fileMimeType null, which simply skips -analyzeduration.
        String  fileMimeType = null;
        MediaMetadataRetriever retriver = new MediaMetadataRetriever();
        try {
            retriver.setDataSource(inputStreamPath);
            fileMimeType = retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "clipStream : 4 extractMetadata mimeType failed, exit");
        } finally {
            retriver.release();
        }
        int iW = 0;
        int iH = 0;
        VideoSize destVideoSize;
        boolean needPadding = false;
        if (destVideoWidth > 0 && destVideoHeight > 0) {
            // A positive requested size wins, each side going through Util.align with 2. Padding
            // is flagged when the cross products differ by more than 10; for example, 720x720
            // requested from 1280x720 gives |720*720 - 720*1280| = 403200.
            iW = Util.align(destVideoWidth, 2);
            iH = Util.align(destVideoHeight, 2);
            // pad when the requested aspect ratio differs from the input's
            if (Math.abs(iW * video_h - iH * video_w) > 10) {
                needPadding = true;
            }
        } else {
            // Without a requested size the output follows the source size and needPadding stays
            // false.
            iW = Util.align(video_w, 2);
            iH = Util.align(video_h, 2);
        }

        // The chosen size is then capped by getVideoScaleSize; 720x720 is below 1280*720 pixels
        // and stays 720x720.
        destVideoSize = getVideoScaleSize(iW, iH);
        int destWPT = destVideoSize.width;
        int destHPT = destVideoSize.height;
        Log.i(TAG, "clipStream : Final video size is " + destWPT + 'x' + destHPT);

        int destW;
        int destH;
        int startX = 0;
        int startY = 0;
        // Fits the source inside destWPT x destHPT at its own aspect ratio and centres it: a frame
        // wider than the source narrows destW and offsets startX, and a taller one shortens destH
        // and offsets startY. For 1280x720 into 720x720, 720*720 < 720*1280, so destH =
        // 720*720/1280 = 405 and startY = (720-405)/2 = 157 before alignment.
        if (destWPT * video_h > destHPT * video_w) {
            destW = (destHPT * video_w)/video_h;
            startX = (destWPT - destW) / 2;
            destH = destHPT;
        } else if (destWPT * video_h < destHPT * video_w) {
            destH = (destWPT * video_h)/video_w;
            startY = (destHPT - destH) / 2;
            destW = destWPT;
        } else {
            destW = destWPT;
            destH = destHPT;
        }
        // All sizes and offsets pass through Util.align with 2; without padding, destW x destH is
        // the size the source is scaled to.
        destW = Util.align(destW, 2);
        destH = Util.align(destH, 2);
        startX = Util.align(startX, 2);
        startY = Util.align(startY, 2);

        // The logo rectangle and offsets are computed against the final frame size; a null result
        // is fatal only for type 4, whose second output needs the logo.
        Util.LogoPosition logoPosition = Util.calculateLogoPosition(waterMarkMetaData, destWPT, destHPT);
        if (logoPosition == null && outputMetaData.mType == 4) {
            Log.e(TAG, "clipStream : 4 Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        VideoSynthesis.getInstance().setDuration(endTimeMs - startTimeMs);
        ArrayList<String> cmd_options = new ArrayList<String>();
        cmd_options.add("ffmpeg");
        cmd_options.add("-noautorotate");
        // -analyzeduration is an input option, so it goes before the first -i and applies only to
        // the source file.
        if (fileMimeType != null && fileMimeType.equalsIgnoreCase("video/mp4")) {
            cmd_options.add("-analyzeduration");
            cmd_options.add("10M");
        }
        cmd_options.add("-i");
        cmd_options.add(inputStreamPath);
        // When present, the watermark image becomes input 1, which the filter graphs reference as
        // [1:v].
        if (logoPosition != null) {
            cmd_options.add("-i");
            cmd_options.add(waterMarkMetaData.mPath);
        }
        // Type 2 writes one file to mOutVideoPath with both video and audio encoder options; its
        // filter graph output is unlabeled and no -map is given.
        if (outputMetaData.mType == 2) {
            cmd_options.add("-ss");
            cmd_options.add(String.valueOf((float)startTimeMs / 1000));
            cmd_options.add("-to");
            cmd_options.add(String.valueOf((float)endTimeMs / 1000));
            if (logoPosition != null) {
                cmd_options.add("-filter_complex");
                // Without padding, the source is scaled to destW x destH and forced to VFps, and
                // the logo is scaled to its rectangle and overlaid logo_overlay_x pixels from the
                // right edge and logo_overlay_y from the top.
                if (!needPadding) {
                    cmd_options.add("[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                            "[raw][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" + logoPosition.logo_overlay_y);
                } else {
                    // With padding, a black destWPT x destHPT color source at the same frame rate
                    // forms the base, the scaled source is overlaid on it at startX,startY, and
                    // the logo goes on top of that.
                    cmd_options.add("color=s=" + destWPT + "x" + destHPT + ":c=0x000000,fps=" + avEncoderParams.VFps + " [base];" +
                            "[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                            "[base][raw] overlay=x=" + startX + ":y=" + startY + " [tmp];" +
                            "[tmp][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" + logoPosition.logo_overlay_y);
                }
            } else {
                if (!needPadding) {
                    cmd_options.add("-filter_complex");
                    cmd_options.add("[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps);
                } else {
                    cmd_options.add("-filter_complex");
                    cmd_options.add("color=s=" + destWPT + "x" + destHPT + ":c=0x000000,fps=" + avEncoderParams.VFps + " [base];" +
                            "[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[base][raw] overlay=x=" + startX + ":y=" + startY);

                }
            }
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            Util.addAudioEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);

            Util.addMuxerParams(cmd_options, avEncoderParams, outputMetaData.mOutVideoPath);
        }

        // Types 0 and 3 write video only to mOutVideoPath: the graph ends in the [vout] label,
        // which is selected with -map, and no audio encoder options are added.
        if (outputMetaData.mType == 0 ||
                outputMetaData.mType == 3) {
            cmd_options.add("-map");
            cmd_options.add("[vout]");
            cmd_options.add("-ss");
            cmd_options.add(String.valueOf((float)startTimeMs / 1000));
            cmd_options.add("-to");
            cmd_options.add(String.valueOf((float)endTimeMs / 1000));
            if (logoPosition != null) {
                cmd_options.add("-filter_complex");
                if (!needPadding) {
                    cmd_options.add("[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                            "[raw][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" + logoPosition.logo_overlay_y + " [vout]");
                } else {
                    cmd_options.add("color=s=" + destWPT + "x" + destHPT + ":c=0x000000,fps=" + avEncoderParams.VFps + " [base];" +
                            "[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                            "[base][raw] overlay=x=" + startX + ":y=" + startY + " [tmp];" +
                            "[tmp][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" + logoPosition.logo_overlay_y + " [vout]");
                }
            } else {
                if (!needPadding) {
                    cmd_options.add("-filter_complex");
                    cmd_options.add("[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [vout]");
                } else {
                    cmd_options.add("-filter_complex");
                    cmd_options.add("color=s=" + destWPT + "x" + destHPT + ":c=0x000000,fps=" + avEncoderParams.VFps + " [base];" +
                            "[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                            "[base][raw] overlay=x=" + startX + ":y=" + startY + " [vout]");

                }
            }
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);
            Util.addMuxerParams(cmd_options, avEncoderParams, outputMetaData.mOutVideoPath);
        }

        // Types 1 and 3 add an audio-only output from the first audio stream; for type 3 it
        // follows the video output in the same command, and each output is closed by its own
        // addMuxerParams call.
        if (outputMetaData.mType == 1 ||
                outputMetaData.mType == 3) {
            cmd_options.add("-map");
            cmd_options.add("0:a:0");
            cmd_options.add("-ss");
            cmd_options.add(String.valueOf((float)startTimeMs / 1000));
            cmd_options.add("-to");
            cmd_options.add(String.valueOf((float)endTimeMs / 1000));
            Util.addAudioEncoderParams(cmd_options, avEncoderParams);
            Util.addMuxerParams(cmd_options, avEncoderParams, outputMetaData.mOutAudioPath);
        }

        // Type 4 writes the same picture twice: split=2 duplicates the scaled or padded frames,
        // [vout1] goes unmarked to mOutVideoPath and [vout2] gets the logo and goes to
        // mOutVideoPathWithWatermark. logoPosition is non-null here because of the earlier check,
        // and neither output maps audio.
        if (outputMetaData.mType == 4) {
            if (!needPadding) {
                cmd_options.add("-filter_complex");
                cmd_options.add("[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                        "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                        "[raw] split=2[tmp1][vout1];" +
                        "[tmp1][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" +
                        logoPosition.logo_overlay_y + " [vout2]");
            } else {
                cmd_options.add("-filter_complex");
                cmd_options.add("color=s=" + destWPT + "x" + destHPT + ":c=0x000000,fps=" + avEncoderParams.VFps + " [base];" +
                        "[0:v] scale=" + destW + "x" + destH + ",fps=" + avEncoderParams.VFps + " [raw];" +
                        "[1:v] scale=" + logoPosition.logo_rect_w + "x" + logoPosition.logo_rect_h + " [logo];" +
                        "[base][raw] overlay=x=" + startX + ":y=" + startY + " [tmp];" +
                        "[tmp] split=2[tmp1][vout1];" +
                        "[tmp1][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x + ":y=" +
                        logoPosition.logo_overlay_y + " [vout2]");
            }

            cmd_options.add("-map");
            cmd_options.add("[vout1]");
            cmd_options.add("-ss");
            cmd_options.add(String.valueOf((float)startTimeMs / 1000));
            cmd_options.add("-to");
            cmd_options.add(String.valueOf((float)endTimeMs / 1000));
            // The encoder fields are set again before each output's video options, so both outputs
            // receive the same bitrate and GOP values.
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);
            Util.addMuxerParams(cmd_options, avEncoderParams, outputMetaData.mOutVideoPath);

            cmd_options.add("-map");
            cmd_options.add("[vout2]");
            cmd_options.add("-ss");
            cmd_options.add(String.valueOf((float)startTimeMs / 1000));
            cmd_options.add("-to");
            cmd_options.add(String.valueOf((float)endTimeMs / 1000));
            avEncoderParams.VBitrate = "700k";
            avEncoderParams.VGopSize = String.valueOf(0.5);
            Util.addVideoEncoderParams(cmd_options, avEncoderParams);
            cmd_options.add("-metadata:s:v");
            cmd_options.add("rotate=" + rotate);
            Util.addMuxerParams(cmd_options, avEncoderParams, outputMetaData.mOutVideoPathWithWatermark);
        }

        // Every output runs inside this one asynchronous command, and completion is not awaited
        // here.
        int res = mFFprobe.startAsync(cmd_options);
        if (res < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Caps frames above 1280*720 pixels to 720 on the short side or 1280 on the long side, keeping
     * aspect ratio through integer division. 1920x1080 becomes 1280x720 and 1080x1920 becomes
     * 720x1280. 1500x700 already has a short side under 720, so its long side is capped instead,
     * giving 1280x597. Square frames and frames of at most 921600 pixels keep their size, and both
     * sides then go through Util.align with 2.
     */
    private static VideoSize getVideoScaleSize(int iwidth, int iheight) {
        int video_w, video_h;
        video_w = iwidth;
        video_h = iheight;
        if (video_w * video_h > 1280 * 720) {
            if (video_w > video_h) {
                if (video_h > 720) {
                    video_w = video_w * 720 / video_h;
                    video_h = 720;
                } else {
                    if (video_w > 1280) {
                        video_h = video_h * 1280 / video_w;
                        video_w = 1280;
                    }
                }
            } else if (video_h > video_w){
                if (video_h > 1280) {
                    video_w = video_w * 1280 / video_h;
                    video_h = 1280;
                } else {
                    if (video_w > 720) {
                        video_h = video_h * 720 / video_w;
                        video_w = 720;
                    }
                }
            }
        }
        VideoSize videoSize = new VideoSize();
        videoSize.width = Util.align(video_w, 2);
        videoSize.height = Util.align(video_h, 2);
        return videoSize;
    }
}
