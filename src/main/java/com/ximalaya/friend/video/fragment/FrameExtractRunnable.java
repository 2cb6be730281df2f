/*
 * Extracts one thumbnail per segment of the video for the cut seek bar. For each of the fragment's
 * segmentCount segments, it grabs a scaled frame from metadataRetriever, crops it square to
 * thumbSize and rotates it by videoRotation when that is non-zero. It then posts the frame to
 * cutSeekBar as a FrameReadyRunnable, which adds it to the adapter when one is set and releases
 * the retriever after the last frame. The whole loop runs between CpuAspect beforeRun and
 * afterRun.
 */
package com.ximalaya.friend.video.fragment;

import android.graphics.Bitmap;

import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FrameExtractRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    /**
     * Length of one segment; frame offsets are multiples of it.
     */
    final long duration;
    final VideoCutFragment fragment;

    static {
        initStaticPart();
    }

    FrameExtractRunnable(VideoCutFragment videoCutFragment, long interval) {
        fragment = videoCutFragment;
        duration = interval;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", FrameExtractRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.VideoCutFragment$2", "", "", "", "void"), 260);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                for (int i = 0; i < fragment.segmentCount; ++i) {
                    XmLogger2.log((Object) "video>>>start");
                    //视频图片间隔
                    long clipStartFrame = (long) (i == 0 ? duration * 0.5 : duration * 0.5 + (duration * i));
                    //开始时间
                    long clipStartTimeStamp = System.currentTimeMillis();
                    //视频帧截取
                    Bitmap bitmap = fragment.metadataRetriever.getScaledFrameAtTime(
                            clipStartFrame * 1000, fragment.videoWidth, fragment.videoHeight);
                    XmLogger2.log((Object) ("video>>>the final width and heigh finalVideoWidth = " + fragment.videoWidth + "finalVideoheigh = " + fragment.videoHeight + "  currentPicPosition =  " + i));
                    if (bitmap == null) {
                        XmLogger2.log((Object) ("video>>>bitmap is null!  currentPicPosition =  " + i));
                    }
                    // soTime is the lookup time alone; scaleTime below subtracts it to isolate the
                    // crop.
                    long soTime = System.currentTimeMillis() - clipStartTimeStamp;
                    XmLogger2.log((Object) ("video>>>currentPicPosition = " + i + "   soTime =   " + soTime));
                    //Square的图
                    bitmap = VideoBitmapUtils.centerCrop(bitmap, fragment.thumbSize);
                    long scaleTime = System.currentTimeMillis() - clipStartTimeStamp - soTime;
                    XmLogger2.log((Object) ("video>>>currentPicPosition = " + i + "  centerSquareScaleBitmap Time = " + scaleTime));
                    //如果照片角度不为0
                    if (fragment.videoRotation != 0) {
                        XmLogger2.log((Object) ("video>>>currentPicPosition " + i + " degree != 0"));
                        //进行旋转
                        bitmap = VideoBitmapUtils.rotate(bitmap, fragment.videoRotation);
                        if (bitmap == null) {
                            CustomToast.showFailToast("暂不支持此视频");
                            fragment.finishFragment();
                        }
                    }
                    final int currentPicPosition = i;
                    Bitmap finalBitmap = bitmap;
                    // View.post runs the adapter update on the UI thread, in the order the frames
                    // were posted.
                    fragment.cutSeekBar.post(new FrameReadyRunnable(this, currentPicPosition, finalBitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.log((Object) ("video cut FRAGMENT fail ,error info = " + e.toString() + " videoInfo = " + fragment.videoInfo.toString()));
                CustomToast.showFailToast("暂不支持此视频");
                fragment.finishFragment();
            } finally {
                XmLogger2.log((Object) "video>>>in finally");
            }

        } finally {
            // Runs even when the body throws, so every beforeRun is paired with an afterRun.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
