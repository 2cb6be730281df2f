/*
 * Handler on the capture thread's Looper that passes recorded mic frames to
 * AudioCapturer.processBuffer. Only messages with what == 0 and a ShortBuffer in obj are handled,
 * and only while capturer.idle is false; anything else is ignored. Each dispatch runs between
 * CpuAspect's before and after hooks through a join point built once in the static initializer.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.nio.ShortBuffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CaptureHandler extends Handler {

    /**
     * Static descriptor of handleMessage, filled before any instance exists and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart pointsOfHandle = null;
    final AudioCapturer capturer;

    static {
        initJoinPoints();
    }

    CaptureHandler(AudioCapturer captureThread, Looper looper) {
        super(looper);
        this.capturer = captureThread;
    }


	private static void initJoinPoints() {
        Factory factory = new Factory("AudioCapturer.java",
                CaptureHandler.class);
        pointsOfHandle = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.xmrecorder.AudioCapturer$1", "android.os.Message", "msg", "", "void"), 153);


    }

    @Override
    public void handleMessage(@NonNull Message msg) {

        JoinPoint point = Factory.makeJP(pointsOfHandle, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(point);

            super.handleMessage(msg);

            // Idle frames are dropped rather than queued, and processBuffer runs on this handler's
            // thread.
            if (msg.what == 0) {
                if (msg.obj instanceof ShortBuffer) {
                    if (!capturer.idle) {
                        ShortBuffer bufferIn = (ShortBuffer) msg.obj;
                        capturer.processBuffer(bufferIn);
                    }

                }

            }
        }
        finally {
            // In finally so the CPU hook is closed even when processing throws.
            CpuAspect.getInstance().afterHandleMessage(point);
        }

    }
}
