/*
 * Draws one countdown frame on the record dialog's surface: a translucent rounded panel, a large
 * centred digit, and a small slide-up-to-cancel hint near the bottom edge. The digit shown is
 * index + 1, so index 0 displays "1". The steps are lock the holder's canvas, clear it through the
 * dialog, draw, and post, and they are skipped entirely when no canvas is available. The CpuAspect
 * hooks wrap run through a join point that is created once in the static initialiser.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CountdownDrawer implements Runnable {

    final RecordDialog dialog;
    /**
     * Zero-based countdown value; only the text index + 1 is drawn.
     */
    final int index;

    CountdownDrawer(RecordDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    private static JoinPoint.StaticPart tracePoint = null;
    private static void ajc$preClinit() {
        Factory factory = new Factory("RecordDialog.java", CountdownDrawer.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.RecordDialog$3", "", "", "", "void"), 196);
    }

    static {
        ajc$preClinit();
    }
    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // A null canvas means the surface can't be drawn on now; the frame is dropped and no
            // unlock is attempted.
            Canvas canvas = dialog.holder.lockCanvas();
            if (canvas != null) {
                dialog.drawClear(canvas);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#80000000"));
                canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                        BaseUtil.dp2px(dialog.context, 5),
                        BaseUtil.dp2px(dialog.context, 5),
                        paint);
                paint.setColor(Color.parseColor("#ffffffff"));
                paint.setTextSize(BaseUtil.sp2px(dialog.context, 60));
                // With CENTER alignment, the x passed to drawText is the text's horizontal middle,
                // so width/2 centres it; y is still the baseline, so the digit sits above the
                // vertical midpoint rather than centred on it.
                paint.setTextAlign(Paint.Align.CENTER);
                // Evaluated left to right, so integer addition happens before string conversion:
                // index 2 gives "3", not "21".
                canvas.drawText(index + 1 + "",
                        canvas.getWidth() / 2,
                        canvas.getHeight() / 2,
                        paint);
                // reset clears the 60sp size and the other settings; colour, size and alignment
                // are then set again for the smaller hint line.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ffffffff"));
                paint.setTextSize(BaseUtil.sp2px(dialog.context, 12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("上滑手指，取消发送",
                        canvas.getWidth() / 2,
                        canvas.getHeight() - BaseUtil.dp2px(dialog.context, 15),
                        paint);
                dialog.holder.unlockCanvasAndPost(canvas);
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }
}
