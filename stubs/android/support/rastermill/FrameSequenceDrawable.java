// Stand-in for AOSP's FrameSequenceDrawable (android.support.rastermill): an animatable drawable that shows the
// frames of a FrameSequence in turn, looping as set, and tells a listener when a finite loop has ended.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public class FrameSequenceDrawable extends Drawable implements Animatable, Runnable {
    /** Plays the sequence the set number of times. */
    public static final int LOOP_FINITE = 1;
    /** Plays the sequence forever. */
    public static final int LOOP_INF = 2;
    /** Plays the sequence as many times as it says itself. */
    public static final int LOOP_DEFAULT = 3;

    public interface OnFinishedListener {
        void onFinished(FrameSequenceDrawable drawable);
    }

    private final FrameSequence frameSequence;
    private final FrameSequence.State state;
    private final Bitmap frameBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect;

    private int loopBehavior = LOOP_DEFAULT;
    private int loopCount = 1;
    private int currentLoop;
    private int currentFrame;
    private boolean running;
    private boolean destroyed;
    private boolean handleSetVisible = true;
    private ImageView.ScaleType scaleType;
    private OnFinishedListener onFinishedListener;

    /** Hands out the bitmap that the frames are drawn into. */
    public interface BitmapProvider {
        Bitmap acquireBitmap(int minWidth, int minHeight);

        void releaseBitmap(Bitmap bitmap);
    }

    public FrameSequenceDrawable(FrameSequence frameSequence) {
        this(frameSequence, null);
    }

    public FrameSequenceDrawable(FrameSequence frameSequence, BitmapProvider bitmapProvider) {
        if (frameSequence == null) {
            throw new IllegalArgumentException();
        }
        this.frameSequence = frameSequence;
        this.state = frameSequence.createState();
        int width = Math.max(1, frameSequence.getWidth());
        int height = Math.max(1, frameSequence.getHeight());
        frameBitmap = bitmapProvider != null ? bitmapProvider.acquireBitmap(width, height)
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        srcRect = new Rect(0, 0, width, height);
        state.getFrame(0, frameBitmap, -1);
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        onFinishedListener = listener;
    }

    public void setLoopBehavior(int loopBehavior) {
        this.loopBehavior = loopBehavior;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** Whether setVisible starts and stops the animation. */
    public void setHandleSetVisible(boolean handleSetVisible) {
        this.handleSetVisible = handleSetVisible;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getFrameCount() {
        return frameSequence.getFrameCount();
    }

    /** A copy of the sequence's first frame. */
    public Bitmap getFirstFrame() {
        Bitmap first = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        state.getFrame(0, first, -1);
        return first;
    }

    /** Shows frame frame now. */
    public void seekTo(int frame) {
        currentFrame = Math.max(0, Math.min(frame, getFrameCount() - 1));
        state.getFrame(currentFrame, frameBitmap, -1);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (running || destroyed) {
            return;
        }
        running = true;
        currentLoop = 0;
        scheduleSelf(this, SystemClock.uptimeMillis() + FrameSequence.FRAME_DURATION_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Stops the animation and frees the frames; the drawable draws nothing afterwards. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        stop();
        destroyed = true;
        state.destroy();
        frameBitmap.recycle();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        int next = currentFrame + 1;
        if (next >= getFrameCount()) {
            currentLoop++;
            int loops = loopBehavior == LOOP_FINITE ? loopCount
                    : loopBehavior == LOOP_DEFAULT ? frameSequence.getDefaultLoopCount() : 0;
            if (loops > 0 && currentLoop >= loops) {
                running = false;
                if (onFinishedListener != null) {
                    onFinishedListener.onFinished(this);
                }
                return;
            }
            next = 0;
        }
        currentFrame = next;
        long delay = state.getFrame(currentFrame, frameBitmap, currentFrame - 1);
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(delay, 20));
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (handleSetVisible) {
            if (!visible) {
                stop();
            } else if (restart || changed) {
                stop();
                start();
            }
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (destroyed) {
            return;
        }
        canvas.drawBitmap(frameBitmap, srcRect, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frameSequence.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frameSequence.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return frameSequence.isOpaque() ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
