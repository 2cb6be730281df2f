/*
 * Builds ffmpeg argument lists and runs them through the supplied FFmpeg instance, either blocking
 * or asynchronously. One method turns a timed image sequence into a video, with an optional audio
 * track and watermark. The other rescales and pads a single picture into a PNG. Both record state
 * on the VideoSynthesis singleton before the run starts: the total duration, and for image
 * sequences the concat list path. A synchronous image sequence run deletes that concat list
 * afterwards. An asynchronous run leaves the file in place, and its path stays recorded on
 * VideoSynthesis.
 */
package com.galnevex.media.co_production;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class Image2Video {
    private static final String TAG = "Image2Video";

    public static int image2Video(List<VideoSynthesisParams.ImageData> ImageSeqList, List<VideoSynthesisParams.MetaData> MetableList,
                                  String outVideoPathName, int outWidth, int outHeight, boolean isSync, VideoSynthesisParams.AVEncoderParams aVParams, FFmpeg ffmpeg)
                                    throws IllegalArgumentException {
        Log.i(TAG, "image2Video : outVideoPath " + outVideoPathName);
        int baseAlign = 2;
        // Only the filter graphs use the aligned size; the bitrate below is computed from the raw
        // outWidth and outHeight.
        int width = Util.align(outWidth, baseAlign);
        int height = Util.align(outHeight, baseAlign);

        VideoSynthesisParams.MetaData audioMetaData = null;
        VideoSynthesisParams.MetaData logoMetaData = null;
        long durationRef = 0;

        if (null != MetableList) {
            // Only the "rawAudio" and "watermark" types are picked up, and the last matching entry
            // of each type wins. A null MetableList simply means no audio and no logo.
            for (VideoSynthesisParams.MetaData data : MetableList) {
                if (data.mType.equals("rawAudio")) {
                    //copy audio data
                    audioMetaData = data;
                } else if (data.mType.equals("watermark")) {
                    //logo attr data
                    logoMetaData = data;
                }
            }
        }

        // Validation runs after the metadata scan, so a null image list still fails here.
        if ((ImageSeqList == null) || (outVideoPathName == null) || (aVParams == null)) {
            Log.e(TAG, "image2Video : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        List<String> inImagesPath = new ArrayList<>();
        List<Long>inImagesDuration = new ArrayList<>();
        // Each image's duration goes into the concat list. The total is divided by 1000 for -t, so
        // it is in milliseconds: images of 2000 and 3000 give 5000, which becomes "-t 5.0".
        for(int index=0;index<ImageSeqList.size();index++)
        {
            VideoSynthesisParams.ImageData pData = ImageSeqList.get(index);
            inImagesPath.add(pData.imagePath);
            inImagesDuration.add(new Long(pData.duration));
            durationRef += pData.duration;
        }

        Log.i(TAG, "image2Video : mDurationRef " + durationRef);
        //create ffmpeg input txt
        String concatFilePath = Util.createConcatListFile(inImagesPath, inImagesDuration, outVideoPathName);
        // A null path means the concat list could not be written, so there is no input to run.
        if (concatFilePath == null) {
            Log.e(TAG, "image2Video : ffmpeg concat input file creation failed");
            inImagesPath.clear();
            inImagesDuration.clear();
            throw new IllegalArgumentException();
        }


        // Once the concat file exists, only its path is needed, so the temporary lists are
        // emptied.
        inImagesPath.clear();
        inImagesDuration.clear();

        Util.LogoPosition logoPosition=null;
        // A null position means no watermark input is added and no logo overlay is built.
        logoPosition = Util.calculateLogoPosition(logoMetaData, width, height);

        // Stored on the singleton before ffmpeg starts, so the values are in place when the run
        // begins.
        VideoSynthesis.getInstance().setDuration(durationRef);
        VideoSynthesis.getInstance().setConcatFilePath(concatFilePath);

        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        //type of input image
        cmdList.add("-f");
        cmdList.add("concat");
        // "-safe 0" lets the concat demuxer accept absolute or otherwise unsafe file paths.
        cmdList.add("-safe");
        cmdList.add("0");
        //input image file
        cmdList.add("-i");
        cmdList.add(concatFilePath);


        // Input 0 is the concat list. Audio, when present, is input 1. The logo is input 1 without
        // audio and input 2 with it.
        int audioIndex = 1;
        int logoIndex = 1;
        if (audioMetaData!=null) {
            //input audio file

            cmdList.add("-i");
            cmdList.add(audioMetaData.mPath);
            logoIndex += 1;
        }

        if (logoPosition!=null) {
            //input logo file

            cmdList.add("-i");
            cmdList.add(logoMetaData.mPath);
        }

        // Drops metadata copied from the inputs.
        cmdList.add("-map_metadata");
        cmdList.add("-1");

        cmdList.add("-filter_complex");
        //build filter
        if(logoPosition!=null) {
            // Draws a black 15 fps canvas and stretches each image to fill it; the images are not
            // aspect-preserved. The scaled logo is then overlaid with its right edge
            // logo_overlay_x pixels from the right border and its top at logo_overlay_y.
            cmdList.add("color=s="+width+"x"+height+":c=0x000000,fps=15" + " [base];[0:v] scale=" + width + "x" + height + " [tmp];[" + logoIndex + ":v] scale="+logoPosition.logo_rect_w+"x"+logoPosition.logo_rect_h + " [logo];[base][tmp] overlay=0:0 [tmp1];[tmp1][logo] overlay=main_w-overlay_w-" + logoPosition.logo_overlay_x+":y="+logoPosition.logo_overlay_y);
        } else {
            cmdList.add("color=s="+width+"x"+height+":c=0x000000,fps=15" + " [base];[0:v] scale=" + width + "x" + height + " [tmp];[base][tmp] overlay=0:0");
        }
        // Scales the bitrate with the pixel count, so 518400 pixels gives 700. For example,
        // 1280x720 gives 921600/518400*700 = 1244.4, stored as "1244".
        aVParams.VBitrate = String.valueOf((int)((outWidth*outHeight/518400f)*700));
        aVParams.VGopSize = String.valueOf(5.0f);

        Util.addVideoEncoderParams(cmdList, aVParams);
        //audio filter
        if (audioMetaData!=null) {
            cmdList.add("-filter_complex");
            // apad extends the audio with silence so it cannot end before the video; the -t below
            // caps the output length.
            cmdList.add("["+audioIndex+":a:0]"+"apad");
            Util.addAudioEncoderParams(cmdList, aVParams);
        }
        //modify duration
        cmdList.add("-t");
        cmdList.add(String.valueOf(durationRef/1000f));

        Util.addMuxerParams(cmdList, aVParams, outVideoPathName);

        // The synchronous path returns ffmpeg's result and then removes the concat list. The
        // asynchronous path throws when startAsync returns a negative value and otherwise returns
        // 0 without deleting the list.
        if (isSync){
            int result = ffmpeg.startSync(cmdList);
            Util.deleteFile(concatFilePath);
            return result;
        } else {
            //async
            int ret = ffmpeg.startAsync(cmdList);
            if (ret < 0) {
                throw new IllegalArgumentException();
            } else {
                return 0;
            }
        }

    }

    public static int picFormatConvert(String inPicPath, String outPicPathName, int outWidth, int outHeight, String backgroundColor,
                                       boolean isSync, FFmpeg ffmpeg)
            throws IllegalArgumentException {

        int baseAlign = 2;
        String backgrdColor = null;
        int width = Util.align(outWidth, baseAlign);
        int height = Util.align(outHeight, baseAlign);

        // With no colour given, the padding is black. The value is used as the hex part of
        // "#...@1" in the pad filter, at full opacity.
        if(backgroundColor == null) {
            backgrdColor = "000000";
        } else {
            backgrdColor = backgroundColor;
        }

        Log.i(TAG, "picFormatConvert : input picture path " + inPicPath + " outPicPathName " + outPicPathName);

        // The check uses the raw sizes, so a zero or negative size is rejected even though it was
        // already aligned above.
        if (inPicPath == null || outPicPathName == null || outWidth <=0 || outHeight <= 0) {
            Log.e(TAG, "picFormatConvert : Input Params is inValid, exit");
            throw new IllegalArgumentException();
        }

        if (!Util.isExists(inPicPath)) {
            Log.e(TAG, "picFormatConvert : input image does not exist, exit");
            throw new IllegalArgumentException();
        }

        // The output file is created up front, and -y below lets ffmpeg overwrite it.
        if(!Util.createEmptyFile(outPicPathName)) {
            Log.e(TAG, "picFormatConvert : create output image failed, exit");
            throw new IllegalArgumentException();
        }

        // A single picture has no timeline, so the recorded duration is reset to 0.
        VideoSynthesis.getInstance().setDuration(0);

        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        //input image file
        cmdList.add("-i");
        cmdList.add(inPicPath);

        //scale and pad to keep aspect ratio
        cmdList.add("-vf");
        // Shrinks the picture to fit inside the box while keeping its aspect ratio, then centres
        // it. For example, 1000x500 into 600x600 scales to 600x300, with a vertical pad offset of
        // (600-300)/2 = 150.
        cmdList.add("scale="+width+":"+height+":force_original_aspect_ratio=decrease,pad="+width+":"+height+":(ow-iw)/2:(oh-ih)/2:#"+backgrdColor+"@1");

        cmdList.add("-vcodec");
        cmdList.add("png");

        cmdList.add("-pix_fmt");
        cmdList.add("rgba");

        cmdList.add("-f");
        cmdList.add("image2");

        cmdList.add("-y");
        cmdList.add(outPicPathName);

        // Same return contract as image2Video, but there is no temporary file to delete.
        if (isSync){
            return ffmpeg.startSync(cmdList);
        } else {
            //async
            int ret = ffmpeg.startAsync(cmdList);
            if (ret < 0) {
                throw new IllegalArgumentException();
            } else {
                return 0;
            }
        }
    }
}
