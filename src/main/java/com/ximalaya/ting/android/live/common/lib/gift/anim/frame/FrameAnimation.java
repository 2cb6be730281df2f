/*
 * Plays a sequence of image files as a frame animation on a transparent SurfaceView kept above the
 * window, then either hands the last frame to a subclass or fades it out. start4 launches a worker
 * thread running run(). Each pass decodes a few upcoming frames into bitmapCache through
 * ReusableBitmapLoader, draws the current one with drawBitmapCentered, and sleeps to keep gapTime
 * milliseconds per frame. The worker, the fade thread started by playLastFrame and the UI thread
 * share the volatile flags playing, stopRequested and surfaceInvalid, which every loop checks to
 * end early. Results reach IFrameCallback through notifyStart, notifyStop and notifyError.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public abstract class FrameAnimation extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    // AspectJ join point descriptors, filled in by initJoinPoints()
    private static JoinPoint.StaticPart JP_RUN_SLEEP_ERROR = null;
    private static JoinPoint.StaticPart JP_RUN_ERROR = null;
    private static JoinPoint.StaticPart JP_RUN = null;
    private static JoinPoint.StaticPart JP_CLEAR_UNLOCK_ERROR = null;
    private static JoinPoint.StaticPart JP_CLEAR_LOCK_ERROR = null;
    private static JoinPoint.StaticPart JP_CLEAR_UNLOCK_AFTER_ERROR = null;
    private static JoinPoint.StaticPart JP_CLEAR_UNLOCK_ON_THROW = null;
    public static final long DEFAULT_ALPHA_DURATION = 1000L;
    private static final String TAG;

    /**
     * Screen width over height, computed in the constructor; drawBitmapCentered crops each frame
     * to this ratio before stretching it over the screen.
     */
    private float screenRatio;
    private int screenWidth;
    private int screenHeight;
    private ReusableBitmapLoader bitmapLoader;
    /**
     * Most recently drawn bitmap, passed to onAnimationEnd or read by LastFrameFadeTask for the
     * fade-out.
     */
    Bitmap lastFrame;
    /**
     * Canvas currently locked on the surface; written by the worker, the fade task and
     * clearSurfaceAndRecycle.
     */
    Canvas canvas;
    private volatile boolean playing = false;
    private List<String> pathList;
    /**
     * Decoded frames keyed by frame index; entries are added ahead of playback and removed once
     * drawn.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    private int currentIndex;
    /**
     * Target milliseconds per frame; 80 gives 12.5 frames per second.
     */
    private int gapTime = 80;
    private long lastDrawTime = 0L;
    /**
     * Time the previous drawFrame took; it is added to the next pass's elapsed time, so both
     * decoding ahead and sleeping account for it.
     */
    private long frameCostTime = 0L;
    /**
     * Measured view size, passed to the loader on every decode; it stays 250 until onMeasure runs.
     */
    private int viewWidth = 250;
    private int viewHeight = 250;
    /**
     * Number of frames decoded ahead per pass, and also the size of the loader's bitmap ring.
     */
    private int cacheSize = 3;
    /**
     * Fade-out length in milliseconds; LastFrameFadeTask divides it into 50 sleep steps.
     */
    long alphaDuration = 1000L;
    /**
     * Set by requestStop and polled by run and the fade loop, which then report onStop and clear
     * the surface.
     */
    volatile boolean stopRequested = false;
    /**
     * True between surfaceDestroyed and the next surfaceCreated; loops that see it return without
     * any callback, and start4 does nothing while it is set.
     */
    volatile boolean surfaceInvalid = false;
    protected FrameAnimation.IFrameCallback frameCallback;
    SurfaceHolder surfaceHolder;

    public FrameAnimation(Context context) {
        this(context, (AttributeSet) null);
    }

    public FrameAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    static {
        initJoinPoints();
        TAG = FrameAnimation.class.getSimpleName();
    }

    /**
     * Builds the static join point descriptors that run and clearSurfaceAndRecycle hand to
     * CpuAspect and LogAspect; the static initializer calls it before any instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FrameAnimation.java", FrameAnimation.class);
        JP_RUN_SLEEP_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 222);
        JP_RUN_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 229);
        JP_RUN = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation", "", "", "", "void"), 181);
        JP_CLEAR_UNLOCK_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 329);
        JP_CLEAR_LOCK_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 324);
        JP_CLEAR_UNLOCK_AFTER_ERROR = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 329);
        JP_CLEAR_UNLOCK_ON_THROW = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 329);
    }

    /**
     * Draws the frame at currentIndex from bitmapCache, then advances currentIndex and records in
     * frameCostTime how long the call took. It clears playing, which ends run's loop, when the
     * frame was not decoded or was the last one; for a 10-path list that happens after index 9 is
     * drawn.
     */
    private void drawFrame() {
        long now = System.currentTimeMillis();
        XmLogger2.info(TAG, "drawView called at" + now + "  duration:" + (now - this.lastDrawTime));
        this.lastDrawTime = now;
        if (this.pathList == null) {
            XmLogger2.error(TAG, "the pathList is null");
            this.notifyError(-1, "file path not found");
        } else {
            Bitmap bitmap = this.bitmapCache.get(this.currentIndex);
            if (bitmap != null) {
                this.canvas = this.surfaceHolder.lockCanvas();
                // lockCanvas returns null when the surface is not ready; notifyStop then clears
                // playing, so the loop ends after this pass.
                if (this.surfaceHolder == null || this.canvas == null) {
                    this.notifyStop();
                }

                if (this.canvas != null) {
                    this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.drawBitmapCentered(this.canvas, bitmap, (Paint) null);
                    XmLogger2.info(TAG, "mCurrentIndex = " + this.currentIndex + " size = " + this.pathList.size());
                    this.lastFrame = bitmap;
                    if (this.canvas != null) {
                        this.surfaceHolder.unlockCanvasAndPost(this.canvas);
                    }
                }
            }

            if (bitmap == null || this.currentIndex == this.pathList.size() - 1) {
                XmLogger2.info(TAG, "bitmap = " + bitmap);
                this.playing = false;
            }

            // Drawn frames leave the cache, so it holds no more than the frames decoded ahead; the
            // bitmap itself stays referenced by lastFrame and the loader's ring.
            if (this.bitmapCache.get(this.currentIndex) != null) {
                this.bitmapCache.remove(this.currentIndex);
            }

            ++this.currentIndex;
            this.frameCostTime = System.currentTimeMillis() - this.lastDrawTime;
        }

    }

    /**
     * Called on the worker thread, with the last drawn frame or null if none was drawn, when
     * shouldPlayLastFrame returns true at the end of playback.
     */
    protected abstract void onAnimationEnd(Bitmap lastFrame);

    /**
     * Chooses how playback ends: true calls onAnimationEnd directly, false starts the fade-out
     * through playLastFrame.
     */
    protected abstract boolean shouldPlayLastFrame();

    /**
     * Reached from surfaceDestroyed; reports onDestroy, then clears the surface and drops the
     * loader's bitmaps.
     */
    protected void destroyAnimation() {
        this.playing = false;
        if (this.frameCallback != null) {
            this.frameCallback.onDestroy();
        }

        this.clearSurfaceAndRecycle();
    }

    protected void notifyStart() {
        if (this.frameCallback != null) {
            this.frameCallback.onStart();
        }

    }

    protected void notifyStop() {
        this.playing = false;
        if (this.frameCallback != null) {
            this.frameCallback.onStop();
        }

    }

    protected void notifyError(int code, Object extra) {
        this.playing = false;
        if (this.frameCallback != null) {
            this.frameCallback.onError(code, extra);
        }

    }

    /**
     * Starts LastFrameFadeTask on its own thread unless playback is still marked as running, and
     * returns whether it did; run reaches here only after its loop has set playing to false.
     */
    public boolean playLastFrame() {
        XmLogger2.info(TAG, "playLastFrameInner");
        if (this.isPlaying()) {
            return false;
        } else {
            this.playing = true;
            (new Thread(new LastFrameFadeTask(this), "SuperGiftAnimation-LastFrame")).start();
            return true;
        }
    }

    /**
     * Starts playback from frame 0 on a new worker thread. An empty or null path list is reported
     * as error -1 and no thread starts; while the surface is invalid the call does nothing and
     * reports nothing.
     */
    public void start4() {
        if (ToolUtil.isEmptyCollects(this.pathList)) {
            this.notifyError(-1, "mPathList empty  = " + this.pathList);
        } else {
            this.screenHeight = BaseUtil.getNoVirtualNavBarScreenHeight(this.getContext());
            if (!this.surfaceInvalid) {
                this.stopRequested = false;
                this.currentIndex = 0;
                this.playing = true;
                (new Thread(this, "SuperGiftFrameAnimation")).start();
            }
        }
    }

    /**
     * Only sets a flag; playback stops at the next loop check in run or in the fade task, not at
     * once.
     */
    public synchronized void requestStop() {
        this.stopRequested = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
    }

    /**
     * Worker body started by start4, wrapped in CpuAspect before and after hooks. Each pass checks
     * surfaceInvalid and stopRequested, decodes ahead, draws one frame and sleeps off the rest of
     * gapTime; an exception ends playback with notifyError(-1, e).
     */
    @Override
    public void run() {
        JoinPoint runPoint = Factory.makeJP(JP_RUN, this, this);
        try {
            CpuAspect.getInstance().beforeRun(runPoint);
            if (this.frameCallback != null) {
                this.frameCallback.onStart();
            }

            try {
                while (this.playing) {
                    if (this.surfaceInvalid) {
                        return;
                    }

                    if (this.stopRequested) {
                        this.notifyStop();
                        this.clearSurfaceAndRecycle();
                        return;
                    }

                    long startTime = System.currentTimeMillis();

                    // decode up to cacheSize upcoming frames, as long as the frame budget allows
                    for (int offset = 0; offset < this.cacheSize; ++offset) {
                        // Decodes only in-range frames that are not cached yet; for example,
                        // currentIndex 10 with cacheSize 3 tries 10, 11 and 12.
                        if (this.currentIndex + offset < this.pathList.size() && this.bitmapCache.get(this.currentIndex + offset) == null) {
                            String path = this.pathList.get(this.currentIndex + offset);
                            // A missing file ends playback with code 100 and returns before the
                            // end-of-playback step, so neither onAnimationEnd nor the fade runs.
                            if (!(new File(path)).isFile()) {
                                IFrameCallback callback = this.frameCallback;
                                this.notifyError(IFrameCallback.ERROR_CODE_FILE_NOT_FOUND, "file not found");
                                return;
                            }

                            Bitmap bitmap = this.bitmapLoader.decodeReusable(path, this.viewWidth, this.viewHeight);
                            this.bitmapCache.put(this.currentIndex + offset, bitmap);
                            // Stops decoding ahead once this pass plus the previous draw exceeds
                            // gapTime; the remaining frames are decoded on later passes.
                            if (System.currentTimeMillis() - startTime + this.frameCostTime > (long) this.gapTime) {
                                break;
                            }
                        }
                    }

                    this.drawFrame();
                    // Elapsed time used for pacing. With gapTime 80, 30 ms of decoding and a
                    // frameCostTime of 10 ms give 40, so the thread sleeps 40 ms; at 80 or more it
                    // does not sleep.
                    long elapsed = System.currentTimeMillis() - startTime + this.frameCostTime;

                    try {
                        if ((long) this.gapTime > elapsed) {
                            Thread.sleep((long) this.gapTime - elapsed);
                        }
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(JP_RUN_SLEEP_ERROR, this, e);

                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }

                        XmLogger2.error(TAG, TAG + "Exception" + e);
                        this.notifyError(-1, e);
                        return;
                    }
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(JP_RUN_ERROR, this, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }

                this.notifyError(-1, e);
                return;
            }

            // Runs only when the loop ends because playing turned false; the early returns above
            // skip it and the cache clear below.
            if (this.shouldPlayLastFrame()) {
                this.playing = false;
                this.onAnimationEnd(this.lastFrame);
            } else {
                this.playLastFrame();
            }

            this.bitmapCache.clear();
        } finally {
            // afterRun pairs with beforeRun on every exit path, including the returns inside the
            // loop.
            CpuAspect.getInstance().afterRun(runPoint);
        }

    }

    public void setAlphaDuration(long alphaDuration) {
        this.alphaDuration = alphaDuration;
    }

    /**
     * A list given while playing is dropped without notice; set it before calling start4.
     */
    public synchronized void setBitmapPathList(List<String> pathList) {
        if (!this.isPlaying()) {
            this.pathList = pathList;
        }

    }

    public void setFrameCallback(FrameAnimation.IFrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * Read by the worker on each pass, so a change applies from the next frame.
     */
    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clears the flag set by surfaceDestroyed, so start4 can start playback again.
        this.surfaceInvalid = false;
        XmLogger2.info("Live", "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        XmLogger2.info("Live", "surfaceDestroyed");
        this.playing = false;
        this.surfaceInvalid = true;
        this.destroyAnimation();
    }

    /**
     * Registers itself for surface callbacks, creates the loader with a ring of cacheSize bitmaps,
     * and keeps the surface above the window. screenRatio is width over height; for example, 1080
     * by 1920 gives 0.5625.
     */
    public FrameAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.bitmapLoader = new FrameAnimation.ReusableBitmapLoader(this.cacheSize);
        this.setZOrderOnTop(true);
        // translucent surface
        this.surfaceHolder.setFormat(-3);
        this.screenWidth = BaseUtil.getScreenWidth(context);
        this.screenHeight = BaseUtil.getNoVirtualNavBarScreenHeight(context);
        this.screenRatio = (float) this.screenWidth * 1.0F / (float) this.screenHeight;
    }

    /**
     * Asks playback to stop and empties the cache at once; the worker finishes its current pass
     * before it sees the flag.
     */
    public void reset() {
        this.requestStop();
        this.bitmapCache.clear();
    }

    /**
     * Clears the surface to transparent and drops the loader's bitmap references. The canvas is
     * unlocked after the lock attempt whether or not it succeeded, and a Throwable that is not an
     * Exception is still followed by an unlock before it is rethrown; lockFailed only selects
     * which join point logs a failed unlock.
     */
    public synchronized void clearSurfaceAndRecycle() {
        this.playing = false;
        if (this.surfaceHolder != null) {
            boolean lockFailed = false;
            try {
                try {
                    this.canvas = this.surfaceHolder.lockCanvas();
                    if (this.canvas != null) {
                        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(JP_CLEAR_LOCK_ERROR, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }

                    lockFailed = true;
                }
            } catch (Throwable t) {
                try {
                    this.surfaceHolder.unlockCanvasAndPost(this.canvas);
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(JP_CLEAR_UNLOCK_ON_THROW, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }

                throw t;
            }

            try {
                this.surfaceHolder.unlockCanvasAndPost(this.canvas);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(lockFailed ? JP_CLEAR_UNLOCK_AFTER_ERROR : JP_CLEAR_UNLOCK_ERROR, this, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }

        if (this.bitmapLoader != null) {
            this.bitmapLoader.recycleBitmaps();
        }

    }

    public boolean isSurfaceAvailable() {
        return !this.surfaceInvalid;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    static String logTag() {
        return TAG;
    }

    // Draws the bitmap cropped to the screen's aspect ratio and stretched over the whole screen.
    final void drawBitmapCentered(Canvas canvas, Bitmap bitmap, Paint paint) {
        // Does nothing until the screen size is known and both canvas and bitmap exist; a zero
        // height would otherwise divide by zero below.
        if (this.screenWidth > 0 && this.screenHeight > 0 && canvas != null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (height <= 0) {
                return;
            }

            float bitmapRatio = (float) width * 1.0F / (float) height;
            Rect src;
            if (bitmapRatio >= this.screenRatio) {
                // A frame wider than the screen ratio loses equal strips on the left and right.
                // For a 1080 by 1920 screen and a 750 by 1000 frame, the kept width is (int)562.5
                // = 562, cropX is 94, and the source spans x 94 to 656.
                int cropX = (width - (int) ((float) height * ((float) this.screenWidth * 1.0F / (float) this.screenHeight))) / 2;
                src = new Rect(cropX, 0, width - cropX * 2 + cropX, height);
            } else {
                // A frame taller than the screen ratio loses equal strips at the top and bottom,
                // computed the same way.
                int cropY = (height - (int) ((float) width * ((float) this.screenHeight * 1.0F / (float) this.screenWidth))) / 2;
                src = new Rect(0, cropY, width, height - cropY * 2 + cropY);
            }

            canvas.drawBitmap(bitmap, src, new Rect(0, 0, this.screenWidth, this.screenHeight), paint);
        }
    }

    /**
     * Decodes frame files into mutable bitmaps and offers a bitmap from a ring of the last
     * capacity results for the decoder to reuse through inBitmap. With capacity 3 the slots are
     * used in the order 0, 1, 2, 0, so each decode may reuse the bitmap decoded three calls
     * earlier.
     */
    private static class ReusableBitmapLoader {
        /**
         * Scratch buffer lent to BitmapFactory as inTempStorage on every decode.
         */
        private byte[] decodeBuffer = new byte[16384];
        private int capacity;
        private Bitmap[] recentBitmaps;
        private int nextIndex;
        private BitmapFactory.Options decodeOptions;

        public ReusableBitmapLoader(int capacity) {
            this.capacity = capacity;
            this.recentBitmaps = new Bitmap[capacity];
            this.nextIndex = 0;
            this.decodeOptions = new BitmapFactory.Options();
        }

        /**
         * Only drops the ring's references; the following decodes allocate new bitmaps until the
         * ring refills.
         */
        public void recycleBitmaps() {
            if (this.recentBitmaps != null && this.recentBitmaps.length > 0) {
                int length = this.recentBitmaps.length;

                for (int i = 0; i < length; ++i) {
                    this.recentBitmaps[i] = null;
                }
            }

        }

        /**
         * The first pass reads only the image bounds into decodeOptions, which canReuseBitmap
         * needs. The second pass decodes the pixels, into the slot's old bitmap when that one is
         * large enough.
         */
        public Bitmap decodeReusable(String path, int width, int height) {
            this.decodeOptions.inScaled = true;
            this.decodeOptions.outHeight = 0;
            this.decodeOptions.outWidth = 0;
            this.decodeOptions.inSampleSize = 1;
            this.decodeOptions.inBitmap = null;
            this.decodeOptions.inTempStorage = this.decodeBuffer;
            this.decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, this.decodeOptions);
            this.decodeOptions.inJustDecodeBounds = false;
            this.decodeOptions.inMutable = true;
            this.decodeOptions.inTempStorage = this.decodeBuffer;
            if (!this.canReuseBitmap(this.recentBitmaps[this.nextIndex], this.decodeOptions)) {
                XmLogger2.info(FrameAnimation.logTag(), "can not reuse bitmap");
                this.decodeOptions.inBitmap = null;
            } else {
                XmLogger2.info(FrameAnimation.logTag(), "can reuse bitmap");
                this.decodeOptions.inBitmap = this.recentBitmaps[this.nextIndex];
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path, this.decodeOptions);
            this.recentBitmaps[this.nextIndex] = bitmap;
            // Advances the ring slot, wrapping to 0 after capacity - 1.
            this.nextIndex = (this.nextIndex + 1) % this.capacity;
            return bitmap;
        }

        private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
            if (bitmap == null) {
                return null;
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                XmLogger2.info(FrameAnimation.logTag(), "bitmap width:" + width);
                XmLogger2.info(FrameAnimation.logTag(), "bitmap height:" + height);
                Matrix matrix = new Matrix();
                float scaleX = (float) targetWidth / (float) width;
                float scale = (float) targetHeight / (float) height;
                if (targetHeight > height || targetWidth > width) {
                    scale = scaleX < scale ? scaleX : scale;
                } else if (scaleX > scale) {
                    scale = scaleX;
                }

                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                return bitmap;
            }
        }

        /**
         * From API 19, a candidate is accepted when its allocation holds the new image; for
         * example, 500 by 500 at inSampleSize 1 with an ARGB_8888 candidate needs 1,000,000 bytes.
         * Below API 19 the code requires the same width and height and an inSampleSize of 1.
         */
        private boolean canReuseBitmap(Bitmap candidate, BitmapFactory.Options options) {
            if (candidate != null && options != null) {
                if (options.inSampleSize == 0) {
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        int width = options.outWidth / options.inSampleSize;
                        int height = options.outHeight / options.inSampleSize;
                        int bytesPerPixel = getBytesPerPixel(candidate.getConfig());
                        int byteCount = width * height * bytesPerPixel;
                        if (byteCount <= candidate.getAllocationByteCount()) {
                            return true;
                        }
                    } else if (candidate.getWidth() == options.outWidth && candidate.getHeight() == options.outHeight && options.inSampleSize == 1) {
                        return true;
                    }

                    return false;
                }
            } else {
                return false;
            }
        }

        public static int getBytesPerPixel(Bitmap.Config config) {
            if (config == Bitmap.Config.ARGB_8888) {
                return 4;
            } else if (config == Bitmap.Config.RGB_565) {
                return 2;
            } else if (config == Bitmap.Config.ARGB_4444) {
                return 2;
            } else {
                // ALPHA_8 and anything else
                return 1;
            }
        }
    }

    /**
     * Receives playback events from whichever thread raises them, including the worker and fade
     * threads.
     */
    public interface IFrameCallback {
        /**
         * onError codes: 100 for a missing frame file, -1 for every other failure.
         */
        int ERROR_CODE_FILE_NOT_FOUND = 100;
        int ERROR_CODE_UN_KNOW = -1;

        void onStart();

        void onAlphaAnimationStart();

        void onStop();

        void onDestroy();

        void onError(int code, Object extra);
    }
}
