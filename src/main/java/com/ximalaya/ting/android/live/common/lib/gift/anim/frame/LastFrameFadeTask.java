/*
 * Fades the owner's last drawn frame on its own thread, started by FrameAnimation.playLastFrame.
 * It redraws the frame with alpha falling from 255 in steps of 5, then clears the surface and
 * reports onStop. It reads and writes the owner's package-private state directly: lastFrame,
 * canvas, surfaceHolder, alphaDuration, frameCallback and the stop and surface flags.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.frame;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

// Fades the last drawn frame out after the frame animation has finished.
class LastFrameFadeTask implements Runnable {
    private static JoinPoint.StaticPart JP_SLEEP_ERROR = null;
    private static JoinPoint.StaticPart JP_RUN_ERROR = null;
    private static JoinPoint.StaticPart JP_RUN = null;
    final FrameAnimation owner;

    LastFrameFadeTask(FrameAnimation owner) {
        this.owner = owner;
    }

    static {
        initPointcuts();
    }

    /**
     * Static join point descriptors that run hands to CpuAspect and LogAspect around its body and
     * its logged exceptions.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("FrameAnimation.java", LastFrameFadeTask.class);
        JP_SLEEP_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 296);
        JP_RUN_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 306);
        JP_RUN = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation$1", "", "", "", "void"), 258);
    }

    @Override
    public void run() {
        JoinPoint runPoint = Factory.makeJP(JP_RUN, this, this);

        try {
            CpuAspect.getInstance().beforeRun(runPoint);
            // With no frame there is nothing to fade, so it reports error -1 and clears the
            // surface.
            if (this.owner.lastFrame == null) {
                this.owner.notifyError(-1, "mLastFrame null!");
                this.owner.clearSurfaceAndRecycle();
                return;
            }

            try {
                this.owner.lastFrame.getWidth();
                this.owner.lastFrame.getHeight();
                new Rect(0, 0, this.owner.lastFrame.getWidth(), this.owner.lastFrame.getHeight());
                // Splits the fade into 50 steps: alphaDuration 1000 gives 20 ms per step, and
                // values under 50 divide to 0 and use 10 ms.
                long sleepTime = this.owner.alphaDuration / 50L;
                if (sleepTime == 0L) {
                    sleepTime = 10L;
                }

                int alpha = 255;
                Paint paint = new Paint();
                if (this.owner.frameCallback != null) {
                    this.owner.frameCallback.onAlphaAnimationStart();
                }

                // Runs 51 steps (alpha 255, 250, ..., 5), so a 1000 ms duration takes about 1020
                // ms plus drawing time.
                while (alpha > 0) {
                    // The surface is gone and surfaceDestroyed has already reported onDestroy, so
                    // it returns without a callback.
                    if (this.owner.surfaceInvalid) {
                        return;
                    }

                    if (this.owner.stopRequested) {
                        this.owner.notifyStop();
                        this.owner.clearSurfaceAndRecycle();
                        return;
                    }

                    paint.setAlpha(alpha);
                    this.owner.canvas = this.owner.surfaceHolder.lockCanvas();
                    // If the canvas cannot be locked, the step neither draws nor sleeps, and alpha
                    // drops by 5 with no delay.
                    if (this.owner.canvas != null) {
                        this.owner.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        this.owner.drawBitmapCentered(this.owner.canvas, this.owner.lastFrame, paint);
                        this.owner.surfaceHolder.unlockCanvasAndPost(this.owner.canvas);

                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            JoinPoint point = Factory.makeJP(JP_SLEEP_ERROR, this, e);

                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(point);
                            }

                            this.owner.notifyError(-1, e);
                            return;
                        }
                    }

                    alpha -= 5;
                }

                // On a normal end the surface is cleared to transparent before onStop is reported.
                this.owner.clearSurfaceAndRecycle();
                this.owner.notifyStop();
            } catch (Exception e) {
                // Any other failure, such as a drawing error, reports -1 with the exception as
                // extra and leaves the surface as it is.
                JoinPoint point = Factory.makeJP(JP_RUN_ERROR, this, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }

                this.owner.notifyError(-1, e);
            }
        } finally {
            CpuAspect.getInstance().afterRun(runPoint);
        }

    }
}
