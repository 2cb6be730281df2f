/*
 * Delivers one extracted thumbnail to the cut seek bar's adapter at its segment position and, for
 * the final segment, releases the fragment's metadataRetriever.
 */
package com.ximalaya.friend.video.fragment;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FrameReadyRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    final Bitmap bitmap;
    final FrameExtractRunnable extractor;
    final int position;

    static {
        initStaticPart();
    }

    FrameReadyRunnable(FrameExtractRunnable vExtractor, int framePosition, Bitmap frame) {
        extractor = vExtractor;
        position = framePosition;
        bitmap = frame;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", FrameReadyRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.VideoCutFragment$2$1", "", "", "", "void"), 305);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // With no adapter the bitmap is dropped, but the release check below still runs.
            if (extractor.fragment.cutSeekBar.adapter != null) {
                extractor.fragment.cutSeekBar.adapter.addBitmap(position, bitmap);
                XmLogger2.logWithTag("video>>>", " position = " + position);
            }
            //如果是最后一张图片 ，则直接释放掉MediaMetadataRetriever
            if (position == extractor.fragment.segmentCount - 1) {
                if (extractor.fragment.metadataRetriever != null) {
                    extractor.fragment.metadataRetriever.release();
                }
            }
        } finally {
            // Pairs with beforeRun even if the adapter throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
