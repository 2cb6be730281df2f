/*
 * Static helpers that build ffmpeg argument lists and prepare the files those commands read or
 * write. The three add*Params methods append flag/value pairs to a caller's list, and
 * addMuxerParams ends with "-y" and the output path, so it has to be the last of them to run.
 * calculateLogoPosition turns a fractional rectangle into a pixel size and offset that fit the
 * image's aspect ratio, rounded up to even values. createConcatListFile writes an ffconcat list
 * next to the output. The other helpers check paths and codec names, and delete or recreate files.
 */
package com.galnevex.media.co_production;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

class Util {
    private static final String TAG = "util";

    private static final String AV_CODEC_ID_AAC_LATM = "aac_latm";
    private static final String AV_CODEC_ID_AAC = "aac";
    private static final String AV_CODEC_ID_MP3 = "mp3";
    private static final String AV_CODEC_ID_H264 = "h264";
    private static final String AV_CODEC_ID_PCM_S16LE = "pcm_s16le";
    private static final String AV_CODEC_ID_PCM_F32LE = "pcm_f32le";
    private static final String AV_CODEC_ID_PCM_S16BE = "pcm_s16be";
    private static final String AV_CODEC_ID_PCM_F32BE = "pcm_f32be";
    private static final String AV_CODEC_ID_MJPEG = "mjpeg";
    private static final String AV_CODEC_ID_PNG = "png";
    private static final String AV_CODEC_ID_SUBRIP = "subrip";
    private static final String AV_CODEC_ID_BMP = "bmp";

    /**
     * Fixed set of names that codecIsSupported accepts; a codec that is not listed here is
     * rejected.
     */
    private static final String[] AV_CODEC_LIST = {AV_CODEC_ID_AAC_LATM, AV_CODEC_ID_AAC, AV_CODEC_ID_MP3, AV_CODEC_ID_H264,
            AV_CODEC_ID_PCM_S16LE, AV_CODEC_ID_PCM_F32LE, AV_CODEC_ID_PCM_S16BE,AV_CODEC_ID_PCM_F32BE,
            AV_CODEC_ID_MJPEG, AV_CODEC_ID_PNG, AV_CODEC_ID_SUBRIP, AV_CODEC_ID_BMP};


    /**
     * Rounds value up to the next multiple of alignment by integer division, e.g. align(101, 2) =
     * (101 + 1) / 2 * 2 = 102, while align(100, 2) stays 100; an alignment of zero throws
     * ArithmeticException.
     */
    public static int align(int value, int alignment) {
        return (value + alignment - 1) / alignment * alignment;
    }

    public static boolean isExists(String path){
        File file = new File(path);
        if (!file.exists()){
            return false;
        }
        return true;
    }

    /**
     * Pixel geometry of a logo overlay: the rectangle's width and height, plus the x and y offsets
     * used to place it.
     */
    public static class LogoPosition {
        public int logo_rect_w;
        public int logo_rect_h;
        public int logo_overlay_x;
        public int logo_overlay_y;
    }

    /**
     * Returns null when logo, its path or its rect is null, or when reading the image bounds
     * throws; otherwise every field is rounded up to an even value.
     */
    public static LogoPosition calculateLogoPosition(VideoSynthesisParams.MetaData logo, int videoWidth, int videoHeight){
        if(logo != null && logo.mPath != null && logo.mRect != null) {
            LogoPosition calculatedPosition = new LogoPosition();

            // mRect holds fractions of the frame with top above bottom, so the height is top minus
            // bottom; e.g. on 1280 wide, left 0.5 and right 0.75 give w = 320.
            calculatedPosition.logo_rect_w = (int)(videoWidth * (logo.mRect.right - logo.mRect.left));
            calculatedPosition.logo_rect_h = (int)(videoHeight * (logo.mRect.top - logo.mRect.bottom));
            // The offsets are the gaps from the frame's right and top edges: with right 0.75 on
            // 1280 wide, x = 1280 * 0.25 = 320.
            calculatedPosition.logo_overlay_x = (int)(videoWidth * (1 - logo.mRect.right));
            calculatedPosition.logo_overlay_y = (int)(videoHeight * (1 - logo.mRect.top));

            try{
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the image dimensions are read into opts; no pixels are decoded.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(logo.mPath, opts);

                float rectReg = ((float)calculatedPosition.logo_rect_w) / calculatedPosition.logo_rect_h;
                float imageReg = ((float)opts.outWidth) / opts.outHeight;

                // Keeps the image ratio inside the rectangle by shrinking one side: a 320x180 rect
                // with a 400x100 image (ratio 4) is wider than the rect (1.78), so h becomes 320 /
                // 4 = 80.
                if(imageReg > rectReg) {
                    calculatedPosition.logo_rect_h = (int)(calculatedPosition.logo_rect_w / imageReg);
                } else {
                    calculatedPosition.logo_rect_w = (int)(calculatedPosition.logo_rect_h * imageReg);
                }
            }catch (Exception e){
                Log.e(TAG, "calculateLogoPosition : BitmapFactory decodeFile failed, exit");
                return null;
            }
            calculatedPosition.logo_rect_w = align(calculatedPosition.logo_rect_w, 2);
            calculatedPosition.logo_rect_h = align(calculatedPosition.logo_rect_h, 2);
            calculatedPosition.logo_overlay_x = align(calculatedPosition.logo_overlay_x, 2);
            calculatedPosition.logo_overlay_y = align(calculatedPosition.logo_overlay_y, 2);
            return calculatedPosition;
        }
        return null;
    }

    /**
     * Appends video codec options in a fixed order; -tune is the only optional pair and is skipped
     * when null. The other values are added even if null.
     */
    public static void addVideoEncoderParams(List<String> cmds, VideoSynthesisParams.AVEncoderParams avEncoderParams){

        cmds.add("-c:v");
        cmds.add(avEncoderParams.VEncoder);

        if(avEncoderParams.tune != null) {
            cmds.add("-tune");
            cmds.add(avEncoderParams.tune);
        }

        cmds.add("-r");
        cmds.add(avEncoderParams.VFps);

        cmds.add("-force_key_frames");
        // ffmpeg expression that forces a keyframe whenever t reaches n_forced * VGopSize, so
        // VGopSize is in seconds: "2" gives keyframes at 0, 2, 4 s.
        cmds.add("expr:gte(t,n_forced*" + avEncoderParams.VGopSize + ")");

        cmds.add("-pix_fmt");
        cmds.add(avEncoderParams.VPixFmt);

        cmds.add("-vb");
        cmds.add(avEncoderParams.VBitrate);

        cmds.add("-bf");
        cmds.add(avEncoderParams.VMaxBFrames);
    }

    public static void addAudioEncoderParams(List<String> cmds, VideoSynthesisParams.AVEncoderParams avEncoderParams){

        cmds.add("-c:a");
        cmds.add(avEncoderParams.AEncoder);

        cmds.add("-ab");
        cmds.add(avEncoderParams.ABitrate);

        cmds.add("-ac");
        cmds.add(avEncoderParams.AChannels);

        cmds.add("-ar");
        cmds.add(avEncoderParams.ASampleRate);
    }

    /**
     * Adds container options, then preset and crf, then forces mp4, overwrite and the output path,
     * which has to stay the last argument.
     */
    public static void addMuxerParams(List<String> cmds, VideoSynthesisParams.AVEncoderParams avEncoderParams, String output){

        cmds.add("-movflags");
        cmds.add("faststart");

        cmds.add("-metadata");
        cmds.add("creation_time=now");

        cmds.add("-preset");
        cmds.add(avEncoderParams.preset);

        cmds.add("-crf");
        cmds.add(avEncoderParams.crf);

        cmds.add("-f");
        cmds.add("mp4");

        cmds.add("-y");
        cmds.add(output);
    }

    /**
     * Case-insensitive match against AV_CODEC_LIST, so "H264" is accepted; a null codec throws
     * NullPointerException.
     */
    public static boolean codecIsSupported(String codec) {
        for(String codec_to_check : AV_CODEC_LIST) {
            if(codec.equalsIgnoreCase(codec_to_check)) {
                return true;
            }
        }
        Log.e(TAG, "Unsupported codec : " + codec);
        return false;
    }

    /**
     * Null and empty paths are ignored, and so is the result of the delete.
     */
    public static void deleteFile(String file) {
        if(file == null) {
            return;
        }
        if(!TextUtils.isEmpty(file)) {
            File deletedFile = new File(file);
            if(deletedFile.exists()) {
                deletedFile.delete();
            }
        }
    }

    /**
     * The list is written beside the output with its extension swapped, e.g.
     * "/sdcard/out/movie.mp4" gives "/sdcard/out/movie.txt". Returns that path, or null when
     * creating the file or writing it fails.
     */
    public static String createConcatListFile(List<String> inputFileList, List<Long> imageDurations, String output){
        int end = output.lastIndexOf("/");
        String outputDir = output.substring(0, end + 1);
        String videoName = output.substring(output.lastIndexOf("/") + 1, output.lastIndexOf("."));
        String fileName = outputDir + videoName + ".txt";

        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            if(!file.getParentFile().exists()) {
                if(!file.getParentFile().mkdirs()) {
                    Log.e(TAG, "mkdir " + outputDir + " create failed");
                    return null;
                }
            }
            if(!file.exists()){
                if(!file.createNewFile()){
                    Log.e(TAG, fileName + " create failed");
                    return null;
                }
            } else {
                // An existing list is removed and recreated, so no entries from an earlier run are
                // left.
                file.delete();
                if(!file.createNewFile()){
                    Log.e(TAG, fileName + " create failed");
                    return null;
                }
            }

            file.setReadable(true, false);

            String headers = "ffconcat version 1.0\n";
            fos = new FileOutputStream(file);
            fos.write(headers.getBytes());
            for(int i = 0; i < inputFileList.size(); i++) {
                String videoInfo = "file '" + inputFileList.get(i) +"'\n";
                Log.i(TAG, "ffconcat input video path " + inputFileList.get(i));
                fos.write(videoInfo.getBytes());

                if (imageDurations != null && i < imageDurations.size()) {
                    Long duration = imageDurations.get(i);
                    Log.i(TAG, "ffconcat input image duration is " + duration + "ms");
                    // Durations arrive in milliseconds and are written in seconds: 1500 gives
                    // "duration 1.5".
                    String imageInfo = "duration " + duration / 1000.0F + "\n";
                    fos.write(imageInfo.getBytes());

                    // list the last image a second time
                    if (i == imageDurations.size() - 1) {
                        String repeatInfo = "file '" + inputFileList.get(i) +"'\n";
                        fos.write(repeatInfo.getBytes());
                    }
                }
            }
            fos.close();
            return fileName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recreates filePath as an empty file that everyone can read and write. Missing parent
     * directories are created first, and false is returned if any step fails.
     */
    public static boolean createEmptyFile(String filePath) {

        File file = new File(filePath);
        try {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return false;
                }
            }
            if(!file.exists()){
                if(!file.createNewFile()){
                    return false;
                }
            } else {
                file.delete();
                if(!file.createNewFile()){
                    return false;
                }
            }

            file.setReadable(true, false);
            file.setWritable(true, false);

        }catch (IOException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
