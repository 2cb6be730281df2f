/*
 * Builds ffmpeg command lines for four video jobs and hands each one to an FFmpeg instance. The
 * jobs are: burning styled subtitles into one video, stacking a raw video and a camera video in
 * the two halves of a fixed canvas, laying the camera video over the raw video as a bordered
 * picture-in-picture, and that same overlay with subtitles, written to two outputs at once. Each
 * public method checks its inputs and throws IllegalArgumentException on any failure. It then
 * reads source sizes and durations with FFmpegMediaMetadataRetriever (through the two private
 * calculate methods for the merge jobs) and records a duration on the VideoSynthesis singleton.
 * Finally it builds a filter_complex graph and writes bitrate and GOP into the caller's
 * AVEncoderParams before appending encoder and muxer arguments, so that object is changed in
 * place.
 */
package com.galnevex.media.co_production;

import android.text.TextUtils;
import android.util.Log;

import com.galnevex.media.FFmpegMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for different templates
 */

class VideoTemplate {
    private static final String TAG = "VideoTemplate";
    /**
     * Alignment unit handed to Util.align for the canvas size in interlaceMergeVideo and for the
     * scaled sizes and overlay offsets in the layout methods.
     */
    private static final int PIXEL_DIFF = 2;

    /**
     * Layout result of the two calculate methods. Each source's size starts as probed, with
     * rotation applied, and is then overwritten with its scaled size on the output canvas. The
     * overlay fields are top-left positions on that canvas. Durations stay as read from metadata,
     * and raw_duration is later divided by 1000 to give ffmpeg seconds.
     */
    private static class PipParams {
        public int raw_w;
        public int raw_h;
        public int raw_overlay_x;
        public int raw_overlay_y;
        public int camera_w;
        public int camera_h;
        public int camera_overlay_x;
        public int camera_overlay_y;
        public long raw_duration;
        public long camera_duration;
    }

    /**
     * Re-encodes one video at 15 fps and its own display size with subtitles drawn in. An optional
     * tinted mask can sit under the text. Missing required params, a missing input file,
     * unreadable metadata or a negative return from startAsync all end in
     * IllegalArgumentException.
     */
    public static void burnSubtitle(String inputPath, VideoSynthesisParams.SubParams subParams,
                                    String output, VideoSynthesisParams.AVEncoderParams avEncoderParams, FFmpeg ff)
            throws IllegalArgumentException {
        Log.i(TAG, "burnSubtitle output path " + output);
        if (inputPath == null || subParams == null || subParams.mSrtPath == null || subParams.mFontPath == null ||
                subParams.mFontName == null || avEncoderParams == null) {
            Log.e(TAG, "burnSubtitle : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(inputPath)) {
            Log.e(TAG, "burnSubtitle : input video does not exist, exit");
            throw new IllegalArgumentException();
        }
        FFmpegMediaMetadataRetriever mediaRetriever = new FFmpegMediaMetadataRetriever();
        int video_w, video_h;
        long duration;
        try {
            mediaRetriever.setDataSource(inputPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = mediaRetriever.getMetadata();
            if (metadata != null) {
                duration = metadata.getLong("duration");
                video_w = metadata.getInt("video_width");
                video_h = metadata.getInt("video_height");
                int rotate = metadata.getInt("rotate");
                // Metadata reports the stored frame size, so a 90 or 270 degree rotate tag swaps
                // width and height to get the displayed size used by the scale and color filters.
                if (rotate == 90 || rotate == 270) {
                    int tmp = video_w;
                    video_w = video_h;
                    video_h = tmp;
                }
            } else {
                Log.d(TAG, "burnSubtitle : getMetadata failed");
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "burnSubtitle : Input Params is inValid, exit");
            throw e;
        } finally {
            mediaRetriever.release();
        }
        // set duration
        VideoSynthesis.getInstance().setDuration(duration);
        // video_w, video_h and duration are always assigned here, because every path that fails to
        // read them has already thrown.
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-filter_complex");
        if (subParams.mMaskEnable) {
            // The alpha is split into two decimal digits that become a fraction after "@.". For
            // example, 35 gives high 3 and low 5, so the text is "@.35". A value of 5 gives
            // "@.05".
            int high = (int) Math.floor(subParams.mMaskAlpha / 10.0);
            int low = subParams.mMaskAlpha % 10;
            // A solid color layer the size of the video is overlaid on the whole frame at 0,0, and
            // the subtitles filter then runs on the blended result. The text is therefore drawn
            // above the tint, with border style, outline and shadow all turned off. The margin is
            // half of how far scale_ratio exceeds 1.
            cmd.add("color=size=" + video_w + "x" + video_h + ":c=" + subParams.mMaskColor + "@." + high + low + ",fps=15 [background];" +
                    "[0:v] fps=15,scale=" + video_w + ":" + video_h + " [raw];" +
                    "[raw][background] overlay=repeatlast=0:x=0:y=0 ,subtitles=" + subParams.mSrtPath +
                    ":imageA=" + subParams.mImageAPath + ":imageB=" + subParams.mImageBPath +
                    ":imageC=" + subParams.mImageCPath + ":imageD=" + subParams.mImageDPath +
                    ":interval=" + subParams.mInterval + ":margin=" + (subParams.mScaleRatio - 1) / 2 +
                    ":scale_ratio=" + subParams.mScaleRatio + ":fontsdir=" + subParams.mFontPath +
                    ":force_style='FontName=" + subParams.mFontName + ",FontSize=" + subParams.mFontSize +
                    ",MarginV=" + subParams.mSubMarginV   + ",BorderStyle=0,Outline=0,Shadow=0,PrimaryColour=&HFFFFFF&," +
                    "OutlineColour=&H000000&,Spacing=1' [vout]");
        } else {
            // Without a mask the frames go straight to the subtitles filter. Here border style 1
            // is used and the outline width comes from mOutline instead of being fixed at 0.
            cmd.add("[0:v] fps=15,scale=" + video_w + ":" + video_h +
                    " ,subtitles=" + subParams.mSrtPath +
                    ":imageA=" + subParams.mImageAPath + ":imageB=" + subParams.mImageBPath +
                    ":imageC=" + subParams.mImageCPath + ":imageD=" + subParams.mImageDPath +
                    ":interval=" + subParams.mInterval + ":margin=" + (subParams.mScaleRatio - 1) / 2 +
                    ":scale_ratio=" + subParams.mScaleRatio + ":fontsdir=" + subParams.mFontPath +
                    ":force_style='FontName=" + subParams.mFontName + ",FontSize=" + subParams.mFontSize +
                    ",MarginV=" + subParams.mSubMarginV + ",BorderStyle=1,Outline=" + subParams.mOutline +
                    ",Shadow=0,PrimaryColour=&HFFFFFF&,OutlineColour=&H000000&,Spacing=1' [vout]");
        }
        cmd.add("-map");
        cmd.add("[vout]");
        // Bitrate grows with pixel count from a base of 700 at 518400 pixels. For example, 960x540
        // gives 700, and 1280x720 gives 921600 / 518400 * 700 = 1244.4, truncated to 1244.
        avEncoderParams.VBitrate = String.valueOf((int)(video_w * video_h / 518400.0f * 700.0f));// 700 scaled by pixel count relative to 518400
        avEncoderParams.VGopSize = String.valueOf(5.0f);
        Util.addVideoEncoderParams(cmd, avEncoderParams);
        // The first audio stream of the input is copied without re-encoding. The map has no
        // optional marker, so the input is expected to have an audio stream.
        cmd.add("-map");
        cmd.add("0:a:0");
        cmd.add("-c:a");
        cmd.add("copy");
        Util.addMuxerParams(cmd, avEncoderParams, output);
        // The command is only started here. A negative return becomes IllegalArgumentException;
        // otherwise the method returns without waiting for any result.
        int ret = ff.startAsync(cmd);
        if (ret < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reads both sources and fits each into one half of a base_w x base_h canvas, centred and with
     * its aspect ratio kept. It returns null when metadata can't be read or interlaceType is
     * neither 1 nor 2. Metadata is not checked for positive sizes here, so a zero height (type 1)
     * or zero width (type 2) would throw ArithmeticException in the integer scaling.
     */
    private static PipParams calculateInterlaceParameters(VideoSynthesisParams.MetaData raw, VideoSynthesisParams.MetaData camera,
                                         int interlaceType, int base_w, int base_h) {
        PipParams pipParams = new PipParams();
        FFmpegMediaMetadataRetriever wRetriever = new FFmpegMediaMetadataRetriever();
        try {
            // set data source
            wRetriever.setDataSource(raw.mPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = wRetriever.getMetadata();
            if (metadata != null) {
                pipParams.raw_w = metadata.getInt("video_width");
                pipParams.raw_h = metadata.getInt("video_height");
                pipParams.raw_duration = metadata.getLong("duration");
                int rotate = metadata.getInt("rotate");
                if (rotate == 90 || rotate == 270) {
                    int tmp = pipParams.raw_w;
                    pipParams.raw_w = pipParams.raw_h;
                    pipParams.raw_h = tmp;
                }
            } else {
                Log.e(TAG, "calculateInterlaceParameters 1 : getMetadata failed");
                return null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            wRetriever.release();
        }
        // A fresh retriever is needed because the first one was released in the finally block
        // above.
        wRetriever = new FFmpegMediaMetadataRetriever();
        try {
            // set data source
            wRetriever.setDataSource(camera.mPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = wRetriever.getMetadata();
            if (metadata != null) {
                pipParams.camera_w = metadata.getInt("video_width");
                pipParams.camera_h = metadata.getInt("video_height");
                pipParams.camera_duration = metadata.getLong("duration");
                int rotate = metadata.getInt("rotate");
                if (rotate == 90 || rotate == 270) {
                    int tmp = pipParams.camera_w;
                    pipParams.camera_w = pipParams.camera_h;
                    pipParams.camera_h = tmp;
                }
            } else {
                Log.e(TAG, "calculateInterlaceParameters 2 : getMetadata failed");
                return null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            wRetriever.release();
        }
        // Type 1 stacks the raw video in the top half and the camera video in the bottom half.
        if (1 == interlaceType) {
            int interlace_h = base_h >> 1;
            // Each source is scaled to half height, then shrunk to fit the width if it got too
            // wide. For example, with a 720x1280 canvas and a 1920x1080 raw video, interlace_h is
            // 640 and raw_w becomes 1137. That exceeds 720, so raw_h becomes 640*720/1137 = 405
            // and raw_w becomes 720.
            pipParams.raw_w = pipParams.raw_w * interlace_h / pipParams.raw_h;
            pipParams.raw_h = interlace_h;
            if (pipParams.raw_w > base_w) {
                pipParams.raw_h = pipParams.raw_h * base_w / pipParams.raw_w;
                pipParams.raw_w = base_w;
            }
            // The scaled source is centred within its half. In the example above, x = (720-720)>>1
            // = 0 and y = (640-405)>>1 = 117.
            pipParams.raw_overlay_x = (base_w - pipParams.raw_w) >> 1;
            pipParams.raw_overlay_y = (interlace_h - pipParams.raw_h) >> 1;
            pipParams.camera_w = pipParams.camera_w * interlace_h / pipParams.camera_h;
            pipParams.camera_h = interlace_h;
            if (pipParams.camera_w > base_w) {
                pipParams.camera_h = pipParams.camera_h * base_w / pipParams.camera_w;
                pipParams.camera_w = base_w;
            }
            pipParams.camera_overlay_x = (base_w - pipParams.camera_w) >> 1;
            // Adding interlace_h moves the camera video's centred position into the bottom half.
            pipParams.camera_overlay_y = interlace_h + ((interlace_h - pipParams.camera_h) >> 1);
        } else if (2 == interlaceType) {
            // Type 2 puts the two sources side by side: raw on the left, camera on the right. Each
            // is scaled to half the width, then shrunk to fit the height if it got too tall.
            int interlace_w = base_w >> 1;
            pipParams.raw_h = pipParams.raw_h * interlace_w / pipParams.raw_w;
            pipParams.raw_w = interlace_w;
            if (pipParams.raw_h > base_h) {
                pipParams.raw_w = pipParams.raw_w * base_h / pipParams.raw_h;
                pipParams.raw_h = base_h;
            }
            pipParams.raw_overlay_x = (interlace_w - pipParams.raw_w) >> 1;
            pipParams.raw_overlay_y = (base_h - pipParams.raw_h) >> 1;
            pipParams.camera_h = pipParams.camera_h * interlace_w / pipParams.camera_w;
            pipParams.camera_w = interlace_w;
            if (pipParams.camera_h > base_h) {
                pipParams.camera_w = pipParams.camera_w * base_h / pipParams.camera_h;
                pipParams.camera_h = base_h;
            }
            // Adding interlace_w moves the camera video's centred position into the right half.
            pipParams.camera_overlay_x = interlace_w + ((interlace_w - pipParams.camera_w) >> 1);
            pipParams.camera_overlay_y = (base_h - pipParams.camera_h) >> 1;
        } else {
            // Any other type yields null, which interlaceMergeVideo turns into
            // IllegalArgumentException.
            Log.e(TAG, "interlaceMergeVideo : interlaceType " + interlaceType + " is inValid, exit");
            return null;
        }

        // All eight sizes and offsets are passed through Util.align after layout, so these final
        // values are the ones written into the filter graph.
        pipParams.raw_w = Util.align(pipParams.raw_w, PIXEL_DIFF);
        pipParams.raw_h = Util.align(pipParams.raw_h, PIXEL_DIFF);
        pipParams.raw_overlay_x = Util.align(pipParams.raw_overlay_x, PIXEL_DIFF);
        pipParams.raw_overlay_y = Util.align(pipParams.raw_overlay_y, PIXEL_DIFF);
        pipParams.camera_w = Util.align(pipParams.camera_w, PIXEL_DIFF);
        pipParams.camera_h = Util.align(pipParams.camera_h, PIXEL_DIFF);
        pipParams.camera_overlay_x = Util.align(pipParams.camera_overlay_x, PIXEL_DIFF);
        pipParams.camera_overlay_y = Util.align(pipParams.camera_overlay_y, PIXEL_DIFF);
        return pipParams;
    }

    /**
     * Reads both sources and sizes the camera video to fit inside camera.mRect, a rectangle given
     * as fractions of the raw frame. The raw video keeps its probed size. The method returns null
     * when either source has unreadable metadata or a non-positive width or height.
     */
    private static PipParams calculatePipParameters(VideoSynthesisParams.MetaData raw, VideoSynthesisParams.MetaData camera) {
        PipParams pipParams = new PipParams();
        int camera_h;
        int camera_w;
        FFmpegMediaMetadataRetriever wRetriever = new FFmpegMediaMetadataRetriever();
        try {
            // set data source
            wRetriever.setDataSource(raw.mPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = wRetriever.getMetadata();
            if (metadata != null) {
                pipParams.raw_w = metadata.getInt("video_width");
                pipParams.raw_h = metadata.getInt("video_height");
                pipParams.raw_duration = metadata.getLong("duration");
                int rotate = metadata.getInt("rotate");
                if (rotate == 90 || rotate == 270) {
                    int tmp = pipParams.raw_w;
                    pipParams.raw_w = pipParams.raw_h;
                    pipParams.raw_h = tmp;
                }
            }

            // A null metadata object and non-positive sizes both take this path. The check sits
            // inside the try block, so the finally block still releases the retriever.
            if (null == metadata || 0 >= pipParams.raw_w || 0 >= pipParams.raw_h) {
                Log.e(TAG, "Raw Video MetaData w " + pipParams.raw_w + " ,h " + pipParams.raw_h);
                return null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            wRetriever.release();
        }
        wRetriever = new FFmpegMediaMetadataRetriever();
        try {
            // set data source
            wRetriever.setDataSource(camera.mPath);
            FFmpegMediaMetadataRetriever.Metadata metadata = wRetriever.getMetadata();
            if (metadata != null) {
                pipParams.camera_w = metadata.getInt("video_width");
                pipParams.camera_h = metadata.getInt("video_height");
                pipParams.camera_duration = metadata.getLong("duration");
                int rotate = metadata.getInt("rotate");
                if (rotate == 90 || rotate == 270) {
                    int tmp = pipParams.camera_w;
                    pipParams.camera_w = pipParams.camera_h;
                    pipParams.camera_h = tmp;
                }
            }

            if (null == metadata || 0 >= pipParams.camera_w || 0 >= pipParams.camera_h) {
                Log.e(TAG, "Camera Video MetaData w " + pipParams.camera_w + ",h " + pipParams.camera_h);
                return null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            wRetriever.release();
        }

        /* camera video rect relative to the raw video size */
        int rect_w = (int) (pipParams.raw_w * (camera.mRect.right - camera.mRect.left));
        // The rect's top and bottom are used as fractions measured upward from the bottom, so top
        // minus bottom is the height. For example, a 1280x720 raw video with left 0.5, right 0.75,
        // top 0.75 and bottom 0.25 gives a 320x360 rect.
        int rect_h = (int) (pipParams.raw_h * (camera.mRect.top - camera.mRect.bottom));
        /* camera video scale in rect */
        if ((float)pipParams.camera_w / pipParams.camera_h > (float)rect_w / rect_h) {
            camera_w = rect_w;
            camera_h = (int)(camera_w / ((float)pipParams.camera_w / pipParams.camera_h));
        } else {
            camera_h = rect_h;
            camera_w = (int)(camera_h * ((float)pipParams.camera_w / pipParams.camera_h));
        }
        pipParams.camera_w = camera_w;
        pipParams.camera_h = camera_h;
        // The rect's top edge is converted to a top-left y by subtracting it from the raw height.
        // The 2 pixels taken off both coordinates match the 2-pixel border that the later pad adds
        // on each side. In the example, x = 640-2 = 638 and y = 720-540-2 = 178.
        pipParams.camera_overlay_x = (int) (pipParams.raw_w * camera.mRect.left) - 2;
        pipParams.camera_overlay_y = (int) (pipParams.raw_h - pipParams.raw_h * camera.mRect.top) - 2;
        // Only the overlay offsets are aligned here. The scaled camera width and height go into
        // the filter as computed.
        pipParams.camera_overlay_x = Util.align(pipParams.camera_overlay_x, PIXEL_DIFF);
        pipParams.camera_overlay_y = Util.align(pipParams.camera_overlay_y, PIXEL_DIFF);
        return pipParams;
    }

    /**
     * Places the raw and camera videos in two halves of a black width x height canvas, with
     * subtitles drawn over the whole canvas when usable subtitle params are given. Invalid inputs,
     * missing files and a failed layout all end in IllegalArgumentException.
     */
    public static void interlaceMergeVideo(List<VideoSynthesisParams.MetaData> metaDataList, VideoSynthesisParams.SubParams subParams, int interlaceType, int width, int height,
                                           String output, VideoSynthesisParams.AVEncoderParams avEncoderParams, FFmpeg ff)
            throws IllegalArgumentException {
        Log.i(TAG, "interlaceMergeVideo output path " + output);
        VideoSynthesisParams.MetaData raw = null, camera = null;
        // Only the "rawVideo" and "cameraVideo" types are used; a later entry of the same type
        // replaces an earlier one. Every entry must have a non-null mType, because equals is
        // called on it.
        for (VideoSynthesisParams.MetaData data: metaDataList) {
            if (data.mType.equals("rawVideo")) {
                raw = data;
            } else if (data.mType.equals("cameraVideo")) {
                camera = data;
            }
        }
        if (raw == null || camera == null ||
                TextUtils.isEmpty(raw.mPath) || TextUtils.isEmpty(camera.mPath) || TextUtils.isEmpty(output) ||
                avEncoderParams == null) {
            Log.e(TAG, "interlaceMergeVideo : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(raw.mPath)) {
            Log.e(TAG, "interlaceMergeVideo : input raw video does not exist, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(camera.mPath)) {
            Log.e(TAG, "interlaceMergeVideo : input camera video does not exist, exit");
            throw new IllegalArgumentException();
        }
        // The requested canvas size is aligned first, so both the layout and the color source use
        // the same aligned base.
        int base_width = Util.align(width, PIXEL_DIFF);
        int base_height = Util.align(height, PIXEL_DIFF);
        PipParams pipParams = calculateInterlaceParameters(raw, camera, interlaceType, base_width, base_height);
        if (pipParams == null) {
            throw new IllegalArgumentException();
        }

        // Subtitles are optional here, unlike in burnSubtitle. Any missing path or font name just
        // drops the subtitles filter instead of failing.
        boolean has_subtitle = true;
        if (subParams == null || subParams.mSrtPath == null || subParams.mFontPath == null || subParams.mFontName == null) {
            Log.i(TAG, "interlaceMergeVideo Subtitle : no subtitle or subtitle inValid");
            has_subtitle = false;
        }
        // set duration
        VideoSynthesis.getInstance().setDuration(pipParams.raw_duration);
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        /* raw video input */
        cmd.add("-i");
        cmd.add(raw.mPath);
        /* camera video input */
        cmd.add("-i");
        cmd.add(camera.mPath);
        cmd.add("-filter_complex");
        if (has_subtitle) {
            // A black color source is the canvas. The raw video is overlaid on it, then the camera
            // video on the result, with repeatlast=1 so a shorter input holds its last frame. The
            // pad stages add zero pixels, so neither video gets a border. The subtitles filter
            // runs on the finished composite.
            cmd.add("color=size=" + base_width + "x" + base_height + ":c=0x000000,fps=15 [background];" +
                    "[0:v] fps=15,scale=" + (pipParams.raw_w - 0) + ":" + (pipParams.raw_h - 0) + ",pad='w=iw+" + 0 + ":h=ih+" + 0 + ":x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [raw];" +
                    "[1:v] fps=15,scale=" + (pipParams.camera_w - 0) + ":" + (pipParams.camera_h - 0) + ",pad='w=iw+" + 0 + ":h=ih+" + 0 + ":x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [camera];" +
                    "[background][raw] overlay=repeatlast=1:x=" + pipParams.raw_overlay_x + ":y=" + pipParams.raw_overlay_y + " [tmp];" +
                    "[tmp][camera] overlay=repeatlast=1:x=" + pipParams.camera_overlay_x + ":y=" + pipParams.camera_overlay_y +
                    ",subtitles=" + subParams.mSrtPath +
                    ":imageA=" + subParams.mImageAPath + ":imageB=" + subParams.mImageBPath +
                    ":imageC=" + subParams.mImageCPath + ":imageD=" + subParams.mImageDPath +
                    ":interval=" + subParams.mInterval + ":margin=" + (subParams.mScaleRatio - 1) / 2 +
                    ":scale_ratio=" + subParams.mScaleRatio + ":fontsdir=" + subParams.mFontPath +
                    ":force_style='FontName=" + subParams.mFontName + ",FontSize=" + subParams.mFontSize +
                    ",MarginV=" + subParams.mSubMarginV + ",BorderStyle=1,Outline=" + subParams.mOutline +
                    ",Shadow=0,PrimaryColour=&HFFFFFF&,OutlineColour=&H000000&,Spacing=1' [vout]");
        } else {
            cmd.add("color=size=" + base_width + "x" + base_height + ":c=0x000000,fps=15 [background];" +
                    "[0:v] fps=15,scale=" + (pipParams.raw_w - 0) + ":" + (pipParams.raw_h - 0) + ",pad='w=iw+" + 0 + ":h=ih+" + 0 + ":x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [raw];" +
                    "[1:v] fps=15,scale=" + (pipParams.camera_w - 0) + ":" + (pipParams.camera_h - 0) + ",pad='w=iw+" +  0 + ":h=ih+" + 0 + ":x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [camera];" +
                    "[background][raw] overlay=repeatlast=1:x=" + pipParams.raw_overlay_x + ":y=" + pipParams.raw_overlay_y + " [tmp];" +
                    "[tmp][camera] overlay=repeatlast=1:x=" + pipParams.camera_overlay_x + ":y=" + pipParams.camera_overlay_y + " [vout]");
        }
        cmd.add("-map");
        cmd.add("[vout]");
        // Bitrate here scales with the aligned canvas size rather than with either source, using
        // the same 700 per 518400 pixels rule.
        avEncoderParams.VBitrate = String.valueOf((int)(base_width * base_height / 518400.0f * 700.0f));// 700 scaled by pixel count relative to 518400
        avEncoderParams.VGopSize = String.valueOf(5.0f);
        Util.addVideoEncoderParams(cmd, avEncoderParams);
        // The color source never ends, so -t cuts the output to the raw video's length. The
        // millisecond duration is turned into seconds, so 15300 becomes "15.3". Only [vout] is
        // mapped, so no audio track is written.
        cmd.add("-t");
        cmd.add(String.valueOf(pipParams.raw_duration / 1000.0f));
        Util.addMuxerParams(cmd, avEncoderParams, output);
        int ret = ff.startAsync(cmd);
        if (ret < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Scales the camera video into its rect, gives it a white 2-pixel border and overlays it on
     * the raw video at the raw video's own size. Only video is mapped, so the result has no audio.
     * A watermark entry with a non-empty path is required by the checks, and any failure throws
     * IllegalArgumentException.
     */
    public static void pipMergeVideo(List<VideoSynthesisParams.MetaData> metaDataList, String output,
                                     VideoSynthesisParams.AVEncoderParams avEncoderParams, FFmpeg ff)
            throws IllegalArgumentException {
        Log.i(TAG, "pipMergeVideo output path " + output);
        VideoSynthesisParams.MetaData raw = null, camera = null, watermark = null;
        for (VideoSynthesisParams.MetaData data: metaDataList) {
            if (data.mType.equals("rawVideo")) {
                raw = data;
            } else if (data.mType.equals("cameraVideo")) {
                camera = data;
            } else if (data.mType.equals("watermark")) {
                watermark = data;
            }
        }
        // Unlike interlaceMergeVideo, this requires a camera rect and a "watermark" entry, because
        // the layout reads camera.mRect.
        if (raw == null || camera == null || camera.mRect == null ||
                watermark == null || TextUtils.isEmpty(raw.mPath) ||
                TextUtils.isEmpty(camera.mPath) || TextUtils.isEmpty(watermark.mPath) ||
                TextUtils.isEmpty(output) ||
                avEncoderParams == null) {
            Log.e(TAG, "Pip : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(raw.mPath)) {
            Log.e(TAG, "Pip : input raw video does not exist, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(camera.mPath)) {
            Log.e(TAG, "Pip : input camera video does not exist, exit");
            throw new IllegalArgumentException();
        }
        PipParams pipParams = calculatePipParameters(raw, camera);
        if (pipParams == null) {
            Log.e(TAG, "Pip : Input Params is inValid Calc PipParams Error, exit");
            throw new IllegalArgumentException();
        }
        // set duration
        VideoSynthesis.getInstance().setDuration(pipParams.raw_duration);
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        /* raw video input */
        cmd.add("-i");
        cmd.add(raw.mPath);
        /* camera video input */
        cmd.add("-i");
        cmd.add(camera.mPath);
        /* add border */
        cmd.add("-filter_complex");
        // The pad grows the camera frame by 4 pixels in each direction and centres it, which
        // leaves a 2-pixel white border on every side. The raw video is the base, so the output
        // keeps its size.
        cmd.add("[0:v] fps=15,scale=" + pipParams.raw_w + ":" + pipParams.raw_h +
                    " [base];[1:v] fps=15,scale=" + pipParams.camera_w + ":" + pipParams.camera_h +
                            ",pad='w=iw+4:h=ih+4:x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [camera];" +
                            "[base][camera] overlay=repeatlast=0:x=" + pipParams.camera_overlay_x +
                            ":y=" + pipParams.camera_overlay_y + " [vout]");
        cmd.add("-map");
        cmd.add("[vout]");
        // Bitrate follows the raw video's probed size, since that is the output size.
        avEncoderParams.VBitrate = String.valueOf((int)(pipParams.raw_w * pipParams.raw_h / 518400.0f * 700.0f));// 700 scaled by pixel count relative to 518400
        avEncoderParams.VGopSize = String.valueOf(5.0f);
        Util.addVideoEncoderParams(cmd, avEncoderParams);
        Util.addMuxerParams(cmd, avEncoderParams, output);
        int ret = ff.startAsync(cmd);
        if (ret < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Produces two files from one ffmpeg run: the raw video with subtitles burned in, and the same
     * subtitled video with the camera video overlaid as in pipMergeVideo. Unlike
     * interlaceMergeVideo, subtitle params are mandatory here.
     */
    public static void pipMergeVideoWithSubtitle(List<VideoSynthesisParams.MetaData> metaDataList, VideoSynthesisParams.SubParams subParams, String sub_output, String sub_pip_output,
                                                 VideoSynthesisParams.AVEncoderParams avEncoderParams, FFmpeg ff)
            throws IllegalArgumentException {
        Log.i(TAG, "pipMergeVideoWithSubtitle output path sub_output " + sub_output + " sub_pip_output " + sub_pip_output);
        VideoSynthesisParams.MetaData raw = null, camera = null, watermark = null;
        for (VideoSynthesisParams.MetaData data: metaDataList) {
            if (data.mType.equals("rawVideo")) {
                raw = data;
            } else if (data.mType.equals("cameraVideo")) {
                camera = data;
            } else if (data.mType.equals("watermark")) {
                watermark = data;
            }
        }
        if (raw == null || camera == null || camera.mRect == null ||
                watermark == null || TextUtils.isEmpty(raw.mPath) ||
                TextUtils.isEmpty(camera.mPath) || TextUtils.isEmpty(watermark.mPath) ||
                TextUtils.isEmpty(sub_output) || TextUtils.isEmpty(sub_pip_output) ||
                avEncoderParams == null) {
            Log.e(TAG, "Pip : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(raw.mPath)) {
            Log.e(TAG, "pipWithSubtitle : input raw video does not exist, exit");
            throw new IllegalArgumentException();
        }
        if (!Util.isExists(camera.mPath)) {
            Log.e(TAG, "pipWithSubtitle : input camera video does not exist, exit");
            throw new IllegalArgumentException();
        }
        PipParams pipParams = calculatePipParameters(raw, camera);
        if (pipParams == null) {
            Log.e(TAG, "Pip : Input Params is inValid Calc PipParams Error, exit");
            throw new IllegalArgumentException();
        }
        // Subtitle params are checked only after the metadata probe, but still before setDuration
        // and before anything is started.
        if (subParams == null || subParams.mSrtPath == null || subParams.mFontPath == null || subParams.mFontName == null) {
            Log.e(TAG, "Subtitle : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }
        // set duration
        VideoSynthesis.getInstance().setDuration(pipParams.raw_duration);
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        /* raw video input */
        cmd.add("-i");
        cmd.add(raw.mPath);
        /* camera video input */
        cmd.add("-i");
        cmd.add(camera.mPath);
        /* add border */
        cmd.add("-filter_complex");
        // Subtitles are burned into the raw video once, then split into two identical streams.
        // [vout1] goes out as it is, and [vout2] is the copy with the bordered camera video
        // overlaid.
        cmd.add("[0:v] fps=15,scale=" + pipParams.raw_w + ":" + pipParams.raw_h +
                ",subtitles=" + subParams.mSrtPath +
                ":imageA=" + subParams.mImageAPath + ":imageB=" + subParams.mImageBPath +
                ":imageC=" + subParams.mImageCPath + ":imageD=" + subParams.mImageDPath +
                ":interval=" + subParams.mInterval + ":margin=" + (subParams.mScaleRatio - 1) / 2 +
                ":scale_ratio=" + subParams.mScaleRatio + ":fontsdir=" + subParams.mFontPath +
                ":force_style='FontName=" + subParams.mFontName + ",FontSize=" + subParams.mFontSize +
                ",MarginV=" + subParams.mSubMarginV + ",BorderStyle=1,Outline=" + subParams.mOutline +
                ",Shadow=0,PrimaryColour=&HFFFFFF&,OutlineColour=&H000000&,Spacing=1' [base];" +
                "[1:v] fps=15,scale=" + pipParams.camera_w + ":" + pipParams.camera_h +
                ",pad='w=iw+4:h=ih+4:x=(ow-iw)/2:y=(oh-ih)/2:color=0xFFFFFF' [camera];" +
                "[base] split=2[tmp][vout1];" +
                "[tmp][camera] overlay=repeatlast=0:x=" + pipParams.camera_overlay_x +
                ":y=" + pipParams.camera_overlay_y + " [vout2]");
        // Each output's map, encoder and muxer arguments must come before its own file name. That
        // is why the first output is fully described before the second one.
        cmd.add("-map");
        cmd.add("[vout1]");
        avEncoderParams.VBitrate = String.valueOf((int)(pipParams.raw_w * pipParams.raw_h / 518400.0f * 700.0f));// 700 scaled by pixel count relative to 518400
        avEncoderParams.VGopSize = String.valueOf(5.0f);
        Util.addVideoEncoderParams(cmd, avEncoderParams);
        Util.addMuxerParams(cmd, avEncoderParams, sub_output);
        // ffmpeg output options apply to one output file each, so the encoder settings are written
        // into the params again and appended a second time for sub_pip_output.
        cmd.add("-map");
        cmd.add("[vout2]");
        avEncoderParams.VBitrate = String.valueOf((int)(pipParams.raw_w * pipParams.raw_h / 518400.0f * 700.0f));// 700 scaled by pixel count relative to 518400
        avEncoderParams.VGopSize = String.valueOf(5.0f);
        Util.addVideoEncoderParams(cmd, avEncoderParams);
        Util.addMuxerParams(cmd, avEncoderParams, sub_pip_output);
        // One failure code covers the combined job; a negative value throws and no output is
        // singled out.
        int ret = ff.startAsync(cmd);
        if (ret < 0) {
            throw new IllegalArgumentException();
        }
    }
}
