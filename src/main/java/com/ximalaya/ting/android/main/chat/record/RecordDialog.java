/*
 * Transparent surface that is drawn on from a background thread. Each public drawing method wraps
 * its request in a runnable and posts it to handler. Requests are dropped while handler is null or
 * once destroyed is set. surfaceCreated starts the thread that serves these requests, and
 * surfaceDestroyed either sends MSG_STOP to that handler or, if none exists yet, sets destroyed.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class RecordDialog extends SurfaceView implements SurfaceHolder.Callback {
    private final static int MSG_START = 0;
    private final static int MSG_STOP = 1;
    private final static int MSG_DRAW_TIME = 5;

    /**
     * Never assigned in this class; it stays null until set from outside, and until then every
     * drawing request is ignored.
     */
    Handler handler;
    SurfaceHolder holder;
    Context context;

    boolean destroyed = false;

    public RecordDialog(Context context) {
        this(context, null);
    }

    public RecordDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Placing the surface above the window and giving it a transparent format lets the views
        // beneath show through wherever nothing is drawn.
        this.setZOrderOnTop(true);
        this.holder.setFormat(PixelFormat.TRANSPARENT);
    }

    void drawClear(Canvas canvas) {
        // CLEAR mode replaces every pixel with full transparency; drawing a transparent color with
        // the default blending would leave the old frame visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public void setAmplitude(int amplitude) {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(new VolumeDrawRunnable(this, amplitude));
    }

    public void startDrawing() {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(new RecordTooLongHintDrawer(this));
    }

    public void clearCanvas() {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(new RecordTooShortHintDrawer(this));
    }

    public void setVolume(int volume) {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(new CountdownDrawer(this, volume));
    }

    public void stopDrawing() {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(new CancelHintDrawer(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs on every surface creation, so a surface that is destroyed and created again starts
        // a further thread.
        new Thread(new RecordLooperRunnable(this), "loop-to-handle-surface-msg").start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        XmLogger2.log("record_dev", "surface destroyed!!");
        if (handler != null) {
            // Stop is sent as a message on the same queue, so it runs after any drawing requests
            // already posted.
            handler.obtainMessage(MSG_STOP).sendToTarget();
        } else {
            // The looper thread has not set the handler yet; it quits once it sees this flag.
            destroyed = true;
        }
    }

}
